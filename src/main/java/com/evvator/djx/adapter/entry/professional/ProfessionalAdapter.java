/*
 * Shows a tree of MajorBean nodes from a ListTree as a list, where each row shows the bean's name
 * and a tap either opens a detail page or expands and collapses the node. The base ListTreeAdapter
 * supplies the tree through getListTree and handles toggleTree. Binding looks up the node by
 * adapter position, so the tree's node order must match the list order. To open the detail page,
 * the adapter first tries the hosting BaseActivity's own start path and otherwise does a plain
 * new-task launch from the application context.
 */
package com.evvator.djx.adapter.entry.professional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.bean.entry.major.MajorBean;
import com.evvator.djx.holder.entry.professional.ProfessionalViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.entry.professional.ProfessionalDetailActivity;
import com.evvator.djx.widget.views.recyclerview.tree.ListTree;
import com.evvator.djx.widget.views.recyclerview.tree.ListTreeAdapter;

public class ProfessionalAdapter extends ListTreeAdapter<MajorBean, ProfessionalViewHolder> {

    public ProfessionalAdapter(ListTree listTree, Context context) {
        super(listTree, context);
    }

    @Override
    protected ProfessionalViewHolder onCreateNodeView(ViewGroup parent, int viewType, View view) {
        return new ProfessionalViewHolder(view);
    }

    @Override
    protected void onBindNodeViewHolder(ProfessionalViewHolder holder, int position) {

        // The node is fetched by adapter position and its data is cast to MajorBean, so every node
        // in this tree must carry a MajorBean or binding throws a ClassCastException.
        final ListTree.TreeNode treeNode = getListTree().getNode(position);
        final MajorBean bean = (MajorBean) treeNode.getData();

        // A new listener is built on every bind so it captures this row's own node and bean, and
        // 800 is passed to the OnDelayedClickListener constructor.
        OnDelayedClickListener listener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // leaf nodes open the detail page, other nodes expand or collapse
                if (treeNode.getLayoutId() == R.layout.group_last_profession) {
                    startDetailPage(bean);
                } else {
                    toggleTree(treeNode, true);
                }
            }
        };

        holder.layoutRoot.setOnClickListener(listener);

        holder.tvTitle.setText(GZUtils.formatNullString(bean.getName()));
    }

    private void startDetailPage(MajorBean bean) {
        // The BaseActivity cast is tried only when the context is an Activity; an Activity that is
        // not a BaseActivity throws ClassCastException, which is caught and printed before falling
        // through to the generic launch below.
        if (mContext instanceof Activity) {
            try {
                BaseActivity baseActivity = (BaseActivity) mContext;
                Intent intent = baseActivity.getSkipIntent(ProfessionalDetailActivity.class);
                intent.putExtra(MajorBean.class.getName(), bean);
                baseActivity.myStartActivity(intent);
                // Returning here skips the fallback, so the page is started only once.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fallback starts from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to launch the page.
        Intent intent = new Intent(mContext.getApplicationContext(), ProfessionalDetailActivity.class);
        intent.putExtra(MajorBean.class.getName(), bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
