/*
 * Measures and clears the app's internal and external cache directories. One lazily created
 * instance captures both directories when it is built. getCacheSize sums file sizes recursively
 * and formats the total for display, and clearAppCache walks the same directories and deletes
 * files.
 */
package com.evvator.djx.support.cache;

import android.content.Context;
import android.text.format.Formatter;

import com.evvator.djx.R;

import java.io.File;

public class CacheManager {

    private static CacheManager mInstance = null;
    private Context mContext = null;
    /**
     * Index 0 is the internal cache and index 1 the external one, which getExternalCacheDir
     * returns as null when shared storage is unavailable; both walkers skip a null entry.
     */
    private File[] mCacheDirs = null;

    private CacheManager(Context context) {
        this.mContext = context;
        mCacheDirs = new File[]{mContext.getCacheDir(), mContext.getExternalCacheDir()};
    }

    public static CacheManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CacheManager.class) {
                if (mInstance == null) {
                    mInstance = new CacheManager(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * 清除缓存文件夹
     *
     * @return 返回被清除的文件个数
     */
    private int clearCacheFolder(File dir, long numDays) {
        // numDays is a cutoff timestamp in milliseconds, not a day count: files last modified
        // before it are deleted, and subdirectories are entered but never deleted. The return
        // counts only successful deletions, and an exception ends the walk of that directory with
        // the count reached so far.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                File[] files = dir.listFiles();
                for (File child : files) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    } else if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 清除APP缓存
     */
    public void clearAppCache() {
        for (int i = 0; i < mCacheDirs.length; i++) {
            // The cutoff is the current time plus the index (0 or 1 ms), so nearly every existing
            // file counts as older and is deleted.
            clearCacheFolder(mCacheDirs[i], System.currentTimeMillis() + i);
        }
    }

    /**
     * 获取程序缓存
     */
    public String getCacheSize() {
        long size = 0;
        for (File cacheDir : mCacheDirs) {
            size += getSize(cacheDir);
        }
        // A total of zero bytes shows the empty-cache string instead of a formatted size.
        if (size < 1) {
            return mContext.getString(R.string.empty_cache_size);
        }
        return Formatter.formatFileSize(mContext, size);
    }

    /**
     * 获取指定文件的大小
     */
    public long getSize(File file) {
        // Directories are summed over their children recursively; a null or missing file counts as
        // zero.
        long size = 0;
        if (file != null && file.exists()) {
            if (!file.isFile()) {
                File[] fileList = file.listFiles();
                for (File sonFile : fileList) {
                    size = size + getSize(sonFile);
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

}
