package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.R;

public class GlideUtil {

    /**
     * Loads a user's photo as a circle, the default photo while loading or when it fails.
     */
    public static void userPhoto(String url, ImageView view) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.user_default).error(R.drawable.user_default))
                .into(view);
    }
}
