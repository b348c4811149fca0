/*
 * Static lists shared across the picker: all loaded media, videos only, images only, and the media
 * selected during preview. Anything may read or replace them, and nothing here synchronizes
 * access.
 */
package com.zaltabex.lib_pictureselect.utils;

import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectDataUtils1 {

    //全部数据
    public static List<SelectMediaEntity1> allSelectMediaEntityList = new ArrayList<>();
    //视频数据
    public static List<SelectMediaEntity1> videoSelectMediaEntityList = new ArrayList<>();
    //图片数据
    public static List<SelectMediaEntity1> imageSelectMediaEntityList = new ArrayList<>();
    //预览选中的图片
    public static List<SelectMediaEntity1> alreadySelectMediaEntityList = new ArrayList<>();
}
