package com.evvator.djx.interfaces.retrofit;

import com.evvator.djx.bean.http.param.collect.CollectCourseParam;
import com.evvator.djx.bean.http.param.collect.CollectLiveParam;
import com.evvator.djx.bean.http.param.coupon.CouponParam;
import com.evvator.djx.bean.http.param.coupon.PrivilegeDetailParam;
import com.evvator.djx.bean.http.param.course.CourseBuyParam;
import com.evvator.djx.bean.http.param.course.CourseDetailParam;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.bean.http.param.course.CourseOfflineAppointmentParam;
import com.evvator.djx.bean.http.param.course.CourseRecommendListParam;
import com.evvator.djx.bean.http.param.entry.EditExamInfoParam;
import com.evvator.djx.bean.http.param.entry.ScoreDanListParam;
import com.evvator.djx.bean.http.param.entry.major.MajorDetailParam;
import com.evvator.djx.bean.http.param.entry.major.MajorListParam;
import com.evvator.djx.bean.http.param.entry.school.BaseSchoolParam;
import com.evvator.djx.bean.http.param.entry.school.MajorScoreListParam;
import com.evvator.djx.bean.http.param.entry.school.PlanOrScoreListParam;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreListParam;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreParam;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreSchoolListParam;
import com.evvator.djx.bean.http.param.entry.school.ScholarshipListParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolImageListParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.bean.http.param.entry.teacher.TeacherExamAppointmentParam;
import com.evvator.djx.bean.http.param.entry.teacher.TeacherExamParam;
import com.evvator.djx.bean.http.param.entry.vip.BuyVIPDetailParam;
import com.evvator.djx.bean.http.param.history.DeleteCourseHistoryParam;
import com.evvator.djx.bean.http.param.home.HomeInfoParam;
import com.evvator.djx.bean.http.param.live.LiveDetailParam;
import com.evvator.djx.bean.http.param.live.LiveReplayDetailParam;
import com.evvator.djx.bean.http.param.live.LiveRoomAdminParam;
import com.evvator.djx.bean.http.param.live.LiveRoomBanParam;
import com.evvator.djx.bean.http.param.live.LiveRoomUnBanParam;
import com.evvator.djx.bean.http.param.live.LiveRoomUserInfoParam;
import com.evvator.djx.bean.http.param.login.BoxScanLoginParam;
import com.evvator.djx.bean.http.param.one2one.ClassesBeginParam;
import com.evvator.djx.bean.http.param.one2one.YearMonthDayParam;
import com.evvator.djx.bean.http.param.outset.SplashParam;
import com.evvator.djx.bean.http.param.pay.PayCourseParam;
import com.evvator.djx.bean.http.param.pay.PayLiveParam;
import com.evvator.djx.bean.http.param.pay.PayLiveReplayParam;
import com.evvator.djx.bean.http.param.pay.PayParam;
import com.evvator.djx.bean.http.param.search.SearchListParam;
import com.evvator.djx.bean.http.param.teacher.CourseTeacherDetailParam;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherAppointmentParam;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherBannerParam;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherDetailParam;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherParam;
import com.evvator.djx.bean.http.param.test.IQTestDetailParam;
import com.evvator.djx.bean.http.param.test.IQTestHandinParam;
import com.evvator.djx.bean.http.param.test.higher.HigherOneAnswerSubmitParam;
import com.evvator.djx.bean.http.param.user.AccountParam;
import com.evvator.djx.bean.http.param.user.FocusParam;
import com.evvator.djx.bean.http.param.user.InviteCodeParam;
import com.evvator.djx.bean.http.param.user.MessageDetailParam;
import com.evvator.djx.bean.http.param.user.RedeemCDKeyParam;
import com.evvator.djx.bean.http.param.video.VideoAccessParam;
import com.evvator.djx.bean.user.UserRegisterBean;
import com.evvator.djx.model.banner.BannerListModel;
import com.evvator.djx.model.banner.FamousBannerListModel;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.coupon.CouponListModel;
import com.evvator.djx.model.coupon.PrivilegeBuyDetailModel;
import com.evvator.djx.model.coupon.PrivilegeDetailModel;
import com.evvator.djx.model.coupon.PrivilegeListModel;
import com.evvator.djx.model.course.CourseBusinessListModel;
import com.evvator.djx.model.course.CourseDetailModel;
import com.evvator.djx.model.course.CourseListModel;
import com.evvator.djx.model.course.CourseRecommendListModel;
import com.evvator.djx.model.course.FreeCourseListModel;
import com.evvator.djx.model.course.OfflineCourseDetailModel;
import com.evvator.djx.model.entry.CheckPointsWayModel;
import com.evvator.djx.model.entry.ExamModel;
import com.evvator.djx.model.entry.ScoreDanModel;
import com.evvator.djx.model.entry.major.MajorDetailModel;
import com.evvator.djx.model.entry.major.MajorModel;
import com.evvator.djx.model.entry.school.CategoryProfessionModel;
import com.evvator.djx.model.entry.school.EnrolStudentModel;
import com.evvator.djx.model.entry.school.EnrolStudentPlanTypeModel;
import com.evvator.djx.model.entry.school.EnrolStudentScoreTypeModel;
import com.evvator.djx.model.entry.school.MajorScoreBatchModel;
import com.evvator.djx.model.entry.school.PredictionScoreModel;
import com.evvator.djx.model.entry.school.PredictionScoreSchoolModel;
import com.evvator.djx.model.entry.school.ScholarshipModel;
import com.evvator.djx.model.entry.school.SchoolDetailModel;
import com.evvator.djx.model.entry.school.SchoolImageModel;
import com.evvator.djx.model.entry.school.SchoolListModel;
import com.evvator.djx.model.entry.school.SchoolMajorScoreModel;
import com.evvator.djx.model.entry.school.SchoolRecommendCountModel;
import com.evvator.djx.model.entry.school.SchoolRecommendModel;
import com.evvator.djx.model.entry.school.SchoolScoreModel;
import com.evvator.djx.model.entry.teacher.FamousTeacherExamModel;
import com.evvator.djx.model.entry.teacher.TeacherExamDetailModel;
import com.evvator.djx.model.entry.vip.BuyVIPDetailModel;
import com.evvator.djx.model.entry.vip.TempVIPModel;
import com.evvator.djx.model.higher.ChooseTestStateModel;
import com.evvator.djx.model.history.BuyCourseHistoryModel;
import com.evvator.djx.model.history.CourseHistoryListModel;
import com.evvator.djx.model.history.MyDiamondInfoModel;
import com.evvator.djx.model.home.HomeModel;
import com.evvator.djx.model.huodong.HuoDongModel;
import com.evvator.djx.model.live.CheckLiveStateModel;
import com.evvator.djx.model.live.ClientLiveRoomModel;
import com.evvator.djx.model.live.LiveBuyDetailModel;
import com.evvator.djx.model.live.LiveDetailModel;
import com.evvator.djx.model.live.LiveListModel;
import com.evvator.djx.model.live.LiveReplayBuyDetailModel;
import com.evvator.djx.model.live.LiveReplayDetailModel;
import com.evvator.djx.model.live.LiveReplayListModel;
import com.evvator.djx.model.live.LiveRoomUserInfoModel;
import com.evvator.djx.model.live.LiveStartModel;
import com.evvator.djx.model.live.LiveSwitchModel;
import com.evvator.djx.model.live.LiveTeacherListModel;
import com.evvator.djx.model.my.LevelDetailModel;
import com.evvator.djx.model.my.MessageDetailModel;
import com.evvator.djx.model.my.MyCollectListModel;
import com.evvator.djx.model.my.MyDetailInfoModel;
import com.evvator.djx.model.my.MyInfoModel;
import com.evvator.djx.model.my.MyMessageModel;
import com.evvator.djx.model.one2one.ClassesBeginModel;
import com.evvator.djx.model.one2one.One2OneCalendarModel;
import com.evvator.djx.model.one2one.One2OneDayModel;
import com.evvator.djx.model.other.AppUpdateModel;
import com.evvator.djx.model.other.QiniuTokenModel;
import com.evvator.djx.model.outset.SplashModel;
import com.evvator.djx.model.pay.CourseBuyGetModel;
import com.evvator.djx.model.pay.DiamondOrderAliModel;
import com.evvator.djx.model.pay.DiamondOrderWXModel;
import com.evvator.djx.model.pay.DiamondRechargeListModel;
import com.evvator.djx.model.search.SearchListModel;
import com.evvator.djx.model.search.SearchTagListModel;
import com.evvator.djx.model.teacher.CourseTeacherDetailModel;
import com.evvator.djx.model.teacher.CourseTeacherRecommendListModel;
import com.evvator.djx.model.teacher.FamousTeacherDetailModel;
import com.evvator.djx.model.teacher.FamousTeacherModel;
import com.evvator.djx.model.teacher.TeacherAppointmentListModel;
import com.evvator.djx.model.teacher.TeacherFocusListModel;
import com.evvator.djx.model.test.IQTestHandinModel;
import com.evvator.djx.model.test.IQTestModel;
import com.evvator.djx.model.test.TestReportCompositeModel;
import com.evvator.djx.model.test.TestReportSingleSubjectModel;
import com.evvator.djx.model.test.higher.SeniorOneQuestionModel;
import com.evvator.djx.model.user.RedeemCDKeyModel;
import com.evvator.djx.model.user.UserInfoModel;
import com.evvator.djx.model.video.VideoAccessModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit接口调用
 */
