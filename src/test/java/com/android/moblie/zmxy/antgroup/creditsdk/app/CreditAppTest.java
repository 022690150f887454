/*
 * Checks CreditApp's setup. A files/zmsdk.log file switches AppConfig to "sit" and its absence
 * switches it to "release", and setup fills BaseApi's device token and the log head's device info
 * from the running device.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Build;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkDeviceInfo;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.type.LogHeadType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CreditAppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // destroy and the file delete keep each test's setup independent of the test that ran
        // before it.
        CreditApp.destroy();
        new File(context.getFilesDir(), "zmsdk.log").delete();
    }

    @Test
    public void setupPicksSitFromZmsdkLogAndFillsDeviceToken() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "zmsdk.log"))) {
            out.write("{\"sdk\":1}".getBytes("UTF-8"));
        }
        // Cleared first, so the later assertions show that setup filled it.
        BaseApi.baseExtModel.device_token = null;

        CreditApp.getOrCreateInstance(context);

        assertEquals("sit", AppConfig.environment);
        assertNotNull(BaseApi.baseExtModel.device_token);
        assertFalse(BaseApi.baseExtModel.device_token.apdid.isEmpty());
        SdkDeviceInfo head = logHeadDevice();
        assertEquals("ANDROID", head.os);
        assertEquals(Build.BRAND, head.brand);
        assertEquals(Build.VERSION.RELEASE, head.osVersion);
    }

    @Test
    public void setupWithoutZmsdkLogPicksRelease() {
        // Set to "sit" beforehand, so the test shows that setup overwrites it.
        AppConfig.environment = "sit";

        CreditApp.getOrCreateInstance(context);

        assertEquals("release", AppConfig.environment);
    }

    /** The device info the log head now carries (field 4 of the shared head type). */
    private static SdkDeviceInfo logHeadDevice() throws Exception {
        LogManager.get();
        // headType is private and static, so it is read by reflection with a null target after
        // LogManager.get() has run.
        Field field = LogManager.class.getDeclaredField("headType");
        field.setAccessible(true);
        LogHeadType head = (LogHeadType) field.get(null);
        return (SdkDeviceInfo) head.fields.get(4).v;
    }
}
