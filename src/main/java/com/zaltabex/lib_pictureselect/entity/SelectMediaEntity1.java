package com.zaltabex.lib_pictureselect.entity;

import com.zaltabex.lib_pictureselect.constants.MediaType1;

/**
 * One media store entry as the picker shows it; checked marks it as chosen, and androidQPath is
 * the path handed to the listener (a private copy when one was made).
 */
public class SelectMediaEntity1 implements Cloneable {
    private String uri;
    private String relativePath;
    private String path;
    private String mimeType;
    private long duration;
    private String mediaName;
    private long size;
    private int width;
    private int height;
    private MediaType1.Type type = MediaType1.Type.NONE;
    private boolean checked;
    private String androidQPath;

    public SelectMediaEntity1(String uri, String relativePath, String path, String mimeType, long duration,
                              String mediaName, long size, int width, int height) {
        this.uri = uri;
        this.relativePath = relativePath;
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.mediaName = mediaName;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getMediaName() {
        return mediaName;
    }

    public long getSize() {
        return size;
    }

    public MediaType1.Type getType() {
        return type;
    }

    public void setType(MediaType1.Type type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAndroidQPath() {
        return androidQPath;
    }

    public void setAndroidQPath(String androidQPath) {
        this.androidQPath = androidQPath;
    }

    /**
     * A field-by-field copy, so changes to the copy leave the picker's own entry alone.
     */
    public SelectMediaEntity1 cloneThis() {
        try {
            return (SelectMediaEntity1) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
