/*
 * Checks the sign-out path after the server stops accepting the stored token. A user signs in,
 * then logs out on the server only, so the app keeps a stale token. Opening the diamond screen
 * must show the expiry toast, start LoginActivity, finish the screen, and clear the user from both
 * the static field and the cache.
 */
package com.evvator.djx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.ui.activity.login.LoginActivity;
import com.evvator.djx.ui.activity.my.MyDiamondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录失效（code 2）：清掉用户，回到登录页。单独一个类（单独的 JVM），因为 UserStateUtil
 * 留着它第一次拿到的 Application，而 Robolectric 每个测试换一个。
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    @Test
    public void expiredTokenGoesToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean user = TestSupport.signIn(app);
        // The app still holds this user locally, so its next request carries a token the server
        // now rejects.
        TestSupport.post("v1/user/logout", "{}", user.getToken()); // 服务端那边 token 失效

        // TestSupport.open holds back the server's answer until the first layout and then settles,
        // so the rejection is handled before the assertions run.
        MyDiamondActivity diamond = TestSupport.open(MyDiamondActivity.class, new Intent(app, MyDiamondActivity.class));
        assertEquals(app.getString(R.string.token_unless), ShadowToast.getTextOfLatestToast());
        // The login screen is started from the screen that got the rejected answer, so it is read
        // from that activity's shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(diamond).getNextStartedActivity().getComponent().getClassName());
        assertTrue(diamond.isFinishing());
        // Both copies of the user must be cleared; otherwise the app would reload the stale user
        // from one of them.
        assertNull(ConstantValue.userInfoBean);
        assertNull(AppCacheControl.getInstance(app).getUserInfo());
    }
}
