/*
 * Holds the picker settings in one process-wide singleton: mode, minimum and maximum count, copy
 * flag and result listener. getInstance(true) resets these to their defaults before returning, and
 * getInstance() returns the same object untouched. A request can therefore start from defaults,
 * apply its own options, and have them read back later through either accessor. The values live
 * only in memory and are shared by every caller in the process.
 */
package com.zaltabex.lib_pictureselect.config;

import com.zaltabex.lib_pictureselect.PhotoSelectorBuilder1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.interfaces.OnSelectResultListener1;

import java.util.List;

public class PhotoConfig1 {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile PhotoConfig1 instance = null;
    /**
     * 选择模式
     */
    private Mode mode = Mode.ALL;
    /**
     * 选择的最大数量
     */
    private int maxCount = 9;
    /**
     * 选择的最小数量
     */
    private int minCount = 1;
    /**
     * 选择的回调
     */
    private OnSelectResultListener1<List<SelectMediaEntity1>> onSelectResultListener;
    /**
     * 是否要复制图片到私有目录
     */
    private boolean isCopyToPrivate;
    /**
     * 打开选择页面
     */
    private PhotoSelectorBuilder1 photoSelectorBuilder;

    public static PhotoConfig1 getInstance() {
        // The outer check keeps the common path free of locking. The second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PhotoConfig1.class) {
                if (instance == null) {
                    instance = new PhotoConfig1();
                }
            }
        }
        return instance;
    }

    public static PhotoConfig1 getInstance(boolean isOverrideDefaultValue) {
        if (instance == null) {
            synchronized (PhotoConfig1.class) {
                if (instance == null) {
                    instance = new PhotoConfig1();
                }
            }
        }
        // The reset runs on every call of this overload, so each request starts from mode ALL, at
        // most 9, at least 1, no listener and no copying, whatever the previous request set.
        instance.resumeDefault();
        return instance;
    }

    /**
     * 还原属性到默认值
     */
    private void resumeDefault() {
        mode = Mode.ALL;
        maxCount = 9;
        minCount = 1;
        onSelectResultListener = null;
        isCopyToPrivate = false;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The value is stored as given, with no check against minCount or for values below 1.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public boolean isCopyToPrivate() {
        return isCopyToPrivate;
    }

    public void setCopyToPrivate(boolean copyToPrivate) {
        isCopyToPrivate = copyToPrivate;
    }

    public void setOnSelectResultListener(OnSelectResultListener1<List<SelectMediaEntity1>> onSelectResultListener) {
        this.onSelectResultListener = onSelectResultListener;
    }

    public OnSelectResultListener1<List<SelectMediaEntity1>> getOnSelectResultListener() {
        return onSelectResultListener;
    }

    /**
     * The media kinds the picker offers; ALL is the default mode.
     */
    public enum Mode {
        PHOTO,
        VIDEO,
        ALL;
    }
}
