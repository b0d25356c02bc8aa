/*
 * Turns navigation targets from shares, banners, message list entries and push messages into
 * Intents for the matching detail or web screen, and starts them. Each source has a
 * getIntentForType overload that reads a type string, picks an activity class and puts the id or
 * URL in an extra. That overload returns null when the type is empty, unrecognized or has no page.
 * The matching startPageForType overload then adds FLAG_ACTIVITY_NEW_TASK and launches the Intent,
 * and startClausePage opens the web screen on a clause URL from ConstantValue. All work goes
 * through one shared instance that holds the Context it was created with.
 */
package com.evvator.djx.support.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.share.ShareManager;
import com.share.TargetRef;
import com.evvator.djx.R;
import com.evvator.djx.bean.my.MyMessageBean;
import com.evvator.djx.bean.push.PushReceiveBean;
import com.evvator.djx.support.constant.ConstantKey;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.ui.activity.coupon.PrivilegeDetailActivity;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;
import com.evvator.djx.ui.activity.live.LiveReplayDetailActivity;
import com.evvator.djx.ui.activity.my.MessageDetailActivity;
import com.evvator.djx.ui.activity.teacher.FamousTeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;
import com.evvator.djx.ui.activity.web.WebActivity;
import com.evvator.djx.widget.banner.BannerItem;

/**
 * 跳转页面工具类，默认为任务栈后台打开方式
 */
