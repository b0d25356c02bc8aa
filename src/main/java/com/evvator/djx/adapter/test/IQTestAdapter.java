/*
 * Renders IQ test questions, each with a variable number of answer options, and tracks which
 * questions have been answered. Two TreeMaps keyed by list position share the answer state:
 * mChooseMap holds the chosen option name and mNoChooseMap holds positions still unanswered.
 * setData has to run before binding: it clears both maps, marks every position unanswered, then
 * hands the list to the base class. A tap on an option moves its position from unanswered to
 * chosen, flags that option selected in the bean and rebinds the row. Callers then use
 * isAllChoose, getFirstNoChoosePosition and getAllChoose to finish the test.
 */
package com.evvator.djx.adapter.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.test.IQTestAnswerBean;
import com.evvator.djx.bean.test.IQTestBean;
import com.evvator.djx.holder.test.IQTestViewHolder;
import com.evvator.djx.support.utils.GZUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 智力测验答题Adapter
 */
public class IQTestAdapter extends BaseRecyclerViewAdapter<IQTestBean, IQTestViewHolder> {

    /**
     * 已选择答案Map，key为位置，value为答案对应的编号
     */
    private Map<Integer, String> mChooseMap = new TreeMap<>();
    /**
     * 未选择位置Map，key为位置，value为位置
     */
    private Map<Integer, Integer> mNoChooseMap = new TreeMap<>();

    public IQTestAdapter(Context context) {
        super(context);
    }

    @Override
    public IQTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_iq_test, parent);

        return new IQTestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IQTestViewHolder holder, int position) {
        // The position is copied into a final local so the click listeners below can record it.
        final int p = position;
        //设置测试题序号
        String orderStr = (position + 1) + "、";
        holder.tvOrder.setText(orderStr);

        //设置测试题内容
        final IQTestBean bean = getData(position);
        holder.tvQuestions.setText(GZUtils.formatNullString(bean.getTitle()));

        //根据答案数量增减答案布局
        final List<IQTestAnswerBean> answerBeanList = bean.getOptions();
        final int length = answerBeanList.size();
        // The recycled row keeps the option views from its last bind, so the gap is adjusted here.
        // With 4 options and 2 existing children, offset is 2 and two views are added. With 3
        // options and 5 children, offset is -2 and the first two are removed.
        int offset = length - holder.layoutAnswer.getChildCount();
        int count = Math.abs(offset);
        for (int i = 0; i < count; i++) {
            if (offset > 0) {
                // The option view is inflated with a null parent and then attached by addView.
                View child = getItemView(R.layout.item_iq_test_answer, null);
                holder.layoutAnswer.addView(child);
            } else {
                holder.layoutAnswer.removeViewAt(0);
            }
        }

        //遍历所有答案，填数据
        for (int i = 0; i < length; i++) {
            final IQTestAnswerBean answerBean = answerBeanList.get(i);
            //获取布局
            View layout =  holder.layoutAnswer.getChildAt(i);
            TextView tvAz = layout.findViewById(R.id.tv_az);
            TextView tvAnswer = layout.findViewById(R.id.tv_answer);

            tvAnswer.setText(GZUtils.formatNullString(answerBean.getContent()));
            tvAz.setText(GZUtils.formatNullString(answerBean.getName()));
            // The selected state is read back from the bean, so a choice survives rebinding and
            // recycling.
            tvAz.setSelected(answerBean.isSelected());

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果已选取，则不需要再选择取
                    if (answerBean.isSelected()) {
                        return;
                    }

                    //添加已选答案，移除未选答案
                    mChooseMap.put(p, answerBean.getName());
                    mNoChooseMap.remove(p);

                    //将指定答案设为已选，其它为未选
                    setAnswerSelect(answerBeanList, answerBean);

                    //更新此位置的数据
                    notifyItemChanged(p);
                }
            });
        }

    }

    @Override
    public void setData(List<IQTestBean> data) {
        //清空数据
        mChooseMap.clear();
        mNoChooseMap.clear();
        //初始化未选择的答案对应的位置
        int length = data.size();
        for (int i = 0; i < length; i++) {
            // Both key and value are the position, so only the key order of the TreeMap matters.
            mNoChooseMap.put(i, i);
        }
        // The maps are reset before the base class receives the new list, so no answers from the
        // old list remain.
        super.setData(data);
    }
 //---------------------------------------答题完毕相关----------------------------------///

    /**
     * 将指定答案设为已选，其它为未选
     * @param list
     * @param selectedBean
     */
    private void setAnswerSelect(List<IQTestAnswerBean> list, IQTestAnswerBean selectedBean) {
        // All flags are cleared first, so exactly one option per question ends up selected.
        for (IQTestAnswerBean bean : list) {
            bean.setSelected(false);
        }
        selectedBean.setSelected(true);
    }

    /**
     * 获取第一道未选的测试题的位置
     * @return
     */
    public int getFirstNoChoosePosition() {
        // Returns 0 both when every question is answered and when no data has been set.
        if (GZUtils.isEmptyMap(mNoChooseMap)) {
            return 0;
        }
        // A TreeMap iterates in ascending key order, so this is the lowest unanswered position.
        // With {1, 4} unanswered it returns 1.
        return mNoChooseMap.keySet().iterator().next();
    }

    /**
     * 是否全都选择
     * @return
     */
    public boolean isAllChoose() {
        return mNoChooseMap.isEmpty();
    }

    /**
     * 获取所有答案
     * @return
     */
    public List<String> getAllChoose() {
        // The values come out in ascending question order. Answering question 2 with B and then
        // question 0 with A gives [A, B]. Unanswered questions are absent, so the list is shorter
        // than the question count until isAllChoose is true.
        return new ArrayList<>(mChooseMap.values());
    }

}
