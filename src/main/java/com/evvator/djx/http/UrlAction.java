/*
 * Collects the server endpoint paths as public string constants, grouped by feature area under
 * section comments. Every path except the upload-token one is built as API_VERSION followed by a
 * slash-led suffix, so ACTION_LOGIN becomes "v1/user/login", while ACTION_GET_QINIU_TOKEN stays
 * "upload/token/public" with no version prefix. No value starts with a slash. Each value is a
 * compile-time constant expression, so javac inlines it into every class that reads it. A change
 * to API_VERSION or to a path therefore reaches callers only after they are recompiled too.
 */
package com.evvator.djx.http;

/**
 * Holds nothing but static final String fields and declares no constructor, so Java supplies a
 * public no-argument one, and reading a path never needs an instance. API_VERSION is private, so
 * outside code sees only the finished paths. It must stay declared above every field that uses it,
 * because a static field initializer cannot read a later-declared field by its simple name. New
 * endpoints should keep the same API_VERSION + "/segment/..." form so that one edit to the version
 * moves them all together. The section comments group fields only loosely by their first path
 * segment, such as user, box, school, course, live, famous, card and vip.
 */
public class UrlAction {
    /**
     * 获取七牛token
     */
    public static final String ACTION_GET_QINIU_TOKEN = "upload/token/public";

    //------------------api接口----------------------

    //---------------通用--------------
    private static final String API_VERSION = "v1";

    /**
     * 获取启动页广告
     */
    public static final String ACTION_SPLASH = API_VERSION + "/advertising/get";

    //----------user----------
    /**
     * 注册
     */
    public static final String ACTION_REGISTER = API_VERSION + "/user/register";

    /**
     * 登录
     */
    public static final String ACTION_LOGIN = API_VERSION + "/user/login";

    /**
     * 登出
     */
    public static final String ACTION_LOGOUT = API_VERSION + "/user/logout";

    /**
     * 获取验证码
     */
    public static final String ACTION_GET_SMS_AUTH_CODE = API_VERSION + "/user/verify/code";

    /**
     * 获取用户账户信息
     */
    public static final String ACTION_USER_GET = API_VERSION + "/user/get";

    /**
     * 获取用户我的-信息
     */
    public static final String ACTION_USER_INTO_GET = API_VERSION + "/user/info/get";

    /**
     * 忘记密码
     */
    public static final String ACTION_FORGET_PASSWORD = API_VERSION + "/user/password/update";

    /**
     * 修改个人信息
     */
    public static final String ACTION_USER_INFO_UPDATE = API_VERSION + "/user/info/update";

    /**
     * 获取等级对应经验值
     */
    public static final String ACTION_LEVEL_GET = API_VERSION + "/level/get";

    /**
     * 检查app是否有更新
     */
    public static final String ACTION_CHECK_APP_UPDATE = API_VERSION + "/user/check/update";

    /**
     * 获取我的报考信息
     */
    public static final String ACTION_EXAM_GET = API_VERSION + "/user/exam/get";

    /**
     * 编辑我的报考信息
     */
    public static final String ACTION_EDIT_EXAM_INFO = API_VERSION + "/user/exam/update";

    /**
     * 用户使用CDK
     */
    public static final String ACTION_USER_CDKEY = API_VERSION + "/user/cdkey";

    /**
     * 邀请码获取
     */
    public static final String ACTION_INVITE_CODE = API_VERSION + "/user/invite";

    //----------评测----------
    /**
     * 获取各个年级详细评测信息
     */
    public static final String ACTION_EVALUATION_DETAIL = API_VERSION + "/box/evaluation/get";

    /**
     * 获取单项报告列表
     */
    public static final String ACTION_TEST_SINGLE_REPORT_LIST = API_VERSION + "/box/test/single/report/list";

    /**
     * 获取综合报告列表
     */
    public static final String ACTION_TEST_COMPOSITE_REPORT_LIST = API_VERSION + "/box/test/comprehensive/report/list";