public class IntentHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IntentHelper mInstance;
    /**
     * The Context passed to the first getInstance call. It is used for string resources, for its
     * application context when setting the Intent component, and to start activities.
     */
    private Context mContext;

    private IntentHelper(Context context){
        this.mContext=context;
    }

    /**
     * Only the first caller's context is stored. Later calls return the existing instance and
     * ignore their argument.
     */
    public static IntentHelper getInstance(Context context){
        if(mInstance==null){
            synchronized(IntentHelper.class){
                if(mInstance==null){
                    mInstance=new IntentHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Needs both a type and an fkId; if either is empty it returns null before building anything.
     * Known share types map to the course, course teacher, famous teacher, live and replay detail
     * screens, with fkId as the id extra. For example, the live type with fkId 42 gives an Intent
     * for ClientLiveDetailActivity carrying liveId=42. Any other type leaves target null and
     * yields null.
     */
    public Intent getIntentForType(TargetRef item){
        if(mContext==null||item==null){
            return null;
        }

        Intent intent=null;
        Class<?> target=null;
        String type=item.getType();
        String fkId=item.getFkId();

        if(TextUtils.isEmpty(type)||TextUtils.isEmpty(fkId)){
            return null;
        }

        //打开指定分类类型
        intent=new Intent();

        if(ShareManager.ShareKeys.courseType.equals(type)){
            target=CourseDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.COURSE_ID,fkId);
        }else if(ShareManager.ShareKeys.courseTeacherType.equals(type)){
            target=TeacherDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,fkId);
        }else if(ShareManager.ShareKeys.famousTeacherType.equals(type)){
            target=FamousTeacherDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,fkId);
        }else if(ShareManager.ShareKeys.liveType.equals(type)){
            target=ClientLiveDetailActivity.class;
            intent.putExtra(ConstantKey.LIVE_ID,fkId);
        }else if(ShareManager.ShareKeys.replayType.equals(type)){
            target=LiveReplayDetailActivity.class;
            intent.putExtra(ConstantKey.LIVE_REPLAY_ID,fkId);
        }

        if(target==null){
            return null;
        }

        // The component is set only after a target is found. It comes from the chosen class and
        // the application context's package.
        intent.setClass(this.mContext.getApplicationContext(), target);
        return intent;
    }

    /**
     * 广告启动对应页面
     */
    public void startPageForType(BannerItem item){
        // Does nothing when the banner has no page to open, such as a normal banner type or an
        // unknown type. The new-task flag is added because Android requires it when an activity is
        // started from a context that is not an Activity, which the stored context may be.
        if(mContext==null||item==null){
            return;
        }
        Intent intent=getIntentForType(item);
        if(intent==null){
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 消息列表启动对应页面
     */
    public void startPageForType(MyMessageBean item){
        // Same launch path as the banner overload, with the Intent built from the message entry.
        if(mContext==null||item==null){
            return;
        }
        Intent intent=getIntentForType(item);
        if(intent==null){
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 推送消息启动对应页面
     */
    public void startPageForType(PushReceiveBean item){
        // Same launch path, with the Intent built from the push payload; a push with an unhandled
        // type opens nothing.
        if(mContext==null||item==null){
            return;
        }
        Intent intent=getIntentForType(item);
        if(intent==null){
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 广告解析页面跳转类型
     */
    public Intent getIntentForType(BannerItem item){
        // Only the type is checked up front, so info is passed through even if it is empty. The
        // two normal banner types return null at once, meaning the banner opens no page. For the
        // other types, info carries an id for course, teacher, live and card screens, and a URL
        // for the activity and external link web pages. For example, banner_external_link with
        // title T and info U opens WebActivity with title T and URL U.
        if(mContext==null||item==null){
            return null;
        }

        Intent intent=null;
        Class<?> target=null;
        String type=item.getType();
        if(TextUtils.isEmpty(type)){
            return null;
        }

        if(!BannerItem.BannerType.banner_normal.toString().equals(type)
                &&!BannerItem.BannerType.banner_live_normal.toString().equals(type)){
            //打开指定分类类型
            intent=new Intent();

            if(BannerItem.BannerType.banner_course.toString().equals(type)){
                //课程,url为课程Id
                target=CourseDetailActivity.class;
                intent.putExtra(ConstantKey.CourseKey.COURSE_ID,item.getInfo());
            }else if(BannerItem.BannerType.banner_teacher_course.toString().equals(type)){
                target=TeacherDetailActivity.class;
                intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,item.getInfo());
            }else if(BannerItem.BannerType.banner_teacher_famous.toString().equals(type)){
                target=FamousTeacherDetailActivity.class;
                intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,item.getInfo());
            }else if(BannerItem.BannerType.banner_activity.toString().equals(type)){
                target=WebActivity.class;
                // Activity banners get a fixed localized title, while external links show the
                // banner's own title.
                intent.putExtra("INTENT_KEY_PAGE_TITLE",mContext.getString(R.string.activities_detail));
                intent.putExtra("INTENT_KEY_PAGE_URL",item.getInfo());
            }else if(BannerItem.BannerType.banner_external_link.toString().equals(type)){
                target=WebActivity.class;
                intent.putExtra("INTENT_KEY_PAGE_TITLE",item.getTitle());
                intent.putExtra("INTENT_KEY_PAGE_URL",item.getInfo());
            }else if(BannerItem.BannerType.banner_live.toString().equals(type)
                    ||BannerItem.BannerType.banner_live_live.toString().equals(type)){
                // Both live banner types lead to the same live detail screen.
                target=ClientLiveDetailActivity.class;
                intent.putExtra(ConstantKey.LIVE_ID,item.getInfo());
            }else if(BannerItem.BannerType.banner_card.toString().equals(type)){
                target=PrivilegeDetailActivity.class;
                intent.putExtra(ConstantKey.PRIVILEGE_CARD_ID,item.getInfo());
            }
        }else{
            return null;
        }

        if(target==null){
            return null;
        }

        intent.setClass(this.mContext.getApplicationContext(), target);
        return intent;
    }

    /**
     * 消息列表解析页面跳转类型
     */
    public Intent getIntentForType(MyMessageBean item){
        // Normal messages open the message detail screen with the entry's own message id and
        // title. Every other known type passes fkId as the id of a course, teacher, live or card
        // screen. Unlike the share overload, this one does not check fkId, so an entry with an
        // empty fkId still yields an Intent.
        if(mContext==null||item==null){
            return null;
        }

        Intent intent=null;
        Class<?> target=null;
        String type=item.getType();

        if(TextUtils.isEmpty(type)){
            return null;
        }

        //打开指定分类类型
        intent=new Intent();

        if(MyMessageBean.TargetType.message_normal.toString().equals(type)){
            target=MessageDetailActivity.class;
            intent.putExtra(ConstantKey.INTENT_KEY_MESSAGE_ID,item.getMessageId());
            intent.putExtra(ConstantKey.INTENT_KEY_TITLE_NAME,item.getTitle());
        }else if(MyMessageBean.TargetType.message_course.toString().equals(type)){
            //课程,url为课程Id
            target=CourseDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.COURSE_ID,item.getFkId());
        }else if(MyMessageBean.TargetType.message_teacher_course.toString().equals(type)){
            target=TeacherDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,item.getFkId());
        }else if(MyMessageBean.TargetType.message_teacher_famous.toString().equals(type)){
            target=FamousTeacherDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,item.getFkId());
        }else if(MyMessageBean.TargetType.message_live.toString().equals(type)){
            target=ClientLiveDetailActivity.class;
            intent.putExtra(ConstantKey.LIVE_ID,item.getFkId());
        }else if(MyMessageBean.TargetType.message_card.toString().equals(type)){
            target=PrivilegeDetailActivity.class;
            intent.putExtra(ConstantKey.PRIVILEGE_CARD_ID,item.getFkId());
        }

        if(target==null){
            return null;
        }

        intent.setClass(this.mContext.getApplicationContext(), target);
        return intent;
    }

    /**
     * 推送消息解析页面跳转类型
     */
    public Intent getIntentForType(PushReceiveBean item){
        // Mirrors the message list overload but reads everything from fkId, including the message
        // id for normal messages. It passes no title extra, so the detail screen receives only the
        // id.
        if(mContext==null||item==null){
            return null;
        }

        Intent intent=null;
        Class<?> target=null;
        String type=item.getType();

        if(TextUtils.isEmpty(type)){
            return null;
        }

        //打开指定分类类型
        intent=new Intent();

        if(PushReceiveBean.TargetType.message_normal.toString().equals(type)){
            //消息
            target=MessageDetailActivity.class;
            //消息Id目前为fkId
            intent.putExtra(ConstantKey.INTENT_KEY_MESSAGE_ID,item.getFkId());
        }else if(PushReceiveBean.TargetType.message_course.toString().equals(type)){
            //课程,url为课程Id
            target=CourseDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.COURSE_ID,item.getFkId());
        }else if(PushReceiveBean.TargetType.message_teacher_course.toString().equals(type)){
            target=TeacherDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,item.getFkId());
        }else if(PushReceiveBean.TargetType.message_teacher_famous.toString().equals(type)){
            target=FamousTeacherDetailActivity.class;
            intent.putExtra(ConstantKey.CourseKey.TEACHER_ID,item.getFkId());
        }else if(PushReceiveBean.TargetType.message_live.toString().equals(type)){
            target=ClientLiveDetailActivity.class;
            intent.putExtra(ConstantKey.LIVE_ID,item.getFkId());
        }else if(PushReceiveBean.TargetType.message_card.toString().equals(type)){
            target=PrivilegeDetailActivity.class;
            intent.putExtra(ConstantKey.PRIVILEGE_CARD_ID,item.getFkId());
        }

        if(target==null){
            return null;
        }

        intent.setClass(this.mContext.getApplicationContext(), target);
        return intent;
    }

    /**
     * 按目标类型启动对应页面
     */
    public void startPageForType(TargetRef item){
        // Launch path for share targets, built on the TargetRef overload above; null or unmapped
        // targets open nothing.
        if(mContext==null||item==null){
            return;
        }
        Intent intent=getIntentForType(item);
        if(intent==null){
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 服务条款页面
     */
    public void startClausePage(ClauseType type){
        // The title is always the clause string; only the URL depends on the type, starting from
        // the product page as the default. type must be non-null, because a switch on a null enum
        // throws NullPointerException. For example, Register opens WebActivity on BASE_URL plus
        // protocol/register.html.
        if(mContext==null){
            return;
        }

        String default_url=ConstantValue.CLAUSE_PRODUCT_URL;
        String default_title=mContext.getString(R.string.clause);

        String url=default_url;
        String title=default_title;

        switch(type){
            case Register:
                url=ConstantValue.CLAUSE_REGISTER_URL;
                break;
            case Service:
                url=ConstantValue.CLAUSE_SERVICE_URL;
                break;
            case Product:
                url=ConstantValue.CLAUSE_PRODUCT_URL;
                break;
        }

        Intent intent=new Intent(mContext.getApplicationContext(), WebActivity.class);
        intent.putExtra("INTENT_KEY_PAGE_TITLE",title);
        intent.putExtra("INTENT_KEY_PAGE_URL",url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * One value per clause page; a new value with no case in startClausePage would open the
     * product page.
     */
    public enum ClauseType{
        Register,Service,Product
    }


}
