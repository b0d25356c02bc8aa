// Stand-in for the chat kit's danmu view com.im.helper.lib.ui.danmu.MyDanmuContainerView: the
// xdanmuku DanmuContainerView as the live room's layout names it.
package com.im.helper.lib.ui.danmu;

import android.content.Context;
import android.util.AttributeSet;

import com.welvivia.xdanmuku.DanmuContainerView;

public class MyDanmuContainerView extends DanmuContainerView {

    public MyDanmuContainerView(Context context) {
        super(context);
    }

    public MyDanmuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
