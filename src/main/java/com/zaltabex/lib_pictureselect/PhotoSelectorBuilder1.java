package com.zaltabex.lib_pictureselect;

import android.app.Activity;

import com.zaltabex.lib_pictureselect.config.PhotoConfig1;
import com.zaltabex.lib_pictureselect.config.PhotoSelectMode1;

/**
 * Entry point of a selection: builder(activity).mode(...) gives the options, whose listener(...)
 * opens the picker from this activity.
 */
public class PhotoSelectorBuilder1 {
    private final Activity activity;

    private PhotoSelectorBuilder1(Activity activity) {
        this.activity = activity;
    }

    public static PhotoSelectorBuilder1 builder(Activity activity) {
        return new PhotoSelectorBuilder1(activity);
    }

    public PhotoSelectMode1 mode(PhotoConfig1.Mode mode) {
        return new PhotoSelectMode1(mode, this);
    }

    public Activity getActivity() {
        return activity;
    }
}
