/*
 * A mixed set of static helpers. It covers null and emptiness checks for strings, collections,
 * maps and arrays; lenient number parsing and count formatting; phone and email checks; unit
 * conversion and display metrics; resource and package lookups; text and view styling; dialer and
 * browser intents; Glide image loading that first resolves relative image keys; and closing
 * streams. The only shared state is the two precompiled regex patterns.
 */
package com.evvator.djx.support.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evvator.djx.BuildConfig;
import com.evvator.djx.listener.ImageRequestListener;
import com.evvator.djx.support.ConfigValue;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class GZUtils {

    /**
     * 图片加载场景：头像类的按圆形裁剪
     */
    public enum ImageLoadState {
        /**
         * In displayImage only HEADER_ROUND and MY_HEADER change loading, by adding a circle crop.
         * Every other value loads the image as it is.
         */
        BIG, SMALL, HEADER, HEADER_ROUND, MY_HEADER, WELCOME
    }

    /**
     * Eleven digits starting with 1, with no spaces, hyphens or country prefix. getRealPhoneNumber
     * strips those first.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static void outPrintln(String msg) {
        // Prints only in debug builds.
        if (BuildConfig.DEBUG) {
            System.out.println(msg);
        }
    }

    public static String formatNullString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True only when every argument is null or empty, and calling it with no arguments also gives
     * true. This is the opposite of isEmptyStrings, which is true as soon as any one argument is
     * empty.
     */
    public static boolean isEmptyCollections(Collection<?>... collections) {
        for (Collection<?> collection : collections) {
            if (!isEmptyCollection(collection)) {
                return false;
            }
        }
        return true;
    }

    public static void clearCollections(Collection<?>... collections) {
        for (Collection<?> collection : collections) {
            if (collection != null) {
                collection.clear();
            }
        }
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 任一字符串为空即为true
     */
    public static boolean isEmptyStrings(String... strings) {
        // With no arguments the loop never runs and the result is false, so isNoEmptyStrings()
        // with no arguments is true.
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全部字符串都不为空才为true
     */
    public static boolean isNoEmptyStrings(String... strings) {
        return !isEmptyStrings(strings);
    }

    public static int safeNumberFormat(String number) {
        if (TextUtils.isEmpty(number)) {
            return 0;
        }
        try {
            // Parses as a double, then truncates toward zero, so "3.9" gives 3 and "-2.5" gives
            // -2. A whitespace-only string trims to empty and fails to parse, so it gives 0.
            // Values outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 数量显示：一万及以上显示为"x.x万"
     */
    public static String trans(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Works in thousands and keeps one decimal by truncation. For example, 12345 gives tenth
        // 12, so the result is "1.2万"; 20000 gives 20, so the result is "2万" with no ".0".
        int tenth = count / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "万" : (tenth / 10) + "." + (tenth % 10) + "万";
    }

    public static int[] toIntArray(Integer[] array) {
        int[] ret = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            // Unboxing needs every element to be non-null.
            ret[i] = array[i];
        }
        return ret;
    }

    public static int getRandom(int min, int max) {
        // Inclusive at both ends: min 1 and max 3 yield 1, 2 or 3. max must be at least min, or
        // nextInt throws.
        return min + new Random().nextInt(max - min + 1);
    }

    public static String class2String(Object object) {
        return new Gson().toJson(object);
    }

    public static Map<String, CourseTeacherBean> beanList2Map(List<CourseTeacherBean> list) {
        Map<String, CourseTeacherBean> map = new HashMap<>();
        if (list != null) {
            for (CourseTeacherBean bean : list) {
                // Keyed by getCourseTeacherId, so a later bean with the same id replaces the
                // earlier one.
                map.put(bean.getCourseTeacherId(), bean);
            }
        }
        return map;
    }

    public static boolean isMobile(String mobile) {
        // The empty check runs first, so a null string never reaches the matcher.
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 去掉号码中的空格、横线和+86前缀
     */
    public static String getRealPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        // Example: "+86 138-0000-0000" first loses its spaces and hyphens to become
        // "+8613800000000", then its prefix, giving "13800000000".
        String number = phone.replaceAll("[\\s-]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        return number;
    }

    //------------------------------------尺寸-----------------------------------------

    public static int dp2px(float dp) {
        // Uses the system display metrics rather than a context's. The cast truncates, so 1.5 dp
        // at density 3 gives 4 px, not 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        // The same conversion, using the given context's display metrics.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getDisplayWidth() {
        // Reads the system display metrics, not the size of any window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按宽度和比例设置控件高度
     */
    public static void scaleViewHeight(float ratio, View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: width 1080 and ratio 0.5625 give 607 px. The view must already have layout
        // params, since they are changed in place.
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
    }

    public static boolean canScroll(View view) {
        // Direction 1 checks for content further down and -1 for content further up; either one
        // counts.
        return view.canScrollVertically(1) || view.canScrollVertically(-1);
    }

    public static int getCpuNumbs() {
        return Runtime.getRuntime().availableProcessors();
    }

    //------------------------------------资源-----------------------------------------

    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId, null);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return context.getResources().getDrawable(drawableResId, null);
    }

    public static GradientDrawable generateShape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static String getRawString(Context context, int rawResId) {
        InputStream in = context.getResources().openRawResource(rawResId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // The loop ends when read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Decodes the collected bytes as UTF-8. On a read error null is returned, and the
            // finally block still closes both streams.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStream(in, out);
        }
    }

    public static String getImagePathForResId(Context context, int resId) {
        // Builds an android.resource URI from the numeric id. getImageUrlForKey returns it
        // unchanged because it contains "://".
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data or the key is absent. Bundle.getString also
            // gives null when the stored value is not a String.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; the returned info is ignored.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //------------------------------------界面-----------------------------------------

    public static void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }

    /**
     * 从begin到结尾的文字使用textSize，bold时begin之前的文字加粗
     */
    public static CharSequence getTextSizeSpan(String text, int textSize, int begin, boolean bold) {
        SpannableString span = new SpannableString(text);
        // A begin past the end is clamped to the length, so the size span is empty and, when bold,
        // the whole text is bold. Example: "128人" with begin 3 sizes only "人" and bolds "128".
        int start = Math.min(begin, text.length());
        span.setSpan(new AbsoluteSizeSpan(textSize), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 在index处插入图片
     */
    public static void setImageText(TextView textView, String text, Drawable drawable, int index) {
        // A trailing space is appended so that an index equal to the text length still has a
        // character for the image to replace. The index must lie within 0 to the text length.
        SpannableString span = new SpannableString(text + " ");
        span.setSpan(new ImageSpan(drawable), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static void setInputType(EditText editText, Integer inputType, Integer inputLength, InputFilter filter) {
        if (inputType != null) {
            editText.setInputType(inputType);
        }
        // The new filters replace any existing ones. When both are given, the length limit comes
        // first in the array.
        if (inputLength != null && filter != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength), filter});
        } else if (inputLength != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        } else if (filter != null) {
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    public static void callPhonePanel(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and places no call. If no app handles the intent,
        // the ActivityNotFoundException is printed and ignored, here and in startWebBrowser.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startWebBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //------------------------------------图片-----------------------------------------

    /**
     * 服务器返回的相对路径拼上图片域名
     */
    public static String getImageUrlForKey(String key) {
        // Empty keys, full URLs (anything containing "://") and paths starting with "/" pass
        // through unchanged. Only the remaining relative keys get ConfigValue.IMAGE_HOST
        // prepended.
        if (TextUtils.isEmpty(key) || key.contains("://") || key.startsWith("/")) {
            return key;
        }
        return ConfigValue.IMAGE_HOST + key;
    }

    public static void displayImage(Context context, String url, ImageView imageView, ImageLoadState state) {
        // The shorter overloads pass width 0, which means no size override, and no listener.
        displayImage(context, url, imageView, 0, state, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int width, ImageLoadState state) {
        displayImage(context, url, imageView, width, state, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int width, ImageLoadState state,
                                    final ImageRequestListener listener) {
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(getImageUrlForKey(url));
        if (state == ImageLoadState.HEADER_ROUND || state == ImageLoadState.MY_HEADER) {
            builder = builder.apply(RequestOptions.circleCropTransform());
        }
        if (width > 0) {
            // Fixes the requested width while SIZE_ORIGINAL keeps the source height. A width of 0
            // or less skips this and leaves sizing to Glide's defaults for the view.
            builder = builder.apply(new RequestOptions().override(width, Target.SIZE_ORIGINAL));
        }
        if (listener != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadFailed();
                    // Returning false lets Glide carry on with its normal handling, so the error
                    // or loaded drawable is still set on the view; the same holds for
                    // onResourceReady.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onResourceReady(resource);
                    return false;
                }
            });
        }
        builder.into(imageView);
    }

    //------------------------------------流-----------------------------------------

    public static void closeStream(Closeable... streams) {
        // Each stream is closed separately. Nulls are skipped, and a failure on one is printed
        // without stopping the rest.
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void closeInputStream(InputStream in) {
        // A typed wrapper that only delegates to closeStream, as closeOutputStream does.
        closeStream(in);
    }

    public static void closeOutputStream(OutputStream out) {
        closeStream(out);
    }
}
