/*
 * Crop-box aspect ratio; both values are sent as short intent extras.
 */
package com.android.base.graphics;

/**
 * 图片剪切的比例
 */
public class Proportion {
    public short aspectX;
    public short aspecty;
}
