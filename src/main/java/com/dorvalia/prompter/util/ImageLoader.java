/*
 * Shows a local drawable, given by its resource id, in an image view.
 */
package com.dorvalia.prompter.util;

import android.widget.ImageView;

public class ImageLoader {

    public static void load(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
