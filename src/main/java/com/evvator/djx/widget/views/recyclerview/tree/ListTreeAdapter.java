/*
 * Shows the visible nodes of a ListTree in a RecyclerView. The item count and each row's view type
 * come from the tree's visible list. The view type is the node's layout resource id, so
 * onCreateViewHolder inflates it directly and hands the view to the subclass. toggleTree flips a
 * node and redraws the whole list.
 */
package com.evvator.djx.widget.views.recyclerview.tree;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 显示 ListTree 可见节点的适配器：节点的布局 id 即 view type，子类只需建 holder 和绑定数据
 */
public abstract class ListTreeAdapter<T, VH extends ListTreeAdapter.ListTreeViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    private final ListTree<T> mListTree;

    public ListTreeAdapter(ListTree<T> listTree, Context context) {
        mListTree = listTree;
        mContext = context;
    }

    public ListTree<T> getListTree() {
        return mListTree;
    }

    /**
     * 展开或收起节点并刷新列表，不可展开的节点不变
     *
     * @param collapseChildren 收起时是否把子孙节点也收起
     */
    public void toggleTree(ListTree<T>.TreeNode node, boolean collapseChildren) {
        // Leaf nodes are ignored, so tapping one triggers no refresh.
        if (!node.isExpandable()) {
            return;
        }
        node.setExpanded(!node.isExpanded(), collapseChildren);
        // A full refresh is used because one toggle can insert or remove any number of rows and
        // shift every position below the node.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with different layouts get separate view types, so RecyclerView never recycles a
        // holder into a layout it wasn't built for.
        return mListTree.getNode(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return mListTree.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return onCreateNodeView(parent, viewType, view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only the position is passed on; a subclass finds its node with
        // getListTree().getNode(position).
        onBindNodeViewHolder(holder, position);
    }

    /**
     * @param viewType 节点的布局 id
     * @param view     由该布局生成的视图
     */
    protected abstract VH onCreateNodeView(ViewGroup parent, int viewType, View view);

    protected abstract void onBindNodeViewHolder(VH holder, int position);

    public static class ListTreeViewHolder extends RecyclerView.ViewHolder {

        public ListTreeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
