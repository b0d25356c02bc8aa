/*
 * Keeps one process-wide selection of picture file paths, at most nine, along with their combined
 * size in bytes and an original-picture flag. putFile adds or removes a path and updates the byte
 * total from the file's length on disk. getFormatCountStr formats that total for display, and
 * clear resets the list, the total and the flag together.
 */
package com.evvator.djx.support.helper;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：图片选择帮助类，用于保存当前选中的图片列表和文件大小
 */

public class PicSelectHelper {
    private static volatile PicSelectHelper instance;
    private ArrayList<String> fileList = new ArrayList<>();
    private long fileSizeCount;
    private boolean isOrignPicFlag;//是否选择原图
    private static final int MAX_SIZE = 9;
    private static final int MB = 1024 * 1024;

    public boolean isOrignPicFlag() {
        return isOrignPicFlag;
    }

    public void setIsOrignPicFlag(boolean isOrignPicFlag) {
        this.isOrignPicFlag = isOrignPicFlag;
    }

    public static PicSelectHelper getInstance() {
        if (instance == null) {
            synchronized (PicSelectHelper.class) {
                if (instance == null) {
                    instance = new PicSelectHelper();
                }
            }
        }
        return instance;
    }

    private PicSelectHelper() {
    }

    public boolean putFile(String filePath) {
        boolean res = false;
        // The add is rejected once nine paths are held, and a path already present is ignored, so
        // a repeated select neither duplicates nor double-counts. A path to a missing file is
        // still added, and File.length counts it as 0 bytes.
        if (fileList.size() != MAX_SIZE && !fileList.contains(filePath) && fileList.add(filePath)) {
            res = true;
        }
        if (res) fileSizeCount += new File(filePath).length();
        return res;
    }

    public boolean putFile(String filePath, boolean isSelect) {
        if (isSelect)
            return putFile(filePath);
        else {
            boolean res = false;
            // Removal subtracts the file's length as read at this moment.
            if (fileList.contains(filePath) && fileList.remove(filePath)) res = true;
            if (res)
                fileSizeCount -= new File(filePath).length();
            return true;
        }
    }

    public boolean isFileSelected(String filePath) {
        return fileList.contains(filePath);
    }

    public int getCount() {
        return fileList.size();
    }

    public String getFormatCountStr() {
        // Below 1 MB the total shows as thousandths of a MB with a k suffix; otherwise it shows as
        // MB cut to one decimal. 524288 bytes gives "500k". 1572864 bytes gives 1572864*10/MB =
        // 15, then 15/10f, so "1.5m".
        if (fileSizeCount / MB == 0)//不足1M
            return fileSizeCount * 1000 / MB + "k";
        else
            return fileSizeCount * 10 / MB / 10f + "m";
    }

    public ArrayList<String> getPicList() {
        return fileList;
    }

    public void clear() {
        fileList.clear();
        fileSizeCount = 0;
        isOrignPicFlag = false;
    }

    public long getFileSizeCount() {
        return fileSizeCount;
    }

}
