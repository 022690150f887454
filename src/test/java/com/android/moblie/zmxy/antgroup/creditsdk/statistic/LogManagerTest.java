/*
 * Tests LogManager's batching and upload against the LogService of the local OpenApiServer. The
 * tests cover the size threshold that sends a batch, crash reports passed on to the previous
 * default handler, behaviour after CreditApp.destroy and a restart, and exception entries that do
 * not count toward size. They also cover batches that hold only the head and three tries on a
 * refused answer. Each test marks its text with a random UUID and finds its batch by searching
 * every batch the service has kept.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import openapi.LogService;
import openapi.OpenApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.StatisticTask;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    /**
     * Builds 3000 'x' characters: the new char array is all '\0', and replace turns each into 'x'.
     */
    private static final String PAD = new String(new char[3000]).replace('\0', 'x');

    private final String mark = UUID.randomUUID().toString();

    private String environment;

    private String sitServer;

    @Before
    public void setUp() throws Exception {
        // AppConfig is static and is changed both here and by CreditApp, so both values are saved
        // and restored in tearDown.
        environment = AppConfig.environment;
        sitServer = AppConfig.sitServer;
        OpenApiServer.start();
        AppConfig.environment = "sit";
    }

    @After
    public void tearDown() {
        CreditApp.destroy();
        AppConfig.environment = environment;
        AppConfig.sitServer = sitServer;
    }

    @Test
    public void batchOverThresholdArrivesWithHeadAndEntries() throws Exception {
        LogManager log = LogManager.get();
        // One entry per level, in order, so the batch must list Info, Warning, Debug, Error;
        // writeLog's level k % 4 then starts again at 0 for k = 4, which gives a fifth Info.
        log.i("J18", mark + "-0" + PAD);
        log.w("J18", mark + "-1" + PAD);
        log.d("J18", mark + "-2" + PAD);
        log.e("J18", mark + "-3" + PAD);
        // the entries sum past 40960 characters once, about the eleventh
        for (int k = 4; k < 14; k++) {
            log.writeLog("J18", mark + "-" + k + PAD, k % 4);
        }

        JsonArray batch = awaitBatch(mark + "-0");

        // Every batch opens with the head record.
        assertEquals("Head", batch.get(0).getAsJsonObject().get("type").getAsString());
        List<String> types = new ArrayList<String>();
        for (JsonObject entry : entries(batch, mark)) {
            types.add(entry.get("type").getAsString());
        }
        // The batch holding entry 0 is cut once the size threshold is crossed, so it holds some
        // but not all of the 14 entries.
        assertTrue(types.size() >= 9 && types.size() < 14);
        assertEquals(Arrays.asList("Info", "Warning", "Debug", "Error", "Info"), types.subList(0, 5));
    }

    @Test
    public void uncaughtThrowableIsReportedThenHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new CopyOnWriteArrayList<Throwable>();
        // The test's own default handler is installed before the SDK starts, so it is the handler
        // that crashes are expected to reach.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        try {
            startApp();

            Throwable crash = crashOnThread(mark);

            // The crash must reach the test handler exactly once, and the report must be one Error
            // entry tagged "Exception" whose content names this test class from the stack trace.
            assertEquals(Collections.singletonList(crash), seen);
            List<JsonObject> report = entries(awaitBatch(mark), mark);
            assertEquals(1, report.size());
            assertEquals("Error", report.get(0).get("type").getAsString());
            assertEquals("Exception", field(report.get(0), "Tag"));
            assertTrue(field(report.get(0), "CurrentStep").contains("LogManagerTest"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void sdkBuiltAgainAfterDestroyStillHandsCrashesOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new CopyOnWriteArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        try {
            startApp();
            // After destroy and a rebuild, crashes must still be passed on exactly once, neither
            // lost nor doubled.
            CreditApp.destroy();
            startApp();

            Throwable crash = crashOnThread(mark);

            assertEquals(Collections.singletonList(crash), seen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void batchForcedAfterDestroyAndNewStartArrives() throws Exception {
        startApp();
        CreditApp.destroy();
        startApp();
        LogManager.get().i("Test", mark);

        // No listener waits for 8001 here; this result call is what must send the pending entry.
        CreditApp.onActivityResult(8001, Activity.RESULT_CANCELED, null);

        awaitBatch(mark);
    }

    @Test
    public void exceptionEntriesTriggerNoSizeUpload() throws Exception {
        // 14 entries of 3000+ characters sum past 40960
        for (int k = 0; k < 14; k++) {
            // These are level 3 entries under the "Exception" tag; one batch holding all 15 marked
            // entries shows that none of them triggered a size upload.
            LogManager.get().writeLog("Exception", mark + "-" + k + PAD, 3);
        }
        LogManager.get().d("Test", mark + "-last");

        assertEquals(15, entries(awaitBatch(mark + "-last"), mark).size());
    }

    @Test
    public void headOnlyRecordIsNeverSent() throws Exception {
        startApp();
        // forceSubmit flushes earlier entries, and start marks the batches already received, so
        // only batches after it are checked.
        LogManager.get().forceSubmit();
        int start = LogService.received().size();

        // Submits with nothing new, both before and after the one real entry; every batch received
        // afterwards must hold more than the head.
        LogManager.get().syncSubmit();
        CreditApp.onActivityResult(8001, Activity.RESULT_CANCELED, null);
        LogManager.get().i("Test", mark);
        CreditApp.onActivityResult(8001, Activity.RESULT_CANCELED, null);

        awaitBatch(mark);
        for (JsonArray batch : LogService.received().subList(start, LogService.received().size())) {
            assertTrue(batch.size() > 1);
        }
    }

    @Test
    public void refusedAnswerIsTriedThreeTimes() {
        int refused = LogService.refused();

        // One StatisticTask run against an answer that LogService refuses must raise its refusal
        // count by three.
        new StatisticTask("no-log-list").process();

        assertEquals(refused + 3, LogService.refused());
    }

    private void startApp() {
        CreditApp.getOrCreateInstance(RuntimeEnvironment.getApplication());
        // no files/zmsdk.log here, so CreditApp picked "release"
        AppConfig.environment = "sit";
    }

    /** Throws on a new thread, whose short stack keeps the report under ContentField's 4096. */
    private static Throwable crashOnThread(String message) throws InterruptedException {
        List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
        Thread thread = new Thread(() -> {
            RuntimeException crash = new IllegalStateException(message);
            thrown.add(crash);
            throw crash;
        });
        thread.start();
        // The uncaught handler runs on the dying thread before that thread ends, so join returns
        // only after the crash has been handled.
        thread.join();
        return thrown.get(0);
    }

    /** The first batch the log service kept that holds text, waiting up to 10 s for it. */
    private static JsonArray awaitBatch(String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (JsonArray batch : LogService.received()) {
                // Matches against the whole batch's JSON text; the UUID mark keeps batches from
                // other tests from matching.
                if (batch.toString().contains(text)) {
                    return batch;
                }
            }
            Thread.sleep(20);
        }
        // fail throws, so the return below is never reached.
        fail("no log batch with " + text + " arrived");
        return null;
    }

    /** The entries of batch whose content starts with prefix, in order. */
    private static List<JsonObject> entries(JsonArray batch, String prefix) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement entry : batch) {
            // CurrentStep holds an entry's content, and entries without it are skipped.
            String content = field(entry.getAsJsonObject(), "CurrentStep");
            if (content != null && content.startsWith(prefix)) {
                found.add(entry.getAsJsonObject());
            }
        }
        return found;
    }

    private static String field(JsonObject entry, String key) {
        // An entry is a JSON object whose "fields" array holds {k, v} pairs; the first pair with a
        // matching k wins, and null means there is none.
        for (JsonElement field : entry.getAsJsonArray("fields")) {
            if (key.equals(field.getAsJsonObject().get("k").getAsString())) {
                return field.getAsJsonObject().get("v").getAsString();
            }
        }
        return null;
    }
}