public interface IRequestApis {

    /**
     * 登录
     * @param accountParam
     * @return
     */
    @POST("v1/user/login")
    Call<UserInfoModel> login(@Body AccountParam accountParam);
    /**
     * 注册
     * @param userRegisterBean
     * @return
     */
    @POST("v1/user/register")
    Call<BaseModel> register(@Body UserRegisterBean userRegisterBean);

    /**
     * 验证码接口
     * @param accountParam
     * @return
     */
    @POST("v1/user/verify/code")
    Call<BaseModel> getSMSAuthCode(@Body AccountParam accountParam);

    /**
     * 修改密码
     * @param accountParam
     * @return
     */
    @POST("v1/user/password/update")
    Call<BaseModel> changePassword(@Body AccountParam accountParam);

    /**
     * 首页信息
     * @param homeInfoParam
     * @return
     */
    @POST("v1/main/get")
    Call<HomeModel> getHomeInfo(@Body HomeInfoParam homeInfoParam);

    /**
     * 课程列表接口
     * @param courseListParam
     * @return
     */
    @POST("v1/course/list")
    Call<CourseListModel> getCourseList(@Body CourseListParam courseListParam);

    /**
     * 公益课列表
     * @return
     */
    @POST("v1/course/free/list")
    Call<FreeCourseListModel> getFreeCourseList();

