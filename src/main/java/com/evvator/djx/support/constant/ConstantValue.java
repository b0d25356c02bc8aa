/*
 * Gathers app-wide values: paging and badge limits, clause page URLs built from
 * ConfigValue.BASE_URL, a click debounce delay, page codes, default ids and the 0/1 status flags
 * for bought, collected, followed, read, live and VIP states. Everything is fixed when the class
 * initializes except userInfoBean, a mutable static that any code can replace.
 */
package com.evvator.djx.support.constant;

import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.support.ConfigValue;

import java.util.Calendar;

public class ConstantValue {
    /**
     * Starts as null and holds one user object shared by the whole process once some code assigns
     * it, so readers must allow for null.
     */
    public static UserInfoBean userInfoBean;
    public static final int PAGE_COUNT = 15;
    public static final int MESSAGE_MAX_COUNT = 99;
    /**
     * Computed once when the class loads. If the clock reads year Y at that moment, the value is
     * Y+5, and it stays Y+5 for the rest of the process even after the year changes.
     */
    public static final int MAX_YEAR=Calendar.getInstance().get(Calendar.YEAR) + 5;
    //协议
    public static final String CLAUSE_REGISTER_URL = ConfigValue.BASE_URL+"protocol/register.html";
    /**
     * Like the register URL above, each clause URL is BASE_URL with a fixed page path appended
     * once at class load. IntentHelper.startClausePage picks one of them for each ClauseType.
     */
    public static final String CLAUSE_PRODUCT_URL= ConfigValue.BASE_URL+"protocol/product.html";
    public static final String CLAUSE_SERVICE_URL= ConfigValue.BASE_URL+"protocol/service-proto.html";

    public static final String GRADE_SUBJECT_SEPARATOR=",";

    //防止重复点击
    public static final int DELAYED_CLICK_TIME = 800;

    public static class RongMessage {
        public static final int DEF_MESSAGE_COUNT = -1;
    }

    public static class Separator{
        public static final String BIRTHDAY="/";
    }

    public static class PageCode {
        private static final int BASE_NUMBER = 99;
        public static final int CourseBuyActivity = 100;
        /**
         * Each page code is one more than the one before it (100, 101, 102), so the three buy
         * screens get distinct codes.
         */
        public static final int LiveReplayBuyActivity = CourseBuyActivity + 1;
        public static final int LiveBuyActivity = LiveReplayBuyActivity + 1;
    }

    public static class DefaultId{

        public static final String COURSE_HISTORY="1";//所有课课程历史数据
        public static final String SENIOR_ONE_EDUCATION="2";//高一使用教材

        public static final String EXAM_VIP_ID="1";

    }

    /**
     * The flags are plain 0/1 ints, and many pairs share the same values, so a number alone does
     * not tell which state field it came from.
     */
    public static class State{

        public final static int BUY_STATUS_NO = 0;//购买状态：未购买
        public final static int BUY_STATUS_YET = 1;//购买状态：已购买

        public final static int LEVEL_DISCOUNT_STATUS_NO = 0;//等级折扣状态：未使用
        public final static int LEVEL_DISCOUNT_STATUS_USE = 1;//等级折扣状态：使用

        public final static int COLLECT_STATUS_NO = 0;//收藏状态：未收藏
        public final static int COLLECT_STATUS_YET = 1;//收藏状态：已收藏

        public final static int FOCUS_STATUS_NO = 0;//关注状态：未关注
        public final static int FOCUS_STATUS_YET = 1;//关注状态：已关注

        public final static int MESSAGE_UNREAD = 0;//未读
        public final static int MESSAGE_READ_YET = 1;//已读

        public final static int LIVE_DISABLE = 0;//无效
        public final static int LIVE_ENABLE = 1;//有效

        public final static int LIVE_FREE_DISCOUNT = 0;//直播免费-不免费
        public final static int LIVE_FREE = 1;//直播免费-免费

        public final static int LIVING = 1;//直播状态-开始直播
        public final static int LIVING_NO = 0;//直播状态-未直播

        public final static int NO = 0;//否
        public final static int YES = 1;//是

        public final static int VIDEO_STATUS_TOLL = 0;
        public final static int VIDEO_STATUS_FREE = 1;
        public final static int VIP_YES=1;
        public final static int VIP_NO=0;
        public final static int LIVE_ROOM_BAN=1;
        public final static int LIVE_ROOM_UN_BAN=0;
        public final static int LIVE_ROOM_ADMIN_YES=1;
        public final static int LIVE_ROOM_ADMIN_NO=0;


    }


}
