/*
 * Shows a list of BannerItem images as a looping, auto-advancing carousel built on a ViewPager,
 * with optional dot indicators at the bottom. setData or setListData builds an ImageViewAdapter
 * that reports many more pages than items, and page positions are reduced modulo the real item
 * count for images, clicks, indicators and listener callbacks. Auto-scroll is a Handler loop:
 * startAutoScroll queues a delayed message, scrollToNext advances one page and queues the next,
 * and the running and paused flags plus touch handling start, hold and restart it. Styling options
 * are read when pages or dots are built, so they only reach pages or dots created after they are
 * set.
 */
package com.evvator.djx.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.widget.image.RoundedImageView;
import com.evvator.djx.widget.layout.MaterialRippleLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    /**
     * Message codes handled by BannerHandler.
     */
    private final int MSG_RESUME = 0;
    private final int MSG_SCROLL = 1;
    private final int MSG_PAUSE = 2;
    /**
     * 自动轮播间隔
     */
    private final int AUTO_SCROLL_INTERVAL = 5000;
    /**
     * True while a touch is down or auto-scroll is stopped; scrollToNext does nothing while it is
     * set.
     */
    private boolean paused = false;
    /**
     * Time of the last auto-advance; scrollToNext ignores messages that arrive within 4400 ms of
     * it.
     */
    private long lastScrollTime = 0;
    /**
     * The constructor context cast to FragmentActivity, so any other context fails in init; it is
     * used to build pages and dots.
     */
    private FragmentActivity activity;
    /**
     * Real number of banner items, the modulus that turns virtual page positions into item
     * indexes.
     */
    private int count;
    private ViewPager viewPager;
    private BannerHandler handler;
    private LinearLayout indicatorContainer;
    private boolean indicatorEnabled = true;
    private RoundedParams roundedParams;
    /**
     * When enabled, each page spans pageWidthRatio of the pager width, and configurePageSpacing
     * uses the same ratio to size the banner height.
     */
    private boolean pageWidthEnabled;
    private float pageWidthRatio = 0.8f;
    private OnBannerTouchListener touchListener;
    /**
     * Null means the 10dp bottom and 8dp side defaults below are used.
     */
    private Integer indicatorBottomMargin = null;
    private Integer indicatorSideMargin = null;
    private final int defaultBottomMargin = GZUtils.dp2px(10);
    private final int defaultSideMargin = GZUtils.dp2px(8);
    /**
     * ARGB colours for normal and selected dots, both with alpha 0xb0.
     */
    private int normalColor = 0xb0ffffff;
    private int selectedColor = 0xb03f95ea;
    private PageChangeListener pageChangeListener = null;
    private IndicatorLocation indicatorLocation = IndicatorLocation.center;
    private final int indicatorSize = GZUtils.dp2px(7);
    private final int indicatorSpacing = GZUtils.dp2px(7);
    /**
     * True while the auto-scroll loop should run; unlike paused it survives touches and detaching,
     * and lets a touch release or reattachment restart the loop.
     */
    private boolean running = false;
    private OnBannerClickListener bannerClickListener;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OnBannerClickListener getBannerClickListener() {
        return bannerClickListener;
    }

    public void setBannerClickListener(OnBannerClickListener listener) {
        if (bannerClickListener != null) {
            bannerClickListener = null;
        }
        bannerClickListener = listener;
    }

    private void init(Context context) {
        activity = (FragmentActivity) context;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler = new BannerHandler(this);
        // Must follow creation of the ViewPager, since it replaces that pager's internal scroller.
        initScroller();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page callbacks are forwarded with positions reduced to item indexes, e.g.
                // position 2999 with 3 items arrives as 2.
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrolled2(position % count, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Any exception from the indicator update or listener is printed and swallowed so
                // page selection carries on.
                try {
                    if (indicatorContainer != null) {
                        position = position % count;
                        updateIndicator(position);
                    }
                    if (pageChangeListener != null)
                        pageChangeListener.onPageSelected2(position % count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged2(state);
                }
            }
        });

        // A release or cancel on the pager also restarts a running auto-scroll and reports the
        // event to touchListener as ACTION_UP; returning false leaves the event to the pager for
        // swiping.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isRunning()) {
                            startAutoScroll();
                        }
                        if (touchListener != null) {
                            touchListener.onTouchEvent(event, MotionEvent.ACTION_UP);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sees touch events on their way to the pager and passes each to touchListener with its raw
     * action; a press pauses a running auto-scroll and a release or cancel restarts it, while
     * interception is left to FrameLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouchEvent(ev, ev.getAction());
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only pauses: the queued scroll message stays, but scrollToNext skips it and
                // queues no other until startAutoScroll runs again.
                if (isRunning()) {
                    paused = true;
                }
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // startAutoScroll removes any queued scroll first, so release events seen both
                // here and on the pager still leave one pending message.
                if (isRunning()) {
                    startAutoScroll();
                }
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    public void setRoundedParams(RoundedParams p) {
        roundedParams = p;
    }

    /**
     * @param pageWidthEnabled 是否启用自定义页面宽度比例
     * @param margin           图片间隔
     * @param rate             宽高比
     */
    public void configurePageSpacing(boolean pageWidthEnabled, int margin, float rate) {
        this.pageWidthEnabled = pageWidthEnabled;
        // When disabled nothing changes here, and getPageWidth keeps pages at full width.
        if (pageWidthEnabled) {
            viewPager.setPageMargin(margin);
            if (rate > 0) {
                // Posted so it runs after layout, when getWidth is known; the height follows the
                // width of one page, e.g. width 1000 px, ratio 0.8 and rate 2 give 400 px.
                // pageWidthRatio is read when this runs, and the view must already have layout
                // params.
                post(new Runnable() {
                    @Override
                    public void run() {
                        float height = pageWidthRatio * getWidth() / rate;
                        ViewGroup.LayoutParams params = getLayoutParams();
                        params.height = (int) height;
                        setLayoutParams(params);
                    }
                });
            }
        }
    }

    public void setPageWidthRatio(float ratio) {
        pageWidthRatio = ratio;
    }

    public void setOnBannerTouchListener(OnBannerTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Selects the dot at the item index and clears the rest; it returns for fewer than two items,
     * matching createDots, which then adds no dots.
     */
    private void updateIndicator(int index) {
        if (indicatorContainer == null) return;
        if (count < 2) return;
        for (int i = 0; i < count; i++) {
            if (i == index) {
                indicatorContainer.getChildAt(i).setSelected(true);
            } else {
                indicatorContainer.getChildAt(i).setSelected(false);
            }
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setIndicatorEnable(boolean enable) {
        this.indicatorEnabled = enable;
    }

    public void setListData(List<BannerItem> dataList) {
        //检查adapter数据是否改变
        if (isDataChanged(dataList)) {
            // Equal data leaves adapter, current page and indicator untouched, so repeated calls
            // with the same list do not reset the carousel.
            final int count = dataList.size();
            setupIndicator(count);//初始化指示器
            // A new adapter is made on each change; it copies the list, so later edits to dataList
            // are not seen.
            ImageViewAdapter adapter = new ImageViewAdapter(activity,this);
            adapter.setData(getBannerClickListener(), dataList);
            viewPager.setAdapter(adapter);
            this.count = count;
            // Starting away from page 0 lets the user swipe backwards from the first item.
            scrollToMiddle();
        }
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Jumps without animation to nine times the item count, e.g. 3 items start at page 27 of 3000,
     * which shows item 0 since 27 % 3 = 0. With one item the adapter has one page, 1 is not above
     * 9, so it stays at page 0.
     */
    private void scrollToMiddle() {
        ImageViewAdapter adapter = (ImageViewAdapter) viewPager.getAdapter();
        int dataCount = adapter.getDataCount();
        int middle = (dataCount * 10 - dataCount);
        if (adapter.getCount() > middle) {
            viewPager.setCurrentItem(middle, false);
        }
    }

    public void setIndicatorLocation(IndicatorLocation location) {
        indicatorLocation = location;
    }

    public void setIndicatorMargins(Integer bottomMargin, Integer sideMargin) {
        indicatorBottomMargin = bottomMargin;
        indicatorSideMargin = sideMargin;
    }

    /**
     * 添加指示器
     */
    private void setupIndicator(int count) {
        // With indicators disabled the reference is dropped, so updateIndicator and onPageSelected
        // skip indicator work.
        if (!indicatorEnabled) {
            indicatorContainer = null;
            return;
        }
        // The container is built once and location and margins are read only here, so
        // setIndicatorLocation and setIndicatorMargins must precede the first data load; later
        // loads only replace the dots.
        if (indicatorContainer == null) {
            indicatorContainer = new LinearLayout(activity);
            indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //适配父控件的gravity
            int hGravity = Gravity.CENTER_HORIZONTAL;
            switch (indicatorLocation) {
                case center:
                    break;
                case left:
                    hGravity = Gravity.LEFT;
                    break;
                case right:
                    hGravity = Gravity.RIGHT;
                    break;
            }
            // BOTTOM is always added, so the row sits on the bottom edge with the chosen
            // horizontal alignment.
            containerParams.gravity = hGravity | Gravity.BOTTOM;
            // Both sides get the same margin; the bottom margin falls back to 10dp when unset.
            int centerMargin = (indicatorSideMargin == null) ? defaultSideMargin : indicatorSideMargin;
            containerParams.setMargins(centerMargin, 0, centerMargin,
                    indicatorBottomMargin == null ? defaultBottomMargin : indicatorBottomMargin);
            addView(indicatorContainer, containerParams);
        } else {
            indicatorContainer.removeAllViews();
        }
        createDots(count);
    }

    public void setIndicatorColors(@ColorInt int normalColor, @ColorInt int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    /**
     * Each dot gets its own StateListDrawable, switched by the selected state updateIndicator
     * sets; colours are read now, so setIndicatorColors only affects dots made later.
     */
    private Drawable createSelector() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selectedDrawable = createCircleDrawable(selectedColor);
        Drawable normalDrawable = createCircleDrawable(normalColor);
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }

    private Drawable createCircleDrawable(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(GZUtils.dp2px(5));
        return drawable;
    }

    /**
     * One fixed-size dot per item, spaced by a left margin on all but the first; the first starts
     * selected, matching the page scrollToMiddle lands on.
     */
    private void createDots(int count) {
        if (count < 2) return;
        for (int j = 0; j < count; j++) {
            View dot = new View(activity);
            dot.setBackground(createSelector());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    indicatorSize, indicatorSize);
            if (j > 0)
                params.leftMargin = indicatorSpacing;
            indicatorContainer.addView(dot, params);
        }
        indicatorContainer.getChildAt(0).setSelected(true);
    }

    /**
     * Reports a change unless the adapter is an ImageViewAdapter holding a list of the same size
     * whose items are equal by equals in order; the same items reordered count as changed.
     */
    private boolean isDataChanged(List<BannerItem> newDataList) {
        if (viewPager.getAdapter() == null) {
            return true;
        }
        if (viewPager.getAdapter() instanceof ImageViewAdapter) {
            List<BannerItem> cache = ((ImageViewAdapter) viewPager.getAdapter()).getItems();
            if (cache == null) {
                return true;
            }
            if (cache.size() != newDataList.size()) {
                return true;
            }
            for (int i = 0, n = cache.size(); i < n; i++) {
                BannerItem cacheItem = cache.get(i);
                BannerItem newItem = newDataList.get(i);
                if (!cacheItem.equals(newItem))
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Exactly one item returns without starting; zero items still starts the loop. Stopping first
     * clears any pending message, then the first advance is queued five seconds out.
     */
    public void startAutoScroll() {
        if (count == 1) return;
        stopAutoScroll();
        handler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_INTERVAL);
        paused = false;
        running = true;
    }

    /**
     * Clears only scroll messages and marks the loop off, so onAttachedToWindow will not restart
     * it.
     */
    public void stopAutoScroll() {
        handler.removeMessages(MSG_SCROLL);
        paused = true;
        running = false;
    }

    /**
     * Advances only when more than 4400 ms have passed since the last advance and the view is not
     * paused; if either check fails no next message is queued, so the loop waits for
     * startAutoScroll.
     */
    public void scrollToNext() {
        if (System.currentTimeMillis() - lastScrollTime > AUTO_SCROLL_INTERVAL - 600
                && viewPager != null && !paused) {
            lastScrollTime = System.currentTimeMillis();
            int index = viewPager.getCurrentItem();
            index++;
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                boolean smooth = true;
                // Past the last virtual page it jumps without animation to page 100, e.g. with 3
                // items from page 2999 to 100, which shows item 1.
                if (index >= adapter.getCount()) {
                    index = 100;
                    smooth = false;
                }
                viewPager.setCurrentItem(index, smooth);
            }
            handler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_INTERVAL);
        }
    }

    /**
     * Null or empty data hides the banner and stops auto-scroll; otherwise it shows it, stores the
     * listener and loads the items, but does not start auto-scroll. Pages read the listener from
     * the view at click time, so a new one applies even when the items are unchanged.
     */
    public void setData(final List<BannerItem> data, final OnBannerClickListener listener) {
        if (data == null || data.isEmpty()) {
            setVisibility(View.GONE);
            stopAutoScroll();
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            setBannerClickListener(listener);
            setListData(data);
        }
    }

    /**
     * 应用圆角与边框参数
     */
    private void applyRoundedParams(RoundedImageView view) {
        // Called as each page is built, so RoundedParams set later reach only pages created
        // afterwards.
        if (view == null || roundedParams == null) {
            return;
        }
        Integer borderColor = roundedParams.getBorderColor();
        Float corderRadius = roundedParams.getCornerRadius();
        Float borderWidth = roundedParams.getBorderWidth();

        // Applies the border color whenever it is given; the width is applied when a color and a
        // non-negative width are given.
        if (borderColor != null)
            view.setBorderColor(borderColor);
        if (borderColor != null && borderWidth != null && borderWidth >= 0)
            view.setBorderWidth(borderWidth);
        if (corderRadius != null && corderRadius >= 0)
            view.setCornerRadius(corderRadius);
    }

    /**
     * Replaces the ViewPager's private mScroller field through reflection with a BannerScroller,
     * so animated page changes take its fixed duration; if the field cannot be found or set, the
     * error is printed and the default scroller stays.
     */
    private void initScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            BannerScroller scroller = new BannerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Restarts the loop if it was running, since detaching drops all queued messages but leaves
     * running set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isRunning()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every pending message so none runs on a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 圆角参数设置
     */
    public static class RoundedParams {
        /**
         * Null fields are skipped by applyRoundedParams; borderWidth is applied only when
         * borderColor is also set.
         */
        private Float borderWidth = null;
        private Integer borderColor = null;
        private Float cornerRadius = null;

        public RoundedParams() {

        }

        public RoundedParams(Float c) {
            cornerRadius = c;
        }

        public RoundedParams(Float bw, Integer bc, Float cr) {
            borderWidth = bw;
            borderColor = bc;
            cornerRadius = cr;
        }

        public Float getBorderWidth() {
            return borderWidth;
        }

        public void setBorderWidth(Float borderWidth) {
            this.borderWidth = borderWidth;
        }

        public Integer getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(Integer borderColor) {
            this.borderColor = borderColor;
        }

        public Float getCornerRadius() {
            return cornerRadius;
        }

        public void setCornerRadius(Float cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

    }

    public interface OnBannerTouchListener {
        /**
         * touchEvent is the raw action from onInterceptTouchEvent, or ACTION_UP for both up and
         * cancel from the pager's own listener.
         */
        void onTouchEvent(MotionEvent event, int touchEvent);
    }

    public enum IndicatorLocation {
        center,
        left,
        right
    }

    public interface OnBannerClickListener {
        /**
         * index is the item index, the page position modulo the item count.
         */
        void onCLick(View v, int index);
    }

    public interface PageChangeListener {
        /**
         * Positions are item indexes; the scroll state is passed through from ViewPager unchanged.
         */
        void onPageSelected2(int position);

        void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged2(int state);
    }

    /**
     * Looks the view up through a weak reference and drops a message when the reference is empty.
     */
    private class BannerHandler extends Handler {
        private WeakReference<BannerView> viewRef;

        public BannerHandler(BannerView bannerView) {
            viewRef = new WeakReference<>(bannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerView bannerView = viewRef.get();
            if (bannerView == null) return;

            // MSG_RESUME clears paused and queues the next scroll; MSG_PAUSE only sets paused, so
            // the next scroll message is skipped.
            switch (msg.what) {
                case MSG_RESUME:
                    bannerView.paused = false;
                    bannerView.handler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_INTERVAL);
                    break;
                case MSG_PAUSE:
                    bannerView.paused = true;
                    break;
                case MSG_SCROLL:
                    bannerView.scrollToNext();
                    break;
            }
        }
    }

    /**
     * @description BannerAdapter
     */
    public class ImageViewAdapter extends PagerAdapter {

        /**
         * Copied by setData, stored as given by setItems; isDataChanged compares against it
         * through getItems.
         */
        private List<BannerItem> items;
        /**
         * Item count used to map page positions to items; setItems and setData update it together
         * with items.
         */
        private int itemCount = 1;
        private OnBannerClickListener clickListener = null;

        private Activity activity;
        private BannerView bannerView;

        public ImageViewAdapter(Activity activity,BannerView view) {
            this.activity = activity;
            bannerView = view;
        }

        public List<BannerItem> getItems() {
            return items;
        }

        public void setItems(List<BannerItem> items) {
            this.items = items;
            this.itemCount = (items == null) ? 0 : items.size();
            notifyDataSetChanged();
        }

        public void setBannerClickListener2(OnBannerClickListener listener) {
            this.clickListener = listener;
            notifyDataSetChanged();
        }

        public void setData(OnBannerClickListener listener, List<BannerItem> items) {
            this.clickListener = listener;
            this.items = (items == null) ? null : new ArrayList<>(items);
            this.itemCount = (items == null) ? 0 : items.size();
            notifyDataSetChanged();
        }

        public int getDataCount() {
            return itemCount;
        }

        /**
         * Reports a thousand times the item count so swiping seems endless, e.g. 3 items give 3000
         * pages; one item gives one page and no items give zero.
         */
        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {
                int size = items.size();
                if (size != 1) {
                    size = size * 1000;
                }
                return size;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a ripple layout around a RoundedImageView, built fresh for every position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MaterialRippleLayout rl = new MaterialRippleLayout(activity);
            rl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rl.setDefaultRippleAlpha(0X33);
            rl.setRippleHover(true);
            rl.setRippleOverlay(true);
            rl.setRippleDelayClick(true);
            rl.setAdapterViewClicked(false);
            rl.setRippleColor(Color.parseColor("#8F8F8F"));
            RoundedImageView view = new RoundedImageView(activity);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rl.addView(view);
            applyRoundedParams(view);
            // The click reads the listener from the banner when it fires, so a listener set after
            // the page was built is still used.
            rl.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    if (bannerView == null) {
                        return;
                    }
                    if (bannerView.getBannerClickListener() != null)
                        bannerView.getBannerClickListener().onCLick(v, position % itemCount);
                }
            });
            // Skipped when there are no items; otherwise loads item position % itemCount, e.g.
            // page 2999 with 3 items loads item 2.
            if (getCount() != 0) {
                int index = position % itemCount;
                String url = items.get(index).imageUrl;
                GZUtils.displayImage(activity, url,view, GZUtils.ImageLoadState.BIG);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);//处理显示类型
            container.addView(rl);
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts back to the layout instantiateItem returned and removes it; revisited pages
            // are rebuilt.
            MaterialRippleLayout rl = (MaterialRippleLayout) object;
            container.removeView(rl);
        }

        @Override
        public float getPageWidth(int position) {
            if (pageWidthEnabled && getDataCount() > 1) {
                return pageWidthRatio;
            } else {
                return super.getPageWidth(position);
            }
        }
    }
}