    /**
     * 课程详情
     * @param courseDetailParam
     * @return
     */
    @POST("v1/course/get")
    Call<CourseDetailModel> getCourseDetail(@Body CourseDetailParam courseDetailParam);

    /**
     * 课程推荐接口
     * @return
     */
    @POST("v1/course/recommend/list")
    Call<CourseRecommendListModel> getCourseRecommendList(@Body CourseRecommendListParam courseRecommendListParam);


    /**
     * 课程合作方信息
     * @return
     */
    @POST("v1/course/business/list")
    Call<CourseBusinessListModel> getCourseBusinessList(@Body CourseListParam courseListParam);

    /**
     * 同名老师推荐接口
     * @return
     */
    @POST("v1/course/teacher/recommend/list")
    Call<CourseTeacherRecommendListModel> getCourseTeacherRecommendList(@Body CourseListParam courseListParam);

    /**
     * 课程老师详情接口
     * @return
     */
    @POST("v1/course/teacher/get")
    Call<CourseTeacherDetailModel> getCourseTeacherDetail(@Body CourseTeacherDetailParam courseTeacherDetailParam);

    /**
     * 直播间信息接口
     * @return
     */
    @POST("v1/live/enter")
    Call<ClientLiveRoomModel> getClientLiveRoomInfo(@Body LiveDetailParam liveDetailParam);

    /**
     * 直播间用户信息接口
     * @return
     */
    @POST("v1/live/user/get")
    Call<LiveRoomUserInfoModel> getLiveRoomUserInfo(@Body LiveRoomUserInfoParam liveRoomUserInfoParam);

