package cn.com.mivaro.oneminsport.mainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.mivaro.adf.common.CrashHandler;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J10: an uncaught exception is reported to the backend. */
public class CrashReportTest extends MainJobsTestBase {

    @Test
    public void j10UncaughtExceptionUploadsTheCrashReport() {
        // The platform's own handler, which CrashHandler hands the crash on to (a JVM has none).
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());

        new Thread(() -> {
            throw new IllegalStateException("j10 boom");
        }, "worker").start();
        waitUntil(() -> server.received("crash").size() == 1);

        JsonObject log = (JsonObject) server.received("crash").get(0);
        assertTrue(log.get("logTrace").getAsString().contains("j10 boom"));
        assertEquals(0, log.get("userId").getAsLong());
        assertEquals(1, log.get("deviceType").getAsInt());
        assertEquals("APP_ANDROID", log.get("versionTypeCode").getAsString());
    }
}
