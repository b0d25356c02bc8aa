/*
 * Typed view holder for the activity_senior_one_test layout, exposing its OK button, subject
 * container and swipe-refresh wrapper. The inflate overloads create the layout and its binding at
 * once, defaulting the binding component when none is passed. bindView adopts an already inflated
 * view. The fields are filled by the Impl subclass.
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

import com.evvator.djx.R;
import com.evvator.djx.widget.views.GZSwipeRefreshLayout;

public abstract class SeniorOneTestBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOk;
    @NonNull
    public final LinearLayout layoutSubject;
    @NonNull
    public final GZSwipeRefreshLayout refresh;
    /**
     * Takes three views, one fewer than the other screens, so the subclass maps four slots in all.
     */
    protected SeniorOneTestBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnOk
        , LinearLayout layoutSubject
        , GZSwipeRefreshLayout refresh
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnOk = btnOk;
        this.layoutSubject = layoutSubject;
        this.refresh = refresh;
    }
    @NonNull
    public static SeniorOneTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeniorOneTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only provides layout params and the new view stays
        // detached.
        return (SeniorOneTestBinding)DataBindingUtil.<SeniorOneTestBinding>inflate(inflater, R.layout.activity_senior_one_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeniorOneTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeniorOneTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the XML root's layout params are ignored.
        return (SeniorOneTestBinding)DataBindingUtil.<SeniorOneTestBinding>inflate(inflater, R.layout.activity_senior_one_test, null, false, bindingComponent);
    }
    public static SeniorOneTestBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    public static SeniorOneTestBinding bindView(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Succeeds only for this layout's root view tagged "layout/activity_senior_one_test_0";
        // another tag makes the mapper throw.
        return (SeniorOneTestBinding)bind(bindingComponent, view, R.layout.activity_senior_one_test);
    }
}
