/*
 * Concrete binding for activity_senior_answer_one. It pulls the tagged and id-marked views out of
 * the inflated tree into the parent's fields. No variables or observables exist, so binding only
 * tracks a pending flag that executeBindings resets.
 */
package com.evvator.djx.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvator.djx.R;

public class SeniorAnswerOneBindingImpl extends SeniorAnswerOneBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for mapBindings: rgp_answer goes to slot 3 and feeds answerGroup, and slot
        // 0 stays reserved for the tagged root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_order, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.rgp_answer, 3);
        sViewsWithIds.put(R.id.btn_paper, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SeniorAnswerOneBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are allocated: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeniorAnswerOneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Button comes from slot 4, pager from 2, radio group from 3 and order text from 1,
        // matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.evvator.djx.widget.scroll.GZViewPager) bindings[2]
            , (com.evvator.djx.widget.layout.AdvancedRadioGroup) bindings[3]
            , (com.evvator.djx.widget.views.text.GZTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after the views and root tag are set, so the first scheduled
        // bind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no observable is registered, so there is never a field change to
        // handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
