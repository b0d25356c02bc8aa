/*
 * Integer codes that tell audio, video and picture media apart.
 */
package com.evvator.djx.support;

public class MediaType {

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PIC = 3;
}
