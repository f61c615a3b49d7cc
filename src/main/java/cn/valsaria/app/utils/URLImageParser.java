/*
 * Html.fromHtml calls getDrawable once per img tag while it builds the text. Each call returns an
 * empty placeholder at once and starts a Glide bitmap load. When the bitmap arrives, the
 * placeholder takes it and its size. Setting the text again makes the TextView lay out and draw
 * the new bounds.
 */
package cn.valsaria.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the images of an HTML text into the TextView showing it, redrawing the text as each one
 * arrives.
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView textView;

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned with empty bounds, so the image takes no space in the text until it loads.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                urlDrawable.drawable = new BitmapDrawable(textView.getResources(), resource);
                // The inner drawable's bounds set what draw paints; the wrapper's bounds set the
                // space the text reserves. Both get the bitmap's pixel size.
                urlDrawable.drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                // Resetting the same text forces a relayout; without it the placeholder keeps its
                // empty bounds on screen.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Extends BitmapDrawable only so it can be returned as a Drawable. draw paints nothing until
     * the loaded image is set.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
