// Stand-in for the address selector library's item click listener under its short name c.
package com.mic.adressselectorlib;

public interface c {

    /**
     * @param tabPosition 点击时所在选项卡
     * @param position    列表中的位置
     */
    void itemClick(GangedSelector parent, b item, int tabPosition, int position);
}
