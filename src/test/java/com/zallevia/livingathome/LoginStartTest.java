package com.zallevia.livingathome;

import com.zallevia.livingathome.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The manifest's launcher is the login screen, and it refuses an empty account. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {
    @Test
    public void emptyAccountIsRefused() throws Exception {
        Start.launch().findViewById(R.id.login_bt).performClick();
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
    }
}
