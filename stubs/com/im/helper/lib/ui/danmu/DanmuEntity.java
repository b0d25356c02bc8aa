// Stand-in for the chat kit's com.im.helper.lib.ui.danmu.DanmuEntity: one danmu (a chat line that
// flies across the video) with the sender's name and portrait.
package com.im.helper.lib.ui.danmu;

import android.net.Uri;

public class DanmuEntity {
    private String content;
    private String name;
    private Uri portrait;
    private String imgUrl;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(Uri portrait) {
        this.portrait = portrait;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
