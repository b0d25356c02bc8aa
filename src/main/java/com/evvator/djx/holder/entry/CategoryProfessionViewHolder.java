/*
 * Holds a category row: the category name, a profession container, an item container and a
 * placeholder view, with layoutRoot left as the whole item.
 */
package com.evvator.djx.holder.entry;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class CategoryProfessionViewHolder extends BaseViewHolder {

    public TextView tvCategory; //类别名

    public ViewGroup layoutProfession;

    public View placeholder; //占位控件

    public ViewGroup layoutItem;

    public CategoryProfessionViewHolder(@NonNull View itemView) {
        super(itemView);

        tvCategory = itemView.findViewById(R.id.tv_category);
        // Both containers are typed as ViewGroup, so an adapter can add child views into them at
        // bind time.
        layoutProfession = itemView.findViewById(R.id.layout_profession);
        placeholder = itemView.findViewById(R.id.placeholder);
        layoutItem = itemView.findViewById(R.id.layout_item);

    }
}
