/*
 * Builds child views into Android containers from a list of data items, and creates rounded grade
 * and subject tag views. Each fill method walks the list in order and skips null items. It gets
 * each view by inflating a layout or from an ItemManualAdapter, adds it with computed margins or
 * weights, then calls onItemBind with the view, the item and its list index. The grid methods
 * space items by column position, while the linear methods put a gap before every item but the
 * first. setGradeSubjectLabel chains parse2GSList, getGradeSubjectColor, generateLabel and
 * setLinearLayoutData to turn comma-separated strings into a row of solid tags.
 */
package com.evvator.djx.support.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.bean.label.GradeSubjectLabel;
import com.evvator.djx.support.utils.GZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 部分布局辅助工具
 */
public class LayoutHelper {

    /**
     * 标签文字sp大小
     */
    public static final float LABEL_TEXT_SIZE_SP = 12;

    private static LayoutHelper mInstance;

    /**
     * Used for string and color lookups and for new label views, and, through its application
     * context, for inflating item layouts.
     */
    private Context mContext;

    /**
     * 年级学科标签左右间距
     */
    private final int LABEL_PADDING_LR = GZUtils.dp2px(10);

    /**
     * 年级学科标签上下间距
     */
    private final int LABEL_PADDING_TB = GZUtils.dp2px(2);

    /**
     * 年级学科标签描边粗细
     */
    private final int mLabelStrokeWidth = GZUtils.dp2px(0.5f);

    /**
     * 年级学科标签圆角半径
     */
    private final int mRadius = GZUtils.dp2px(60);


    private LayoutHelper(Context context) {
        this.mContext = context;
    }

