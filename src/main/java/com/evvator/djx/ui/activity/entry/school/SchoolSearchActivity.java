/*
 * Searches schools by keyword and lists the results with paged loading. The search button and the
 * keyboard's search action both call search. It stores the keyword in the shared SchoolListParam,
 * skips the request when the list already shows results for that keyword, and otherwise asks for
 * page 1. Load-more asks for later pages with the same param. The RecyclerView's tag holds the
 * keyword of the results shown, and clearing the input empties the list.
 */
package com.evvator.djx.ui.activity.entry.school;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.school.SchoolAdapter;
import com.evvator.djx.bean.entry.school.SchoolBean;
import com.evvator.djx.bean.entry.school.SchoolListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.school.SchoolListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;

import java.util.List;

import retrofit2.Call;

/**
 * 描述：填志愿-学校搜索
 */

public class SchoolSearchActivity extends BaseEntryActivity {

  private SchoolAdapter mAdapter;
  /**
   * One param object serves every request; search sets its name and each request sets its page, so
   * load-more always pages the last searched keyword.
   */
  private SchoolListParam mSchoolListParam;

  public SchoolSearchActivity() {
    mSchoolListParam = new SchoolListParam();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_school_search;
  }

  @Override
  protected void initActionbar() {
    setBackNavigation();
    setToolbarTitle(getString(R.string.academy_complete));
    setEnableToolbarDivider(false);
  }

  @Override
  protected void initComponent(Bundle state) {
    super.initComponent(state);
    mAdapter = new SchoolAdapter(this);
    LinearLayoutManager layoutManager = getLinearLayoutManager(LinearLayoutManager.VERTICAL);
    setLayoutManager(layoutManager);
    RecyclerView recyclerView = getRecyclerView();
    recyclerView.setAdapter(mAdapter);
    int divider = GZUtils.dp2px(16F);
    RecyclerView.ItemDecoration decoration = getHorizontalDividerItemDecoration(0, divider);
    recyclerView.addItemDecoration(decoration);
  }

  @Override
  protected void initListener(Bundle state) {
    super.initListener(state);

    initSearch();
  }

  @Override
  protected void initData(Bundle state) {
    // Shows the empty main view and marks loading finished, so no load-more fires before the first
    // search.
    toMain();
    setLoadFinish();
  }

  //=============================================================================================== 加载更多

  @Override
  protected void onLoadMore(int page) {
    // Load-more keeps the paging state and appends the next page.
    httpSchoolList(true, false, page);
  }

  @Override
  protected void onDataErrorClick() {
    // A retry restarts from page 1 with the current keyword.
    httpSchoolList(false, true, 1);
  }

  //=============================================================================================== 搜索

  /**
   * 搜索
   */
  private void initSearch() {
    final EditText etKeywords = bindView(R.id.et_keywords);
    final View btnSearch = bindView(R.id.btn_search);
    // 点击搜索
    btnSearch.setOnClickListener(new OnDelayedClickListener() {
      @Override
      public void onDelayClick(View v) {
        // The button path passes the text untrimmed, while the keyboard path below trims it.
        String keywords = etKeywords.getText().toString();
        search(keywords);
      }
    });
    // 监听输入法的搜索
    etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
          // Only the search action is consumed; other actions return false so their default
          // handling continues.
          case EditorInfo.IME_ACTION_SEARCH: {
            search(v.getText().toString().trim());
            return true;
          }
        }
        return false;
      }
    });
    // 删除清空
    etKeywords.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Emptied or whitespace-only input stops load-more and clears the list; the tag remains,
        // but canSearch allows a search when the list is empty.
        if (TextUtils.isEmpty(text)) {
          setLoadFinish();
          mAdapter.clearData();
        }
      }
    });
  }

  private boolean canSearch() {
    // 当前列表显示数据的查询条件和重新输入的一样，则不重新搜索
    Object tag = getRecyclerView().getTag();
    // Searching is allowed when nothing has been shown yet or the list is empty.
    if (tag == null || isEmptyData()) {
      return true;
    }
    boolean isSame;
    try {
      // A tag that is not a String throws here, and the catch then allows the search.
      isSame = ((String) tag).equals(mSchoolListParam.getName());
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    // E.g. results shown for "math" and "math" typed again gives false, so no request is sent.
    return !isSame;
  }

  private boolean search(String keywords) {
    // Empty input is ignored and the list is left as it is.
    if (TextUtils.isEmpty(keywords)) {
      return false;
    }

    // 判断请求状态
    if (isToProgress()) return false;

    // 防止重新搜索
    mSchoolListParam.setName(keywords);
    // The name is set before the check because canSearch compares the shown keyword with the
    // param.
    if (!canSearch()) {
      return false;
    }

    toProgress();
    // A new search is a refresh of page 1.
    httpSchoolList(false, true, 1);
    hideKeyBoard();
    return true;
  }

  //=============================================================================================== http请求

  /**
   * 设置列表数据
   */
  private void setListData(boolean isLoadMore, boolean isRefresh, List<SchoolBean> data) {
    // An empty first page clears the list and shows no-data; empty load-more pages still go
    // through fillData.
    if (isRefresh && GZUtils.isEmptyCollection(data)) {
      mAdapter.clearData();
      toNoData();
      return;
    }

    fillData(data, mAdapter, isLoadMore, false);

    // 给recyclerview设置tag，用来判断重复输入
    getRecyclerView().setTag(mSchoolListParam.getName());
  }

  /**
   * http请求学校列表
   */
  @SuppressWarnings("ConstantConditions")
  private void httpSchoolList(final boolean isLoadMore, final boolean isRefresh, int page) {
    // Paging state is reset for any request except a plain load-more.
    if (!isLoadMore || isRefresh) {
      resetPageInfo(getRecyclerView());
    }

    mSchoolListParam.setPage(page);

    HttpHelper httpHelper = getHttpHelper();
    Call call = httpHelper.getRequestApis().getSchoolList(mSchoolListParam);
    httpHelper.asyncCall(call, new OnSimpleHttpStateListener<SchoolListModel>() {
      @Override public void onSuccess(Call call, SchoolListModel response) {
        SchoolListBean data = response.getData();
        // Missing data gives a null list, which setListData handles.
        List<SchoolBean> schoolList = null == data ? null : data.getSchoolList();
        setListData(isLoadMore, isRefresh, schoolList);
      }

      @Override public void onFailure(Call call, HttpErrorBean error) {
        // Before any content is shown a failure gives the full error view; otherwise load-more is
        // reset so it can retry, and a toast shows the error message or a default text.
        if (!isToMain()) {
          toError();
        } else {
          getRecyclerView().resetLoadMoreSate();
          showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_load)));
        }
      }

      @Override public boolean onFinish() {
        return isFinishing();
      }
    });
  }

}
