/*
 * Wraps the Umeng social sharing SDK in a process-wide helper that shares web links and music
 * cards to WEIXIN-family and QQ-family targets. share opens a share board listing WEIXIN and
 * WEIXIN_CIRCLE and stores the ShareInfo in currentShareInfo. A tap on the board comes back
 * through boardClickListener to onBoardPlatformClick, which completes the link with query
 * parameters and posts it through one of the direct WEIXIN methods. shareWithPlatform instead
 * posts straight to a chosen platform and reports success through ShareResultListener with a
 * mapped platform name. share must run before any board tap, because the tap handler reads
 * currentShareInfo.
 */
package com.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.share.lib.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareManager {
    /**
     * Public and non-final, copied from ShareBoardConfig when the class loads; share falls back to
     * bottomPosition when a ShareInfo carries no board position.
     */
    public static int centerPosition = ShareBoardConfig.SHAREBOARD_POSITION_CENTER;
    public static int bottomPosition = ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM;
    /**
     * Handed to PlatformConfig.setWeixin by configPlatform each time an instance is constructed.
     */
    public static final String weixinAppId = "YOUR_WEIXIN_APP_ID";
    public static final String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";

    /**
     * Starts as the constructing activity and is replaced by share when a call comes from a
     * different activity; toasts, resource lookups, direct shares from board taps and release all
     * use whichever activity it holds at that moment.
     */
    private Activity activity;

    private static volatile ShareManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Built lazily by share and reused while calls come from the same activity; it carries the
     * board listing, shareCallback and the board click listener.
     */
    private ShareAction shareAction = null;
    /**
     * Created once by getBoardConfig; only its board position is rewritten on each share call.
     */
    private ShareBoardConfig boardConfig;
    private Dialog dialog;
    private CancelDialogListener cancelDialogListener;
    private final String successMessage;
    /**
     * failMessage and cancelMessage are shown as toasts by shareCallback; all three are read from
     * resources once, in the constructor.
     */
    private final String failMessage;
    private final String cancelMessage;
    private ShareResultListener resultListener;
    /**
     * Both link bases are serverEnv followed directly by a resource string with no separator, so a
     * SERVER_ENV value of "A" and a resource of "/b" give "A/b"; when getMetaDataString returns
     * "", only the resource text remains.
     */
    private final String shareUrl;
    private final String couponShareUrl;
    private final String serverEnv;

    /**
     * Written by share after the board opens and read by onBoardPlatformClick, which may also
     * write a target URL back into it; it is the only link between those two calls.
     */
    private ShareInfo currentShareInfo;
    private ShareInfo pendingShare=null;

    private final View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Double-checked locking on the volatile field builds one instance at a time; only the activity
     * of the call that builds it reaches the constructor, and the argument is ignored on later calls
     * until release drops the instance.
     */
    public static ShareManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ShareManager(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Drops the instance when it holds this activity, so that a destroyed activity is not kept.
     */
    public static void release(Activity activity) {
        synchronized (instanceLock) {
            if (instance != null && instance.activity == activity) {
                instance = null;
            }
        }
    }

    public static interface CancelDialogListener {
        public void onCancelClick(View view);
    }

    /**
     * The platform is configured first, and serverEnv is assigned ahead of the two URLs because
     * both are built by prefixing it; every string comes from the constructing activity's
     * resources.
     */
    private ShareManager(Activity activity) {
        this.activity = activity;
        this.configPlatform();
        this.successMessage = this.activity.getString(R.string.success_share);
        this.failMessage = this.activity.getString(R.string.fail_share);
        this.cancelMessage = this.activity.getString(R.string.cancel_share);
        this.serverEnv = getMetaDataString(this.activity.getApplicationContext(), "SERVER_ENV");
        this.shareUrl = serverEnv + this.activity.getString(R.string.share_url);
        this.couponShareUrl = serverEnv + this.activity.getString(R.string.share_url_coupon);
    }

    private enum ShareStage {
        Start,
        Result,
        Error,
        Cancel;
    }

    /**
     * Mutable description of one share; share and onBoardPlatformClick write defaults and a target
     * URL into the caller's own instance. thumbRes starts at the launcher drawable and becomes the
     * thumbnail whenever imageUrl is empty, and a null boardPosition means the bottom board
     * position.
     */
    public static class ShareInfo {
        private String title;
        private String desc;
        private String imageUrl;

        private int thumbRes = R.drawable.ic_share_launcher;

        private String targetUrl;

        private String musicUrl;

        private Integer boardPosition;

        private  String type;

        private  String fkId;

        public ShareInfo() {

        }

        /**
         * Leaves thumbRes at its default and musicUrl and boardPosition null; the shorter
         * constructors below delegate here with nulls for the fields they omit.
         */
        public ShareInfo(String title, String desc,
                         String imageUrl, String targetUrl,String type,String fkId) {
            this.title = title;
            this.desc = desc;
            this.imageUrl = imageUrl;
            this.targetUrl = targetUrl;
            this.type=type;
            this.fkId=fkId;
        }

        public ShareInfo(String title, String desc, String imageUrl, String targetUrl) {
            this(title, desc, imageUrl, targetUrl,null,null);
        }

        public ShareInfo(String title, String desc, String imageUrl) {
            this(title, desc, imageUrl, null,null,null);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getThumbRes() {
            return thumbRes;
        }

        public void setThumbRes(@DrawableRes int thumbRes) {
            this.thumbRes = thumbRes;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public Integer getBoardPosition() {
            return boardPosition;
        }

        public void setBoardPosition(Integer boardPosition) {
            this.boardPosition = boardPosition;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFkId() {
            return fkId;
        }

        public void setFkId(String fkId) {
            this.fkId = fkId;
        }
    }

    /**
     * Type values are compared with ShareInfo.type, and only couponType changes behaviour here: it
     * picks couponShareUrl and the couponId parameter in buildQueryParams. The Key fields are
     * query parameter names; all fields are public and non-final.
     */
    public static class ShareKeys {
        public static String liveType = "live";
        public static String courseType = "course";
        public static String replayType = "replay";
        public static String couponType = "coupon";
        public static String courseTeacherType="courseTeacher";
        public static String famousTeacherType="famousTeacher";

        public static String typeKey = "type";
        public static String fkIdKey = "fkId";
        public static String couponIdKey = "couponId";
    }


    /**
     * Registers the WEIXIN app credentials globally through PlatformConfig; it runs once per
     * constructed instance.
     */
    private void configPlatform() {
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
    }

    /**
     * Board taps on a platform arrive here and go to onBoardPlatformClick, so the link and its
     * parameters are settled only after the user picks a target.
     */
    private ShareBoardlistener boardClickListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            onBoardPlatformClick(snsPlatform, share_media);
        }
    };

    private ShareInfo buildShareInfo() {
         String title = activity.getString(R.string.share_title);
         String desc = activity.getString(R.string.share_desc);
         return new ShareInfo(title, desc, null, shareUrl);
    }

    public void shareDefault(Activity activity) {
        share(activity, null);
    }

    /**
     * Returns without opening anything when either argument is null. Otherwise it fills an empty
     * title or description, makes sure shareAction belongs to the calling activity, applies the
     * board position and opens the board, then records the ShareInfo for the board tap handler.
     */
    public void share(Activity activity, ShareInfo shareInfo) {
        if(activity==null||shareInfo==null){
            return ;
        }
        fillDefaults(shareInfo);

        if (shareAction == null) {
            shareAction = createShareAction(activity, shareInfo);
        } else {
            // Activities are compared by hash code; on a change both the stored activity and the
            // action are replaced, so later toasts and board taps use the new activity.
            // createShareAction does not read the ShareInfo, so reusing the action for the same
            // activity keeps no data from earlier shares.
            if (activity.hashCode() != this.activity.hashCode()) {
                this.activity = activity;
                shareAction = createShareAction(activity, shareInfo);
            }
        }
        ShareBoardConfig config = getBoardConfig();
        Integer position = shareInfo.getBoardPosition();

        // A null position falls back to bottomPosition; the shared config keeps whatever position
        // the latest call set.
        config.setShareboardPostion(position == null ? bottomPosition : position);
        shareAction.open(config);

        this.currentShareInfo = shareInfo;
    }

    /**
     * Null or empty title and description are overwritten in place with default resource strings,
     * looked up through the stored activity, which share has not yet switched at this point.
     */
    private void fillDefaults(ShareInfo shareInfo) {
        if (TextUtils.isEmpty(shareInfo.getTitle())) {
            shareInfo.setTitle(activity.getString(R.string.default_share_title));
        }

        if (TextUtils.isEmpty(shareInfo.getDesc())) {
            shareInfo.setDesc(activity.getString(R.string.default_share_desc));
        }
    }

    /**
     * Limits the board to WEIXIN and WEIXIN_CIRCLE and routes board taps to boardClickListener,
     * which performs the share through the direct methods; shareCallback gives the toasts for this
     * action.
     */
    private ShareAction createShareAction(Activity activity, ShareInfo shareInfo) {
        ShareAction action = new ShareAction(activity);
        action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareCallback).setShareboardclickCallback(boardClickListener);
        return action;
    }

    /**
     * Look settings are applied only when the config is first created: no item background shape,
     * no indicator or title, a visible cancel button and a white background.
     */
    private ShareBoardConfig getBoardConfig() {
        if (boardConfig == null) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setCancelButtonVisibility(true);
            boardConfig.setTitleVisibility(false);
            boardConfig.setShareboardBackgroundColor(Color.WHITE);
        }
        return boardConfig;
    }


    /**
     * Returns "" for a null context, an empty key or a package lookup that throws
     * NameNotFoundException; otherwise it returns the manifest meta-data value, which
     * Bundle.getString gives as null for an absent key.
     */
    public String getMetaDataString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String metaValue = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaValue = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaValue;
    }


    private int dpToPx(float dpWidth) {
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
        return (int) (dpWidth * scale + 0.5f);
    }

    /**
     * Fills a missing target URL on the stored ShareInfo with the coupon page for coupon shares
     * and the general share page otherwise. A copy then gets the query string appended and no
     * image URL, so the drawable thumbnail is used.
     */
    private void onBoardPlatformClick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        String url = "";
        // Without a target URL, coupons use the coupon page and everything else the default page
        if (TextUtils.isEmpty(this.currentShareInfo.getTargetUrl())) {
            boolean isCouponUrl = ShareKeys.couponType.equals(this.currentShareInfo.getType());
            url = isCouponUrl ? couponShareUrl : shareUrl;
            this.currentShareInfo.setTargetUrl(url);
        }

        // Parameters come from type and fkId, not from the URL, and are never stored back, so each
        // tap rebuilds them from the saved base URL.
        String queryParams = buildQueryParams(this.currentShareInfo);

        // For a base "U", type "live" and fkId "7" this gives "U?type=live&fkId=7"; for a coupon
        // with fkId "9" it gives "U?couponId=9".
        url = this.currentShareInfo.getTargetUrl() + queryParams;
        ShareInfo target = new ShareInfo(currentShareInfo.getTitle(), currentShareInfo.getDesc(),
                null, url, currentShareInfo.getType(), currentShareInfo.getFkId());
        // Copied by hand because the six-argument constructor resets thumbRes to the launcher
        // drawable.
        target.setThumbRes(currentShareInfo.getThumbRes());

        // Only the two board platforms are handled; any other media is ignored without a message.
        switch (share_media) {
            case WEIXIN_CIRCLE:
                shareWeixinCircleDirect(activity,target);
                break;
            case WEIXIN:
                shareWeixinDirect(activity,target);
                break;
            default:
                break;
        }
    }

    /**
     * Attached to the board's shareAction; only errors and cancellations give feedback, as short
     * toasts through the application context of the activity stored when the callback fires.
     */
    private UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(activity.getApplicationContext(), failMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(activity.getApplicationContext(), cancelMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes the value's string form to standard output.
     */
    public static void log(Object log) {
        System.out.println(log);
    }

    private void prepareActivity(Activity activity) {
    }

    private String appendUserParams(String url, String platform, String userId) {
        if (TextUtils.isEmpty(url))
            return url;

        String[] patts = url.split("\\?");

        String userInfo = String.format("userId=%s&platform=%s&channel=%s", userId,
                "ANDROID", platform);
        if (patts.length > 1) {
            url += "&" + userInfo;
        } else {
            url += "?" + userInfo;
        }
        return url;
    }

    public void setOnCancelDialogListener(CancelDialogListener listener) {
        this.cancelDialogListener = listener;
    }

    /**
     * Returns true only when a dialog existed, was showing and dismiss ran without throwing; any
     * exception is printed and reported as false.
     */
    public boolean dismissDialog() {
        boolean result = false;
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Returns at once for a null ShareInfo. It posts a web link to WEIXIN_CIRCLE with no callback
     * attached, so shareCallback and resultListener hear nothing; any exception is printed and
     * swallowed.
     */
    public void shareWeixinCircleDirect(Activity activity, ShareInfo shareInfo) {
        if(shareInfo==null){
            return ;
        }
        try {
            ShareAction share = new ShareAction(activity);
            share.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);

            UMWeb media = new UMWeb(shareInfo.getTargetUrl());

            UMImage image;

            // An empty image URL falls back to the drawable in thumbRes; either way the thumbnail
            // is compressed as PNG.
            if (TextUtils.isEmpty(shareInfo.getImageUrl())) {
                image = new UMImage(activity, shareInfo.getThumbRes());
            } else {
                image = new UMImage(activity, shareInfo.getImageUrl());
            }
            image.compressFormat = Bitmap.CompressFormat.PNG;

            media.setThumb(image);
            // Title and description are joined with a newline, so "T" and "D" become "T\nD", and
            // the description is also set on its own.
            media.setTitle(shareInfo.getTitle() + "\n" + shareInfo.getDesc());

            media.setDescription(shareInfo.getDesc());

            share.withMedia(media);
            share.share();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same flow as shareWeixinCircleDirect but for WEIXIN with the title alone; with no null
     * check, a null ShareInfo throws inside the try and is only printed.
     */
    public void shareWeixinDirect(Activity activity, ShareInfo shareInfo) {
        try {
            ShareAction share = new ShareAction(activity);
            share.setPlatform(SHARE_MEDIA.WEIXIN);

            UMWeb media = new UMWeb(shareInfo.getTargetUrl());

            UMImage image;

            if (TextUtils.isEmpty(shareInfo.getImageUrl())) {
                image = new UMImage(activity, shareInfo.getThumbRes());
            } else {
                image = new UMImage(activity, shareInfo.getImageUrl());
            }
            image.compressFormat = Bitmap.CompressFormat.PNG;

            media.setThumb(image);
            media.setTitle(shareInfo.getTitle());

            media.setDescription(shareInfo.getDesc());

            share.withMedia(media);
            share.share();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Called from shareWithPlatform's error callback; SINA errors are ignored, and for any other
     * platform it asks whether the app is installed.
     */
    private void onShareError(SHARE_MEDIA share_media, Throwable throwable) {
        switch (share_media) {
            case SINA:
                break;
            default:
                isAppInstalled(share_media);
                break;
        }
    }

    /**
     * Delegates to UMShareAPI, using the stored activity and its application context.
     */
    private boolean isAppInstalled(SHARE_MEDIA platform) {
        return UMShareAPI.get(activity.getApplicationContext()).isInstall(activity, platform);
    }

    private void dismissDialogOnSuccess() {
        dismissDialog();
    }

    /**
     * Maps the media to the name reported to ResultListener, e.g. WEIXIN_CIRCLE gives
     * "WEIXINFRIEND" and QZONE gives "QQSPACE"; null and unlisted media give "", the latter
     * through defaultPlatformName.
     */
    private String platformName(SHARE_MEDIA share_media) {
        if (share_media == null) {
            return "";
        }

        String name;

        switch (share_media) {
            case WEIXIN_CIRCLE:
                name = "WEIXINFRIEND";
                break;
            case WEIXIN:
                name = "WEIXIN";
                break;
            case SINA:
                name = "SINAWEIBO";
                break;
            case QQ:
                name = "QQ";
                break;
            case QZONE:
                name = "QQSPACE";
                break;
            default:
                name = this.defaultPlatformName(share_media);
                break;
        }

        return name;
    }

    private String defaultPlatformName(SHARE_MEDIA share_media) {
        return "";
    }

    private boolean hasPendingShare() {
        return this.pendingShare != null;
    }
    /**
     * These four wrappers only fix the platform argument of shareWithPlatform.
     */
    public void shareQQ(Activity activity,ShareInfo shareInfo) {
        shareWithPlatform(activity,SHARE_MEDIA.QQ,shareInfo);
    }
    public void shareQzone(Activity activity,ShareInfo shareInfo){
        shareWithPlatform(activity, SHARE_MEDIA.QZONE,shareInfo);
    }

    public void shareWeixin(Activity activity,ShareInfo shareInfo){
        shareWithPlatform(activity,SHARE_MEDIA.WEIXIN,shareInfo);
    }
    public void shareWeixinCircle(Activity activity,ShareInfo shareInfo){
        shareWithPlatform(activity,SHARE_MEDIA.WEIXIN_CIRCLE,shareInfo);
    }
    /**
     * Returns at once when activity or shareInfo is null. Unlike the board flow it sends a music
     * card built from musicUrl, with the link set as its target URL, and attaches its own callback
     * for this one share; exceptions while building or sending are printed and swallowed.
     */
    public void shareWithPlatform(Activity activity,SHARE_MEDIA share_media,ShareInfo shareInfo){
        if(activity==null||shareInfo==null){
            return ;
        }
        try {
            ShareAction share = new ShareAction(activity);
            share.setPlatform(share_media);

            UMusic media = new UMusic(shareInfo.getMusicUrl());
            media.setDescription(shareInfo.getDesc());
            media.setTitle(shareInfo.getTitle());
            media.setmTargetUrl(shareInfo.getTargetUrl());
            String imageUrl = shareInfo.getImageUrl();

            if (TextUtils.isEmpty(imageUrl)) {
                media.setThumb(new UMImage(activity, shareInfo.getThumbRes()));
            } else {
                media.setThumb(new UMImage(activity, imageUrl));
            }

            share.withMedia(media);

            share.setCallback(new UMShareListener() {
                @Override
                public void onStart( SHARE_MEDIA platform) {

                }

                // On success a showing dialog is dismissed, resultListener gets the mapped
                // platform name, and a fixed toast text is shown on the stored activity.
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    if(isDialogShowing()){
                        dismissDialogOnSuccess();
                    }
                    if (resultListener != null) {
                        resultListener.onShareResult(platformName(platform));
                    }
                    Toast.makeText(ShareManager.this.activity,"已被成功发出",Toast.LENGTH_SHORT).show();
                    pendingShare = null;
                }

                @Override
                public void onError( SHARE_MEDIA platform,  Throwable throwable) {
                    // Every outcome clears pendingShare; errors are also passed to onShareError.
                    pendingShare = null;
                    onShareError(platform,throwable);

                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    pendingShare = null;
                }
            });
            share.share();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Returns "" for a null ShareInfo. A coupon gets only a couponId parameter from fkId; other
     * types get type and then fkId, each added only when non-empty, with "?" before the first and
     * "&" before the second.
     */
    private String buildQueryParams(ShareInfo shareInfo){
       if(shareInfo==null){
           return "";
       }
       if(ShareKeys.couponType.equals(shareInfo.getType())){
           return "?" + ShareKeys.couponIdKey+"=" + shareInfo.getFkId();
       }

       StringBuilder builder=new StringBuilder();

        String type = shareInfo.getType();
        String fkId = shareInfo.getFkId();
        if(!TextUtils.isEmpty(type)){
            builder.append("?" + ShareKeys.typeKey+"=" + type);
        }
        if(!TextUtils.isEmpty(fkId)){
            // An empty builder means no type was added, so fkId opens the query: an empty type and
            // fkId "5" give "?fkId=5", while both empty give "".
            if(TextUtils.isEmpty(builder.toString())){
                builder.append("?" + ShareKeys.fkIdKey+"=" + fkId);
            }else{
                builder.append("&" + ShareKeys.fkIdKey+"=" + fkId);
            }
        }
        return builder.toString();
    }

    public ShareResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Holds a single listener, replaced on each call; every successful shareWithPlatform callback
     * reads it and skips it when null.
     */
    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
