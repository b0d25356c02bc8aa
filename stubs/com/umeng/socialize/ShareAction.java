// Stand-in for UMeng share's com.umeng.socialize.ShareAction. No share service or platform client
// exists here: share() reports onStart and then onError to the listener on the main thread. open()
// shows the display list as a plain list dialog and passes a tap to the board listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    // 分享内容不会发往任何地方
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }


    /**
     * 打开分享面板：每个平台一行，点击后交给面板监听
     */
    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no board listener a tap does nothing in this stub, whereas UMeng's
                        // share board then shares to the tapped platform itself.
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
                        }
                    }
                })
                .create();
        dialog.getWindow().setGravity(config.getShareboardPosition() == ShareBoardConfig.SHAREBOARD_POSITION_CENTER
                ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 没有可用的分享服务：先回调 onStart，再回调 onError
     */
    public void share() {
        // Without a callback this stub does nothing at all, while UMeng's share() still sends the
        // content to the chosen platform when no listener is set.
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, new IllegalStateException("no share client for " + target));
            }
        });
    }
}
