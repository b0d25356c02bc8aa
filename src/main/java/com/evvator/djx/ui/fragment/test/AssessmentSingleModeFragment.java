package com.evvator.djx.ui.fragment.test;

import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.test.IQTestBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseFragment;

/**
 * 自由测试单页模式的一页：只显示序号和题干，选项由Activity显示
 */
public class AssessmentSingleModeFragment extends BaseFragment {

    private IQTestBean mBean;
    private int mOrder;

    /**
     * 设置题目
     *
     * @param bean  题目
     * @param order 序号，从1开始
     */
    public void setData(IQTestBean bean, int order) {
        mBean = bean;
        mOrder = order;
    }

    @Override
    protected void initComponent(View rootView) {
    }

    @Override
    protected void initListener(View rootView) {
    }

    @Override
    protected void initData(View rootView) {
        // A page restored by the pager without setData stays blank.
        if (mBean == null) {
            return;
        }
        TextView tvOrder = bindView(R.id.tv_order);
        TextView tvQuestions = bindView(R.id.tv_questions);
        // Order 3 shows as "3、" in front of the question text.
        tvOrder.setText(mOrder + "、");
        tvQuestions.setText(GZUtils.formatNullString(mBean.getTitle()));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_assessment_single_mode;
    }
}
