/*
 * Keeps nodes as a forest and caches the flat list a list view should show: each root, then,
 * depth-first, the children of every expanded node. addNode and TreeNode.setExpanded share one
 * flag that marks the cache stale. getNode and size rebuild the cache on their first read after
 * such a change. TreeNode is an inner class so that each node can set the flag of the tree that
 * created it.
 */
package com.evvator.djx.widget.views.recyclerview.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 供列表显示的树：节点按添加顺序挂在父节点下，列表只显示根节点和已展开节点的子节点（深度优先的顺序）
 */
public class ListTree<T> {

    /**
     * Top-level nodes in the order they were added; every rebuild walk starts here.
     */
    private final List<TreeNode> roots = new ArrayList<>();
    /**
     * Flat display order; it matches the tree only while visibleChanged is false.
     */
    private final List<TreeNode> visibleNodes = new ArrayList<>();
    /**
     * Starts false because an empty tree and an empty cache already agree.
     */
    private boolean visibleChanged = false;

    /**
     * @param parent   父节点，null 为根节点
     * @param layoutId 该节点在列表中使用的布局
     */
    public TreeNode addNode(TreeNode parent, T data, int layoutId) {
        TreeNode node = new TreeNode(data, layoutId);
        if (parent == null) {
            roots.add(node);
        } else {
            // New children go to the end, so siblings show in the order they were added.
            parent.children.add(node);
        }
        // Set even when the parent is collapsed and the new node stays hidden; the next read then
        // rebuilds to the same list.
        visibleChanged = true;
        return node;
    }

    /**
     * 列表中第 position 个可见节点
     */
    public TreeNode getNode(int position) {
        // Positions index the visible list only; a position at or past size() throws
        // IndexOutOfBoundsException from ArrayList.get.
        return getVisibleNodes().get(position);
    }

    /**
     * 可见节点数
     */
    public int size() {
        return getVisibleNodes().size();
    }

    private List<TreeNode> getVisibleNodes() {
        if (visibleChanged) {
            // Example: root A expanded with children A1 and A2, and root B collapsed with child
            // B1, rebuilds to [A, A1, A2, B], so size() is 4.
            visibleNodes.clear();
            addVisible(roots);
            visibleChanged = false;
        }
        return visibleNodes;
    }

    /**
     * Pre-order recursion: one collapsed node hides its whole subtree, whatever its descendants'
     * own expanded flags are.
     */
    private void addVisible(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            visibleNodes.add(node);
            if (node.expanded) {
                addVisible(node.children);
            }
        }
    }

    public class TreeNode {
        private final T data;
        private final int layoutId;
        private final List<TreeNode> children = new ArrayList<>();
        /**
         * setExpanded never reads this flag; ListTreeAdapter.toggleTree checks it before changing
         * anything.
         */
        private boolean expandable = false;
        private boolean expanded = false;

        private TreeNode(T data, int layoutId) {
            this.data = data;
            this.layoutId = layoutId;
        }

        public T getData() {
            return data;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public boolean isExpandable() {
            return expandable;
        }

        public void setExpandable(boolean expandable) {
            this.expandable = expandable;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * 展开或收起；收起时 collapseChildren 为 true 则子孙节点也一并收起
         */
        public void setExpanded(boolean expanded, boolean collapseChildren) {
            this.expanded = expanded;
            // Expanding never touches the children, so they reopen in whatever state they had.
            // Collapsing with collapseChildren=false also keeps the descendants' states.
            if (!expanded && collapseChildren) {
                for (TreeNode child : children) {
                    child.setExpanded(false, true);
                }
            }
            // Marks the cache stale even if the state did not change.
            visibleChanged = true;
        }
    }
}