    /**
     * 直播间加管理员接口
     * @return
     */
    @POST("v1/live/admin/insert")
    Call<BaseModel> insertAdminLiveRoom(@Body LiveRoomAdminParam liveRoomAdminParam);

    /**
     * 直播间删除管理员接口
     * @return
     */
    @POST("v1/live/admin/delete")
    Call<BaseModel> deleteAdminLiveRoom(@Body LiveRoomAdminParam liveRoomAdminParam);

    /**
     * 直播间禁言接口
     * @return
     */
    @POST("v1/live/user/ban")
    Call<BaseModel> banLiveRoom(@Body LiveRoomBanParam liveRoomBanParam);

    /**
     * 直播间取消禁言接口
     * @return
     */
    @POST("v1/live/user/unban")
    Call<BaseModel> unBanLiveRoom(@Body LiveRoomUnBanParam liveRoomUnBanParam);

    /**
     * App启动广告页信息
     * @param splashParam
     * @return
     */
    @POST("v1/advertising/get")
    Call<SplashModel> getSplashInfo(@Body SplashParam splashParam);

    /**
     * 上传文件token
     * @return
     */
    @POST("upload/token/public")
    Call<QiniuTokenModel> getQiniuToken();
    /**
     * 根据专业or科目获课程购买价格
     * @param payCourseParam
     * @return
     */
    @POST("v1/course/buy/get")
    Call<CourseBuyGetModel> getCourseBuy(@Body PayCourseParam payCourseParam);

    /**
     * 直播下单
     * @param payLiveParam
     * @return
     */
    @POST("v1/live/buy")
    Call<BaseModel> buyLive(@Body PayLiveParam payLiveParam);

    /**
     * 专业科目/课程购买
     * @param courseBuyParam
     * @return
     */
    @POST("v1/course/buy")
    Call<BaseModel> buyCourse(@Body CourseBuyParam courseBuyParam);

    /**
     * 我的个人信息接口
     * @return
     */
    @POST("v1/user/get")
    Call<MyInfoModel> getMyInfo();

    /**
     * 我的学生信息接口
     * @return
     */
    @POST("v1/user/info/get")
    Call<MyDetailInfoModel> getMyDetailInfo();

    /**
     * 我的关注列表(只有老师的关注)
     * @return
     */
    @POST("v1/user/focus/list")
    Call<TeacherFocusListModel> getMyFocusList();

    /**
     * 我的收藏列表接口
     * @return
     */
    @POST("v1/user/collect/list")
    Call<MyCollectListModel> getMyCollectList();

    /**
     * 我的预约列表接口
     * @return
     */
    @POST("v1/user/appointment/list")
    Call<TeacherAppointmentListModel> getAppointmentList();

    /**
     * 学习记录列表接口
     * @return
     */
    @POST("v1/user/history/list")
    Call<CourseHistoryListModel> getCourseHistory();

    /**
     * 新增收藏接口
     * @param collectCourseParam
     * @return
     */
    @POST("v1/user/collect/insert")
    Call<BaseModel> addCollect(@Body CollectCourseParam collectCourseParam);
    /**
     * 添加名师关注
     * @param focusParam
     * @return
     */
    @POST("v1/user/focus/insert")
    Call<BaseModel> addFocus(@Body FocusParam focusParam);


    /**
     * 删除收藏接口
     * @param collectCourseParam
     * @return
     */
    @POST("v1/user/collect/delete")
    Call<BaseModel> deleteCollect(@Body CollectCourseParam collectCourseParam);

    /**
     * 名师取消关注
     * @param focusParam
     * @return
     */
    @POST("v1/user/focus/delete")
    Call<BaseModel> deleteFocus(@Body FocusParam focusParam);

    /**
     * 编辑考试信息
     * @param editExamInfoParam
     * @return
     */
    @POST("v1/user/exam/update")
    Call<BaseModel> editExamInfo(@Body EditExamInfoParam editExamInfoParam);

    /**
     * 查看考试信息
     * @return
     */
    @POST("v1/user/exam/get")
    Call<ExamModel> getExam();
    

