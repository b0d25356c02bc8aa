/*
 * Reacts to JPush broadcasts by their action string. A registration broadcast stores the
 * registration id through HeaderUtil. A notification-opened broadcast parses the extra JSON into a
 * PushReceiveBean and starts an activity. When application.getHomeVisible() is true, the target
 * intent comes from IntentHelper for that bean. Otherwise SplashActivity is started with the bean
 * attached, and when no ZYApplication can be obtained the app is simply launched. The other
 * actions listed lead to no work, and exceptions are printed rather than thrown.
 */
package com.evvator.djx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvator.djx.ZYApplication;
import com.evvator.djx.bean.push.PushReceiveBean;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.helper.JSONHelper;
import com.evvator.djx.ui.activity.start.SplashActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch covers the whole dispatch, so a broadcast without extras, where bundle
        // is null and getString throws a NullPointerException, is printed and dropped instead of
        // crashing the receiver.
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // If the extra is absent, regId is null and is passed to setJPushId as it is.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                HeaderUtil.getInstance(context).setJPushId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                handleMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String jsonString = bundle.getString("cn.jpush.android.EXTRA");
                PushReceiveBean receiveBean = null;
                // A parse failure only leaves receiveBean null, so the code below can still bring
                // the app forward without a payload.
                try {
                    receiveBean = JSONHelper.getInstance().fromJson(jsonString, PushReceiveBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null result covers both a null context and an application context that is not
                // a ZYApplication, and in that case the payload is dropped and only the launcher
                // activity is started.
                ZYApplication application = getZYApplication(context);
                if (application == null) {
                    launchApp(context);
                    return;
                }
                Intent intent1 = new Intent();
                // A receiver's context is not an activity, and Android refuses startActivity from
                // such a context unless the intent carries FLAG_ACTIVITY_NEW_TASK.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // app already running: open the target page directly, otherwise start from the splash screen
                if (application.getHomeVisible()) {
                    // With the home screen visible, an unparsed payload ends handling here without
                    // opening anything.
                    if (receiveBean == null) return;
                    // This replaces intent1, so the NEW_TASK flag set above is added again.
                    intent1 = IntentHelper.getInstance(context.getApplicationContext()).getIntentForType(receiveBean);
                    // IntentHelper returned no intent for this bean's type, so nothing is started.
                    if (intent1 == null) return;
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    if (receiveBean != null) {
                        // The bean is keyed by the PushReceiveBean class name, and when parsing
                        // failed SplashActivity starts without that extra.
                        intent1.putExtra(PushReceiveBean.class.getName(), receiveBean);
                    }
                    intent1.setClass(context.getApplicationContext(), SplashActivity.class);
                    // Combined with NEW_TASK, CLEAR_TOP finishes any activities above an existing
                    // SplashActivity in its task, so the app restarts from the splash screen.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try {
                    // A failure to start the activity, for example when no matching activity
                    // exists, is caught here so it does not reach the outer handler.
                    context.startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(Context context, Bundle bundle) {
    }
    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:"
                                + key
                                + ", value: ["
                                + myKey
                                + " - "
                                + json.optString(myKey)
                                + "]");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void launchApp(Context context) {
        // launchApp is reached only after getZYApplication returned null, which also happens for a
        // null context, so this guard keeps that case a no-op.
        if (context == null) return;
        try {
            final String myPackage = context.getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(myPackage);
            // getLaunchIntentForPackage may return null, and the resulting startActivity failure
            // is printed and swallowed like any other exception.
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ZYApplication getZYApplication(Context context) {
        if (context == null) {
            return null;
        }
        ZYApplication application;
        try {
            // The cast throws ClassCastException when the application context is some other
            // Application type, and the catch turns that into null so the caller falls back to
            // launchApp.
            application = (ZYApplication) context.getApplicationContext();
        } catch (Exception e) {
            application = null;
            e.printStackTrace();
        }
        return application;

    }
}
