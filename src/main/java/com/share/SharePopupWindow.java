/*
 * Holds web-share content and builds social SDK share actions for WeChat Moments, WeChat friends
 * and Sina Weibo. setContent fills the title, description, link and thumbnail fields that the
 * three private share methods read. Each method picks a thumbnail by the same rule and starts the
 * share. On success it calls dismissPopup, reports a ShareTarget name to the optional
 * ShareResultListener and shows a toast. The two WeChat methods send a web card, while Weibo sends
 * plain text plus an image.
 */
package com.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * <code>SharePopupWindow</code> 分享窗口
 */
public class SharePopupWindow extends PopupWindow {
	/**
	 * A thumbUrl equal to this value makes the share use thumbResId instead of loading the URL.
	 */
	public String defaultThumb = "";
	public static String shareUrl;
	public static final String APP_KEY_NAME = "WEIXIN_APPKEY";

	public String description;
	public String title;
	public String url;
	/**
	 * Zero means no resource image; it is only used when thumbUrl is empty or equals defaultThumb.
	 */
	public int thumbResId = 0;
	public String thumbUrl;
	private static int gravityX;
	private static int gravityY;

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
		
	};

	private Activity activity;
	private ShareResultListener listener;
	private static LinearLayout popupLayout;

	public SharePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setContent(Activity activity,String description, String title,
						   String url, int shareIamgeResId, String shareIamgeUrl) {
		this.activity = activity;
		this.description = description;
		this.title = title;
		this.url = url;
		this.thumbResId = shareIamgeResId;
		// shareIamgeUrl must not be null, since trim() would throw a NullPointerException before
		// init runs.
		this.thumbUrl = shareIamgeUrl.trim();
		init();

	}
	/**
	 * Listeners receive these constants as strings via toString(), e.g. "WEIXIN" for a friend
	 * share.
	 */
	public enum ShareTarget {
		SINAWEIBO, WEIXINFRIEND, WEIXIN;
	}


	/**
	 * 分享到微信朋友圈
	 */
	private void shareToMoments() {
		try {
			ShareAction shareAction = new ShareAction(activity);
			shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			UMWeb web = new UMWeb(url);
			if (!TextUtils.isEmpty(title)) {
				web.setTitle(title);
			}
			// Thumbnail rule: a non-empty thumbUrl that differs from defaultThumb is loaded by
			// URL. An empty thumbUrl with thumbResId 7 uses resource 7, and an empty thumbUrl with
			// thumbResId 0 sets no thumbnail.
			if (!TextUtils.isEmpty(thumbUrl)) {
				if (thumbUrl.equals(defaultThumb)) {
					web.setThumb(new UMImage(activity, thumbResId));
				} else {
					web.setThumb(new UMImage(activity, thumbUrl));
				}
			} else if (thumbResId != 0) {
				web.setThumb(new UMImage(activity, thumbResId));
			}
			if (!TextUtils.isEmpty(description)) {
				web.setDescription(description);
			}
			shareAction.withMedia(web);
			shareAction.setCallback(new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {

				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {

					dismissPopup();
					if (listener != null) {
						// Moments success is reported to the listener as WEIXINFRIEND.
						listener.onShareResult(ShareTarget.WEIXINFRIEND.toString());
					}
					Toast.makeText(activity, "已被成功发出ε=ε=ε=┌(;￣◇￣)┘", Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {

				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {

				}
			});

			// Any exception while building or starting the share is only printed, so neither the
			// listener nor a toast signals it.
			shareAction.share();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 分享到微信好友
	 */
	private void shareToWeixin() {
		try {
			ShareAction shareAction = new ShareAction(activity);
			shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
			UMWeb web = new UMWeb(url);
			if (!TextUtils.isEmpty(title)) {
				web.setTitle(title);
			}
			if (!TextUtils.isEmpty(thumbUrl)) {
				if (thumbUrl.equals(defaultThumb)) {
					web.setThumb(new UMImage(activity, thumbResId));
				} else {
					web.setThumb(new UMImage(activity, thumbUrl));
				}
			} else if (thumbResId != 0) {
				web.setThumb(new UMImage(activity, thumbResId));
			}
			if (!TextUtils.isEmpty(description)) {
				web.setDescription(description);
			}
			shareAction.withMedia(web);
			shareAction.setCallback(new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {

				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {

					dismissPopup();
					if (listener != null) {
						listener.onShareResult(ShareTarget.WEIXIN.toString());
					}
					Toast.makeText(activity, "已被成功发出ε=ε=ε=┌(;￣◇￣)┘", Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {

				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {

				}
			});
			shareAction.share();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享到微博
	 */
	private void shareToWeibo() {
		try {
			ShareAction shareAction = new ShareAction(activity);
			shareAction.setPlatform(SHARE_MEDIA.SINA);
			// The text is description + url, or title + url when description is empty, with no
			// separator: title "News" and url "x" give "Newsx".
			if (TextUtils.isEmpty(description)) {
				shareAction.withText(title + url);

			} else {
				shareAction.withText(description + url);

			}
			// Weibo gets the thumbnail as a standalone image, chosen by the same rule as the web
			// card.
			if (!TextUtils.isEmpty(thumbUrl)) {
				if (thumbUrl.equals(defaultThumb)) {
					UMImage media = new UMImage(activity, thumbResId);
					shareAction.withMedia(media);


				} else {
					UMImage media = new UMImage(activity, thumbUrl);
					shareAction.withMedia(media);
				}
			} else if (thumbResId != 0) {
				UMImage media = new UMImage(activity, thumbResId);
				shareAction.withMedia(media);

			}

			shareAction.setCallback(new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA platform) {
					dismissPopup();
					if (listener != null) {
						listener.onShareResult(ShareTarget.SINAWEIBO.toString());
					}
					Toast.makeText(activity.getApplicationContext(), "已被成功发出ε=ε=ε=┌(;￣◇￣)┘", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					// Errors and cancels are only written to standard output; the listener is not
					// called.
					System.out.println("分享失败-->" + t);
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					System.out.println("分享取消");
				}

				@Override
				public void onStart(SHARE_MEDIA platform) {

				}
			});
			shareAction.share();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ShareResultListener getListener() {
		return listener;
	}

	/**
	 * May be null; every success callback checks before calling it.
	 */
	public void setListener(ShareResultListener listener) {
		this.listener = listener;
	}

	private void init() {

	}

	private void dismissPopup() {
	}

	/**
	 * popupLayout is static, so all instances return the same layout.
	 */
	public LinearLayout getLayout() {
		return popupLayout;
	}
}
