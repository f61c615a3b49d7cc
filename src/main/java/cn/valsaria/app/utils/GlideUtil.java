/*
 * Wraps a Glide image load into an ImageView.
 */
package cn.valsaria.app.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads the image at url into the view, filling it; the placeholder shows until it arrives
     * and when it can't be loaded.
     */
    public static void setImageTiling(ImageView imageView, String url, int placeholder) {
        // centerCrop fills the view and crops the overflow, and dontAnimate drops the fade, so the
        // image replaces the placeholder directly.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .centerCrop().dontAnimate().into(imageView);
    }
}
