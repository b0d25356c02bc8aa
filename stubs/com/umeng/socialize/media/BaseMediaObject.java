// Stand-in for UMeng share's com.umeng.socialize.media.BaseMediaObject: title, description and
// thumbnail of the share items (web, music, image). Nothing is sent anywhere, so they are not kept.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
