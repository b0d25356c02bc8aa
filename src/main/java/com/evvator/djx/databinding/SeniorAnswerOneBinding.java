/*
 * Typed view holder for the activity_senior_answer_one layout, exposing its paper button, pager,
 * answer radio group and order text. The inflate overloads create and bind the layout together,
 * using the default binding component when the caller passes none. bindView wraps a view that was
 * inflated elsewhere. The Impl subclass supplies the four views when it is built.
 */
package com.evvator.djx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvator.djx.widget.layout.AdvancedRadioGroup;
import com.evvator.djx.widget.scroll.GZViewPager;
import com.evvator.djx.widget.views.text.GZTextView;

public abstract class SeniorAnswerOneBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPaper;
    @NonNull
    public final GZViewPager pager;
    @NonNull
    public final AdvancedRadioGroup answerGroup;
    @NonNull
    public final GZTextView tvOrder;
    /**
     * The parameter order here sets which bindings slot the subclass casts into each field, so the
     * two must change together.
     */
    protected SeniorAnswerOneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnPaper
        , GZViewPager pager
        , AdvancedRadioGroup answerGroup
        , GZTextView tvOrder
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPaper = btnPaper;
        this.pager = pager;
        this.answerGroup = answerGroup;
        this.tvOrder = tvOrder;
    }
    @NonNull
    public static SeniorAnswerOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeniorAnswerOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated root is added to root; with false, root only
        // lends layout params.
        return (SeniorAnswerOneBinding)DataBindingUtil.<SeniorAnswerOneBinding>inflate(inflater, com.evvator.djx.R.layout.activity_senior_answer_one, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeniorAnswerOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeniorAnswerOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, so the root's XML layout params are dropped.
        return (SeniorAnswerOneBinding)DataBindingUtil.<SeniorAnswerOneBinding>inflate(inflater, com.evvator.djx.R.layout.activity_senior_answer_one, null, false, bindingComponent);
    }
    public static SeniorAnswerOneBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    public static SeniorAnswerOneBinding bindView(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Throws through the mapper unless the view carries the
        // "layout/activity_senior_answer_one_0" tag of this layout's root.
        return (SeniorAnswerOneBinding)bind(bindingComponent, view, com.evvator.djx.R.layout.activity_senior_answer_one);
    }
}
