/*
 * Builds media identifiers of the form PREFIX_ followed by the first 19 characters of
 * MD5Util.MD5Encode, applied to "|"-joined text made from a prefix or id plus a timestamp of the
 * current time. DF_LONG_DATETIME gives 14 digits at one-second resolution. As a result,
 * generateHeadPic, generateVideo and generateSound build identical input for calls made within the
 * same second. generatePic prepends a random UUID and generateUGCPic adds the caller's id and
 * timestamp, so their inputs differ. generatePicPath hands a generatePic code to FileUtil to get a
 * cache file path.
 */
package com.evvator.djx.support.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * 生成图片编号的编码工具
 * 
 * 
 */
public class PictureCodeUtil {
	static String UGC_ENCODE_SIGN = "|";

	static String UGC_JOIN_SIGN = "_";

	static String UGC_PICTURE = "UGC";
	/**
	 * Keeping 19 characters makes "UGC_" plus the slice 23 characters long; MD5Encode must return
	 * at least 19 characters or substring throws.
	 */
	static int UGC_PIC_LENGTH = 19;

	public static String generateUGCPic(String id, String pTimeStamp) {
		String timeStamp = DF_LONG_DATETIME.format(Calendar.getInstance().getTime());

		// For example, id "7" and pTimeStamp "t" give "7|t|" followed by the 14-digit current
		// time.
		String encode = id + UGC_ENCODE_SIGN + pTimeStamp + UGC_ENCODE_SIGN + timeStamp;
		String encoded = MD5Util.MD5Encode(encode);

		return UGC_PICTURE + UGC_JOIN_SIGN + encoded.substring(0, UGC_PIC_LENGTH);
	}

	// 生成头像编码
	static SimpleDateFormat DF_LONG_DATETIME = new SimpleDateFormat("yyyyMMddHHmmss");
	public static String generateHeadPic() {

		String timeStamp = DF_LONG_DATETIME.format(Calendar.getInstance().getTime());

		String encode = "HEAD" + UGC_ENCODE_SIGN + timeStamp;
		String encoded = MD5Util.MD5Encode(encode);

		return "HEAD" + UGC_JOIN_SIGN + encoded.substring(0, UGC_PIC_LENGTH);
	}

	// PIC
	public static String generatePic() {

		String odd = UUID.randomUUID().toString();
		String timeStamp = odd + DF_LONG_DATETIME.format(Calendar.getInstance().getTime());

		String encode = "PIC" + UGC_ENCODE_SIGN + timeStamp;
		String encoded = MD5Util.MD5Encode(encode);

		return "PIC" + UGC_JOIN_SIGN + encoded.substring(0, UGC_PIC_LENGTH);
	}

	/**
	 * 缓存文件生成的图片地址
	 * 
	 * @return
	 */
	public static String generatePicPath(Context context) {
		String code = PictureCodeUtil.generatePic();
		return FileUtil.getInstance(context).getCachePicPath(code);
	}

	// VIDEO
	public static String generateVideo() {
		String timeStamp = DF_LONG_DATETIME.format(Calendar.getInstance().getTime());

		String encode = "VIDEO" + UGC_ENCODE_SIGN + timeStamp;
		String encoded = MD5Util.MD5Encode(encode);

		return "VIDEO" + UGC_JOIN_SIGN + encoded.substring(0, UGC_PIC_LENGTH);
	}

	// SOUND
	public static String generateSound() {
		String timeStamp = DF_LONG_DATETIME.format(Calendar.getInstance().getTime());

		String encode = "SOUND" + UGC_ENCODE_SIGN + timeStamp;
		String encoded = MD5Util.MD5Encode(encode);

		return "SOUND" + UGC_JOIN_SIGN + encoded.substring(0, UGC_PIC_LENGTH);
	}
}
