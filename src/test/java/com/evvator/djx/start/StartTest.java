package com.evvator.djx.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.io.File;
import java.util.Arrays;

import device.Device;

/**
 * The start, as the README runs it: the launcher with ZYApplication, the privacy dialog, the
 * splash ad, the guide, registering on the login screen, and the home screen.
 */
public class StartTest {

    @Test
    public void launcherLeadsToHomeScreen() {
        // Device.Run reads its steps from this property, one per line, and runs them in order.
        // Privacy dialog, splash ad wait, two guide swipes, then registration.
        System.setProperty("device.steps", String.join("\n", "tap:同意", "wait:20", "swipe:left", "wait:1",
                "swipe:left", "wait:1", "tap:立即体验", "tap:tv_register", "type:et_mobile=13912340000",
                "tap:btn_get_auth_code", "sms:et_auth_code=13912340000", "type:et_user_password=abc123",
                "tap:btn_register"));
        Result result = new JUnitCore().run(Device.Run.class);
        // Runs the device suite nested, with its failures as the message.
        assertTrue(result.getFailures().toString(), result.wasSuccessful());

        String[] screens = new File("target/screens").list();
        // Names must sort in the order the screens were captured, so the last one is the final
        // screen. The directory must exist, or list() returns null.
        Arrays.sort(screens);
        assertTrue(screens[screens.length - 1], screens[screens.length - 1].endsWith("HomeActivity.png"));
    }
}
