/*
 * Builds an image-picker Intent that asks for cropping, starts it from the inherited activity with
 * request code IMAGE_CUT (2), and reads the cropped Bitmap back from the result. Because
 * `return-data` is true, the result carries the bitmap in the `data` extra that `getResult` reads.
 */
package com.android.base.service;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.base.graphics.Proportion;
import com.android.base.graphics.WHValue;

public class PictureCropService extends AbstractService {

    public static final int IMAGE_CUT = 2;

    /**
     * `whValue` must not be null, since its width and height are always read, while `proportion`
     * is optional and no aspect extras are sent without it.
     */
    public Intent makeIntent(WHValue whValue, Proportion proportion, boolean isFaceDetection) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setType("image/*");
        // 允许剪切图片
        intent.putExtra("crop", "true");
        // 裁剪框的比例
        if (proportion != null) {
            intent.putExtra("aspectX", proportion.aspectX);
            intent.putExtra("aspectY", proportion.aspecty);
        }
        // 输出图片的大小
        intent.putExtra("outputX", whValue.width);
        intent.putExtra("outputY", whValue.height);

        intent.putExtra("return-data", true);

        // The picker's extra is negative, so it receives the inverse of `isFaceDetection`.
        intent.putExtra("noFaceDetection", !isFaceDetection);
        return intent;
    }

    public Intent makeIntent(WHValue whValue, boolean isFaceDetection) {
        return makeIntent(whValue, null, isFaceDetection);
    }

    public void startPictureCrop(Intent intent) {
        activity.startActivityForResult(intent, IMAGE_CUT);
    }

    /**
     * Meant for the result delivered with request code IMAGE_CUT; it returns null when the extra
     * is absent.
     */
    public Bitmap getResult(Intent data) {
        return data.getParcelableExtra("data");
    }
}