    /**
     * The Context is stored only when the instance is first created, and later arguments are
     * ignored, so all lookups use the first caller's Context.
     */
    public static LayoutHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LayoutHelper.class) {
                if (mInstance == null) {
                    mInstance = new LayoutHelper(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * 设置GridLayout内容，按GridLayout的列数依次排列
     *
     * @param rowView             GridLayout容器
     * @param layoutId            每一个item的布局
     * @param items               数据
     * @param horizontalSpace     水平方向间距
     * @param verticalSpace       垂直方向间距
     * @param onLayoutItemListener 填充监听
     * @param <T>
     */
    public <T> void setGridLayoutData(GridLayout rowView,
                                      @LayoutRes int layoutId,
                                      List<T> items,
                                      Integer horizontalSpace,
                                      Integer verticalSpace,
                                      OnLayoutItemListener<T> onLayoutItemListener) {

        // Returns before clearing, so a null or empty list leaves the grid's existing children in
        // place.
        if (rowView == null || GZUtils.isEmptyCollection(items)) return;

        //水平方向间距默认10dp
        final int h_margin = horizontalSpace == null ? GZUtils.dp2px(10) : horizontalSpace;

        //垂直方向间距默认9dp
        final int v_margin = verticalSpace == null ? GZUtils.dp2px(9) : verticalSpace;

        //列数
        final int line_column = rowView.getColumnCount();

        final int size = items.size();

        // Item layouts are inflated against the application context rather than the stored one.
        final Context context = mContext.getApplicationContext();

        //清空已有子View
        rowView.removeAllViews();
        // Positions come from the list index, so a skipped null item still counts in the column
        // and margin maths. The column count must be positive, because every index is taken modulo
        // it.
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            if (item == null) continue;

            //列Spec，权重为1
            GridLayout.Spec columnSpec = GridLayout.spec(i % line_column, 1.0f);

            //行Spec，这里使用自动分配填方式
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);

            //LayoutParams
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);

            //视图减去左右间距后等分
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Zero width combined with the column weight of 1 from columnSpec lets the columns
            // share the grid's width equally once margins are taken out.
            layoutParams.width = 0;

            final View itemView = View.inflate(context, layoutId, null);

            //从1开始的位置
            final int current_position = i + 1;

            //右边间距
            if (current_position % line_column != 0) {
                // An item whose 1-based position is a multiple of the column count ends a row and
                // gets no right margin. The last item also gets none, unless the list is shorter
                // than one row. With 3 columns and 5 items, items 1, 2 and 4 get the margin and 3
                // and 5 do not. With 3 columns and 2 items, both get it.
                if (size < line_column || current_position != size) {
                    layoutParams.rightMargin = h_margin;
                }
            }

            //竖直间距
            if (current_position > line_column) {
                // Every item after the first row gets the top gap; with 3 columns, that is item 4
                // onward.
                layoutParams.topMargin = v_margin;
            }

            //添加到布局容器
            rowView.addView(itemView, layoutParams);

            //回调
            if (onLayoutItemListener != null) {
                // Called after addView, so the listener sees a view that is already attached to
                // the grid.
                onLayoutItemListener.onItemBind(itemView, item, i);
            }

        }
    }
    /**
     * 设置GridLayout内容，按GridLayout的列数依次排列
     *
     * @param rowView             GridLayout容器
     * @param items               数据
     * @param horizontalSpace     水平方向间距
     * @param verticalSpace       垂直方向间距
     * @param adapter 填充监听
     * @param <T>
     */
    public <T> void setGridLayoutData(GridLayout rowView,
                                      List<T> items,
                                      Integer horizontalSpace,
                                      Integer verticalSpace,
                                      ItemManualAdapter<T> adapter) {

        // Same early return as the inflating overload: an empty list leaves the old children
        // untouched.
        if (rowView == null || GZUtils.isEmptyCollection(items)) return;

        //水平方向间距默认10dp
        final int h_margin = horizontalSpace == null ? GZUtils.dp2px(10) : horizontalSpace;

        //垂直方向间距默认9dp
        final int v_margin = verticalSpace == null ? GZUtils.dp2px(9) : verticalSpace;

        //列数
        final int line_column = rowView.getColumnCount();

        final int size = items.size();

        //清空已有子View
        rowView.removeAllViews();
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            if (item == null) continue;

            //列Spec，权重为1
            GridLayout.Spec columnSpec = GridLayout.spec(i % line_column, 1.0f);

            //行Spec，这里使用自动分配填方式
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);

            //LayoutParams
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);

            //视图减去左右间距后等分
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = 0;

            // The adapter supplies the view. It is not null-checked here, so it must be non-null.
            final View itemView = adapter.getItemView(item);

            //从1开始的位置
            final int current_position = i + 1;

            //右边间距
            if (current_position % line_column != 0) {
                // Same rule as the inflating overload: no right margin at the end of a row, or on
                // the last item unless the list fits in one row.
                if (size < line_column || current_position != size) {
                    layoutParams.rightMargin = h_margin;
                }
            }

            //竖直间距
            if (current_position > line_column) {
                layoutParams.topMargin = v_margin;
            }

            //添加到布局容器
            rowView.addView(itemView, layoutParams);

            //回调
            adapter.onItemBind(itemView, item, i);

        }
    }
    /**
     * 设置线性布局列表
     *
     * @param container             线性布局容器
     * @param layoutId              每一个item的布局
     * @param items               数据
     * @param linearLayoutMargin     线性布局间距
     * @param onLayoutItemListener 填充监听
     * @param <T>
     */
    public <T> void setLinearLayoutData(final LinearLayout container,
                                        @LayoutRes int layoutId,
                                        List<T> items,
                                        int linearLayoutMargin,
                                        OnLayoutItemListener<T> onLayoutItemListener) {

        if (container == null) return;

        // Clears before the empty check, so a null or empty list empties the container, unlike in
        // the grid methods.
        container.removeAllViews();

        if (GZUtils.isEmptyCollection(items)) return;


        final int size = items.size();

        final Context context = mContext.getApplicationContext();

        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            if (item == null) continue;

            // Inflated with no parent, so the view has no layout params until addView gives it the
            // container's defaults.
            final View itemView = View.inflate(context, layoutId, null);

            //添加到布局容器
            container.addView(itemView);

            //间距
            if (linearLayoutMargin > 0 && i > 0) {
                // The gap goes before every item except index 0, so it only separates items. A
                // vertical container gets it as a top margin, any other as a left margin. The cast
                // relies on addView having given the view LinearLayout params, which extend
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

                if (container.getOrientation() == LinearLayout.VERTICAL) {
                    layoutParams.topMargin = linearLayoutMargin;
                } else {
                    layoutParams.leftMargin = linearLayoutMargin;
                }

                // Setting the params back makes the view lay out again with the changed margin.
                itemView.setLayoutParams(layoutParams);
            }

            //回调
            if (onLayoutItemListener != null) {
                onLayoutItemListener.onItemBind(itemView, item, i);
            }

        }
    }
    /**
     * 设置线性布局列表
     *
     * @param container             线性布局容器
     * @param items               数据
     * @param linearLayoutMargin     线性布局间距，小于0时按比例等分
     * @param itemManualAdapter 适配监听
     * @param <T>
     */
    public <T> void setLinearLayoutData(LinearLayout container,
                                        List<T> items,
                                        int linearLayoutMargin,
                                        ItemManualAdapter<T> itemManualAdapter) {

        // Like the inflating overload, the container is cleared before an empty list or a null
        // adapter returns.
        if (container == null) return;

        container.removeAllViews();

        // A null adapter is treated like an empty list, and the container stays cleared.
        if (GZUtils.isEmptyCollection(items) || itemManualAdapter == null) return;


        final int size = items.size();

        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            if (item == null) continue;

            // addView comes before any params change, so the view carries params from the
            // LinearLayout, which both casts below rely on.
            final View itemView = itemManualAdapter.getItemView(item);

            //添加到布局容器
            container.addView(itemView);

            //按比例分
            if (linearLayoutMargin < 0) {
                // A negative margin switches to equal sharing. Zero width with weight 1 gives each
                // item the same share of a horizontal container's width, and no gap is added in
                // this mode.
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) itemView.getLayoutParams();

                layoutParams.width = 0;
                layoutParams.weight = 1;

                itemView.setLayoutParams(layoutParams);
            } else if (linearLayoutMargin > 0 && i > 0) {
                //间距
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

                if (container.getOrientation() == LinearLayout.VERTICAL) {
                    layoutParams.topMargin = linearLayoutMargin;
                } else {
                    layoutParams.leftMargin = linearLayoutMargin;
                }

                itemView.setLayoutParams(layoutParams);
            }

            //回调
            itemManualAdapter.onItemBind(itemView, item, i);

        }
    }

    /**
     * 设置流式布局内容，依次添加子标签
     *
     * @param container             外层容器
     * @param items               数据
     * @param linearLayoutMargin     间距（未使用）
     * @param itemManualAdapter 适配监听
     * @param <T>
     */
    public <T> void setAutoWrapLayoutData(ViewGroup container,
                                          List<T> items,
                                          int linearLayoutMargin,
                                          ItemManualAdapter<T> itemManualAdapter) {

        if (container == null) return;

        container.removeAllViews();

        if (GZUtils.isEmptyCollection(items) || itemManualAdapter == null) return;

        final int size = items.size();

        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            if (item == null) continue;

            // Views are added in list order with whatever layout params the adapter gave them. No
            // margin or weight is set here, so placement is left to the container.
            final View itemView = itemManualAdapter.getItemView(item);

            //添加到布局容器
            container.addView(itemView);


            //回调
            itemManualAdapter.onItemBind(itemView, item, i);
        }
    }

    /**
     * Receives each item's view after it has been added to the container, together with the item
     * and its index in the original list, with null items still counted.
     */
    public interface OnLayoutItemListener<T> {

        /**
         * Item加载内容事件
         *
         * @param itemView
         * @param data     对应数据
         * @param position 位置
         */
        void onItemBind(View itemView, T data, int position);
    }

    /**
     * Used when the caller builds each view in code. getItemView is called first, then onItemBind
     * with the view it returned.
     */
    public interface ItemManualAdapter<T> extends OnLayoutItemListener<T> {

        /**
         * 手动生成item view
         *
         * @param item 数据源
         * @return
         */
        View getItemView(T item);
    }

    /**
     * Builds a single-line, centred, wrap-content tag from the stored Context, with 10dp by 2dp
     * padding, 12sp text and the rounded background from getLabelBackground. The caller sets the
     * text.
     */
    public AppCompatTextView generateLabel(@ColorInt int backgroundColor,
                                           @ColorInt int textColor,
                                           LabelStyle labelStyle) {
        AppCompatTextView appCompatTextView = new AppCompatTextView(mContext);
        appCompatTextView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        appCompatTextView.setGravity(Gravity.CENTER);
        appCompatTextView.setBackgroundDrawable(getLabelBackground(backgroundColor, labelStyle));
        appCompatTextView.setPadding(LABEL_PADDING_LR, LABEL_PADDING_TB,
                LABEL_PADDING_LR, LABEL_PADDING_TB);
        appCompatTextView.setTextSize(LABEL_TEXT_SIZE_SP);
        appCompatTextView.setSingleLine(true);
        appCompatTextView.setIncludeFontPadding(false);
        appCompatTextView.setTextColor(textColor);
        return appCompatTextView;
    }

    /**
     * Solid fills the tag with its color, and Stroke draws only an outline in that color.
     */
    public enum LabelStyle {
        Stroke,
        Solid
    }

    /**
     * Returns a new rectangle drawable on each call, with a 60dp corner radius that rounds short
     * tags into pills. labelStyle must be non-null, since a switch on a null enum throws.
     */
    public Drawable getLabelBackground(@ColorInt int bgColor, LabelStyle labelStyle) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(mRadius);

        switch (labelStyle) {
            case Solid:
                gradientDrawable.setColor(bgColor);
                break;
            case Stroke:
                // A fully transparent fill, so only the 0.5dp stroke in bgColor shows.
                gradientDrawable.setColor(0x00000000);
                gradientDrawable.setStroke(mLabelStrokeWidth, bgColor);
                break;
        }

        return gradientDrawable;
    }

    /**
     * Tells parse2GSList and getGradeSubjectColor whether a label is a grade or a subject.
     */
    public enum TeachingType {
        Grade,
        Subject
    }

    /**
     * 获取对应资源颜色
     *
     * @param teachingType
     * @return
     */
    public int getGradeSubjectColor(TeachingType teachingType) {
        int resColor = 0;
        // Every grade label gets label_grade_primary and every subject label gets
        // label_subject_math, whatever its text. A null type throws at the switch.
        switch (teachingType) {

            case Grade:
                resColor = GZUtils.getColor(mContext, R.color.label_grade_primary);
                break;
            case Subject:
                resColor = GZUtils.getColor(mContext, R.color.label_subject_math);
                break;
        }

        return resColor;
    }

    /**
     * 设置年级学科资源
     *
     * @param linearLayout
     * @param str_grade_
     * @param str_subject
     */
    public void setGradeSubjectLabel(LinearLayout linearLayout, String str_grade_, String str_subject) {
        // Either string may be null or empty; parse2GSList then returns null, and that kind of
        // label is left out.
        List<GradeSubjectLabel> gradeSubjectLabels = parse2GSList(str_grade_, TeachingType.Grade);
        List<GradeSubjectLabel> subjectLabels = parse2GSList(str_subject, TeachingType.Subject);

        // Subject tags come first in the row, then grade tags.
        List<GradeSubjectLabel> temp = new ArrayList<>();
        if (!GZUtils.isEmptyCollection(subjectLabels)) {
            temp.addAll(subjectLabels);
        }

        if (!GZUtils.isEmptyCollection(gradeSubjectLabels)) {
            temp.addAll(gradeSubjectLabels);
        }
        // Labels are 8dp apart. No view is added when both strings are empty, and the container
        // is left empty.
        setLinearLayoutData(linearLayout, temp, GZUtils.dp2px(8), new ItemManualAdapter<GradeSubjectLabel>() {
            @Override
            public View getItemView(GradeSubjectLabel item) {
                // The color comes from the label's type, not its text, and the text is white on a
                // solid fill.
                int res_color = getGradeSubjectColor(item.getType());
                AppCompatTextView label = generateLabel(res_color, 0xffffffff, LayoutHelper.LabelStyle.Solid);
                label.setTextSize(LayoutHelper.LABEL_TEXT_SIZE_SP);
                label.setText(item.getLabelName());
                return label;
            }

            @Override
            public void onItemBind(View itemView, GradeSubjectLabel data, int position) {

            }
        });
    }

    /**
     * 根据字符串解析将其转化为年级或者科目标签
     *
     * @param source          以逗号分隔，如"1,2,3,4,5"
     * @param gradeSubjectEnum
     * @return
     */
    public List<GradeSubjectLabel> parse2GSList(String source, TeachingType gradeSubjectEnum) {
        // Returns null, not an empty list, for a null or empty source, so callers must check for
        // null.
        if (TextUtils.isEmpty(source)) return null;
        // Pieces are not trimmed, and empty pieces are skipped: "1,,3" gives labels "1" and "3",
        // while "1, 3" keeps " 3" with its space. Trailing commas add nothing, because split drops
        // trailing empty strings.
        String[] strings = source.split(",");
        int length = strings.length;
        List<GradeSubjectLabel> labels = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            String str = strings[i];

            if (TextUtils.isEmpty(str)) {
                continue;
            }

            GradeSubjectLabel gradeSubjectLabel = new GradeSubjectLabel(str, gradeSubjectEnum);
            labels.add(gradeSubjectLabel);
        }

        return labels;
    }

    /**
     * 获取年级/科目资源颜色
     *
     * @param labelName
     * @return
     */
    public int getGradeSubjectColor(String labelName) {

        // Returns 0 for a null or empty name, or for one that matches no rule below.
        if (TextUtils.isEmpty(labelName)) return 0;
        int res_color = 0;

        // Only the math subject is matched by equality. Grade names match by containment, checked
        // as primary, then middle, then high, and the first match wins.
        if (labelName.equals(mContext.getString(R.string.math))) {
            res_color = GZUtils.getColor(mContext, R.color.label_subject_math);
        } else if (labelName.contains(mContext.getString(R.string.grade_primary))) {
            res_color = GZUtils.getColor(mContext, R.color.label_grade_primary);
        } else if (labelName.contains(mContext.getString(R.string.grade_middle))) {
            res_color = GZUtils.getColor(mContext, R.color.label_grade_middle);
        } else if (labelName.contains(mContext.getString(R.string.grade_high))) {
            res_color = GZUtils.getColor(mContext, R.color.label_grade_high);
        }
        return res_color;
    }
}
