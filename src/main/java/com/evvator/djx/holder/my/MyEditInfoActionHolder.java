/*
 * Edit-profile row holder with a title and the current value; it does not extend BaseActionHolder
 * and has no subtitle view, so the two cannot stand in for each other.
 */
package com.evvator.djx.holder.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * 编辑个人信息的一行：标题和当前值
 */
public class MyEditInfoActionHolder extends BaseViewHolder {
    public TextView tvTitle;
    public TextView tvValue;

    public MyEditInfoActionHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
