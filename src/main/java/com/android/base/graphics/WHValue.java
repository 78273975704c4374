package com.android.base.graphics;

/**
 *  图片剪切的高和宽
 * @ClassName: WHValue 
 */
public class WHValue {
    /**
     * Pixel size of the cropped output, sent as outputX and outputY.
     */
    public int width;
	public int height;
}
