/*
 * Base screen class that fixes the setup order for every subclass and offers shared helpers for
 * toolbar, loading states, dialogs, page animations, user data, sharing and closing pages. The
 * final onCreate applies the theme check, lets a subclass run initFirst, sets up the status bar,
 * registers on the event bus, inflates the data-binding layout, and then calls getIntentData,
 * initComponent, initListener, initToolbar and initData in that order. Views such as the toolbar,
 * progress layout, refresh layout and search box are looked up by fixed resource ids, so a
 * subclass layout gets each helper only if it has the matching id. Lifecycle overrides keep the
 * event bus subscription, share release, analytics calls and the showing flag paired with creation
 * and visibility.
 */
package com.evvator.djx.ui.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.share.ShareManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.evvator.djx.R;
import com.evvator.djx.ZYApplication;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.event.other.CloseAllPageEvent;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.interfaces.retrofit.IRequestApis;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.manager.UserStateUtil;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.support.utils.qiniu.UploadUtil;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.activity.general.BrowsePicGeneralActivity;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;
import com.evvator.djx.ui.activity.live.ClientLiveRoomActivity;
import com.evvator.djx.ui.activity.login.ScanCodeLoginActivity;
import com.evvator.djx.ui.activity.teacher.FamousTeacherDetailActivity;
import com.evvator.djx.ui.dialog.LoadingDialog;
import com.evvator.djx.ui.dialog.MenuListAlertDialog;
import com.evvator.djx.widget.layout.ProgressFrameLayout;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public abstract class BaseActivity extends BaseSwipeActivity {

    /**
     * Extra key that carries the full class name of the launching page; myStartActivity,
     * myStartActivityForResult and getStartIntent write it, and getEnterActivityName reads it
     * back.
     */
    public static final String KEY_ENTER_ACTIVITY_NAME = "key_enter_activity_name";

    /**
     * Edge for page transitions. Only Right and Bottom have enter animations, and only Right,
     * Bottom and CompatBottom have exit animations; every other value leaves both resource ids at
     * 0.
     */
    public enum PageEdge {
        Bottom,
        Right,
        Top,
        Left,

        /**
         * 向左侧滑出屏幕 适配8.0 透明窗口
         */
        CompatRight,

        /**
         * 向底部滑出屏幕 适配8.0 透明窗口
         */
        CompatBottom,

    }

    /**
     * Binding made in onCreate by DataBindingUtil.setContentView; it stays null if a subclass
     * reads it before that call.
     */
    private ViewDataBinding dataBinding;

    //事件总线
    private EventBus mEventBus;

    /**
     * Set only in initToolbar when the layout has a toolbar; setBackNavigation does nothing while
     * it is null.
     */
    protected ActionBar mActionBar;

    //toolbar标题
    protected TextView mTvToolbarTitle;

    /**
     * Null when the layout has no view with the toolbar id; the title and back navigation helpers
     * then do nothing.
     */
    protected Toolbar mToolbar;

    //图片显示宽度
    protected int mImageWidth;

    //加载进度框
    private LoadingDialog mProgressDialog;

    //全局进度页面布局
    protected ProgressFrameLayout mProgressLayout;

    //设置其他监听
    protected abstract void initListener(Bundle savedInstanceState);

    //初始化组件
    protected abstract void initComponent(Bundle savedInstanceState);

    //获取视图资源ID
    protected abstract int getContentView();

    /**
     * One menu dialog shared by both showMenuDialog overloads and closed by dismissMenuDialog;
     * showNewMenuDialog does not use it.
     */
    private MenuListAlertDialog mMenuAlertDialog;

    /**
     * Cached by getRefreshLayout; a failed lookup leaves it null, so the next call looks the view
     * up again.
     */
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Filled lazily by getToolbarSearch.
     */
    protected EditText mEtToolbarSearch;

    /**
     * Shared lazy lookup used by setToolbarVisibility and removeToolbarTopPadding, so whichever
     * runs first binds it for both.
     */
    protected View mLayoutToolbarRoot;

    //获取七牛token的次数
    private short mGetQiniuTokenNum = 1;

    public final String NULL_VALUE = "null";

    static {
        // Runs once when the class loads, before any activity is built, so vector drawables can be
        // loaded from resources on every page.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public BaseActivity() {
        // The default bus is taken at construction so it is ready when onCreate registers and
        // onDestroy unregisters this same instance.
        mEventBus = EventBus.getDefault();
    }

    /**
     * Final so that no subclass can change the order of steps. initComponent and initListener run
     * before initToolbar and before mProgressLayout is bound, so toolbar title helpers and toMain,
     * toError and the like do nothing there; initActionbar and initData run after both are set up.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so any theme change is in place before the window and content
        // are created.
        CompatUtil.checkAndroid8Theme(this);
        super.onCreate(savedInstanceState);
        initFirst();
        initStatusBar();
        mEventBus.register(this);
        dataBinding = DataBindingUtil.setContentView(this, getContentView());
        getIntentData(savedInstanceState);
        initComponent(savedInstanceState);
        initListener(savedInstanceState);
        initToolbar();
        mProgressLayout = (ProgressFrameLayout) bindView(R.id.layout_progress);
        initData(savedInstanceState);
    }

    /**
     * 绑定视图
     *
     * @param <T>
     * @return
     */
    protected <T extends ViewDataBinding> T getDataBinding() {
        // Unchecked cast: the caller chooses T, and a wrong type fails with ClassCastException at
        // the call site.
        return (T) dataBinding;
    }

    /**
     * Null calls are skipped, and only calls already executed are cancelled; a call not yet
     * executed is left alone.
     */
    public void cancelHttpRequest(Call... calls) {
        if (calls == null) return;
        for (Call call : calls) {
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
        }
    }


    /**
     * 获取网络接口
     *
     * @return
     */
    public IRequestApis getRequestApis() {
        return getHttpHelper().getRequestApis();
    }

    /**
     * 获取网络辅助工具类
     *
     * @return
     */
    public HttpHelper getHttpHelper() {
        return HttpHelper.getInstance(getApplicationContext());
    }

    /**
     * 设置视图选中状态
     *
     * @param views
     */
    public void setViewSelected(boolean selected, View... views) {
        // Null entries are skipped, so callers can pass views that may be missing from the layout.
        if (views == null || views.length == 0) return;
        for (View view : views) {
            if (view == null) continue;
            view.setSelected(selected);
        }
    }

    /**
     * 将EditText的光标设置到文字末端
     */
    public void setEditTextSelectEnd(EditText... editTexts) {
        if (editTexts == null || editTexts.length == 0) return;
        for (EditText editText : editTexts) {
            if (editText == null) continue;
            // Each EditText is handled in its own try, so one failure is logged and the rest still
            // get the cursor moved to the end.
            try {
                editText.setSelection(editText.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getIntentTitleName() {
        return getIntent().getStringExtra("INTENT_KEY_TITLE_NAME");
    }

    /**
     * 根据页面标题名称，设置toolbar显示文字
     *
     * @return
     */
    public String getIntentTitleName(String defaultTitle) {
        // An empty or missing title extra falls back to defaultTitle; for example, with no extra,
        // getIntentTitleName("Home") returns "Home".
        String title = getIntentTitleName();
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return defaultTitle;
    }

    /**
     * 获都当前Activity的引入页面Activity名称
     * @return
     */
    public String getEnterActivityName(){
        return getIntent().getStringExtra(KEY_ENTER_ACTIVITY_NAME);
    }

    /**
     * 跳转page
     */
    public void myStartActivity(Intent intent) {
        // Tags the target with this page's class name before starting it, then plays the Right
        // enter animation.
        intent.putExtra(KEY_ENTER_ACTIVITY_NAME,getClass().getName());
        startActivity(intent);
        startPageEnterAnim(PageEdge.Right);
    }

    public void myStartActivity(Class cls) {
        // getStartIntent already adds the launching page name, so this overload tags the target
        // the same way as the Intent overload.
        startActivity(getStartIntent(cls));
        startPageEnterAnim(PageEdge.Right);
    }


    public void myStartActivityForResult(Intent intent, int requestCode) {
        intent.putExtra(KEY_ENTER_ACTIVITY_NAME,getClass().getName());
        startActivityForResult(intent, requestCode);
        startPageEnterAnim(PageEdge.Right);
    }

    /**
     * 获取开启活动的Intent，增加页面间连接的键值对，
     * @param cls
     * @return
     */
    public Intent getStartIntent(Class cls) {
        // Uses the application context, so the caller cannot start the intent from a non-activity
        // context without further flags.
        Intent intent = new Intent(this.getApplicationContext(), cls);
        intent.putExtra(KEY_ENTER_ACTIVITY_NAME,getClass().getName());
        return intent;
    }

    /**
     * 页面是否在显示
     */
    private boolean mIsShowingPage = true;

    /**
     * 页面是否在显示
     */
    @SuppressWarnings("unused")
    public boolean isShowingActivity() {
        // True from construction until the first onPause, then toggled by onResume and onPause.
        return mIsShowingPage;
    }

    /**
     * 设置视图尺寸
     */
    public void setViewSize(View view, int width, int height) {
        if (view == null) return;
        // Writes into the view's current layout params and sets them again so the change is
        // applied.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置toolbar显示或隐藏
     *
     * @param visibility
     */
    public void setToolbarVisibility(int visibility) {
        // Looks the toolbar root up lazily and does nothing if the layout has no such view.
        if (mLayoutToolbarRoot == null) {
            mLayoutToolbarRoot = bindView(R.id.layout_toolbar_root);
            if (mLayoutToolbarRoot == null) return;
        }
        mLayoutToolbarRoot.setVisibility(visibility);
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Subclasses turn this off by overriding enableImmerseStatusBar to return false.
        if (!enableImmerseStatusBar()) return;
        // android 5.0以上
        Window window = getWindow();
        // On API 21 and above the window ends up drawing its own system bar background with a
        // transparent status bar, content laid out under it, and dark status bar icons requested.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 是否开启状态栏，默认开启
     *
     * @return
     */
    public boolean enableImmerseStatusBar() {
        return true;
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param dark 是否深色字体
     */
    @SuppressWarnings("all")
    public void setStateBarFont(boolean dark) {
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // dark true keeps the light-status-bar flag so icons are dark; false keeps only the
            // full-screen layout flag.
            int option = dark ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }

    /**
     * 设置全屏
     *
     * @param isFullSreen
     */
    protected void setFullScreen(boolean isFullSreen) {
        // Entering full screen also hides the navigation bar; leaving it re-applies the status bar
        // setup, which still depends on enableImmerseStatusBar.
        CompatUtil.setFullScreen(isFullSreen, this);
        if (isFullSreen) {
            hideNavigationBar();
        } else {
            CompatUtil.setFullScreen(isFullSreen, this);
            initStatusBar();
        }
    }

    /**
     * Subclasses may override this to redirect what onEvent finishes.
     */
    protected Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * @return 底部是否有导航条
     */
    public boolean hasNavBar(Context context) {
        // Starts from the platform config value when the resource exists, then lets the system
        // property override it: "1" forces false and "0" forces true. Without the resource it
        // falls back to the absence of a permanent menu key.
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean result = res.getBoolean(id);
            String navBarOverride = getNavBarOverride();
            if ("1".equals(navBarOverride)) {
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
            return result;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * @return 是否需要显示导航条
     */
    private static String getNavBarOverride() {
        // Reads the property through reflection on the hidden SystemProperties class; any failure,
        // or an API level below 19, yields null, so hasNavBar keeps the resource value.
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                sNavBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                sNavBarOverride = null;
            }
        }
        return sNavBarOverride;
    }

    //缓存控制器
    public AppCacheControl getAppCacheControl() {
        // Returns the shared cache controller built from the application context.
        return AppCacheControl.getInstance(getApplicationContext());
    }

    public void hideNavigationBar() {
        // Hides nothing on devices that hasNavBar reports as having no navigation bar.
        if (!hasNavBar(getApplicationContext())) return;
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        // API 12 to 18 and API 19 and above take separate branches; API 19 and above use sticky
        // immersive mode, so the bars return only briefly after a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            decorView.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 是否是指定的页面，忽略大小写，比较全称
     */
    public boolean containsPage(String name, String... pages) {
        // Exact match on the full string after lowercasing both sides; null or empty names and
        // empty pages never match. For example, "com.a.Foo" matches "COM.A.FOO" but not "Foo".
        if (pages == null) return false;
        if (TextUtils.isEmpty(name)) return false;
        name = name.toLowerCase();
        for (String page : pages) {
            if (TextUtils.isEmpty(page)) continue;
            if (page.toLowerCase().equals(name)) return true;
        }
        return false;
    }

    /**
     * 开启页面进入动画
     */
    public void startPageEnterAnim(PageEdge edge) {
        // An id of 0 means no animation for that side, so any edge without a case runs with no
        // transition.
        int enterId = 0, exitId = 0;
        switch (edge) {
            case Right:
                enterId = R.anim.in_from_right;
                exitId = R.anim.out_from_right;
                break;
            case Bottom:
                enterId = R.anim.from_bottom_in;
                // The Bottom exit animation for the page underneath is set only on devices
                // CompatUtil flags; otherwise that page does not animate.
                if(CompatUtil.isNeedCompat8(getApplicationContext())){
                    exitId = R.anim.open_exit_to_top_gt8;
                }
                break;
        }
        overridePendingTransition(enterId, exitId);
    }

    /**
     * 获取类名
     *
     * @return
     */
    public String getClassName() {
        return getClass().getName();
    }

    /**
     * finish，并加上页面关闭动画
     */
    public void myFinish() {
        // Finish comes first, and the Right exit animation is applied to that finish.
        finish();
        pageExitAnim();
    }

    /**
     * 延迟finish，默认延迟400ms
     */
    public void delayedFinish() {
        delayedFinish(400);
    }

    /**
     * 延迟finish，指定延迟时间
     */
    public void delayedFinish(long delayMillis) {
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // thread that has one, normally the main thread; the page can still be used during the
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    /**
     * 页面退出动画效果
     */
    protected void pageExitAnim() {
        pageExitAnim(PageEdge.Right);
    }

    /**
     * 页面退出动画效果
     *
     * @param edge
     */
    protected void pageExitAnim(PageEdge edge) {
        int enterId = 0, exitId = 0;
        // The class name is needed only for the CompatBottom case, to check it against the listed
        // pages.
        String name = getClassName();
        switch (edge) {
            case Right:
                enterId = R.anim.in_from_left;
                exitId = R.anim.out_from_left;
                break;
            case Bottom:
                exitId = R.anim.from_bottom_out;
                break;
            case CompatBottom:
                exitId = R.anim.from_bottom_out;
                // The enter animation for the page underneath is added only for the listed pages
                // on devices CompatUtil flags; in all other cases it stays 0.
                if(needCompatPage(name)){
                    enterId = R.anim.close_enter_to_bottom_gt8;
                }
                break;
        }
        overridePendingTransition(enterId, exitId);
    }

    /**
     * 结束当前Activtiy并加上退出动画
     *
     * @param edge
     */
    public void myFinish(PageEdge edge) {
        // myFinish already applies the Right exit animation; the animation for the requested edge
        // is then applied as well.
        myFinish();
        pageExitAnim(edge);
    }

    /**
     * 是否是在国内不支持透明窗口的安卓版本上，有些页面需要做兼容处理
     * @param name
     * @return
     */
    protected boolean needCompatPage(String name){
        // Returns false on devices CompatUtil does not flag, whatever the page name.
        if(!CompatUtil.isNeedCompat8(getApplicationContext())){
            return false;
        }
        // Full class names compared through containsPage, so only these exact classes match, not
        // their subclasses.
        return containsPage(name, CourseDetailActivity.class.getName()
                , FamousTeacherDetailActivity.class.getName()
                , ClientLiveDetailActivity.class.getName()
                , ClientLiveRoomActivity.class.getName()
                , ScanCodeLoginActivity.class.getName()
        );
    }

    /**
     * 判断是否在显示内容视图
     *
     * @return
     */
    public boolean isToMain() {
        // With no progress layout the page counts as showing content, while every other isTo check
        // returns false.
        return mProgressLayout == null ? true : mProgressLayout.getCurrentStatus() == 1;
    }

    public boolean isToErrorNoData() {
        // True when either isToError or isToNoData would be true.
        return mProgressLayout == null ? false : mProgressLayout.getCurrentStatus() == 3 || mProgressLayout.getCurrentStatus() == 2;
    }

    public boolean isToError() {
        return mProgressLayout == null ? false : mProgressLayout.getCurrentStatus() == 3;
    }

    public boolean isToNoData() {
        return mProgressLayout == null ? false : mProgressLayout.getCurrentStatus() == 2;
    }

    public boolean isToProgress() {
        return mProgressLayout == null ? false : mProgressLayout.getCurrentStatus() == 0;
    }

    /**
     * 显示内容视图
     */
    public void toMain() {
        // Every toX method does nothing when the layout has no progress view, including calls made
        // before onCreate binds it.
        if (mProgressLayout == null) return;
        mProgressLayout.showContent();
    }

    /**
     * 显示内容错误视图
     */
    public void toError() {
        if (mProgressLayout == null) return;
        mProgressLayout.showError();

        // A new listener is attached on each call; the click always goes to onDataErrorClick and,
        // unlike toNoData, does not check enableErrorClick.
        mProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                onDataErrorClick();
            }
        });
    }

    /**
     * 内容错误点击
     */
    protected void onDataErrorClick() {
    }

    /**
     * 显示无内容视图
     */
    public void toNoData() {
        if (mProgressLayout == null) return;
        mProgressLayout.showEmpty();

        // Overriding enableErrorClick to false shows the empty view without attaching a retry
        // click.
        if (!enableErrorClick()) return;
        mProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                onDataErrorClick();
            }
        });
    }

    /**
     * 是否允许数据错误-无数据点击事件
     *
     * @return
     */
    protected boolean enableErrorClick() {
        return true;
    }

    /**
     * 显示进度条
     */
    public void toProgress() {
        if (mProgressLayout == null) return;
        mProgressLayout.showLoading();
    }

    /**
     * 设置无数据text
     *
     * @param text
     */
    public void setNoDataText(CharSequence text) {
        // Null or empty text is ignored, so the layout keeps its previous text.
        if (mProgressLayout == null || TextUtils.isEmpty(text)) return;
        mProgressLayout.setNoDataText(text);
    }


    /**
     * 加载异常提示文字
     * @param text
     */
    public void setLoadErrorText(CharSequence text){
        if (mProgressLayout == null || TextUtils.isEmpty(text)) return;
        mProgressLayout.setLoadFailText(text);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfoBean getUserInfo() {
        // The user is cached in a static field on ConstantValue and loaded from the cache store on
        // first use; null means not logged in, which isLogin relies on.
        if (ConstantValue.userInfoBean == null) {
            ConstantValue.userInfoBean = getAppCacheControl().getUserInfo();
            if (ConstantValue.userInfoBean == null) return null;
        }
        //为了针对已登录用户却木有首页年级信息的处理
        if (TextUtils.isEmpty(ConstantValue.userInfoBean.getHomeGradeValue())) {
            ConstantValue.userInfoBean.setHomeGradeName(ConstantValue.userInfoBean.getGradeName());
            ConstantValue.userInfoBean.setHomeGradeValue(ConstantValue.userInfoBean.getGradeValue());
        }
        return ConstantValue.userInfoBean;
    }

    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getNickName() {
        UserInfoBean userInfoBean = getUserInfo();
        // Returns an empty string rather than null when no user is cached; a cached user can still
        // return a null nickname.
        if (userInfoBean == null) return "";
        return userInfoBean.getNickname();
    }

    /**
     * 隐藏软件盘
     */
    public final void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so it works whichever view currently has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public final void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the current state, so calling this while the keyboard is open
        // may close it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 七牛上传工具类
     *
     * @return
     */
    public UploadUtil getUploadUtil() {
        return UploadUtil.getInstance(getApplicationContext());
    }

    /**
     * 设置视图外边距，为null的边距不修改
     */
    public void setViewMargin(View view, Integer left, Integer top, Integer right, Integer bottom) {
        if (view == null) return;
        // Cast requires the parent to give MarginLayoutParams; each null argument leaves that
        // margin unchanged, for example passing (null, 16, null, null) changes only the top
        // margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != null) {
            layoutParams.leftMargin = left;
        }
        if (top != null) {
            layoutParams.topMargin = top;
        }
        if (right != null) {
            layoutParams.rightMargin = right;
        }
        if (bottom != null) {
            layoutParams.bottomMargin = bottom;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 打开大图浏览页面
     *
     * @param list
     * @param position 选中图片位置
     */
    public void startBigPicBrowsePage(List<PicInfoBean> list, int position) {
        // Empty or null lists open nothing. The list is passed through the intent as Serializable,
        // so its implementation must be serializable.
        if (GZUtils.isEmptyCollection(list)) return;
        Intent intent = getStartIntent(BrowsePicGeneralActivity.class);
        intent.putExtra("KEY_LIST_PIC_INFO", (Serializable) list);
        intent.putExtra("KEY_SELECT_PIC_POSITION", position);
        // Goes through myStartActivity, which sets the launching page extra again with the same
        // value and plays the Right enter animation.
        myStartActivity(intent);
    }

    /**
     * 是否可以重新获取七牛token，达到3次后重置并返回false
     *
     * @return
     */
    public boolean canRetryGetQiniuToken() {
        // The counter starts at 1: the first call moves it to 2 and the second to 3, both
        // returning true; the third sees 3, resets to 1 and returns false, so a retry loop gets
        // two retries per cycle.
        if (mGetQiniuTokenNum == 3) {
            mGetQiniuTokenNum = 1;
            return false;
        }
        mGetQiniuTokenNum++;
        return true;
    }

    public Intent getSkipIntent(Class cls) {
        // Unlike getStartIntent, this does not add the launching page name.
        if (cls == null) return null;
        return new Intent(getApplicationContext(), cls);
    }


    protected ProgressDialog getProgressDialog() {
        // Created once and reused; it starts cancelable by back press and by touching outside.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this, R.style.dialog_custom);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        return mProgressDialog;
    }

    public void showLoading(String text) {
        // Called for its side effect of creating mProgressDialog, which the next lines use
        // directly.
        getProgressDialog();
        // Null or empty text falls back to the default loading string.
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.loading_load);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    public void showLoading(String text, boolean cancelable) {
        // The cancel settings are applied after show and stay on the reused dialog, so a later
        // showLoading(text) keeps the last value set here.
        showLoading(text);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void dismissLoading() {
        if (mProgressDialog == null) return;
        // Errors while dismissing are logged and swallowed so that closing a loading dialog cannot
        // crash the page.
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化toolbar
     */
    protected void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a toolbar id leave mToolbar, mTvToolbarTitle and mActionBar unset.
        if (mToolbar == null) return;
        mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(mToolbar);

        mActionBar = getSupportActionBar();
        // Both titles are cleared so only the custom title TextView shows text.
        mActionBar.setTitle("");
        mToolbar.setTitle("");
        // Hook called only when a toolbar exists, after the support action bar is set.
        initActionbar();
    }

    /**
     * 获取搜索框
     *
     * @return
     */
    protected EditText getToolbarSearch() {
        if (mEtToolbarSearch == null) {
            mEtToolbarSearch = (EditText) bindView(R.id.et_toolbar_search);
        }
        // Makes the search box visible on every call, not only on the first lookup.
        mEtToolbarSearch.setVisibility(View.VISIBLE);
        return mEtToolbarSearch;
    }

    protected void setToolbarTitle(CharSequence text) {
        // Null text is ignored, so it cannot be used to clear the title; pass an empty string
        // instead.
        if (mToolbar == null || text == null || mTvToolbarTitle == null)
            return;
        mTvToolbarTitle.setText(text);
    }

    protected CharSequence getToolbarTitle() {
        return mTvToolbarTitle == null ? null : mTvToolbarTitle.getText();
    }

    /**
     * 设置Toolbar标题内容长度
     *
     * @param text
     * @param maxLength
     */
    protected void setToolbarTitle(CharSequence text, int maxLength) {
        if (mTvToolbarTitle == null) return;
        // The length filter stays on the TextView for later calls; a maxLength of 0 or less keeps
        // whatever filter was set before.
        if (maxLength > 0) {
            mTvToolbarTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        setToolbarTitle(text);
    }

    protected Toolbar setBackNavigation(Integer resId) {
        // Returns null when initToolbar found no toolbar; a null resId uses the default back
        // vector icon.
        if (mActionBar == null) return null;
        mActionBar.setDisplayHomeAsUpEnabled(true);

        if (resId == null) {
            mToolbar.setNavigationIcon(R.drawable.vector_navigate_before);
        } else {
            mToolbar.setNavigationIcon(resId);
        }
        return mToolbar;
    }

    protected Toolbar setBackNavigation() {
        Toolbar toolbar = setBackNavigation(null);
        if (toolbar == null) return null;
        // The click goes through onBackPressed, so the Right exit animation plays as with the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return toolbar;
    }

    protected void initActionbar() {

    }

    /**
     * toolbar是否开启分割线
     */
    protected void setEnableToolbarDivider(boolean enable) {
        // Looked up on each call; a layout without the divider id is left unchanged.
        View toolbarDivider = bindView(R.id.toolbar_divider);
        if (toolbarDivider == null) return;
        if (enable) {
            toolbarDivider.setVisibility(View.VISIBLE);
        } else {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 设置toolbar右侧图标
     *
     * @param resId
     */
    protected ImageButton setRightImage(int resId) {
        // Each of these right-side helpers makes the view visible and returns it so the caller can
        // attach a click listener, or returns null when the layout lacks the id.
        AppCompatImageButton imageButton = bindView(R.id.img_action);
        if (imageButton == null) return null;
        imageButton.setImageResource(resId);
        imageButton.setVisibility(View.VISIBLE);
        return imageButton;
    }

    /**
     * 设置toolbar右侧按钮
     *
     * @param text
     */
    protected Button setRightButton(String text) {
        Button tvAction = bindView(R.id.btn_title_right);
        if (tvAction == null) return null;
        tvAction.setText(text);
        tvAction.setVisibility(View.VISIBLE);
        return tvAction;
    }

    /**
     * 设置toolbar右侧第一个按钮
     *
     * @param text
     */
    protected Button setRightOneButton(String text) {
        Button tvAction = bindView(R.id.btn_title_right1);
        if (tvAction == null) return null;
        tvAction.setText(text);
        tvAction.setVisibility(View.VISIBLE);
        return tvAction;
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public void logOut() {
        // Delegates to UserStateUtil; clearing of the static user in ConstantValue is not done
        // here.
        UserStateUtil.getInstance(getApplicationContext()).logOut();
    }

    /**
     * 显示长时间提示
     *
     * @param msg
     */
    public void showLongToast(String msg) {
        // Empty messages are dropped, and the application context is used so the toast does not
        // hold on to this activity.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示短时间提示
     *
     * @param msg
     */
    public void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //格式化错误消息文本内容
    public String formatMessage(String message, String defaultMessage) {
        // Only null or empty counts as missing; a blank string such as " " is returned as it is.
        if (TextUtils.isEmpty(message)) return defaultMessage;
        return message;
    }

    /**
     * 获取自定义Application
     *
     * @return
     */
    public ZYApplication getMyApplication() {
        // Cast assumes the application class declared for the app is ZYApplication.
        return (ZYApplication) getApplication();
    }

    /**
     * 获取定位bean
     *
     * @return
     */
    public LocationBean getLocationBean() {
        return getMyApplication().getLocation();
    }

    /**
     * 设置定位地点
     */
    public void setLocationBean(LocationBean locationBean) {
        // locationBean must not be null, because its adcode is read right after it is stored.
        getMyApplication().setLocation(locationBean);
        HeaderUtil.getInstance(getApplicationContext()).setAdcode(locationBean.getAdcode());
    }

    /**
     * 显示菜单对话框
     *
     * @param list
     * @return
     */
    public MenuListAlertDialog showMenuDialog(List<MenuListAlertDialog.MenuBean> list) {
        // Empty lists return null without showing; otherwise the shared dialog gets the new menus
        // and is shown again.
        if (GZUtils.isEmptyCollection(list)) return null;
        if (mMenuAlertDialog == null) {
            mMenuAlertDialog = new MenuListAlertDialog(this);
        }
        mMenuAlertDialog.setMenus(list);
        mMenuAlertDialog.show();
        return mMenuAlertDialog;
    }

    /**
     * 显示菜单对话框
     *
     * @param list
     * @param isCheck 是否执行选中操作
     * @return
     */
    public MenuListAlertDialog showMenuDialog(List<MenuListAlertDialog.MenuBean> list, boolean isCheck) {
        if (GZUtils.isEmptyCollection(list)) return null;
        if (mMenuAlertDialog == null) {
            mMenuAlertDialog = new MenuListAlertDialog(this);
        }
        mMenuAlertDialog.setMenus(list, isCheck);
        mMenuAlertDialog.show();
        return mMenuAlertDialog;
    }

    public MenuListAlertDialog showNewMenuDialog(List<MenuListAlertDialog.MenuBean> list, boolean isCheck) {
        // Builds a separate dialog on each call and does not keep it, so dismissMenuDialog cannot
        // close it; the caller must keep the returned dialog.
        if (GZUtils.isEmptyCollection(list)) return null;

        MenuListAlertDialog dialog = new MenuListAlertDialog(this);
        dialog.setMenus(list, isCheck);
        dialog.show();
        return dialog;
    }

    public void dismissMenuDialog() {
        if (mMenuAlertDialog != null) {
            mMenuAlertDialog.dismiss();
        }
    }


    /**
     * 视图绑定
     *
     * @param resId
     * @param <T>
     * @return
     */
    public <T extends View> T bindView(final int resId) {
        // Unchecked cast chosen by the caller; a missing id returns null, which the helpers in
        // this class check for.
        return (T) findViewById(resId);
    }

    /**
     * 获取事件总线
     */
    public EventBus getEventBus() {
        return mEventBus;
    }

    /**
     * 是否允许debug
     */
    public boolean isDebug() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    /**
     * 设置初始化方法
     */
    protected void initFirst() {
    }

    /**
     * 是否开启侧滑返回
     *
     * @return
     */
    @Override
    protected boolean needSwipeBack() {
        // Swipe-to-go-back is on by default; subclasses return false to turn it off.
        return true;
    }

    /**
     * 解除event订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so finished pages stop receiving events such as
        // CloseAllPageEvent.
        mEventBus.unregister(this);
        ShareManager.release(this);
    }

    /**
     * 将字符串数组转换成MenuBean数组
     *
     * @param strs
     * @return
     */
    public List<MenuListAlertDialog.MenuBean> parse2MenuBeanArray(List<String> strs) {
        // Returns null for an empty input and skips empty strings, so the result can be shorter
        // than the input or even empty. Each id is the text's hashCode, so duplicate texts share
        // an id.
        if (GZUtils.isEmptyCollection(strs)) return null;
        int len = strs.size();
        List<MenuListAlertDialog.MenuBean> beans = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            String str = strs.get(i);
            if (TextUtils.isEmpty(str)) continue;
            MenuListAlertDialog.MenuBean bean = new MenuListAlertDialog.MenuBean();
            bean.setText(str);
            bean.setId(str.hashCode());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 关闭除excludePageNames参数包括的所有页面
     *
     * @param excludePageNames
     */
    public void closeAllPages(String... excludePageNames) {
        // Posted on the bus, so every registered page, this one included, receives it in onEvent.
        CloseAllPageEvent event = new CloseAllPageEvent();
        event.setExcludePageNames(excludePageNames);
        mEventBus.post(event);
    }

    /**
     * 关闭页面事件更新
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CloseAllPageEvent event) {
        String[] pages = event.getExcludePageNames();
        // With no exclusions every receiving page finishes.
        if (pages == null || pages.length == 0) {
            getCurrentActivity().finish();
            return;
        }
        for (String page : pages) {
            if (page == null) continue;
            //当前活动在排除页面中
            if (getCurrentActivity().getClass().getName().equals(page)) return;
        }
        getCurrentActivity().finish();
    }

    /**
     * 分享
     *
     * @param shareInfo
     */
    public void share(ShareManager.ShareInfo shareInfo) {
        ShareManager.getInstance(this).share(this, shareInfo);
    }

    /**
     * 生成分享信息
     *
     * @param title
     * @param desc
     * @param icon
     * @param url
     * @param fkId
     * @return
     */
    public ShareManager.ShareInfo generateShareInfo(String title, String desc, String icon, String url, String fkId) {
        // The fourth constructor argument is always passed as null.
        return new ShareManager.ShareInfo(title, desc, icon, null, url, fkId);
    }

    public void releaseShare() {
        UMShareAPI.get(this).release();
    }

    /**
     * 移除toolbar布局根节点的上边距
     */
    public void removeToolbarTopPadding() {
        if (mLayoutToolbarRoot == null) {
            mLayoutToolbarRoot = bindView(R.id.layout_toolbar_root);
            if (mLayoutToolbarRoot == null) return;
        }

        // Keeps the left, right and bottom padding and sets only the top to 0.
        mLayoutToolbarRoot.setPadding(mLayoutToolbarRoot.getPaddingLeft(),
                0,
                mLayoutToolbarRoot.getPaddingRight(),
                mLayoutToolbarRoot.getPaddingBottom());
    }

    /**
     * 处理输入软键盘与中间布局高度变化滚动
     *
     * @param layoutRoot  适配软键盘弹出的根布局
     * @param layoutCenter 中间实际布局的高度
     */
    public void handleEditKeyBoard(View layoutRoot, View layoutCenter) {
        // Adds a new listener on each call, so it should be called once per layout pair; both
        // views are kept by the listener.
        layoutRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only changes in the bottom edge count; for example, if the root shrinks to 900
                // while the center is 1200, the root scrolls to 300, and when the root grows back
                // it scrolls to 0.
                if (oldBottom == bottom) return;
                //键盘弹出
                if (oldBottom > bottom) {
                    int difh = layoutCenter.getHeight() - layoutRoot.getHeight();
                    if (difh > 0) {
                        layoutRoot.scrollTo(0, difh);
                    }
                } else {//键盘收起
                    layoutRoot.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 获取刷新控件
     *
     * @return
     */
    public SwipeRefreshLayout getRefreshLayout() {
        if (mRefreshLayout == null) {
            mRefreshLayout = bindView(R.id.refresh);
        }
        return mRefreshLayout;
    }

    /**
     * 退出页面
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Right exit animation is applied after the back handling, so it covers the finish
        // that super triggers.
        pageExitAnim();
    }

    /**
     * Activity回调函数，处理第三方
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share API so share and login callbacks from other apps reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Updates the flag read by isShowingActivity and reports the page to the analytics agent,
        // paired with onPause.
        mIsShowingPage = true;
        MobclickAgent.onResume(this);
    }

    /**
     * 隐藏页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsShowingPage = false;
        MobclickAgent.onPause(this);
    }

    /**
     * 获取Intent并且从Intent拿数据
     *
     * @param savedInstanceState
     */
    protected void getIntentData(Bundle savedInstanceState) {

    }

    /**
     * Last step of onCreate, after the toolbar and progress layout are bound, so loading-state and
     * title helpers work here.
     */
    protected abstract void initData(Bundle savedInstanceState);

}
