/*
 * A fluent builder for one selection request. The constructor resets the shared PhotoConfig1 and
 * sets the mode. The chained setters write straight into that config. listener stores the callback
 * and opens PictureSelectActivity1 from the builder's activity, so it must be the last call in the
 * chain and returns nothing.
 */
package com.zaltabex.lib_pictureselect.config;

import android.content.Intent;

import com.zaltabex.lib_pictureselect.PhotoSelectorBuilder1;
import com.zaltabex.lib_pictureselect.activity.PictureSelectActivity1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.interfaces.OnSelectResultListener1;

import java.util.List;

public class PhotoSelectMode1 {
    private PhotoConfig1 photoConfig;
    private PhotoSelectorBuilder1 photoSelectorBuilder;
    public PhotoSelectMode1(PhotoConfig1.Mode mode, PhotoSelectorBuilder1 photoSelectorBuilder){
        // Resetting here keeps options from an earlier request out of this one; the chained calls
        // that follow then override the defaults.
        photoConfig = PhotoConfig1.getInstance(true);
        photoConfig.setMode(mode);
        this.photoSelectorBuilder = photoSelectorBuilder;
    }

    public PhotoSelectMode1 maxCount(int maxCount){
        photoConfig.setMaxCount(maxCount);
        return this;
    }
    public PhotoSelectMode1 minCount(int minCount){
        photoConfig.setMinCount(minCount);
        return this;
    }
    public PhotoSelectMode1 isCopyToPrivate(boolean isCopyToPrivate){
        photoConfig.setCopyToPrivate(isCopyToPrivate);
        return this;
    }

    public void listener(OnSelectResultListener1<List<SelectMediaEntity1>> onSelectResultListener){
        this.photoConfig.setOnSelectResultListener(onSelectResultListener);
        // The explicit Intent carries no extras, so the settings reach the screen only through the
        // PhotoConfig1 singleton; the builder's activity must be non-null.
        Intent intent = new Intent(photoSelectorBuilder.getActivity(), PictureSelectActivity1.class);
        photoSelectorBuilder.getActivity().startActivity(intent);
    }
}