    /**
     * 获取选考课状态
     */
    public static final String ACTION_GET_CHOOSE_TEST_STATE = API_VERSION + "/box/choose/test/get";

    /**
     * 综合素质测评，答问题提交
     */
    public static final String ACTION_IQ_TEST_HANDIN = API_VERSION + "/box/evaluation/handin";

    /**
     * 获取选考题目列表
     */
    public static final String ACTION_GET_TEST1_QUESTION_LIST = API_VERSION + "/box/choose/test/question/list";

    /**
     * 选考题目提交
     */
    public static final String ACTION_TEST1_SUBMIT = API_VERSION + "/box/choose/test/question";

    //----------学校----------
    /**
     * 获取学校列表
     */
    public static final String ACTION_SCHOOL_LIST = API_VERSION + "/school/list";

    /**
     * 查询学校详情
     */
    public static final String ACTION_SCHOOL_DETAIL = API_VERSION + "/school/get";

    /**
     * 查询高考历年专业信息
     */
    public static final String ACTION_SCHOOL_PLAN_TYPE_LIST = API_VERSION + "/school/plan/type/list";

    /**
     * 查询高考历年专业录取批次信息
     */
    public static final String ACTION_SCHOOL_MAJOR_SCORE_BATCH_LIST = API_VERSION + "/school/major/score/batch/list";

    /**
     * 查询高考历年专业录取分数信息
     */
    public static final String ACTION_SCHOOL_MAJOR_SCORE_LIST = API_VERSION + "/school/major/score/list";

    /**
     * 查询高考历年分数信息
     */
    public static final String ACTION_SCHOOL_SCORE_LIST = API_VERSION + "/school/score/list";

    /**
     * 查询高考历年分数类型信息
     */
    public static final String ACTION_SCHOOL_SCORE_TYPE_LIST = API_VERSION + "/school/score/type/list";

    /**
     * 查询院校实景图列表
     */
    public static final String ACTION_SCHOOL_IMAGE_LIST = API_VERSION + "/school/image/list";

    /**
     * 查询院校专业设置信息
     */
    public static final String ACTION_SCHOOL_MAJOR_LIST = API_VERSION + "/school/major/list";

    /**
     * 查询学校招生计划信息
     */
    public static final String ACTION_SCHOOL_PLAN_LIST = API_VERSION + "/school/plan/list";

    /**
     * 查询学校奖学金信息
     */
    public static final String ACTION_SCHOLARSHIP_LIST = API_VERSION + "/school/scholarship/list";

    /**
     * 学校推荐
     */
    public static final String ACTION_SCHOOL_RECOMMEND = API_VERSION + "/school/recommend";

    /**
     * 学校推荐列表
     */
    public static final String ACTION_SCHOOL_RECOMMEND_LIST = API_VERSION + "/school/recommend/list";

    //----------首页----------
    /**
     * 首页数据获取
     */
    public static final String ACTION_HOME = API_VERSION + "/main/get";

    //----------活动----------
    /**
     * 活动列表
     */
    public static final String ACTION_HUODONG_LIST = API_VERSION + "/activity/list";

    //----------查询----------
    /**
     * 查询
     */
    public static final String ACTION_SEARCH_LIST = API_VERSION + "/search/list";

    /**
     * 查询标签列表
     */
    public static final String ACTION_SEARCH_TAG_LIST = API_VERSION + "/search/tag/list";

    //----------成绩计算----------
    /**
     * 成绩计算
     */
    public static final String ACTION_SCORE_CALCULATE = API_VERSION + "/score/calculate";

    /**
     * 一分一档接口
     */
    public static final String ACTION_SCORE_DAN_LIST = API_VERSION + "/score/line/list";

    /**
     * 成绩计算查报考院校
     */
    public static final String ACTION_SCORE_CALCULATE_SCHOOL_LIST = API_VERSION + "/score/calculate/school/list";

    /**
     * 查询权威站点
     */
    public static final String ACTION_SCORE_WEBSITE_LIST = API_VERSION + "/score/website/list";

