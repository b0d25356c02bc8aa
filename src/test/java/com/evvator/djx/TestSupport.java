package com.evvator.djx;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.model.user.UserInfoModel;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.google.gson.Gson;
import device.Device;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.AppServer;

/** Starts the server stand-in, signs a fresh user in, and lets pending HTTP calls finish. */
public final class TestSupport {

    /**
     * Each call takes the next value, so numbers do not repeat within a run. The 139 prefix keeps
     * them apart from AccountJobsTest's 137 numbers.
     */
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    public static void startServer() {
        AppServer.start();
    }

    /** Registers a new phone number, logs it in and stores the user where the app reads it. */
    public static UserInfoBean signIn(Context context) throws IOException {
        startServer();
        // %08d pads to eight digits: 4821 becomes 13900004821.
        String phone = String.format("139%08d", PHONE.incrementAndGet());
        post("v1/user/verify/code", "{\"phone\":\"" + phone + "\"}", null);
        post("v1/user/register", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\",\"authCode\":\""
                + AppServer.lastCode(phone) + "\"}", null);
        String json = post("v1/user/login", "{\"phone\":\"" + phone + "\",\"password\":\"abc123\"}", null);
        UserInfoBean user = new Gson().fromJson(json, UserInfoModel.class).getData();
        // Set in both places because the app reads the static field and the cache.
        ConstantValue.userInfoBean = user;
        AppCacheControl.getInstance(context).setUserInfo(user);
        return user;
    }

    public static String post(String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:18080/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            // The token is sent as the whole cookie header value.
            request.header("cookie", token);
        }
        // Synchronous. The body is returned for any status, so error answers come back as text
        // rather than exceptions.
        return HTTP.newCall(request.build()).execute().body().string();
    }

    /**
     * Builds the activity as Android shows it, with the server's answers held back until its
     * first layout (as the network's delay does on a device), then lets them in.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        AppServer.hold(true);
        T activity;
        try {
            ActivityController<T> screen = Robolectric.buildActivity(type, intent);
            // Kept before setup, so closeScreens can still close a screen whose setup threw.
            SCREENS.add(screen);
            activity = screen.setup().get();
        } finally {
            // Released in finally, so a failing setup does not leave the server holding answers
            // for later tests.
            AppServer.hold(false);
        }
        settle();
        return activity;
    }

    /**
     * Closes the screens a test opened, newest first, so that their timers' threads post nothing
     * into the next test's start, where Robolectric has no application yet. What they post on
     * closing (leaving the chat room) runs before Robolectric clears the main looper.
     */
    public static void closeScreens() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).close();
        }
        SCREENS.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the last started activity of this type (Robolectric hands started intents back newest first). */
    public static <T extends Activity> T next(Class<T> type) {
        Intent found = null;
        // Drains the whole queue, so leftover intents cannot match a later call. It keeps the
        // first match, the newest.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (found == null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull(type.getSimpleName() + " not started", found);
        return open(type, found);
    }

    /** Taps a view once the app's click guards' delay has passed, and lets the answers come in. */
    public static void tap(View view) {
        // Moves the looper clock forward 2 s, so time-based click guards let the tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        settle();
    }

    /** Runs the main looper until the app's HTTP callbacks have come back. */
    public static void settle() {
        // Runs at least 20 rounds (about 1 s with the 50 ms sleeps), and up to 300 (about 15 s)
        // while HTTP calls are still busy.
        for (int i = 0; i < 20 || (i < 300 && Device.Run.httpBusy()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The catch clears the interrupt flag, and the final idle is skipped.
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
