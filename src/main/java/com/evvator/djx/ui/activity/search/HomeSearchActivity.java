/*
 * Runs a home search screen that shows hot tags from the server, the locally stored search history
 * and a paged course list of results. Typed text can be submitted from the toolbar button or the
 * keyboard's search action, and a hot or history label can be tapped; all three go through
 * searchWords to httpGetList for page 1. onLoadMore asks for later pages with a null keyword, so
 * the keyword already stored in mSearchListParam is reused. A successful search for a typed
 * keyword is added to the history map, saved through getAppCacheControl and redrawn in the history
 * layout. Clearing the search box hides both the results list and the empty view.
 */
package com.evvator.djx.ui.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.course.CourseAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.search.SearchListBean;
import com.evvator.djx.bean.search.SearchTagListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.search.SearchListModel;
import com.evvator.djx.model.search.SearchTagListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseSearchActivity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseSearchActivity {
    private EditText mEtSearch;
    private ViewGroup mLayoutHistoryRoot;
    private CourseAdapter mAdapter;

    /**
     * Only afterTextChanged acts. Text made only of spaces counts as empty and hides the results
     * and the empty view, but the keyword in mSearchListParam stays as it was.
     */
    private TextWatcher mSearchChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                getRecyclerView().setVisibility(View.GONE);
                showEmptyView(false);
            }
        }
    };

    private OnLabelClickListener mLabelClickListener = new OnLabelClickListener() {
        @Override
        public void onClick(ISearch iSearch, View view, ViewGroup container) {
            // The label is copied into the search box so the box shows the word being searched.
            String label = iSearch.getSearchLabel();
            mEtSearch.setText(label);

            // A label from the history container passes fromHistory true, so the search is not
            // added to history again; hot-tag labels pass false.
            boolean fromHistory = container.getId() == R.id.layout_history;
            searchWords(label, fromHistory);
            try {
                // This moves the cursor to the end of the inserted label; any exception is caught
                // and printed.
                mEtSearch.setSelection(mEtSearch.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mLayoutHistoryRoot = (ViewGroup) bindView(R.id.layout_history_root);

        mEtSearch = getToolbarSearch();
        mAdapter = new CourseAdapter(this);
        // 1 = vertical orientation
        setLayoutManager(getLinearLayoutManager(1));
        setAdapter(mAdapter);
        // The divider is added once to the RecyclerView for every result row.
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setEnableToolbarDivider(true);
        mEtSearch.addTextChangedListener(mSearchChangeListener);
        setRightButton(getString(R.string.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, and blank input sends no request.
                String searchWords = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchWords)) {
                    return;
                }
                searchWords(searchWords, false);
            }
        });
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default handling; true
                // marks the search action as consumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String searchWords = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchWords)) {
                    return false;
                }

                searchWords(searchWords, false);
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The hot tags load asynchronously, while the history is drawn at once from local data.
        httpGetTagList();
        setLocalHistory(getLocalData());

        mBtnClearHistory.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                clearHistory();
            }
        });
    }

    @Override
    protected void clearHistory() {
        // This removes the stored history and hides the whole history section, title included.
        removeHistory();
        mLayoutHistoryRoot.setVisibility(View.GONE);
    }


    @Override
    protected void onLoadMore(int pageNumber) {
        // A null keyword keeps the previous keyword in mSearchListParam, so the next page
        // continues the last search.
        httpGetList(null, pageNumber, true, false);
    }

    private void httpGetList(final String keyword, int number, final boolean isMore, final boolean fromHistory) {
        // Only a non-empty keyword replaces the stored one, so load-more calls keep the current
        // query.
        if (!TextUtils.isEmpty(keyword)) {
            mSearchListParam.setKeyword(keyword);
        }
        // The page is sent as a string; number 2 becomes "2".
        mSearchListParam.setPage(number + "");

        HttpHelper httpHelper = getHttpHelper();
        Call<SearchListModel> searchList = httpHelper.getRequestApis().getSearchList(mSearchListParam);
        OnSimpleHttpStateListener<SearchListModel> listener = new OnSimpleHttpStateListener<SearchListModel>() {
            @Override
            public void onSuccess(Call call, SearchListModel searchListModel) {
                SearchListBean dataBean = searchListModel.getData();
                // A missing course list shows the empty view. An empty course list shows it on a
                // new search and ends paging on a load-more page; both return before fillData.
                if (dataBean == null) {
                    showEmptyView(true);
                    return;
                }
                if (GZUtils.isEmptyCollection(dataBean.getCourseList())) {
                    if (isMore) {
                        setLoadFinish();
                    } else {
                        showEmptyView(true);
                    }
                    return;
                }

                fillData(dataBean.getCourseList(), mAdapter, isMore, false);
                showEmptyView(false);

                // The list is made visible again because afterTextChanged may have hidden it.
                if (!getRecyclerView().isShown()) {
                    getRecyclerView().setVisibility(View.VISIBLE);
                }

                // History grows only for searches that are not from history and have a keyword.
                // Load-more passes a null keyword, so extra pages never add entries.
                if (!fromHistory && !TextUtils.isEmpty(keyword)) {
                    // Entries built from typed keywords have an empty id and the keyword as their
                    // label.
                    SearchBean searchBean = new SearchBean("", keyword);
                    putHistory(searchBean);

                    Map<String, ISearch> mapHistory = getMapHistory();
                    // The updated map is saved to the app cache, then turned into a list to redraw
                    // the history layout.
                    getAppCacheControl().setSearchHistory(mapHistory);
                    setLocalHistory(parseList(mapHistory));
                }
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_load)));
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        };
        httpHelper.asyncCall(searchList, listener);
    }

    private void httpGetTagList() {
        HttpHelper httpHelper = getHttpHelper();
        Call<SearchTagListModel> tagList = httpHelper.getRequestApis().getSearchTagList();

        OnSimpleHttpStateListener<SearchTagListModel> listener = new OnSimpleHttpStateListener<SearchTagListModel>() {
            @Override
            public void onSuccess(Call call, SearchTagListModel searchTagListModel) {
                SearchTagListBean dataBean = searchTagListModel.getData();
                // Null data leaves the hot-tag layout unchanged; a failed request is ignored
                // without any message.
                if (dataBean == null) {
                    return;
                }
                setDataToLayout(mLayoutHot, dataBean.getTagList(), true, mLabelClickListener);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                //do nothing
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        };
        httpHelper.asyncCall(tagList, listener);
    }

    /**
     * 搜索
     *
     * @param searchWords 需要搜索的数据
     * @param fromHistory 是否是从历史记录的 userData,防止重复插入
     */
    private void searchWords(String searchWords, boolean fromHistory) {
        // Empty input returns before the keyboard is hidden or any request is sent.
        if (TextUtils.isEmpty(searchWords)) {
            return;
        }
        hideKeyBoard();
        // A new search always asks for page 1 with isMore false. An empty result then shows the
        // empty view rather than ending paging.
        httpGetList(searchWords, 1, false, fromHistory);
    }

    private void setLocalHistory(List<ISearch> historyList) {
        // An empty history hides the whole history root instead of showing an empty section.
        if (GZUtils.isEmptyCollection(historyList)) {
            mLayoutHistoryRoot.setVisibility(View.GONE);
        } else {
            mLayoutHistoryRoot.setVisibility(View.VISIBLE);
            setDataToLayout(mLayoutHistory, historyList, mLabelClickListener);
        }
    }

    /**
     * 搜索实体
     */
    public static class SearchBean implements ISearch {
        private String id;
        private String name;

        public SearchBean() {
        }

        public SearchBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getSearchId() {
            return id;
        }

        @Override
        public String getSearchLabel() {
            return name;
        }
    }
}
