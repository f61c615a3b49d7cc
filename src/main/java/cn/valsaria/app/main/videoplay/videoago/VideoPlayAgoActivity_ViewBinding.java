/*
 * Binds VideoPlayAgoActivity's annotated fields to views in its layout and routes clicks to its
 * click method. The constructor looks up each required view by id, casts it and assigns the
 * target's fields. It wires the more-function and back views through debouncing listeners, which
 * ignore rapid repeat clicks. unbind reverses this and may run only once.
 */
package cn.valsaria.app.main.videoplay.videoago;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.video.ALYVideoPlayer;

public class VideoPlayAgoActivity_ViewBinding implements Unbinder {
  private VideoPlayAgoActivity target;

  private View ivMoreFunctionView;

  private View ivBackView;

  @UiThread
  public VideoPlayAgoActivity_ViewBinding(VideoPlayAgoActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayAgoActivity_ViewBinding(final VideoPlayAgoActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout fails here, with the field name in the message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.aLYVideoPlayer_videoAgo, "field 'videoPlayer'", ALYVideoPlayer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_videoAgo, "field 'recyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_videoPlayAgoActivity, "field 'webView'", WebView.class);
    target.relativeJY = Utils.findRequiredViewAsType(source, R.id.relativeJY_playAgoActivity, "field 'relativeJY'", RelativeLayout.class);
    // This view is both a bound field and a click source, so it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivMoreFunction_videoPlayAgoActivity, "field 'ivMoreFunction' and method 'click'");
    target.ivMoreFunction = Utils.castView(view, R.id.ivMoreFunction_videoPlayAgoActivity, "field 'ivMoreFunction'", ImageView.class);
    ivMoreFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack_videoAgoActivity, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayAgoActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.recyclerView = null;
    target.webView = null;
    target.relativeJY = null;
    target.ivMoreFunction = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    ivMoreFunctionView.setOnClickListener(null);
    ivMoreFunctionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
