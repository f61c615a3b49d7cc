/*
 * Binds the views of a CourseDetailActivity layout to the activity's fields by resource id and
 * sends clicks on four of them to the activity's onViewClicked. The constructor does all lookups
 * at once, and unbind later nulls those fields and detaches the listeners. The activity's content
 * must already be in place when the constructor runs, because every lookup is required: a missing
 * id or a view of the wrong class makes construction throw.
 */
package cn.valsaria.app.main.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.video.ALYVideoPlayer;

/**
 * One instance serves one activity. After unbind, the same instance cannot be bound again.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private CourseDetailActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them to remove their listeners after those fields are nulled.
   */
  private View ivBackTitleBarAcCourseDetailView;
  private View ivDownAcCourseDetailView;
  private View llCallAcCourseDeatilView;
  private View llCollectionAcCourseDetailView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window and not inside one sub-view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that is thrown when the id is absent
    // or the view has a different class.
    view = Utils.findRequiredView(source, R.id.iv_back_titleBar_acCourseDetail, "field 'ivBackTitleBarAcCourseDetail' and method 'onViewClicked'");
    target.ivBackTitleBarAcCourseDetail = Utils.castView(view, R.id.iv_back_titleBar_acCourseDetail, "field 'ivBackTitleBarAcCourseDetail'", ImageView.class);
    ivBackTitleBarAcCourseDetailView = view;
    // All four listeners call the same onViewClicked, so that method has to tell the views apart
    // by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_acCourseDetail, "field 'ivDownAcCourseDetail' and method 'onViewClicked'");
    target.ivDownAcCourseDetail = Utils.castView(view, R.id.iv_down_acCourseDetail, "field 'ivDownAcCourseDetail'", ImageView.class);
    ivDownAcCourseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in one call, and no extra reference is kept for
    // them.
    target.tabsAcCouseDetail = Utils.findRequiredViewAsType(source, R.id.tabs_ac_couseDetail, "field 'tabsAcCouseDetail'", TabLayout.class);
    target.vpAcCourseDetail = Utils.findRequiredViewAsType(source, R.id.viewpager_ac_courseDetail, "field 'vpAcCourseDetail'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_call_acCourseDetail, "field 'llCallAcCourseDeatil' and method 'onViewClicked'");
    target.llCallAcCourseDeatil = Utils.castView(view, R.id.ll_call_acCourseDetail, "field 'llCallAcCourseDeatil'", LinearLayout.class);
    llCallAcCourseDeatilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection_acCourseDetail, "field 'llCollectionAcCourseDetail' and method 'onViewClicked'");
    target.llCollectionAcCourseDetail = Utils.castView(view, R.id.ll_collection_acCourseDetail, "field 'llCollectionAcCourseDetail'", LinearLayout.class);
    llCollectionAcCourseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with this id must be an ALYVideoPlayer, or the cast check fails.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.aLYVideoPlayer_courseDetailActivity, "field 'videoPlayer'", ALYVideoPlayer.class);
    target.tvCollectionAcCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_collection_acCourseDetail, "field 'tvCollectionAcCourseDetail'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_acCourseDetail, "field 'appBarLayout'", AppBarLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_acCourseDetail, "field 'llBottom'", LinearLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.main_collapsing, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTitleBarAcCourseDetail = null;
    target.ivDownAcCourseDetail = null;
    target.tabsAcCouseDetail = null;
    target.vpAcCourseDetail = null;
    target.llCallAcCourseDeatil = null;
    target.llCollectionAcCourseDetail = null;
    target.videoPlayer = null;
    target.tvCollectionAcCourseDetail = null;
    target.appBarLayout = null;
    target.llBottom = null;
    target.collapsingToolbarLayout = null;

    // Each anonymous listener holds the activity, so clearing the listeners drops the views' path
    // back to it.
    ivBackTitleBarAcCourseDetailView.setOnClickListener(null);
    ivBackTitleBarAcCourseDetailView = null;
    ivDownAcCourseDetailView.setOnClickListener(null);
    ivDownAcCourseDetailView = null;
    llCallAcCourseDeatilView.setOnClickListener(null);
    llCallAcCourseDeatilView = null;
    llCollectionAcCourseDetailView.setOnClickListener(null);
    llCollectionAcCourseDetailView = null;
  }
}
