/*
 * Turns connectivity-change broadcasts into app events: any other action is ignored, otherwise the
 * current state is re-read through SystemUtil and posted on the default EventBus.
 */
package com.evvator.djx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evvator.djx.event.net.NetStateEvent;
import com.evvator.djx.support.utils.system.SystemUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化广播，变化后通过EventBus发送 {@link NetStateEvent}
 */
public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards against other actions delivered to this receiver; a null action simply fails the
        // equals check and returns early.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        EventBus.getDefault().post(new NetStateEvent(SystemUtil.checkNetState(context)));
    }
}
