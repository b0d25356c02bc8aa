/*
 * Typed view holder for the activity_assessment_single_mode layout, exposing its paper button,
 * answers container, pager and order text as final fields. The static inflate overloads build the
 * layout and bind it in one step, falling back to the default binding component when none is
 * given. bindView attaches to a view that was already inflated. Instances come from the Impl
 * subclass, which fills these fields.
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
import android.widget.LinearLayout;

import com.evvator.djx.widget.scroll.GZViewPager;
import com.evvator.djx.widget.views.text.GZTextView;

public abstract class AssessmentSingleModeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPaper;
    @NonNull
    public final LinearLayout layoutAnswers;
    @NonNull
    public final GZViewPager pager;
    @NonNull
    public final GZTextView tvOrder;
    /**
     * localFieldCount is the number of observable fields the subclass tracks. The four views
     * arrive already cast from the bound view array.
     */
    protected AssessmentSingleModeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnPaper
        , LinearLayout layoutAnswers
        , GZViewPager pager
        , GZTextView tvOrder
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPaper = btnPaper;
        this.layoutAnswers = layoutAnswers;
        this.pager = pager;
        this.tvOrder = tvOrder;
    }
    @NonNull
    public static AssessmentSingleModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AssessmentSingleModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params, and the binding's root view
        // is not added to it.
        return (AssessmentSingleModeBinding)DataBindingUtil.<AssessmentSingleModeBinding>inflate(inflater, com.evvator.djx.R.layout.activity_assessment_single_mode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AssessmentSingleModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AssessmentSingleModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout params on the XML root are not applied.
        return (AssessmentSingleModeBinding)DataBindingUtil.<AssessmentSingleModeBinding>inflate(inflater, com.evvator.djx.R.layout.activity_assessment_single_mode, null, false, bindingComponent);
    }
    public static AssessmentSingleModeBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    public static AssessmentSingleModeBinding bindView(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must be this layout's root and carry its
        // "layout/activity_assessment_single_mode_0" tag, or the mapper throws.
        return (AssessmentSingleModeBinding)bind(bindingComponent, view, com.evvator.djx.R.layout.activity_assessment_single_mode);
    }
}
