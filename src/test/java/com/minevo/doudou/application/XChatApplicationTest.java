package com.minevo.doudou.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XChatApplicationTest {

    @Test
    public void manifestApplicationStartsWithItsSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XChatApplication);
        assertSame(RuntimeEnvironment.getApplication(), XChatApplication.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), BasicConfig.INSTANCE.getAppContext());
        assertTrue(BasicConfig.INSTANCE.getAppLogDir().isDirectory());
        assertEquals("", BasicConfig.INSTANCE.getChannel());
    }
}
