/*
 * Wraps a single child content view and switches it among four states (loading, content, empty and
 * error) by laying an inflated progress view and an inflated empty/error view over it. The public
 * show methods branch on currentStatus and call a private animate method for each pair of states.
 * That method hands AnimationUtils the view being left, the view being shown and a listener, and
 * the listeners write the new status when the animation starts or ends. A result that arrives soon
 * after loading began is postponed so the progress view stays up at least MIN_LOADING_DELAY. Both
 * overlays are inflated during construction but attached only in onFinishInflate, which runs after
 * XML inflation.
 */
package com.evvator.djx.widget.layout;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.listener.AnimatorListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.AnimationUtils;

/**
 * 进度帧布局
 */

public class ProgressFrameLayout extends FrameLayout {
    /**
     * Minimum time in milliseconds the loading view stays up before a result may replace it. For
     * example, a result after 200 ms is applied 400 ms later. It is measured on the clock that
     * postDelayed runs on, so results keep their order.
     */
    private static final int MIN_LOADING_DELAY = 600;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    /**
     * Loading overlay inflated from progressLayoutId; it stays null when that id is 0, and then
     * the error-to-loading and empty-to-loading paths throw.
     */
    private View progressView;
    /**
     * One view holds both the empty and the error sections, and showEmptyLayout and
     * showErrorLayout toggle which of them is visible inside it. It is null when disabled by
     * attribute or when its layout id is 0.
     */
    private View noDataAndErrorView;
    /**
     * The sole XML child, captured in onFinishInflate.
     */
    private View mainView;
    private int progressLayoutId;
    private int noDataAndErrorLayoutId;
    private boolean noDataAndErrorEnabled;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private Context context;
    /**
     * Holds only STATUS_* values. Several transitions update it only from animator callbacks, so
     * during an animation it can still hold the previous state.
     */
    private int currentStatus = STATUS_LOADING;
    /**
     * Uptime in milliseconds when loading last began, either at the end of inflation or in
     * showLoading; the show methods subtract it from the current uptime to decide whether to
     * postpone leaving the loading state.
     */
    private long lastStatusTime = 0;
    /**
     * Read from an attribute that defaults to true; onFinishInflate uses it to choose between
     * starting in loading or in content.
     */
    private boolean needLoading;
    private ContentAnimatorListener contentListener;
    private ErrorAnimatorListener errorListener;
    private EmptyAnimatorListener emptyListener;
    private LoadingAnimatorListener loadingListener;
    /**
     * Both setters below write both click fields, so the last listener set serves the empty and
     * the error retry taps alike.
     */
    private OnClickListener errorClickListener;
    private OnClickListener noDataClickListener;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private TextView emptyTextView;
    private TextView loadFailTextView;

    public OnClickListener getErrorClickListener() {
        return errorClickListener;
    }

    public void setErrorClickListener(OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
        this.noDataClickListener = errorClickListener;
    }

    public void setNoDataClickListener(OnClickListener noDataClickListener) {
        this.noDataClickListener = noDataClickListener;
        this.errorClickListener = noDataClickListener;
    }

    public boolean isNeedLoading() {
        return needLoading;
    }

