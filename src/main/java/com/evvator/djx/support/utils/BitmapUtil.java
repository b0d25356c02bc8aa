/*
 * Reads an image file's pixel dimensions by decoding only its header. It can optionally swap width
 * and height when the EXIF orientation says the photo is turned a quarter turn, so callers get the
 * size as the image is displayed.
 */
package com.evvator.djx.support.utils;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtil {

    /**
     * 读取图片宽高(不加载像素)
     *
     * @param path        图片路径
     * @param checkDegree 是否按拍摄方向修正：旋转90/270度的照片宽高互换
     * @return {宽, 高}
     */
    public static int[] getBitmapSize(String path, boolean checkDegree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no bitmap. When the file cannot be decoded, outWidth and
        // outHeight come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (checkDegree) {
            int degree = getBitmapDegree(path);
            // Example: a 4000x3000 file tagged ROTATE_90 returns {3000, 4000}, while ROTATE_180
            // keeps {4000, 3000}.
            if (degree == 90 || degree == 270) {
                return new int[]{height, width};
            }
        }
        return new int[]{width, height};
    }

    /**
     * 读取图片EXIF中的旋转角度
     */
    private static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to NORMAL and so gives 0. Flip and transpose values also fall
            // to the default 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as unrotated.
            e.printStackTrace();
            return 0;
        }
    }
}
