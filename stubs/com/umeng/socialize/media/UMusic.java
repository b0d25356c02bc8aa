// Stand-in for UMeng share's com.umeng.socialize.media.UMusic: a music item to share.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String musicUrl) {
    }

    public void setmTargetUrl(String targetUrl) {
    }
}
