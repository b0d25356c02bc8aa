/*
 * Holds a welcome page's image string and three click-related fields, each with a getter and
 * setter and no checks linking them.
 */
package com.evvator.djx.bean.outset;

import com.evvator.djx.bean.base.BaseBean;

public class WelcomePageBean extends BaseBean {

    private String image;

    /**
     * False by default; its getter is named isIs_click because the field name itself already
     * begins with is.
     */
    private boolean is_click;

    private String click_url;

    /**
     * Plain int that reads 0 until set; nothing in this class gives meaning to its values.
     */
    private int click_type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIs_click() {
        return is_click;
    }

    public void setIs_click(boolean is_click) {
        this.is_click = is_click;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }
}
