/*
 * Names the media kinds video, image and audio, plus NONE.
 */
package com.zaltabex.lib_pictureselect.constants;

public class MediaType1 {
    public enum Type{
        VIDEO, IMAGE, AUDIO, NONE
    }
}
