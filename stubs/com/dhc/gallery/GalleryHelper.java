// Stand-in for the gallery library's GalleryHelper: starts GalleryActivity for a result, which
// hands back the picked or taken picture paths as the string list extra "PHOTOS".
package com.dhc.gallery;

import android.app.Activity;
import android.content.Intent;

public class GalleryHelper {
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE = "single";
    static final String KEY_CROP_PATH = "crop_path";

    private final Activity mActivity;
    private int mType;
    private int mRequestCode;
    private boolean mSingle;
    private String mCropPath;

    private GalleryHelper(Activity activity) {
        mActivity = activity;
    }

    public static GalleryHelper with(Activity activity) {
        return new GalleryHelper(activity);
    }

    /**
     * @param type 0 相册 1 拍照
     */
    public GalleryHelper type(int type) {
        mType = type;
        return this;
    }

    public GalleryHelper requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public GalleryHelper singlePhoto() {
        mSingle = true;
        return this;
    }

    /**
     * 裁剪后存到 path, 返回的路径即 path
     */
    public GalleryHelper isNeedCropWithPath(String path) {
        mCropPath = path;
        return this;
    }

    public void execute() {
        Intent intent = new Intent(mActivity, GalleryActivity.class);
        intent.putExtra(KEY_TYPE, mType);
        intent.putExtra(KEY_SINGLE, mSingle);
        intent.putExtra(KEY_CROP_PATH, mCropPath);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