    //----------录取预测----------
    /**
     * 获取录取预测列表
     */
    public static final String ACTION_PREDICTION_SCORE_LIST = API_VERSION + "/score/calculate";

    //----------消息----------
    /**
     * 查看我的消息列表
     */
    public static final String ACTION_MESSAGE_LIST = API_VERSION + "/user/message/list";

    /**
     * 获取消息内容
     */
    public static final String ACTION_MESSAGE_DETAIL = API_VERSION + "/user/message/get";

    /**
     * 删除消息
     */
    public static final String ACTION_CLEAR_MESSAGE_LIST = API_VERSION + "/user/message/delete";

    //----------我的课程----------
    /**
     * 查询了解详情
     */
    public static final String ACTION_APPOINTMENT_LIST = API_VERSION + "/user/appointment/list";

    /**
     * 获取我购买的所有课程
     */
    public static final String ACTION_USER_COURSE_BUY_LIST = API_VERSION + "/user/course/buy/list";

    /**
     * 查询播放历史列表
     */
    public static final String ACTION_COURSE_HISTORY_LIST = API_VERSION + "/user/history/list";

    /**
     * 删除播放记录
     */
    public static final String ACTION_DELETE_COURSE_HISTORY = API_VERSION + "/user/history/delete";

    /**
     * 查询收藏列表
     */
    public static final String ACTION_USER_COLLECT_LIST = API_VERSION + "/user/collect/list";

    /**
     * 查询我的关注列表
     */
    public static final String ACTION_USER_FOCUS_LIST = API_VERSION + "/user/focus/list";

    /**
     * 从所有课程中查询我的优惠券
     */
    public static final String ACTION_USER_COUPON_LIST = API_VERSION + "/user/coupon/list";

    /**
     * 取消对教师的关注
     */
    public static final String ACTION_DELETE_FOCUS = API_VERSION + "/user/focus/delete";

    /**
     * 添加收藏
     */
    public static final String ACTION_ADD_COLLECT = API_VERSION + "/user/collect/insert";

    /**
     * 删除收藏记录
     */
    public static final String ACTION_DELETE_COLLECT = API_VERSION + "/user/collect/delete";

    /**
     * 添加对教师的关注
     */
    public static final String ACTION_ADD_FOCUS = API_VERSION + "/user/focus/insert";

    /**
     * 新增直播收藏
     */
    public static final String ACTION_ADD_LIVE_COLLECT = API_VERSION + "/user/collect/live/insert";

    /**
     * 删除直播收藏
     */
    public static final String ACTION_DELETE_LIVE_COLLECT = API_VERSION + "/user/collect/live/delete";

    /**
     * 添加了解详情
     */
    public static final String ACTION_COURSE_OFFLINE_APPOINTMENT = API_VERSION + "/course/offline/appointment";


    //----------新课程----------
    /**
     * 爆款课程 免费课程
     */
    public static final String ACTION_COURSE_FREE_LIST = API_VERSION + "/course/free/list";

    /**
     * 推荐课程列表
     */
    public static final String ACTION_COURSE_RECOMMEND_LIST = API_VERSION + "/course/recommend/list";

    /**
     * 立即购买，检测是否已购买
     */
    public static final String ACTION_COURSE_BUY_GET = API_VERSION + "/course/buy/get";

    //---------系列课程-------------

    /**
     * 查询课程列表
     */
    public static final String ACTION_COURSE_LIST = API_VERSION + "/course/list";

    /**
     * 查询课程推荐列表
     */
    public static final String ACTION_COURSE_TEACHER_RECOMMEND_LIST = API_VERSION + "/course/teacher/recommend/list";

    /**
     * 查询课程详情
     */
    public static final String ACTION_COURSE_DETAIL = API_VERSION + "/course/get";

    /**
     * 创建课程购买订单
     */
    public static final String ACTION_COURSE_BUY = API_VERSION + "/course/buy";

    /**
     * 查询课程老师详情
     */
    public static final String ACTION_COURSE_TEACHER_DETAIL = API_VERSION + "/course/teacher/get";

