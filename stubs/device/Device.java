/*
 * 设备替身：代替真机。Robolectric 作宿主，按清单建 ZYApplication、启动桌面入口 SplashActivity，
 * 跟随应用启动与关闭的页面（为结果而启动的页面关闭时，结果交回启动它的页面）、弹出的对话框与弹窗，
 * 页面要求横屏或竖屏时跟着转；逐个执行参数里的步骤
 * （tap:ID名[#N][@X,Y] / tap:"文字" / text:文字 / type:ID名[#N]=文字 / sms:ID名=手机号 / swipe:left|right|up|down /
 * back / wait:秒 / shot / scan:文字 / push:JSON / chat:手机号=文字），每步约一秒钟，如人手；
 * 每步之后等主线程与网络请求静下来，打印屏幕上的文字，并存一张 PNG 到 target/screens/。
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.im.helper.lib.ChatroomKit;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app under Robolectric in place of a phone. main passes the steps to Run through a
 * system property, runs Run as a JUnit test and exits with 1 on any failure. Run keeps its own
 * stack of activity controllers. After each step, settle idles the main looper and calls follow,
 * which pushes started pages, pops finishing ones and hands back their results. turn then sets the
 * orientation, and show prints the top window's text and saves a PNG.
 */
public class Device {
    static final String PKG = "com.evvator.djx";

    public static void main(String[] args) {
        // 测试类在 Robolectric 自己的类加载器里运行，步骤经系统属性传过去
        System.setProperty("device.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[device] crash:");
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(sdk = 35, qualifiers = "zh-rCN-w360dp-h640dp-port") // 用户的手机：中文、中国，常见的 360×640 dp 屏幕
    public static class Run {
        private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
        /** 为结果而启动的页面 → 启动它的页面与启动用的 Intent */
        private final Map<ActivityController<?>, Pair<ActivityController<?>, Intent>> mCallers = new HashMap<>();
        /** 页面上次在前台时手机的方向 */
        private final Map<ActivityController<?>, Integer> mOrientations = new HashMap<>();
        private Application mApp;
        private Throwable mThreadCrash;
        private int mShot;
        private int mToasts;
        private long mStepEnd;

        /** 服务端先于应用起来（ZYApplication 在测试方法之前就建好了） */
        @BeforeClass
        public static void server() {
            server.AppServer.start();
        }

        @Test
        public void run() throws Exception {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> mThreadCrash = e);
            mApp = RuntimeEnvironment.getApplication();
            System.out.println("[device] application " + mApp.getClass().getName());
            // 装机时给齐清单里的权限
            String[] permissions = mApp.getPackageManager()
                    .getPackageInfo(PKG, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                shadowOf(mApp).grantPermissions(permissions);
            }
            File screens = new File("target/screens");
            screens.mkdirs();
            for (File old : screens.listFiles()) {
                old.delete();
            }
            open(mApp.getPackageManager().getLaunchIntentForPackage(PKG));
            settle();
            show("launch");
            String steps = System.getProperty("device.steps", "");
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
                if (mStack.isEmpty()) {
                    System.out.println("[device] the app has closed; step not run: " + step);
                    break;
                }
                try {
                    if (!step.startsWith("wait:")) {
                        // 人看一眼屏幕、伸手，约一秒钟：设备的时钟走一秒，应用直接读的真实时钟（防连点）也至少过一秒
                        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                        settle();
                        Thread.sleep(Math.max(0, mStepEnd + 1000 - System.currentTimeMillis()));
                    }
                    step(step);
                    settle();
                } catch (Throwable e) {
                    throw new Exception("step " + step, e);
                }
                show(step);
                mStepEnd = System.currentTimeMillis();
            }
        }