    /**
     * Forces the loading state at once, without animation and without resetting lastStatusTime;
     * progressView is dereferenced here, so it must already be inflated.
     */
    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
        currentStatus = STATUS_LOADING;
        progressView.setVisibility(VISIBLE);
    }

    public OnClickListener getNoDataClickListener() {
        return noDataClickListener;
    }

    public ProgressFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Reads styleable entries by position: index 4 is the progress layout, 3 the empty/error
     * layout, 0 the background colour, 2 needLoading and 1 the enable flag for the empty/error
     * view. Without attrs no layout ids are set, so no overlays are inflated and the white
     * background is not applied.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        needLoading = true;
        this.context = context;
        if (attrs != null) {
            TypedArray attributes = this.context.obtainStyledAttributes(attrs, R.styleable.ProgressFrameLayout,
                    defStyle, 0);
            if (attributes != null) {
                progressLayoutId = attributes.getResourceId(4, 0);
                noDataAndErrorLayoutId = attributes.getResourceId(3, 0);
                backgroundColor = attributes.getColor(0,
                        DEFAULT_BACKGROUND_COLOR);
                needLoading = attributes.getBoolean(2, true);
                noDataAndErrorEnabled = attributes.getBoolean(1, true);
                attributes.recycle();
            }
            setBackgroundColor(backgroundColor);
        }
        // Inflation happens here, before any child is known; attaching waits for onFinishInflate.
        initViews();
    }

    public View getNoDataAndErrorLayout() {
        return noDataAndErrorView;
    }

    public View getProgressView() {
        return progressView;
    }

    public View getMainView() {
        return mainView;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setNoDataText(CharSequence text) {
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        if (progressLayoutId != 0) {
            // Inflated without a parent so it can be added later with addView; the layout_*
            // attributes of its root element are therefore not applied.
            progressView = LayoutInflater.from(context).inflate(progressLayoutId, null, false);
            setProgressViewClickBlocker(progressView);
            // Overlays get the same background as the container, so the content beneath does not
            // show through them.
            progressView.setBackgroundColor(backgroundColor);
        }
        if (noDataAndErrorEnabled) {
            if (noDataAndErrorLayoutId != 0) {
                noDataAndErrorView = LayoutInflater.from(context).inflate(noDataAndErrorLayoutId, null, false);
                bindEmptyAndErrorViews(noDataAndErrorView);
                noDataAndErrorView.setBackgroundColor(backgroundColor);
            }
        }
        // One listener of each kind is created here and reused for every animation.
        contentListener = new ContentAnimatorListener();
        errorListener = new ErrorAnimatorListener();
        emptyListener = new EmptyAnimatorListener();
        loadingListener = new LoadingAnimatorListener();
    }

    /**
     * 设置进度帧布局下拦截事件
     */
    private void setProgressViewClickBlocker(View view) {
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 数据为空和加载失败点击重试绑定事件
     */
    private void bindEmptyAndErrorViews(View view) {
        // Sections are looked up by fixed ids; any the inflated layout lacks stay null, and the
        // show*Layout methods and this binding skip them.
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
        errorLayout = (LinearLayout) view.findViewById(R.id.layout_error);
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
        loadFailTextView = (TextView) view.findViewById(R.id.tv_load_fail);
        if (errorLayout != null) {
            errorLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // Without a retry listener a tap does nothing. With one, the view first
                    // switches to loading, which resets the minimum-delay clock, and then runs the
                    // listener, so the listener already sees STATUS_LOADING.
                    if (errorClickListener != null) {
                        showLoading();
                        errorClickListener.onClick(v);
                    }
                }
            });
        }
        if (emptyLayout != null) {
            emptyLayout.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    if (noDataClickListener != null) {
                        showLoading();
                        noDataClickListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one XML child is allowed; zero or several children throw here.
        if (getChildCount() != 1) {
            throw new IllegalStateException("只能拥有一个子View");
        }
        final int childCount = getChildCount();
        // childCount is 1 at this point, so this is the only child.
        mainView = getChildAt(childCount - 1);
        // Overlays are appended after the content so FrameLayout draws them above it; the progress
        // view is added last, so it also covers the empty/error view.
        if (noDataAndErrorView != null) {
            addView(noDataAndErrorView);
            noDataAndErrorView.setVisibility(GONE);
        }
        if (progressView != null) {
            addView(progressView);
            // Starts the minimum-delay clock at inflation, so an early first result is measured
            // from here.
            lastStatusTime = SystemClock.uptimeMillis();
            // Without a progress view this block is skipped, and currentStatus keeps its initial
            // STATUS_LOADING.
            if (needLoading) {
                currentStatus = STATUS_LOADING;
                progressView.setVisibility(VISIBLE);
            } else {
                currentStatus = STATUS_CONTENT;
                progressView.setVisibility(GONE);
            }
        }
    }

    public void setLoadFailText(CharSequence text) {
        // Null or empty text leaves the existing label unchanged, whereas setNoDataText applies
        // any value.
        if (TextUtils.isEmpty(text)) return;
        if (loadFailTextView != null) {
            loadFailTextView.setText(text);
        }
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // While loading, a result within MIN_LOADING_DELAY is postponed by the remaining time; the
        // status stays STATUS_LOADING until the content animation ends.
        switch (currentStatus) {
            case STATUS_LOADING:
                final long currentTime = SystemClock.uptimeMillis();
                final long usedTime = currentTime - lastStatusTime;
                if (usedTime < MIN_LOADING_DELAY) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateLoadingToContent();
                        }
                    }, MIN_LOADING_DELAY - usedTime);
                } else {
                    animateLoadingToContent();
                }
                break;
            // Both the error step and the empty step run from here, and each passes
            // noDataAndErrorView as the view left and mainView as the view shown.
            case STATUS_ERROR:
                animateErrorToContent();
                // falls through
            case STATUS_EMPTY:
                animateEmptyToContent();
                break;
            case STATUS_CONTENT:
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        // The timestamp is reset first, so the next result measures its minimum delay from this
        // call. For example, showLoading at uptime 1000 followed by showError at 1300 applies the
        // error at 1600.
        lastStatusTime = SystemClock.uptimeMillis();
        switch (currentStatus) {
            case STATUS_CONTENT:
                animateContentToLoading();
                break;
            // From error, both the error and empty steps run, each passing noDataAndErrorView as
            // the view left and progressView as the view shown.
            case STATUS_ERROR:
                animateErrorToLoading();
                // falls through
            case STATUS_EMPTY:
                animateEmptyToLoading();
                break;
            // Already loading: only the timestamp is refreshed.
            default:
                break;
        }
        // Set at once rather than waiting for the animation, so a following show call treats the
        // view as loading.
        currentStatus = STATUS_LOADING;
    }

    /**
     * 显示错误
     */
    public void showError() {
        switch (currentStatus) {
            case STATUS_LOADING:
                final long currentTime = SystemClock.uptimeMillis();
                final long usedTime = currentTime - lastStatusTime;
                if (usedTime < MIN_LOADING_DELAY) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateLoadingToError();
                        }
                    }, MIN_LOADING_DELAY - usedTime);
                } else {
                    animateLoadingToError();
                }
                break;
            case STATUS_CONTENT:
                animateContentToError();
                break;
            // Error and empty share one overlay, so only the inner section switches, without
            // animation.
            case STATUS_EMPTY:
                showErrorLayout();
                break;
            default:
                break;
        }
    }

    /**
     * 显示空布局
     */
    public void showEmpty() {
        switch (currentStatus) {
            case STATUS_LOADING:
                final long currentTime = SystemClock.uptimeMillis();
                final long usedTime = currentTime - lastStatusTime;
                if (usedTime < MIN_LOADING_DELAY) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateLoadingToEmpty();
                        }
                    }, MIN_LOADING_DELAY - usedTime);
                } else {
                    animateLoadingToEmpty();
                }
                break;
            case STATUS_CONTENT:
                animateContentToEmpty();
                break;
            // Same shared overlay: only the inner section switches, without animation.
            case STATUS_ERROR:
                showEmptyLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Records the content state only once the animation ends, so calls made mid-animation still
     * see the previous status.
     */
    private class ContentAnimatorListener extends AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            currentStatus = STATUS_CONTENT;
        }
    }

    private void animateLoadingToContent() {
        // The empty/error overlay is hidden first, so only the progress and content views take
        // part in the animation.
        if (noDataAndErrorView != null) {
            noDataAndErrorView.setVisibility(GONE);
        }
        AnimationUtils.makeProgressDismissWithListener(progressView, mainView, contentListener);
    }

    private void animateContentToLoading() {
        if (noDataAndErrorView != null) {
            if (noDataAndErrorView.getVisibility() != GONE) {
                noDataAndErrorView.setVisibility(GONE);
            }
        }
        AnimationUtils.makeProgressDismissWithListener(mainView, progressView, loadingListener);
    }

    /**
     * The status becomes STATUS_EMPTY at once through showEmptyLayout, and emptyListener sets it
     * again when the animation ends. Throws when no empty/error view was inflated.
     */
    private void animateLoadingToEmpty() {
        if (noDataAndErrorView != null) {
            mainView.setVisibility(GONE);
            showEmptyLayout();
        } else {
            throw new IllegalStateException("请设置异常处理布局");
        }
        AnimationUtils.makeProgressDismissWithListener(progressView, noDataAndErrorView, emptyListener);
    }

    /**
     * Mirrors the empty case: STATUS_ERROR is set at once, then again by errorListener at the end.
     */
    private void animateLoadingToError() {
        if (noDataAndErrorView != null) {
            mainView.setVisibility(GONE);
            showErrorLayout();
        } else {
            throw new IllegalStateException("请设置异常处理布局");
        }
        AnimationUtils.makeProgressDismissWithListener(progressView, noDataAndErrorView, errorListener);
    }

    /**
     * A still-visible progress view is hidden so that only the overlay and the content take part;
     * mainView is null only before onFinishInflate has run.
     */
    private void animateEmptyToContent() {
        if (mainView != null) {
            if (progressView != null) {
                if (progressView.getVisibility() != GONE) {
                    progressView.setVisibility(GONE);
                }
            }
        } else {
            throw new IllegalStateException("请设置主布局");
        }
        AnimationUtils.makeProgressDismissWithListener(noDataAndErrorView, mainView, contentListener);
    }

    private void animateErrorToContent() {
        if (mainView != null) {
            if (progressView != null) {
                if (progressView.getVisibility() != GONE) {
                    progressView.setVisibility(GONE);
                }
            }
        } else {
            throw new IllegalStateException("请设置主布局");
        }
        AnimationUtils.makeProgressDismissWithListener(noDataAndErrorView, mainView, contentListener);
    }

    /**
     * The content is hidden without animation before the overlay hands over to the progress view.
     */
    private void animateErrorToLoading() {
        mainView.setVisibility(GONE);
        if (progressView != null) {
            AnimationUtils.makeProgressDismissWithListener(noDataAndErrorView, progressView, loadingListener);
        } else {
            throw new IllegalStateException("请设置ProgressLoading界面");
        }
    }

    private void animateEmptyToLoading() {
        mainView.setVisibility(GONE);
        if (progressView != null) {
            AnimationUtils.makeProgressDismissWithListener(noDataAndErrorView, progressView, loadingListener);
        } else {
            throw new IllegalStateException("请设置ProgressLoading界面");
        }
    }

    /**
     * The progress view is hidden without animation; it is dereferenced before the overlay check,
     * so it must exist.
     */
    private void animateContentToError() {
        progressView.setVisibility(GONE);
        if (noDataAndErrorView != null) {
            showErrorLayout();
        } else {
            throw new IllegalStateException("请设置异常处理布局");
        }
        AnimationUtils.makeProgressDismissWithListener(mainView, noDataAndErrorView, errorListener);
    }

    private void animateContentToEmpty() {
        progressView.setVisibility(GONE);
        if (noDataAndErrorView != null) {
            showEmptyLayout();
        } else {
            throw new IllegalStateException("请设置异常处理布局");
        }
        AnimationUtils.makeProgressDismissWithListener(mainView, noDataAndErrorView, emptyListener);
    }

    /**
     * Shows the error section, hides the empty one and records STATUS_ERROR immediately, without
     * waiting for any animation.
     */
    private void showErrorLayout() {
        if (errorLayout != null) {
            if (errorLayout.getVisibility() != VISIBLE) {
                errorLayout.setVisibility(VISIBLE);
            }
        }
        if (emptyLayout != null) {
            if (emptyLayout.getVisibility() != GONE) {
                emptyLayout.setVisibility(GONE);
            }
        }
        currentStatus = STATUS_ERROR;
    }

    private void showEmptyLayout() {
        if (errorLayout != null) {
            if (errorLayout.getVisibility() != GONE) {
                errorLayout.setVisibility(GONE);
            }
        }
        if (emptyLayout != null) {
            if (emptyLayout.getVisibility() != VISIBLE) {
                emptyLayout.setVisibility(VISIBLE);
            }
        }
        currentStatus = STATUS_EMPTY;
    }

    /**
     * Loading is recorded when the animation starts rather than when it ends, matching
     * showLoading, which sets it at once.
     */
    private class LoadingAnimatorListener extends AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            currentStatus = STATUS_LOADING;
        }
    }

    private class ErrorAnimatorListener extends AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            currentStatus = STATUS_ERROR;
        }
    }

    private class EmptyAnimatorListener extends AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            currentStatus = STATUS_EMPTY;
        }
    }
}
