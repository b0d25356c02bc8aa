// Stand-in for the chat kit's com.im.helper.lib.ui.danmu.DanmuAdapter: makes the view of one
// danmu (portrait and "name: text") for DanmuContainerView. The portrait is loaded by the app
// through OnRefreshViewListener.
package com.im.helper.lib.ui.danmu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivia.xdanmuku.DanmakuItemAdapter;

public class DanmuAdapter extends DanmakuItemAdapter<DanmuEntity> {
    private final Context mContext;
    private OnRefreshViewListener mOnRefreshViewListener;

    public DanmuAdapter(Context context) {
        mContext = context;
    }

    public void setOnRefreshViewListener(OnRefreshViewListener listener) {
        mOnRefreshViewListener = listener;
    }

    /**
     * 只有一种弹幕项
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public View createView(DanmuEntity entity) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                mContext.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        ViewHolder holder = new ViewHolder();
        holder.image = new ImageView(mContext);
        holder.content = new TextView(mContext);
        holder.content.setTextColor(Color.WHITE);
        holder.content.setSingleLine(true);
        holder.content.setText(entity.getName() + ": " + entity.getContent());
        layout.addView(holder.image, new LinearLayout.LayoutParams(size, size));
        layout.addView(holder.content);

        if (mOnRefreshViewListener != null) {
            mOnRefreshViewListener.onRefresh(entity, holder);
        }
        return layout;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView content;
    }

    public interface OnRefreshViewListener {
        void onRefresh(DanmuEntity data, ViewHolder holder);
    }
}