    /**
     * 个人信息编辑
     * @return
     */
    @POST("v1/user/info/update")
    Call<BaseModel> editUsrInfo(@Body RequestBody requestBody);
    /**
     * 登出接口
     * @return
     */
    @POST("v1/user/logout")
    Call<BaseModel> logout();

    /**
     * 名师列表
     * @return
     */
    @POST("v1/famous/teacher/list")
    Call<FamousTeacherModel> getFamousTeacherList(@Body FamousTeacherParam famousTeacherParam);
    /**
     * 名师Banner图列表
     * @return
     */
    @POST("v1/famous/banner/list")
    Call<FamousBannerListModel> getFamousTeacherBanner(@Body FamousTeacherBannerParam famousTeacherBannerParam);

    /**
     * 名师报名
     * @return
     */
    @POST("v1/famous/teacher/appointment")
    Call<BaseModel> appointmentFamousTeacher(@Body FamousTeacherAppointmentParam famousTeacherAppointmentParam);

    /**
     * 名师详情
     * @return
     */
    @POST("v1/famous/teacher/get")
    Call<FamousTeacherDetailModel> getFamousTeacherDetail(@Body FamousTeacherDetailParam famousTeacherDetailParam);

    /**
     * 名师直播列表
     * @return
     */
    @POST("v1/famous/teacher/exam/list")
    Call<FamousTeacherExamModel> getFamousTeacherExamList();

    /**
     * 名师直播报名
     * @return
     */
    @POST("v1/famous/teacher/exam/appointment")
    Call<BaseModel> appointmentTeacherExam(@Body TeacherExamAppointmentParam teacherExamAppointmentParam);

    /**
     * 名师直播详情
     * @return
     */
    @POST("v1/famous/teacher/exam/get")
    Call<TeacherExamDetailModel> getTeacherExamDetail(@Body TeacherExamParam teacherExamParam);

    /**
     * 清空消息列表
     * @return
     */
    @POST("v1/user/message/delete")
    Call<BaseModel> clearMessageList();

    /**
     * 消息详情接口
     * @return
     */
    @POST("v1/user/message/get")
    Call<MessageDetailModel> getMessageDetail(@Body MessageDetailParam messageDetailParam);

    /**
     * 消息列表接口
     * @return
     */
    @POST("v1/user/message/list")
    Call<MyMessageModel> getMessageList();

    /**
     * 下载文件接口
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 发起直播接口
     */
    @POST("v1/live/start")
    Call<LiveStartModel> startLive();

    /**
     * 发起直播接口
     */
    @POST("v1/live/start")
    Call<LiveStartModel> startLive(@Body LiveDetailParam liveDetailParam);

    /**
     * 发起一对一接口
     */
    @POST("v1/online/start")
    Call<ClassesBeginModel> startOne2One(@Body ClassesBeginParam classesBeginParam);

    /**
     * 根据用户id查询在一对一上课时间
     * @return
     */
    @POST("v1/online/schedule/list")
    Call<One2OneDayModel> getOne2OneDaySchedule(@Body YearMonthDayParam yearMonthDayParam);

    /**
     * 查询课程日历
     */
    @POST("v1/online/schedule/sign")
    Call<One2OneCalendarModel> getOne2OneCalendarSchedule(@Body YearMonthDayParam yearMonthDayParam);


    /**
     * 查询我的优惠券列表
     * @return
     */
    @POST("v1/user/coupon/list")
    Call<CouponListModel> getCouponList(@Body CouponParam couponParam);

    /**
     * 查询我的卡片列表接口
     * @return
     */
    @POST("v1/user/card/list")
    Call<PrivilegeListModel> getMyPrivilegeList();

    /**
     * 查询卡片列表接口
     * @return
     */
    @POST("v1/card/list")
    Call<PrivilegeListModel> getPrivilegeList();

    /**
     * 查询卡片详情接口
     * @return
     */
    @POST("v1/card/get")
    Call<PrivilegeDetailModel> getPrivilegeDetail(@Body PrivilegeDetailParam privilegeDetailParam);

