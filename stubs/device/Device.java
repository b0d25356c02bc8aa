/*
 * 设备替身：代替真机。Robolectric 作宿主，按清单建 ZYApplication、启动桌面入口 SplashActivity，
 * 跟随应用启动与关闭的页面、弹出的对话框与弹窗；逐个执行参数里的步骤
 * （tap:ID名 / tap:"文字" / text:文字 / type:ID名=文字 / sms:ID名=手机号 / swipe:left|right|up|down / back / wait:秒 / shot），
 * 每步之后等主线程与网络请求静下来，打印屏幕上的文字，并存一张 PNG 到 target/screens/。
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
    @Config(sdk = 35, qualifiers = "zh-rCN") // 用户的手机：中文、中国
    public static class Run {
        private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
        private Application mApp;
        private Throwable mThreadCrash;
        private int mShot;
        private int mToasts;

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
                    step(step);
                    settle();
                } catch (Throwable e) {
                    throw new Exception("step " + step, e);
                }
                show(step);
            }
        }

        private void step(String step) throws Exception {
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("tap:")) {
                boolean quoted = arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"");
                String name = quoted ? arg.substring(1, arg.length() - 1) : arg;
                int id = quoted ? 0 : mApp.getResources().getIdentifier(name, "id", PKG);
                tap(id != 0 ? byId(id, name) : byText(top(), name));
            } else if (step.startsWith("text:")) {
                tap(byText(top(), arg));
            } else if (step.startsWith("type:") || step.startsWith("sms:")) {
                // sms:ID名=手机号 输入服务端最近发给这个号码的验证码，如同读短信
                String name = arg.substring(0, arg.indexOf('='));
                String text = arg.substring(arg.indexOf('=') + 1);
                View view = byId(mApp.getResources().getIdentifier(name, "id", PKG), name);
                view.requestFocus();
                ((EditText) view).setText(step.startsWith("sms:") ? server.AppServer.lastCode(text) : text);
            } else if (step.equals("back")) {
                View root = top();
                if (root == activity().getWindow().getDecorView()) {
                    activity().onBackPressed();
                } else {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            } else if (step.startsWith("swipe:")) {
                // swipe:left 手指从右向左划（翻到下一页），right、up、down 同理
                View root = top();
                float dx = root.getWidth() * 0.6f * (arg.equals("left") ? -1 : arg.equals("right") ? 1 : 0);
                float dy = root.getHeight() * 0.6f * (arg.equals("up") ? -1 : arg.equals("down") ? 1 : 0);
                touch(root, (root.getWidth() - dx) / 2, (root.getHeight() - dy) / 2, dx, dy);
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
        private void open(Intent intent) throws Exception {
            ActivityInfo info = intent.resolveActivityInfo(mApp.getPackageManager(), 0);
            if (info == null) {
                System.out.println("[device] no activity for " + intent);
                return;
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
        }

        /** 应用新开的页面入栈；关闭的页面出栈，露出的页面回到前台 */
        private void follow() throws Exception {
            boolean moved = true;
            while (moved) {
                moved = false;
                Intent next = shadowOf(mApp).getNextStartedActivity();
                if (next != null) {
                    open(next);
                    moved = true;
                }
                for (int i = mStack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> controller = mStack.get(i);
                    if (controller.get().isFinishing()) {
                        boolean top = i == mStack.size() - 1;
                        mStack.remove(i);
                        (top ? controller.pause().stop() : controller).destroy();
                        if (top && !mStack.isEmpty()) {
                            mStack.get(mStack.size() - 1).restart().resume();
                        }
                        moved = true;
                    }
                }
            }
        }

        /** 主线程与网络请求都静下来为止（最多约 5 秒） */
        private void settle() throws Exception {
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

        private View byId(int id, String name) {
            View view = id == 0 ? null : top().findViewById(id);
            if (view == null || !view.isShown()) {
                throw new IllegalStateException("no visible view with id " + name);
            }
            return view;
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
            int[] at = new int[2];
            view.getLocationInWindow(at);
            touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0, 0);
        }

        /** 手指在 (x, y) 按下，移动 (dx, dy) 后抬起 */
        private static void touch(View root, float x, float y, float dx, float dy) {
            long now = SystemClock.uptimeMillis();
            int moves = dx == 0 && dy == 0 ? 0 : 10;
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= moves; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                        x + dx * i / moves, y + dy * i / moves, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + moves * 10 + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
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
