/*
 * Process-wide singleton that builds report and question web addresses by filling string-resource
 * format templates with ConfigValue.BASE_URL, the given ids and the cookie from HeaderUtil. The
 * cookie is fetched on every call rather than cached here.
 */
package com.evvator.djx.support.utils;

import android.content.Context;

import com.evvator.djx.R;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.support.ConfigValue;

public class WebUrlUtil {
    private Context mContext;
    private volatile static WebUrlUtil mInstance;

    private WebUrlUtil(Context context) {
        // The application context is kept because the singleton outlives the caller's context; the
        // context passed to any later getInstance call is ignored.
        mContext = context.getApplicationContext();
    }

    public static WebUrlUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WebUrlUtil.class) {
                if (mInstance == null) {
                    mInstance = new WebUrlUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取单次测试报告的url
     */
    public String getTestSingleReportUrl(String id) {
        HeaderUtil headerUtil = HeaderUtil.getInstance(mContext);
        return mContext.getString(R.string.format_test_single_report_url, ConfigValue.BASE_URL,
                id, headerUtil.getCookie());
    }

    /**
     * 获取阶段测试报告的url
     */
    public String getTestCompositeReportUrl(String taskId, String childCourseId) {
        HeaderUtil headerUtil = HeaderUtil.getInstance(mContext);
        return mContext.getString(R.string.format_test_composite_report_url, ConfigValue.BASE_URL,
                taskId, childCourseId, headerUtil.getCookie());
    }

    /**
     * 专项提分-诊断报告
     *
     * @return
     */
    public String getSeniorOneReportUrl() {
        HeaderUtil headerUtil = HeaderUtil.getInstance(mContext);
        return mContext.getString(R.string.format_senior_one_report_url, ConfigValue.BASE_URL,
                headerUtil.getCookie());
    }

    /**
     * 专项提分--学情统计--错题本--题目详情链接地址
     *
     * @param questionId
     * @return
     */
    public String getSeniorOneQuestionUrl(String questionId) {
        HeaderUtil headerUtil = HeaderUtil.getInstance(mContext);
        // Arguments are positional and must match each template's placeholders; here the cookie
        // comes before questionId, unlike in the test report URLs.
        return mContext.getString(R.string.format_senior_one_question_url, ConfigValue.BASE_URL,
                headerUtil.getCookie(), questionId);
    }
}