    /**
     * 获得购买卡片详情接口
     * @return
     */
    @POST("v1/card/buy/get")
    Call<PrivilegeBuyDetailModel> getPrivilegeBuyDetail(@Body PrivilegeDetailParam privilegeDetailParam);

    /**
     * 购买卡片接口
     * @return
     */
    @POST("v1/card/buy")
    Call<BaseModel> buyPrivilege(@Body PrivilegeDetailParam privilegeDetailParam);

    /**
     * 购买学历类考试vip免费试用
     * @return
     */
    @POST("v1/vip/temp/buy")
    Call<BaseModel> getExamTempVIP();
    /**
     * 获取免费试用信息
     * @return
     */
    @POST("v1/vip/temp/buy/get")
    Call<TempVIPModel> getExamTempVIPDetail();

    /**
     * 查询学历类考试vip详情
     * @return
     */
    @POST("v1/vip/buy/get")
    Call<BuyVIPDetailModel> getExamVipBuyDetail(@Body BuyVIPDetailParam buyVIPDetailParam);

    /**
     * 购买学历类考试vip
     * @return
     */
    @POST("v1/vip/buy")
    Call<BaseModel> buyExamVIP(@Body BuyVIPDetailParam buyVIPDetailParam);

    /**
     * 获取会员信息接口
     * @return
     */
    @POST("v1/level/get")
    Call<LevelDetailModel> getLevelDetail();

    /**
     * 智能搜索标签接口
     * @return
     */
    @POST("v1/search/tag/list")
    Call<SearchTagListModel> getSearchTagList();

    /**
     * 智能搜索列表接口
     * @return
     */
    @POST("v1/search/list")
    Call<SearchListModel> getSearchList(@Body SearchListParam searchListParam);

    /**
     * 激活CDKEY接口
     * @return
     */
    @POST("v1/user/cdkey")
    Call<RedeemCDKeyModel> redeemCDKey(@Body RedeemCDKeyParam redeemCDKeyParam);

    /**
     * 邀请码
     * @return
     */
    @POST("v1/user/invite")
    Call<BaseModel> inviteCode(@Body InviteCodeParam inviteCodeParam);

    /**
     * 获取线下课程详情
     * @return
     */
    @POST("v1/course/offline/get")
    Call<OfflineCourseDetailModel> getCourseOfflineDetail(@Body CourseDetailParam courseDetailParam);

    /**
     * 校验是否可以添加线下课程预约
     * @return
     */
    @POST("v1/course/offline/appointment")
    Call<BaseModel> appointmentCourseOffline(@Body CourseOfflineAppointmentParam courseOfflineAppointmentParam);


    /**
     * 查询已购课程列表
     * @return
     */
    @POST("v1/user/course/buy/list")
    Call<BuyCourseHistoryModel> getBuyCourseHistoryList();

    /**
     * 查询钻石充值信息
     * @return
     */
    @POST("v1/user/diamond/recharge/get")
    Call<DiamondRechargeListModel> getDiamondRechargeInfo();

    /**
     * 生成钻石充值订单(Ali)
     * @param payParam
     * @return
     */
    @POST("v1/user/diamond/recharge/alipay")
    Call<DiamondOrderAliModel> getDiamondOrderAli(@Body PayParam payParam);

    /**
     * 生成钻石充值订单(WeChat)
     * @param payParam
     * @return
     */
    @POST("v1/user/diamond/recharge/wxpay")
    Call<DiamondOrderWXModel> getDiamondOrderWX(@Body PayParam payParam);

    /**
     * 查询钻石信息
     * @return
     */
    @POST("v1/user/diamond/get")
    Call<MyDiamondInfoModel> getDiamondInfo();

    /**
     * 查询活动列表
     * @return
     */
    @POST("v1/activity/list")
    Call<HuoDongModel> getHuoDongList();

    /**
     * 查询直播列表
     * @return
     */
    @POST("v1/live/list")
    Call<LiveListModel> getLiveList();

    /**
     * 查询直播老师列表
     * @return
     */
    @POST("v1/live/teacher/list")
    Call<LiveTeacherListModel> getLiveTeacherList();

    /**
     * 查询直播banner列表
     * @return
     */
    @POST("v1/live/banner/list")
    Call<BannerListModel> getLiveBannerList();

