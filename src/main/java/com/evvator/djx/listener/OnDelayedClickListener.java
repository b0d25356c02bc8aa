/*
 * Throttles clicks: onClick forwards to onDelayClick only when more than delayed ms (1500 by
 * default) have passed since the last forwarded click.
 */
package com.evvator.djx.listener;

import android.view.View;

public abstract class OnDelayedClickListener implements View.OnClickListener {
    private final Object lock = new Object();
    private long currentTime = 0;
    private static final int DELAY_TIME = 1500;
    private int delayed;

    public OnDelayedClickListener() {
        this.delayed = DELAY_TIME;
    }

    public OnDelayedClickListener(int delayed) {
        this.delayed = delayed;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Strict greater-than: with 1500, clicks at t, t+1500 and t+1600 forward only t and
        // t+1600. The check repeats under the lock so two threads cannot both pass.
        if (currentTimeMillis - currentTime > delayed) {
            synchronized (lock) {
                if (currentTimeMillis - currentTime > delayed) {
                    currentTime = currentTimeMillis;
                    onDelayClick(view);
                }
            }
        }
    }

    public abstract void onDelayClick(View view);
}
