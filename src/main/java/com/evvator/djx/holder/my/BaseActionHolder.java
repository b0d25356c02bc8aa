/*
 * Finds the title, subtitle and root views once; as a concrete class it can serve such rows
 * directly or be extended with more views.
 */
package com.evvator.djx.holder.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * 个人中心、设置等列表行的公共部分：标题和副标题
 */
public class BaseActionHolder extends BaseViewHolder {
    public TextView tvTitle;
    public TextView tvSubTitle;

    public BaseActionHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        // Replaces the inherited layoutRoot; findViewById returns null if the layout has no
        // layout_root.
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