        private void step(String step) throws Exception {
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("tap:")) {
                // tap:ID名#N 点第 N 个显示着的这个 ID 的视图；tap:ID名@X,Y 点视图左上角起 (X, Y) dp 处
                boolean quoted = arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"");
                String name = quoted ? arg.substring(1, arg.length() - 1) : arg;
                String[] at = name.contains("@") ? name.substring(name.indexOf('@') + 1).split(",") : null;
                String idName = at == null ? name : name.substring(0, name.indexOf('@'));
                int id = quoted ? 0 : mApp.getResources().getIdentifier(idName.replaceFirst("#.*", ""), "id", PKG);
                if (id == 0) {
                    tap(byText(top(), name));
                } else if (at == null) {
                    tap(byId(id, idName));
                } else {
                    float density = mApp.getResources().getDisplayMetrics().density;
                    tap(byId(id, idName), Float.parseFloat(at[0]) * density, Float.parseFloat(at[1]) * density);
                }
            } else if (step.startsWith("text:")) {
                tap(byText(top(), arg));
            } else if (step.startsWith("type:") || step.startsWith("sms:")) {
                // sms:ID名=手机号 输入服务端最近发给这个号码的验证码，如同读短信
                String name = arg.substring(0, arg.indexOf('='));
                String text = arg.substring(arg.indexOf('=') + 1);
                View view = byId(mApp.getResources().getIdentifier(name.replaceFirst("#.*", ""), "id", PKG), name);
                view.requestFocus();
                ((EditText) view).setText(step.startsWith("sms:") ? server.AppServer.lastCode(text) : text);
            } else if (step.equals("back")) {
                View root = top();
                if (root == activity().getWindow().getDecorView()) {
                    // Back on the page itself calls onBackPressed directly instead of sending a
                    // key event, so key listeners on the page's views never see it. Dialogs and
                    // popups do get a real down and up key pair.
                    activity().onBackPressed();
                } else {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            } else if (step.startsWith("swipe:")) {
                // swipe:left 手指从右向左划（翻到下一页），right、up、down 同理；对话框与弹窗在上面时划在它显示的内容上；
                // swipe:up:ID名[#N] 划在这个视图上（一排滚轮中的一个）
                String[] parts = arg.split(":", 2);
                arg = parts[0];
                View root = top();
                View over = parts.length == 1 ? root
                        : byId(mApp.getResources().getIdentifier(parts[1].replaceFirst("#.*", ""), "id", PKG), parts[1]);
                while (parts.length == 1 && root != activity().getWindow().getDecorView() && over instanceof ViewGroup
                        && shownChildren((ViewGroup) over) == 1) {
                    ViewGroup group = (ViewGroup) over;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i).isShown()) {
                            over = group.getChildAt(i);
                        }
                    }
                }
                int[] at = new int[2];
                over.getLocationInWindow(at);
                float dx = over.getWidth() * 0.6f * (arg.equals("left") ? -1 : arg.equals("right") ? 1 : 0);
                float dy = over.getHeight() * 0.6f * (arg.equals("up") ? -1 : arg.equals("down") ? 1 : 0);
                touch(root, at[0] + (over.getWidth() - dx) / 2, at[1] + (over.getHeight() - dy) / 2, dx, dy);
            } else if (step.startsWith("scan:")) {
                // 盒子屏幕上显示这个码（登记在服务端），摄像头对准它：开着的扫码页当即读到，否则下次打开时读到
                server.AppServer.addScanCode(arg);
                CaptureActivity.see(arg);
            } else if (step.startsWith("push:")) {
                // 用户点开推送通知：推送服务发给应用的广播
                mApp.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                        .setPackage(PKG).putExtra("cn.jpush.android.EXTRA", arg));
            } else if (step.startsWith("chat:")) {
                // 服务端认得的另一个用户往应用所在的聊天室里发一条文字
                String[] member = server.AppServer.member(arg.substring(0, arg.indexOf('=')));
                TextMessage message = TextMessage.obtain(arg.substring(arg.indexOf('=') + 1));
                message.setUserInfo(new UserInfo(member[0], member[1], Uri.parse(member[2])));
                ChatroomKit.receive(message);
            } else if (step.startsWith("wait:")) {
                // 每次走一秒钟，中间让网络请求的回调进来
                for (long ms = (long) (Double.parseDouble(arg) * 1000); ms > 0 && !mStack.isEmpty(); ms -= 1000) {
                    shadowOf(Looper.getMainLooper()).idleFor(Math.min(ms, 1000), TimeUnit.MILLISECONDS);
                    settle();
                }
            } else if (!step.equals("shot")) {
                throw new IllegalArgumentException("unknown step: " + step);
            }
        }

        // ---------- 页面栈 ----------

        private Activity activity() {
            return mStack.get(mStack.size() - 1).get();
        }

        @SuppressWarnings("unchecked")
        private boolean open(Intent intent) throws Exception {
            ActivityInfo info = intent.resolveActivityInfo(mApp.getPackageManager(), 0);
            if (info == null) {
                System.out.println("[device] no activity for " + intent);
                return false;
            }
            if (!mStack.isEmpty()) {
                mStack.get(mStack.size() - 1).pause().stop();
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            // 建页面时网络的回答还没到，同真机
            server.AppServer.hold(true);
            try {
                mStack.add(Robolectric.buildActivity(cls, intent).setup());
            } finally {
                server.AppServer.hold(false);
            }
            return true;
        }

        /** 应用新开的页面入栈；关闭的页面出栈，露出的页面回到前台 */
        private void follow() throws Exception {
            boolean moved = true;
            while (moved) {
                moved = false;
                Intent next = shadowOf(mApp).getNextStartedActivity();
                if (next != null) {
                    // 同一次启动的请求码
                    ShadowActivity.IntentForResult request = shadowOf(mApp).getNextStartedActivityForResult();
                    ActivityController<?> caller = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
                    if (open(next) && caller != null && request.requestCode >= 0) {
                        mCallers.put(mStack.get(mStack.size() - 1), Pair.create(caller, next));
                    }
                    moved = true;
                }
                for (int i = mStack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> controller = mStack.get(i);
                    if (controller.get().isFinishing()) {
                        boolean top = i == mStack.size() - 1;
                        mStack.remove(i);
                        mOrientations.remove(controller);
                        (top ? controller.pause().stop() : controller).destroy();
                        if (top && !mStack.isEmpty()) {
                            mStack.get(mStack.size() - 1).restart();
                        }
                        // 结果在启动它的页面回到前台之前交回
                        Pair<ActivityController<?>, Intent> caller = mCallers.remove(controller);
                        if (caller != null && mStack.contains(caller.first)) {
                            ShadowActivity finished = shadowOf(controller.get());
                            shadowOf((Activity) caller.first.get()).receiveResult(caller.second,
                                    finished.getResultCode(), finished.getResultIntent());
                        }
                        if (top && !mStack.isEmpty()) {
                            mStack.get(mStack.size() - 1).resume();
                        }
                        moved = true;
                    }
                }
            }
            turn();
        }

        /** 顶层页面要横屏时手机横过来，否则竖着拿；页面的方向跟着手机转 */
        private void turn() {
            if (mStack.isEmpty()) {
                return;
            }
            int requested = activity().getRequestedOrientation();
            // Only these four landscape requests turn the phone. Sensor, user and unspecified
            // requests all give portrait here, where a real phone would follow how it is held.
            boolean land = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || requested == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
            int orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            if (mApp.getResources().getConfiguration().orientation != orientation) {
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            }
            Integer seen = mOrientations.put(mStack.get(mStack.size() - 1), orientation);
            if (seen != null && seen != orientation) {
                mStack.get(mStack.size() - 1).configurationChange();
            }
        }

        /** 主线程与网络请求都静下来为止（最多约 5 秒） */
        private void settle() throws Exception {
            // Gives up after 50 rounds of at least 100 ms each. A page that keeps posting work or
            // keeps making requests is then left mid-flight rather than waited for.
            for (int quiet = 0, round = 0; quiet < 3 && round < 50 && !mStack.isEmpty(); round++) {
                shadowOf(Looper.getMainLooper()).idle();
                follow();
                if (mThreadCrash != null) {
                    throw new RuntimeException("crash on a background thread", mThreadCrash);
                }
                Thread.sleep(100);
                quiet = shadowOf(Looper.getMainLooper()).isIdle() && !httpBusy() ? quiet + 1 : 0;
            }
        }

        /** OkHttp 执行请求时把线程改名为 "OkHttp http://..." */
        public static boolean httpBusy() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("OkHttp http")) {
                    return true;
                }
            }
            return false;
        }

        // ---------- 窗口 ----------

        /** 顶层页面的窗口（页面本身、其上的对话框与弹窗），自下而上 */
        private List<View> windows() {
            View decor = activity().getWindow().getDecorView();
            List<View> windows = new ArrayList<>();
            windows.add(decor);
            IBinder token = activity().getWindow().getAttributes().token;
            for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(token)) {
                if (root.getView() != decor && root.getView().isShown()) {
                    windows.add(root.getView());
                }
            }
            return windows;
        }

        private View top() {
            List<View> windows = windows();
            return windows.get(windows.size() - 1);
        }

        /** name 为 ID名#N 时取第 N 个显示着的，否则第一个 */
        private View byId(int id, String name) {
            List<View> views = new ArrayList<>();
            withId(top(), id, views);
            int n = name.contains("#") ? Integer.parseInt(name.substring(name.indexOf('#') + 1)) : 1;
            if (id == 0 || views.size() < n) {
                throw new IllegalStateException("no visible view with id " + name);
            }
            return views.get(n - 1);
        }

        private static void withId(View view, int id, List<View> out) {
            if (!view.isShown()) {
                return;
            }
            if (view.getId() == id) {
                out.add(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    withId(group.getChildAt(i), id, out);
                }
            }
        }

        private static int shownChildren(ViewGroup group) {
            int shown = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                shown += group.getChildAt(i).isShown() ? 1 : 0;
            }
            return shown;
        }

        private static View byText(View root, String text) {
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View view : views) {
                if (view instanceof TextView && text(view).equals(text)) {
                    return view;
                }
            }
            for (View view : views) {
                if (view instanceof TextView && text(view).contains(text)) {
                    return view;
                }
            }
            throw new IllegalStateException("no visible view with text " + text);
        }

        /** 在视图中心按下、抬起，像手指点一下 */
        private static void tap(View view) {
            tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        }

        /** 在视图左上角起 (x, y) 像素处点一下 */
        private static void tap(View view, float x, float y) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            touch(view.getRootView(), at[0] + x, at[1] + y, 0, 0);
        }

        /** 手指在 (x, y) 按下，移动 (dx, dy) 后抬起；一划约 0.3 秒，如人手 */
        private static void touch(View root, float x, float y, float dx, float dy) {
            // Events go straight to the window's root view, with meta state 0, outside Android's
            // input pipeline. A tap has no move events and lifts 50 ms after it went down.
            long now = SystemClock.uptimeMillis();
            int moves = dx == 0 && dy == 0 ? 0 : 10;
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= moves; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE,
                        x + dx * i / moves, y + dy * i / moves, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + moves * 30 + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }

        private static void collect(View view, List<View> out) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            out.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), out);
                }
            }
        }

        private static String text(View view) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (view instanceof EditText) {
                return "[" + (text.isEmpty() && textView.getHint() != null ? textView.getHint() : text) + "]";
            }
            if (view instanceof CompoundButton) {
                return (((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + text;
            }
            return text;
        }

        // ---------- 屏幕 ----------

        private static String kind(View window) {
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog";
        }

        private void show(String step) throws Exception {
            if (mStack.isEmpty()) {
                System.out.println(String.format("== %02d %s · the app has closed", mShot, step));
                return;
            }
            List<View> windows = windows();
            String name = activity().getClass().getSimpleName();
            System.out.println(String.format("== %02d %s · %s%s", mShot, step, name,
                    windows.size() > 1 ? " + " + kind(windows.get(windows.size() - 1)) : ""));
            if (ShadowToast.shownToastCount() > mToasts) {
                mToasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // 页面在下，对话框和弹窗按位置叠上去
            View decor = windows.get(0);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
            for (View window : windows) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                Rect frame = new Rect();
                Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity,
                        window.getWidth(), window.getHeight(), screen, lp.x, lp.y, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                window.draw(canvas);
                canvas.restore();
            }
            // 画过之后再读文字：滚动中的视图画的时候才走到当前位置
            List<View> views = new ArrayList<>();
            collect(windows.get(windows.size() - 1), views);
            for (View view : views) {
                String text = view instanceof TextView ? text(view).trim() : "";
                if (!text.isEmpty()) {
                    System.out.println("  " + text.replace('\n', ' '));
                }
            }
            File file = new File("target/screens", String.format("%02d-%s.png", mShot++, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
