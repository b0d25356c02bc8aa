// Stand-in for UMeng share's com.umeng.socialize.shareboard.ShareBoardConfig: how the share board
// looks. The stand-in board (ShareAction.open) is a plain list dialog, so only the position is used.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;

    private int position = SHAREBOARD_POSITION_BOTTOM;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public int getShareboardPosition() {
        return position;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }
}
