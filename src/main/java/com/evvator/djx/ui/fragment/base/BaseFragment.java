/*
 * Base fragment that turns the lifecycle into a fixed setup sequence. onCreateView inflates
 * getContentView, and onActivityCreated binds the optional progress layout, then calls
 * initComponent, initListener, initData and initToolbar in that order. The fragment is registered
 * with EventBus from onAttach until onDetach. A ProgressFrameLayout is switched between content,
 * loading, empty and error states, with retries routed to onDataErrorClick. Most other helpers
 * delegate to the host, which must be a BaseListActivity, and assume the fragment is attached.
 */
package com.evvator.djx.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.ZYApplication;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.interfaces.retrofit.IRequestApis;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.utils.qiniu.UploadUtil;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.dialog.MenuListAlertDialog;
import com.evvator.djx.widget.layout.ProgressFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>File：Fragment父类</p>
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set only by initToolbar when the layout has a toolbar. It stays null otherwise, which
     * setBackNavigation checks for.
     */
    protected ActionBar mActionBar;
    protected Toolbar mToolbar;
    protected TextView mTvToolbarTitle;
    /**
     * Optional state layout, bound before initComponent. Every state method below does nothing
     * when the layout has no such view.
     */
    protected ProgressFrameLayout mProgressLayout;
    /**
     * Stored label for callers; nothing in this class displays it.
     */
    private CharSequence mTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentView(), container, false);
    }

    public BaseListActivity getBaseActivity() {
        Activity activity = getActivity();
        // A detached fragment yields null here. A host that is not a BaseListActivity throws
        // ClassCastException.
        return (BaseListActivity) activity;
    }

    public <T extends BaseActivity> T getParentActivity(Class<T> pClz) {
        // Unchecked cast: pClz only fixes T for the caller, so a wrong class fails where the
        // caller uses the result.
        return (T) getActivity();

    }

    public AppCacheControl getAppCacheControl() {
        // Needs an attached activity, since getActivity() is null after detach.
        return AppCacheControl.getInstance(getActivity().getApplicationContext());
    }

    public void setStateBarFont(boolean isLight) {
        BaseListActivity activity = getBaseActivity();
        // Returns quietly when detached, because getActivity() then gives null.
        if (activity == null)
            return;
        activity.setStateBarFont(isLight);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        // getView() is available here because onCreateView has already returned. The progress
        // layout is bound before initComponent, so subclasses can switch page states during setup.
        mProgressLayout = bindView(R.id.layout_progress);
        initComponent(rootView);
        initListener(rootView);
        initData(rootView);
        // The toolbar is set up last, after subclasses have built their views and data.
        initToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with unregister in onDetach. EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取布局id，布局必须是有效的id
     *
     * @return 标签布局
     */
    public abstract int getContentView();

    /**
     * 初始化控件
     *
     * @param rootView 根部局
     */
    protected abstract void initComponent(View rootView);

    /**
     * 初始化事件
     *
     * @param rootView 根部局
     */
    protected abstract void initListener(View rootView);

    /**
     * 初始化数据
     *
     * @param rootView 根部局
     */
    protected abstract void initData(View rootView);

    /**
     * 紧接view的初始化后进行的对Toolbar的初始化
     */
    protected void initActionbar() {
    }

    /**
     * 设置控件可见性
     *
     * @param visibility v
     * @param views      view
     */
    public void setViewVisibility(int visibility, View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view == null)
                continue;
            view.setVisibility(visibility);
        }
    }

    /**
     * 绑定控件获取对象,上面initComponent方法使用
     *
     * @param resId 控件ID
     * @param <T>   泛型
     * @return 界面对象
     */
    public <T extends View> T bindView(int resId) {
        // Valid only while the view exists; before onCreateView, getView() is null. The cast is
        // unchecked, so a wrong T fails where the result is used.
        return (T) getView().findViewById(resId);
    }

    /**
     * 获取服务器接口
     *
     * @return a
     */
    public IRequestApis getRequestApis() {
        return getHttpHelper().getRequestApis();
    }

    public HttpHelper getHttpHelper() {
        // This and the other host-delegating helpers need the fragment attached to a
        // BaseListActivity.
        return getBaseActivity().getHttpHelper();
    }

    @Subscribe
    public void onEvent(int code) {

    }

    /**
     * 长吐司
     *
     * @param msg message
     */
    protected void showLongToast(String msg) {
        getBaseActivity().showLongToast(msg);
    }

    /**
     * 短吐司
     *
     * @param msg message
     */
    protected void showShortToast(String msg) {
        getBaseActivity().showShortToast(msg);
    }

    /**
     * 字符串拼接
     *
     * @param msg message
     * @param arg arg
     * @return s
     */
    protected String formatMessage(String msg, String arg) {
        return getBaseActivity().formatMessage(msg, arg);
    }

    /**
     * 我的页面跳转
     *
     * @param cls class
     */
    protected void myStartActivity(Class cls) {
        getBaseActivity().myStartActivity(cls);
    }

    protected void myStartActivity(Intent intent) {
        getBaseActivity().myStartActivity(intent);
    }

    /**
     * 获取跳转
     *
     * @param cls cls
     * @return cls intent
     */
    protected Intent getStartIntent(Class cls) {
        return getBaseActivity().getStartIntent(cls);
    }

    /**
     * 获取上传工具类
     *
     * @return b
     */
    protected UploadUtil getUploadUtil() {
        return getBaseActivity().getUploadUtil();
    }

    protected ZYApplication getMyApplication() {
        return getBaseActivity().getMyApplication();
    }

    protected void initToolbar() {
        mToolbar = bindView(R.id.toolbar);
        // Layouts without a toolbar skip action bar setup, which leaves mActionBar null.
        if (mToolbar == null)
            return;
        mTvToolbarTitle = bindView(R.id.tv_toolbar_title);
        // The fragment's toolbar becomes the host's support action bar, replacing any previous
        // one.
        getBaseActivity().setSupportActionBar(mToolbar);
        mActionBar = getBaseActivity().getSupportActionBar();
        //设置Toolbar的标题
        mActionBar.setTitle("");//去掉原先的title显示
        mToolbar.setTitle("");
        // Hook for subclasses, run only when a toolbar was found.
        initActionbar();
    }

    protected Toolbar setBackNavigation(@Nullable Integer resId) {
        // Returns null before initToolbar has found a toolbar.
        if (mActionBar == null)
            return null;
        //显示返回键
        mActionBar.setDisplayHomeAsUpEnabled(true);
        //定义返回键资源文件,上方返回的键
        if (resId == null) {
            // Passing null selects the default back arrow.
            mToolbar.setNavigationIcon(R.drawable.vector_navigate_before);
        } else {
            mToolbar.setNavigationIcon(resId);
        }
        return mToolbar;
    }

    /**
     * 设置View边界
     *
     * @param view   view
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    public void setViewMargin(View view, Integer left, Integer top, Integer right, Integer bottom) {
        getBaseActivity().setViewMargin(view, left, top, right, bottom);
    }

    /**
     * 获取用户信息
     *
     * @return u
     */
    public UserInfoBean getUserInfo() {
        // Prefers the host's user object. Otherwise it reads the cached one and copies its grade
        // name and value into the home grade fields; for example, a cached grade value of 3 also
        // becomes a home grade value of 3. The copy happens only on this fallback path.
        UserInfoBean userInfo = getBaseActivity().getUserInfo();
        if (userInfo == null) {
            userInfo = AppCacheControl.getInstance(getActivity().getApplicationContext()).getUserInfo();
            if (userInfo != null) {
                userInfo.setHomeGradeName(userInfo.getGradeName());
                userInfo.setHomeGradeValue(userInfo.getGradeValue());
            }
        }
        return userInfo;
    }

    /**
     * 设置Toolbar上的标题
     *
     * @param title 标题
     */
    protected void setToolbarTitle(CharSequence title) {
        // Requires both the toolbar and its title view from initToolbar. A null title is ignored
        // rather than clearing the text.
        if (mToolbar == null || title == null || mTvToolbarTitle == null)
            return;
        mTvToolbarTitle.setText(title);
    }

    /**
     * 是否到达主界面
     *
     * @return b
     */
    public boolean isToMain() {
        // With no progress layout the page counts as showing content, and also as loading in
        // isToProgress, while isToError returns false.
        if (mProgressLayout == null)
            return true;
        return mProgressLayout.getCurrentStatus() == 1;
    }

    /**
     * 是否处于加载状态
     *
     * @return b
     */
    public boolean isToProgress() {
        if (mProgressLayout == null)
            return true;
        return mProgressLayout.getCurrentStatus() == 0;
    }

    /**
     * 是否到达请求失败界面
     *
     * @return b
     */
    public boolean isToError() {
        if (mProgressLayout == null)
            return false;
        // Either of two status codes counts as the error state.
        return mProgressLayout.getCurrentStatus() == 3 ||
                mProgressLayout.getCurrentStatus() == 2;
    }

    /**
     * 显示主界面
     */
    public void toMain() {
        if (mProgressLayout == null)
            return;
        mProgressLayout.showContent();
    }

    /**
     * 显示页面错误
     */
    public void toError() {
        if (mProgressLayout == null)
            return;
        mProgressLayout.showError();
        // A new retry listener is set on every call. Retry from the error state always reaches
        // onDataErrorClick, unlike the empty state in toNoData.
        mProgressLayout.setErrorClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                onDataErrorClick();
            }
        });
    }

    /**
     * 显示页面无数据
     */
    public void toNoData() {
        if (mProgressLayout == null)
            return;
        mProgressLayout.showEmpty();
        // The empty state gets a retry listener only when enableErrorClick allows it.
        if (!enableErrorClick())
            return;
        mProgressLayout.setNoDataClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                onDataErrorClick();
            }
        });
    }

    /**
     * 显示加载动画
     */
    public void toProgress() {
        if (mProgressLayout == null)
            return;
        mProgressLayout.showLoading();
    }

    /**
     * 页面无数据显示数据
     *
     * @param text 显示数据
     */
    public void setNoDataText(CharSequence text) {
        if (mProgressLayout == null)
            return;
        // Null or empty text keeps the current message.
        if (TextUtils.isEmpty(text))
            return;
        mProgressLayout.setNoDataText(text);
    }

    /**
     * 设置请求错误显示数据
     *
     * @param text 显示数据
     */
    public void setLoadErrorText(CharSequence text) {
        if (mProgressLayout == null)
            return;
        if (TextUtils.isEmpty(text))
            return;
        mProgressLayout.setLoadFailText(text);
    }

    /**
     * 加载对话框
     *
     * @param bgList bgList
     * @return a
     */
    protected MenuListAlertDialog showMenuDialog(List<MenuListAlertDialog.MenuBean> bgList) {
        return getBaseActivity().showMenuDialog(bgList);
    }

    /**
     * 加载对话框
     *
     * @param bgList     bgList
     * @param isNoCancel isNoCancel
     * @return a
     */
    protected MenuListAlertDialog showMenuDialog(List<MenuListAlertDialog.MenuBean> bgList, boolean isNoCancel) {
        return getBaseActivity().showMenuDialog(bgList, isNoCancel);
    }

    /**
     * 隐藏对话框
     */
    protected void dismissMenuDialog() {
        getBaseActivity().dismissMenuDialog();
    }

    /**
     * 显示加载对话框
     *
     * @param msg msg
     */
    public void showLoading(String msg) {
        getBaseActivity().showLoading(msg);
    }

    public void showLoading(String msg, boolean isOutTouch) {
        getBaseActivity().showLoading(msg, isOutTouch);
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoading() {
        getBaseActivity().dismissLoading();
    }

    /**
     * Return the title stored for this fragment.
     */
    public CharSequence getTitle() {
        return mTitle;
    }

    /**
     * Set the title stored for this fragment.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    /**
     * Check if the fragment is detached or its activity is missing or finishing.
     * @return if the fragment is being destroyed or detached
     */
    public boolean isFinishing() {
        // Can be called while detached, unlike the host-delegating helpers.
        return (isDetached() || getActivity() == null || getActivity().isFinishing());
    }

    /**
     *  Get the application context.
     * @return Context
     */
    public Context getApplicationContext() {
        // Returns null when detached instead of throwing.
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    /**
     * 获取当前版本信息是否是DEBUG
     *
     * @return b
     */
    public boolean isDebug() {
        return getBaseActivity().isDebug();
    }

    /**
     * 页面错误是否可点击
     *
     * @return b
     */
    protected boolean enableErrorClick() {
        // Subclasses return false to make the empty state unclickable; the error state stays
        // clickable either way.
        return true;
    }

    /**
     * 页面数据错误时点击调用
     */
    protected void onDataErrorClick() {
    }

}
