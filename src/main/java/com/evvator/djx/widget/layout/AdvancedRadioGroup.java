package com.evvator.djx.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 答题选项组：选项按钮由代码按题目增删，选中互斥由 RadioGroup 处理
 */
public class AdvancedRadioGroup extends RadioGroup {

    public AdvancedRadioGroup(Context context) {
        // It adds no behavior; both constructors pass straight to RadioGroup.
        super(context);
    }

    public AdvancedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