    /**
     * 查询直播详情
     * @return
     */
    @POST("v1/live/get")
    Call<LiveDetailModel> getLiveDetail(@Body LiveDetailParam liveDetailParam);

    /**
     * 查询直播回放
     * @return
     */
    @POST("v1/replay/get")
    Call<LiveReplayDetailModel> getLiveReplayDetail(@Body LiveReplayDetailParam liveReplayDetailParam);

    /**
     * 查询直播回放购买详情
     * @return
     */
    @POST("v1/replay/buy/get")
    Call<LiveReplayBuyDetailModel> getLiveReplayBuyDetail(@Body LiveReplayDetailParam liveReplayDetailParam);

    /**
     * 查询直播回放列表
     * @return
     */
    @POST("v1/replay/list")
    Call<LiveReplayListModel> getLiveReplayList();

    /**
     * 查询直播购买详情
     * @return
     */
    @POST("v1/live/buy/get")
    Call<LiveBuyDetailModel> getLiveBuyDetail(@Body LiveDetailParam liveDetailParam);

    /**
     * 直播回放购买下单
     */
    @POST("v1/replay/buy")
    Call<BaseModel> buyLiveReplay(@Body PayLiveReplayParam payLiveReplayParam);
    /**
     * 测评报名接口
     */
    @POST("v1/box/evaluation/get")
    Call<IQTestModel> getIQTestDetail(@Body IQTestDetailParam iQTestDetailParam);

    /**
     * 测评交卷接口
     */
    @POST("v1/box/evaluation/handin")
    Call<IQTestHandinModel> handinIQTest(@Body IQTestHandinParam iQTestHandinParam);

    /**
     * BOX扫码登录接口
     */
    @POST("v1/box/login/qrcode")
    Call<BaseModel> loginBoxScan(@Body BoxScanLoginParam boxScanLoginParam);
    /**
     * 平板扫码登录接口
     */
    @POST("v1/pad/login/qrcode")
    Call<BaseModel> loginPadScan(@Body BoxScanLoginParam boxScanLoginParam);

    /**
     * 检查直播状态接口
     */
    @POST("v1/live/status")
    Call<CheckLiveStateModel> checkLiveState(@Body LiveDetailParam liveDetailParam);

    /**
     * 查询选科测试状态接口
     */
    @POST("v1/box/choose/test/get")
    Call<ChooseTestStateModel> getChooseTestState();

    /**
     * 查询选科测试
     */
    @POST("v1/box/choose/test/question/list")
    Call<SeniorOneQuestionModel> getTest1QuestionList();
    /**
     * 测试1答案提交
     */
    @POST("v1/box/choose/test/question")
    Call<BaseModel> submitHigherTest1(@Body HigherOneAnswerSubmitParam higherOneAnswerSubmitParam);
    /**
     * APP更新接口
     */
    @POST("v1/user/check/update")
    Call<AppUpdateModel> checkAppUpdate();

    /**
     * 直播配置
     */
    @POST("v1/live/switch")
    Call<LiveSwitchModel> liveSwitch();
    /**
     * 查询单科测试报告列表
     */
    @POST("v1/box/test/single/report/list")
    Call<TestReportSingleSubjectModel> getTestSingleReportList();
    /**
     * 查询综合测试报告列表
     */
    @POST("v1/box/test/comprehensive/report/list")
    Call<TestReportCompositeModel> getTestCompositeReportList();

    /**
     * 分数档接口
     */
    @POST("v1/score/calculate")
    Call<PredictionScoreModel> calculateScore(@Body PredictionScoreParam predictionScoreParam);

    /**
     * 专业列表接口
     */
    @POST("v1/major/list")
    Call<MajorModel> getMajorList(@Body MajorListParam majorListParam);

    /**
     * 专业详情接口
     */
    @POST("v1/major/get")
    Call<MajorDetailModel> getMajorDetail(@Body MajorDetailParam majorDetailParam);

    /**
     * 预测成绩专业列表接口
     */
    @POST("v1/school/major/list")
    Call<CategoryProfessionModel> getSchoolMajorList(@Body BaseSchoolParam baseSchoolParam);


