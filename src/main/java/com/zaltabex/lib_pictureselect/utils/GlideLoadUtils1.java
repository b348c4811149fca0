/*
 * Thin wrappers that start a Glide load of a string URL or a Uri into an ImageView, tied to the
 * given Context's lifecycle, or load a video's first frame as a cover. Each catches any exception
 * thrown while building or starting the request, logs it with LogUtils and returns without loading
 * anything.
 */
package com.zaltabex.lib_pictureselect.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoadUtils1 {

    public static void load(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            LogUtils.e("图片加载异常：" + e.toString());
        }

    }

    public static void load(Context context, Uri uri, ImageView imageView) {
        try {
            Glide.with(context).load(uri).into(imageView);
        } catch (Exception e) {
            LogUtils.e("图片加载异常：" + e.toString());
        }

    }

    /**
     * Shows the video's first frame, with the same handling of failures as load.
     */
    public static void loadVideoCover(Context context, Uri uri, ImageView imageView) {
        try {
            // frameOf(0) asks Glide for the frame at time zero of the video.
            Glide.with(context).load(uri).apply(RequestOptions.frameOf(0)).into(imageView);
        } catch (Exception e) {
            LogUtils.e("图片加载异常：" + e.toString());
        }
    }
}
