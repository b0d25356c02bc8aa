/*
 * Maps layout resource ids to the binding classes for the three data-bound screens in this
 * package. A layout id is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag is then checked against the expected "layout/<name>_0" string before the
 * matching Impl is built. getLayoutId runs the other way, from tag to layout id, through
 * LayoutIds, and convertBrIdToString reads BrNames. collectDependencies adds the library's base
 * adapters mapper, so its layouts resolve as well.
 */
package com.evvator.djx;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.evvator.djx.databinding.SeniorAnswerOneBindingImpl;
import com.evvator.djx.databinding.SeniorOneTestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown layout id, which
   * the callers treat as no match.
   */
  private static final int LAYOUT_ASSESSMENTSINGLEMODE = 1;

  private static final int LAYOUT_SENIORANSWERONE = 2;

  private static final int LAYOUT_SENIORONETEST = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assessment_single_mode, LAYOUT_ASSESSMENTSINGLEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_senior_answer_one, LAYOUT_SENIORANSWERONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_senior_one_test, LAYOUT_SENIORONETEST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.activity_senior_answer_one gives 2, so only a view tagged
    // "layout/activity_senior_answer_one_0" yields a SeniorAnswerOneBindingImpl. A layout missing
    // from the table gives 0 and returns null.
    if(localizedLayoutId > 0) {
      // A known layout with no tag, or with a tag for another layout, throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ASSESSMENTSINGLEMODE: {
          if ("layout/activity_assessment_single_mode_0".equals(tag)) {
            return new com.evvator.djx.databinding.AssessmentSingleModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assessment_single_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_SENIORANSWERONE: {
          if ("layout/activity_senior_answer_one_0".equals(tag)) {
            return new SeniorAnswerOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_senior_answer_one is invalid. Received: " + tag);
        }
        case  LAYOUT_SENIORONETEST: {
          if ("layout/activity_senior_one_test_0".equals(tag)) {
            return new SeniorOneTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_senior_one_test is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup. None of the three layouts has a case
    // here, so a known id with a tagged first view still ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags return 0, the same value used for a null tag.
    Integer tmpVal = LayoutIds.LAYOUTS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered, so any other id returns null from SparseArray.get.
    String tmpVal = BrNames.NAMES.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrNames {
    static final SparseArray<String> NAMES = new SparseArray<String>(2);

    static {
      NAMES.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> LAYOUTS = new HashMap<String, Integer>(3);

    static {
      LAYOUTS.put("layout/activity_assessment_single_mode_0", com.evvator.djx.R.layout.activity_assessment_single_mode);
      LAYOUTS.put("layout/activity_senior_answer_one_0", com.evvator.djx.R.layout.activity_senior_answer_one);
      LAYOUTS.put("layout/activity_senior_one_test_0", com.evvator.djx.R.layout.activity_senior_one_test);
    }
  }
}
