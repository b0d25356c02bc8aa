/*
 * Resolves app-specific directories on external storage and reads and writes files inside them,
 * through one shared instance built from a Context. The constructor captures the external files
 * and cache directories once. Most other paths are built by appending fixed subdirectory names to
 * them, usually under a "DJX" root in the files directory, and missing directories are created
 * with mkdirs before the path is returned. Image cache names come from MD5Util.MD5Encode of a URL
 * plus ".jpg", so one URL always maps to one file. Writers report failure either as false or, for
 * String-returning savers, as a fixed message in place of a path.
 */
package com.evvator.djx.support.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FileUtil {
	/**
	 * Lazily created shared instance, set once by getInstance and reused afterwards.
	 */
	private static FileUtil mInstance;
	private final String SAVE_BITMAP_FALIE = "保存bitmap失败";
	private final String SAVE_INPUT_STREAM_FAIL = "保存失败";
	private final String FILE_EXISTS = "fileExists";
	/**
	 * The empty string means the root path has not been computed yet; getRootStorageDir relies on
	 * this.
	 */
	private String storagePath = "";
	/**
	 * Empty until initImagePath first builds it, then reused.
	 */
	private String imagePath = "";
	/**
	 * Empty until getCrashPath first builds and creates the crash directory.
	 */
	private String crashPath = "";
	private final String ROOT_DIRECTORY = "DJX";
	private final String IMAGE_DIRECTORY = "Pic";
	private final String AUDIO_DIRECTORY = "audio";
	private final String VIDEO_DIRECTORY = "video";
	private final String QINIU_DIRECTORY = "qiniu";
	private final String CRASH_PATH = "CrashPath";
	private final String DOWNLOAD_APK_PATH = "APK";
	private final String DOWNLOAD_APK_NAME = "DJX.apk";
	private final String DOWNLOAD_ROOT_DIR = "download";
	private final String DOWNLOAD_IMAGE_DIR = DOWNLOAD_ROOT_DIR + File.separator + "image";
	
	private final String TEMP_ROOT_DIR = "temp";
	private final String TEMP_IMAGE_DIR = TEMP_ROOT_DIR + File.separator + "image";

	private Context mContext;
	/**
	 * Both end with a separator, so names are appended directly, e.g. FILES_DIR + "DJX".
	 */
	private final String FILES_DIR;
	private final String CACHE_DIR;

	private FileUtil(Context context) {
		// Keeping the application context rather than the caller's avoids holding an Activity for
		// the instance's whole lifetime.
		this.mContext = context.getApplicationContext();
		// getExternalFilesDir and getExternalCacheDir return null when external storage is
		// unavailable, and construction then throws a NullPointerException.
		FILES_DIR = this.mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator;
		CACHE_DIR = this.mContext.getExternalCacheDir().getAbsolutePath() + File.separator;
	}

	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static FileUtil getInstance(Context context) {
		if (mInstance == null) {
			synchronized (FileUtil.class) {
				if (mInstance == null) {
					mInstance = new FileUtil(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 返回根目录，不存在时创建
	 *
	 * @return
	 */
	private String getRootStorageDir() {
		// The directory is created only on the first call; after storagePath is set, later calls
		// return it without checking that it still exists.
		if (storagePath.equals("")) {
			storagePath = FILES_DIR + ROOT_DIRECTORY;
			File storageDir = new File(storagePath);
			if (!storageDir.exists()) {
				storageDir.mkdirs();
			}
		}
		return storagePath;
	}
	
	/**
	 * 获取播放视频的缓存地址
	 */
	public String getVideoCacheDir() {
		// Lives under the cache directory, which the system may clear, so existence is re-checked
		// on every call.
		String videoPath = CACHE_DIR + VIDEO_DIRECTORY;
		File videoDir = new File(videoPath);
		if (!videoDir.exists()) {
			videoDir.mkdirs();
		}
		return videoPath;
	}
	
	/**
	 * return root dir without create if not exists
	 * @return
	 */
	private String getRootStorageDirNoCheck(){
		// Callers pass deeper paths to mkdirs, which creates this root as a parent anyway.
		return FILES_DIR + ROOT_DIRECTORY;
	}
	
	/**
	 * 生成临时的图片存储仓库
	 * @return
	 */
	public String generateTempImageDir(){
		// A fresh random UUID gives a new directory on every call, e.g.
		// <files>/DJX/temp/image/<uuid>.
		String repository = getRootStorageDirNoCheck() + File.separator + TEMP_IMAGE_DIR
				+ File.separator + UUID.randomUUID();
		File file = new File(repository);
		if(!file.exists()){
			file.mkdirs();
		}
		return repository;
	}
	
	/**
	 * 创建一个存储图片的文件夹
	 * @param repositoryName
	 * @return
	 */
	public String crateImageDir(String repositoryName){
		// Null or empty names give null rather than the Pic directory itself.
		if(TextUtils.isEmpty(repositoryName)){
			return null;
		}
		String repository = getRootStorageDirNoCheck() + File.separator + IMAGE_DIRECTORY
				+ File.separator + repositoryName;
		File file = new File(repository);
		if(!file.exists()){
			file.mkdirs();
		}
		// The path is returned whether or not mkdirs succeeded.
		return repository;
	}
	
	/**
	 * check whether the file path is exists or not.
	 * @param filepath
	 * @return
	 */
	public boolean existsFile(String filepath){
		if(TextUtils.isEmpty(filepath)){
			return false;
		}
		File file = new File(filepath);
		return file.exists();
	}
	
	/**
	 * delete a directory,if you can be sure that this directory is empty, you can use File.delete() instead.
	 * 
	 * @param dirPath
	 */
	public boolean deleteDir(String dirPath){
		if(TextUtils.isEmpty(dirPath)){
			return false;
		}
		File file = new File(dirPath);
		
		if(!file.exists()){//如果文件不存在，直接返回错误
			return false;
		}
		
		// listFiles returns null for a plain file or an unreadable directory; treating that as
		// empty lets a file path fall through to the single delete below.
		File[] files = file.listFiles();
		if(files == null){
			files = new File[0];
		}
		// Children are removed first, depth-first, because File.delete fails on a non-empty
		// directory.
		for(File f : files){
			if(f != null){
				try {
					if(f.isDirectory()){
						deleteDir(f.getAbsolutePath());
					}else {
						f.delete();
					}
				} catch (Exception e) {
					GZUtils.outPrintln("deleteDir方法异常！！！");
					e.printStackTrace();
				}
			}
		}
		
		try {
			file.delete();
			// True means only that delete did not throw; File.delete's own boolean result is not
			// checked.
			return true;
		} catch (Exception e) {
			GZUtils.outPrintln("deleteDir方法异常！！！");
			e.printStackTrace();
			return false;
		}
		
	}

	public String saveBitmap(Bitmap mbitmap, String url) {
		try {
			// The name is the MD5 of the URL, giving <files>/DJX/Pic/<md5>.jpg through
			// getCachePicPath, which also creates the Pic directory.
			String name = MD5Util.MD5Encode(url);
			File f = new File(getCachePicPath(name));
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			int width = mbitmap.getWidth();
			// JPEG quality falls as width grows: 1000 px and up 80, 700–999 85, 450–699 90,
			// narrower 100; an 800 px wide bitmap is saved at 85.
			if (width >= 1000) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			} else if (width >= 700) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
			} else if (width >= 450) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			} else {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			}
			bos.flush();
			bos.close();
			return f.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			// Callers must compare the result with this message to tell failure from a path.
			return SAVE_BITMAP_FALIE;
		}
	}

	public List<String> copyFiles(List<String> sourcePaths, String destDir) {
		// With nothing to copy, the input list itself is returned unchanged.
		if(GZUtils.isEmptyCollection(sourcePaths) || TextUtils.isEmpty(destDir)){
			return sourcePaths;
		}
		
		File destDirFile = new File(destDir);
		if(!destDirFile.exists()){
			destDirFile.mkdirs();
		}
		
		int len = sourcePaths.size();
		List<String> destFiles = new ArrayList<String>(len);
		// Empty, missing or failing sources are skipped, so the result can be shorter than the
		// input and its indices need not match.
		for(int i = 0; i < len; i ++){
			String src = sourcePaths.get(i);
			if(TextUtils.isEmpty(src)){
				continue;
			}
			File source = new File(src);
			if(!source.exists()){
				continue;
			}
			
			// The copy keeps the source's name, so two sources with the same name end as one file,
			// the later overwriting the earlier.
			String dest = destDir + File.separator + source.getName();
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(source);
				out = new FileOutputStream(dest);
				
				byte[] buffer = new byte[1024 * 10];
				int readLen = 0;
				while((readLen = in.read(buffer)) != -1){
					out.write(buffer, 0, readLen);
				}
				
				out.flush();
				// Added only after the whole copy succeeded.
				destFiles.add(dest);
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				GZUtils.closeStream(in,out);
			}
		}
		
		return destFiles;
	}
	
	/**
	 * Same width-to-quality table as saveBitmap; only the file is created, so the parent directory
	 * of filePath must already exist.
	 */
	public String saveBitmapToPath(Bitmap mbitmap, String filePath) {
		try {
			File f = new File(filePath);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			int width = mbitmap.getWidth();
			if (width >= 1000) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			} else if (width >= 700) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
			} else if (width >= 450) {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			} else {
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			}
			bos.flush();
			bos.close();
			return f.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return SAVE_BITMAP_FALIE;
		}
	}

	/**
	 * Reads the MediaStore DATA column of the single row the URI resolves to.
	 */
	private String getFilePathByContentResolver(Uri uri) {
		if (null == uri) {
			return null;
		}
		String filePath = null;
		Cursor c = mContext.getContentResolver().query(uri, null, null, null, null);
		if (null == c) {
			// A null cursor throws here instead of returning null.
			throw new IllegalArgumentException("Query on " + uri + " returns null result.");
		}
		try {
			// Zero rows or more than one row leave filePath null.
			if ((c.getCount() != 1) || !c.moveToFirst()) {
			} else {
				filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} finally {
			c.close();
		}
		return filePath;
	}

	public boolean savePicFile(InputStream in, String path) {
		// Unlike savePicFileStr, the argument is used as the file name as given, with ".jpg"
		// appended, not hashed.
		boolean res = saveFile(in, getCachePicPath(path));
		return res;
	}
	
	/**
	 * 保存输入流到文件中，并返回文件的路径，如果成功，返回路径，失败，返回相应的提示信息
	 * @param in
	 * @param url 文件的名字
	 * @return
	 */
	public String savePicFileStr(InputStream in, String url) {
		// Hashing the URL gives each image a fixed name, so saving the same URL again overwrites
		// the earlier file.
		String name = MD5Util.MD5Encode(url);
		String path = getCachePicPath(name);
		String res = saveFileStr(in, path);
		return res;
	}

	/**
	 * 保存文件并返回文件路径。如果成功，返回相应路径，如果失败，返回相应提示信息
	 *
	 * @param in
	 * @param path
	 * @return
	 */
	private String saveFileStr(InputStream in, String path) {
		BufferedOutputStream bufferOut = null;
		try {
			FileOutputStream out = new FileOutputStream(path);
			bufferOut = new BufferedOutputStream(out);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				bufferOut.write(buffer, 0, len);
			}
			bufferOut.flush();
			bufferOut.close();
			// This variant closes the caller's input stream on success and on failure.
			in.close();

			return path;
		} catch (IOException e) {
			e.printStackTrace();
			if (bufferOut != null) {
				try {
					bufferOut.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return SAVE_INPUT_STREAM_FAIL;
		}
	}

	/**
	 * 创建文件夹
	 *
	 * @param path
	 * @return
	 */
	public boolean mkFileDirs(String path) {
		// Returns false both when creation fails and when the directory already exists.
		boolean res = false;
		File file = new File(path);
		if (!file.exists()) {
			res = file.mkdirs();
		}
		return res;
	}

	public String getCrashPath() {
		// Built and created once under the DJX root, then cached.
		if (crashPath.equals("")) {
			crashPath = getRootStorageDir() + File.separator + CRASH_PATH;
			File file = new File(crashPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return crashPath;
	}

	/**
	 * 获取保存缓存的路径
	 */
	public String getCachePicPath(String fileName) {
		// A null name yields an empty string rather than a path.
		if (fileName == null)
			return "";
		else {
			return initImagePath() + File.separator + fileName + ".jpg";
		}
	}
	
	private String initImagePath(){
		// Only the string is cached; existence is checked on every call, so a deleted Pic
		// directory is recreated.
		if (TextUtils.isEmpty(imagePath)) {
			imagePath = getRootStorageDirNoCheck() + File.separator + IMAGE_DIRECTORY;
		}
		File file = new File(imagePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return imagePath;
	}
	
	public String getQiniuCachePath(){
		// Goes through getRootStorageDir, so the DJX root is created on the first call.
		String qiniuCachePath = getRootStorageDir() + File.separator + QINIU_DIRECTORY;
		File qiniuFile = new File(qiniuCachePath);
		if(!qiniuFile.exists()){
			qiniuFile.mkdirs();
		}
		return qiniuCachePath;
	}
	
	/**
	 * 获取图片下载的根目录。不带任何图片的路径
	 * @return 返回图片下载路径
	 */
	public String getImageDownloadRootPath(){
		// Resolves to <files>/DJX/download/image; mkdirs creates the intermediate directories.
		String downloadRootPath = getRootStorageDirNoCheck() + File.separator + DOWNLOAD_IMAGE_DIR;
		File downlaodFile = new File(downloadRootPath);
		if(!downlaodFile.exists()){
			downlaodFile.mkdirs();
		}
		return downloadRootPath;
	}
	
	/**
	 * 获取图片下载专用目录，一个图片一个md5值得文件名，一个图片一个缓存
	 * @param url
	 * @return 返回这张图片的路径
	 */
	public String getImageDownloadPath(String url){
		// Only the directory is created; the returned <md5>.jpg file itself need not exist.
		String pictureDirectory = getImageDownloadRootPath();
		String md5 = MD5Util.MD5Encode(url);
		pictureDirectory += File.separator + md5 + ".jpg";
		return pictureDirectory;
	}

    /**
     * 把字节数组写入文件
     * @param bytes
     * @param filePath
     * @return
     */
	public boolean saveFile(byte[] bytes,String filePath){
		try {
			File file = new File(filePath);
			// Overwrites any existing file; the parent directory must already exist.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(bytes);
			bos.flush();
			bos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean deleteFile(String filePath){
		// Returns false for a missing file; a directory is removed only when it is empty.
		File file = new File(filePath);
		if(file.exists()){
			return file.delete();
		}
		return false;
	}
	
	public String getDownloadApkPath(){
		// Always the same file, <cache>/APK/DJX.apk, so each download replaces the last.
		String path = CACHE_DIR + DOWNLOAD_APK_PATH;
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		return path + File.separator + DOWNLOAD_APK_NAME;
	}

	/**
	 * 保存文件
	 * @param in
	 * @param path  全路径 + 文件名
	 * @return
	 */
	private boolean saveFile(InputStream in, String path) {
		BufferedOutputStream bufferOut = null;
		try {
			// Unlike saveFileStr, this leaves the input stream open; the caller keeps ownership of
			// it.
			FileOutputStream out = new FileOutputStream(path);
			bufferOut = new BufferedOutputStream(out);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				bufferOut.write(buffer, 0, len);
			}
			bufferOut.flush();
			bufferOut.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			if (bufferOut != null) {
				try {
					bufferOut.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}

}
