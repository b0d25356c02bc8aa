/*
 * Message row holder caching title, content and time text plus the unread marker. unRead is kept
 * as a plain View without a cast, so the layout may use any view type for it.
 */
package com.evvator.djx.holder.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * 我的消息Holder，unRead是未读的红点
 */
public class MyMessageViewHolder extends BaseViewHolder {
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTime;
    public View unRead;

    public MyMessageViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        unRead = itemView.findViewById(R.id.un_read);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
