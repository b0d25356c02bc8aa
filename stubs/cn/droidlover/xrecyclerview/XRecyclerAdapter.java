// Stand-in for the xrecyclerview library's XRecyclerAdapter: wraps the list's own adapter and
// adds the header views before its rows and the footer views (load-more view included) after.
package cn.droidlover.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class XRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final List<View> headers;
    private final List<View> footers;

    XRecyclerAdapter(RecyclerView.Adapter adapter, List<View> headers, List<View> footers) {
        this.adapter = adapter;
        this.headers = headers;
        this.footers = footers;
        // 内部 adapter 的变化转给列表, 位置加上头部数
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + XRecyclerAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + XRecyclerAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + XRecyclerAdapter.this.headers.size(), itemCount);
            }
        });
    }

    boolean isHeaderOrFooter(int position) {
        return position < headers.size() || position >= headers.size() + getDataCount();
    }

    /**
     * 数据行数, 不含头部和尾部
     */
    public int getDataCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getDataCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition < getDataCount()) {
            return adapter.getItemViewType(dataPosition);
        }
        return TYPE_FOOTER + dataPosition - getDataCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedHolder(detach(headers.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedHolder(detach(footers.get(viewType - TYPE_FOOTER)));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headers.size());
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            // 没有布局参数的头部和尾部（不带父布局 inflate 的）占满列表的宽
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