    //--------线下课---------

    /**
     * 查询线下课详情
     */
    public static final String ACTION_COURSE_OFFLINE_DETAIL = API_VERSION + "/course/offline/get";

    //-----------------专业详情----------------------
    /**
     * 专业详情
     */
    public static final String ACTION_MAJOR_DETAIL = API_VERSION + "/major/get";

    /**
     * 专业列表
     */
    public static final String ACTION_MAJOR_LIST = API_VERSION + "/major/list";

    /**
     * 获取视频token----------获取token
     */
    public static final String ACTION_VIDEO_ACCESS_TOKEN = API_VERSION + "/video/access/token";

    //-------------------直播----------------
    /**
     * 获取直播列表
     */
    public static final String ACTION_LIVE_LIST = API_VERSION + "/live/list";

    /**
     * 检测直播是否结束
     */
    public static final String ACTION_CHECK_LIVE_STATE = API_VERSION + "/live/status";

    /**
     * 获取直播详情
     */
    public static final String ACTION_LIVE_DETAIL = API_VERSION + "/live/get";

    /**
     * 判断是否购买直播
     */
    public static final String ACTION_LIVE_BUY_DETAIL = API_VERSION + "/live/buy/get";

    /**
     * 购买直播
     */
    public static final String ACTION_LIVE_BUY = API_VERSION + "/live/buy";

    /**
     * 通知服务器直播开始
     */
    public static final String ACTION_LIVE_START = API_VERSION + "/live/start";

    //----------------直播回放------------------

    /**
     * 查询回放列表
     */
    public static final String ACTION_LIVE_REPLAY_LIST = API_VERSION + "/replay/list";

    /**
     * 查询回放详情
     */
    public static final String ACTION_LIVE_REPLAY_DETAIL = API_VERSION + "/replay/get";

    /**
     * 创建回放购买订单
     */
    public static final String ACTION_LIVE_REPLAY_BUY = API_VERSION + "/replay/buy";

    /**
     * 获取回放购买详情
     */
    public static final String ACTION_LIVE_REPLAY_BUY_DETAIL = API_VERSION + "/replay/buy/get";

    //-----------------直播广告条------------
    /**
     * 获取直播广告条列表
     */
    public static final String ACTION_LIVE_BANNER_LIST = API_VERSION + "/live/banner/list";

    /**
     * 切换主播和登陆者
     */
    public static final String ACTION_LIVE_SWITCH = API_VERSION + "/live/switch";

    /**
     * 获取师资力量列表
     */
    public static final String ACTION_FAMOUS_TEACHER_LIST = API_VERSION + "/famous/teacher/list";

    /**
     * 获取师资广告条列表
     */
    public static final String ACTION_FAMOUS_TEACHER_BANNER_LIST = API_VERSION + "/famous/banner/list";

    /**
     * 获取师资力量详情
     */
    public static final String ACTION_FAMOUS_TEACHER_DETAIL = API_VERSION + "/famous/teacher/get";

    /**
     * 师资力量预约
     */
    public static final String ACTION_FAMOUS_TEACHER_APPOINTMENT = API_VERSION + "/famous/teacher/appointment";

    /**
     * 师资力量考生列表
     */
    public static final String ACTION_FAMOUS_TEACHER_EXAM_LIST = API_VERSION + "/famous/teacher/exam/list";

    /**
     * 师资力量考生详情
     */
    public static final String ACTION_FAMOUS_TEACHER_EXAM_DETAIL = API_VERSION + "/famous/teacher/exam/get";

    /**
     * 考生预约
     */
    public static final String ACTION_FAMOUS_TEACHER_EXAM_APPOINTMENT = API_VERSION + "/famous/teacher/exam/appointment";

    /**
     * 查询直播间角色
     */
    public static final String ACTION_LIVE_USER_QUERY = API_VERSION + "/live/user/get";

    /**
     * 获取直播老师
     */
    public static final String ACTION_LIVE_TEACHER_LIST = API_VERSION + "/live/teacher/list";

