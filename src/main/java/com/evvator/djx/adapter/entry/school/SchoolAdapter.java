/*
 * Binds each SchoolBean to a row showing its name, province, optional rank, cover image and a
 * horizontal strip of labels, and opens the school detail page on tap. One listener per bind is
 * shared by the row and the label strip, so tapping either opens the same page. The label strip's
 * adapter is created once per row view and stored on that recycler view, so later binds of a
 * recycled row only replace its data.
 */
package com.evvator.djx.adapter.entry.school;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.entry.school.SchoolBean;
import com.evvator.djx.holder.entry.school.SchoolViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.List;

public class SchoolAdapter extends BaseRecyclerViewAdapter<SchoolBean, SchoolViewHolder> {
    public SchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolViewHolder(getItemView(R.layout.item_school, parent));
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        final SchoolBean bean = getData(position);

        holder.tvName.setText(GZUtils.formatNullString(bean.getName()));
        // Marking the name selected lets it scroll if its layout uses marquee ellipsizing, which
        // only runs on selected views.
        holder.tvName.setSelected(true);
        holder.tvDistrict.setText(getString(R.string.format_bracket, GZUtils.formatNullString(bean.getProvinceName())));

        String sort = bean.getSort();
        // A null or empty rank hides the badge entirely instead of showing the prefix alone.
        if (TextUtils.isEmpty(sort)) {
            holder.tvSort.setVisibility(View.GONE);
        } else {
            holder.tvSort.setVisibility(View.VISIBLE);

            // The smaller size is the view's current text size minus 3.3 dp in pixels, truncated
            // to int; for example, if dp2px returns 10, a 42 px text size gives 32.
            int textSize = (int) (holder.tvSort.getTextSize() - GZUtils.dp2px(3.3f));
            String prefix = getString(R.string.NO_dot);
            CharSequence text = GZUtils.getTextSizeSpan(prefix + sort, textSize, prefix.length(), false);
            holder.tvSort.setText(text);
        }

        GZUtils.displayImage(getContext(), bean.getImageUrl(), holder.mImgCover, GZUtils.ImageLoadState.SMALL);

        OnDelayedClickListener listener = new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startSchoolDetailPage(bean);
            }
        };

        holder.layoutRoot.setOnClickListener(listener);
        holder.ryLabel.setOnRyClickListener(listener);
        // The inner label list does not take part in nested scrolling with the enclosing list.
        holder.ryLabel.setNestedScrollingEnabled(false);
        setLabel(holder.ryLabel, bean.getLables());
    }

    private void startSchoolDetailPage(SchoolBean bean) {
        Intent intent = getStartIntent(SchoolDetailActivity.class);
        // Only the id, name and image URL are copied into a BaseSchoolBean for the detail page,
        // which is keyed by that class's name.
        BaseSchoolBean baseSchool = new BaseSchoolBean(bean.getSchoolId(), bean.getName(), bean.getImageUrl());
        intent.putExtra(BaseSchoolBean.class.getName(), baseSchool);
        myStartActivity(intent);
    }

    private void setLabel(GZXRecyclerView recyclerView, List<String> labels) {
        SchoolLabelAdapter labelAdapter;
        // The stored object works as a per-view cache. Null means this recycler view has never
        // been set up, so its layout manager, adapter and divider are configured once. Otherwise
        // the stored label adapter is reused.
        Object object = recyclerView.getObject();
        if (object == null) {
            recyclerView.horizontalLayoutManager(getContext());
            labelAdapter = new SchoolLabelAdapter(getContext());
            recyclerView.setAdapter(labelAdapter);
            recyclerView.verticalDivider(R.color.transparent, R.dimen.dp_8);
            recyclerView.setObject(labelAdapter);
        } else {
            labelAdapter = (SchoolLabelAdapter) object;
        }
        labelAdapter.setData(labels);
    }
}