    /**
     * 招生计划批次列表接口
     */
    @POST("v1/school/plan/type/list")
    Call<EnrolStudentPlanTypeModel> getEnrolStudentPlanTypeList(@Body BaseSchoolParam baseSchoolParam);

    /**
     * 招生计划科目列表接口
     */
    @POST("v1/school/score/type/list")
    Call<EnrolStudentScoreTypeModel> getEnrolStudentScoreTypeList(@Body BaseSchoolParam baseSchoolParam);

    /**
     * 招生计划列表接口
     */
    @POST("v1/school/plan/list")
    Call<EnrolStudentModel> getEnrolStudentList(@Body PlanOrScoreListParam planOrScoreListParam);

    /**
     * 学校列表接口
     */
    @POST("v1/school/list")
    Call<SchoolListModel> getSchoolList(@Body SchoolListParam schoolListParam);

    /**
     * 学校详情接口
     */
    @POST("v1/school/get")
    Call<SchoolDetailModel> getSchoolDetail(@Body BaseSchoolParam baseSchoolParam);

    /**
     * 学校图片列表接口
     */
    @POST("v1/school/image/list")
    Call<SchoolImageModel> getSchoolImageList(@Body SchoolImageListParam schoolImageListParam);

    /**
     * 学校分数列表接口
     */
    @POST("v1/school/score/list")
    Call<SchoolScoreModel> getSchoolScoreList(@Body PlanOrScoreListParam planOrScoreListParam);

    /**
     * 专业分数批次列表接口
     */
    @POST("v1/school/major/score/batch/list")
    Call<MajorScoreBatchModel> getMajorScoreBatchList(@Body PlanOrScoreListParam planOrScoreListParam);

    /**
     * 专业分数列表接口
     */
    @POST("v1/school/major/score/list")
    Call<SchoolMajorScoreModel> getMajorScoreList(@Body MajorScoreListParam majorScoreListParam);

    /**
     * 学校奖学金列表接口
     */
    @POST("v1/school/scholarship/list")
    Call<ScholarshipModel> getScholarshipList(@Body ScholarshipListParam scholarshipListParam);

    /**
     * 查询分数档检查方式接口
     */
    @POST("v1/score/website/list")
    Call<CheckPointsWayModel> getScoreWebsiteList();

    /**
     * 新高考图库列表接口
     */
    @POST("v1/school/recommend/list")
    Call<SchoolRecommendModel> getSchoolRecommendList();

    /**
     * 新高考图库数量
     */
    @POST("v1/school/recommend")
    Call<SchoolRecommendCountModel> getExamSchoolRecommend();

    /**
     * 校分查询接口
     */
    @POST("v1/score/calculate")
    Call<PredictionScoreSchoolModel> getPredictionScoreList(@Body PredictionScoreListParam predictionScoreListParam);


    /**
     * 分数线档次查询接口
     */
    @POST("v1/score/line/list")
    Call<ScoreDanModel> getScoreDanList(@Body ScoreDanListParam scoreDanListParam);
    /**
     * 预测成绩学校列表接口
     */
    @POST("v1/score/calculate/school/list")
    Call<PredictionScoreSchoolModel> getScoreCalculateSchoolList(@Body PredictionScoreSchoolListParam predictionScoreSchoolListParam);

    /**
     * 收藏老师新增直播课
     */
    @POST("v1/user/collect/live/insert")
    Call<BaseModel> addLiveCollect(@Body CollectLiveParam collectLiveParam);

    /**
     * 收藏老师删除直播课
     */
    @POST("v1/user/collect/live/delete")
    Call<BaseModel> deleteLiveCollect(@Body CollectLiveParam collectLiveParam);

    /**
     * 删除学习记录
     * @param deleteCourseHistoryParam
     */
    @POST("v1/user/history/delete")
    Call<BaseModel> deleteCourseHistory(@Body DeleteCourseHistoryParam deleteCourseHistoryParam);


    /**
     * 观看直播
     * @param videoAccessParam
     * @return
     */
    @POST("v1/video/access/token")
    Call<VideoAccessModel> accessVideo(@Body VideoAccessParam videoAccessParam);

}