    /**
     * 全员禁言
     */
    public static final String ACTION_LIVE_ROOM_BAN = API_VERSION + "/live/user/ban";

    /**
     * 解除全员禁言
     */
    public static final String ACTION_LIVE_ROOM_UN_BAN = API_VERSION + "/live/user/unban";

    /**
     * 获取课堂
     */
    public static final String ACTION_LIVE_ROOM_INFO = API_VERSION + "/live/enter";

    /**
     * 直播间加助理
     */
    public static final String ACTION_LIVE_ROOM_ADMIN_INSERT = API_VERSION + "/live/admin/insert";

    /**
     * 直播间删除助理
     */
    public static final String ACTION_LIVE_ROOM_ADMIN_DELETE = API_VERSION + "/live/admin/delete";

    /**
     * 学员线上上课
     */
    public static final String ACTION_ONLINE_START = API_VERSION + "/online/start";

    /**
     * 根据班级列表
     */
    public static final String ACTION_ONLINE_SCHEDULE_LIST = API_VERSION + "/online/schedule/list";

    /**
     * 签到
     */
    public static final String ACTION_ONLINE_SCHEDULE_SIGN = API_VERSION + "/online/schedule/sign";

    /**
     * 获取钻石信息
     */
    public static final String ACTION_GET_DIAMOND_INFO = API_VERSION + "/user/diamond/get";

    /**
     * 获取钻石充值列表
     */
    public static final String ACTION_DIAMOND_RECHARGE_LIST = API_VERSION + "/user/diamond/recharge/get";

    /**
     * 钻石微信支付
     */
    public static final String ACTION_DIAMOND_RECHARGE_WX_PAY = API_VERSION + "/user/diamond/recharge/wxpay";

    /**
     * 钻石支付宝支付
     */
    public static final String ACTION_DIAMOND_RECHARGE_ALI_PAY = API_VERSION + "/user/diamond/recharge/alipay";

    /**
     * 绑定直播间账户获取qrcode
     */
    public static final String ACTION_BOX_LOGIN_QRCODE = API_VERSION + "/box/login/qrcode";

    /**
     * 绑定平板账户获取qrcode
     */
    public static final String ACTION_PAD_LOGIN_QRCODE = API_VERSION + "/pad/login/qrcode";

    /**
     * 我的特权卡列表
     */
    public static final String ACTION_MY_PRIVILEGE_CARD_LIST = API_VERSION + "/user/card/list";

    //特权卡

    /**
     * 特权卡列表
     */
    public static final String ACTION_PRIVILEGE_CARD_LIST = API_VERSION + "/card/list";

    /**
     * 特权卡详情
     */
    public static final String ACTION_PRIVILEGE_CARD_DETAIL = API_VERSION + "/card/get";

    /**
     * 特权卡购买
     */
    public static final String ACTION_PRIVILEGE_CARD_BUY = API_VERSION + "/card/buy";

    /**
     * 特权卡购买详情
     */
    public static final String ACTION_PRIVILEGE_CARD_BUY_DETAIL = API_VERSION + "/card/buy/get";

    // 折扣班 临时班

    /**
     * 折扣班 临时班 购买
     */
    public static final String ACTION_EXAM_VIP_TEMP_BUY = API_VERSION + "/vip/temp/buy";

    /**
     * 查询折扣班是否购买
     */
    public static final String ACTION_EXAM_VIP_TEMP_DETAIL = API_VERSION + "/vip/temp/buy/get";

    /**
     * 折扣班 业务 购买
     */
    public static final String ACTION_EXAM_VIP_BUY = API_VERSION + "/vip/buy";

    /**
     * 查询折扣班 业务是否购买
     */
    public static final String ACTION_EXAM_VIP_BUY_GET = API_VERSION + "/vip/buy/get";

    /**
     * 查询 业务产品列表
     */
    public static final String ACTION_COURSE_BUSINESS_LIST = API_VERSION + "/course/business/list";

}
