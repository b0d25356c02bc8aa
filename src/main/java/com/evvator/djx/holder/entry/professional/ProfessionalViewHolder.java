/*
 * Tree-list row holding a title. It extends ListTreeAdapter's holder rather than BaseViewHolder,
 * so it declares its own layoutRoot and sets it to the whole item.
 */
package com.evvator.djx.holder.entry.professional;

import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.widget.views.recyclerview.tree.ListTreeAdapter;

public class ProfessionalViewHolder extends ListTreeAdapter.ListTreeViewHolder {

    public View layoutRoot;

    public TextView tvTitle;

    public ProfessionalViewHolder(View itemView) {
        super(itemView);
        layoutRoot = itemView;
        tvTitle = itemView.findViewById(R.id.tv_title);
    }
}
