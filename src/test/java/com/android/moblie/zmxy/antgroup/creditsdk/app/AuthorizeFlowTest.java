/*
 * Runs the SDK's authorize and certify flows end to end under Robolectric, with the test acting as
 * both the merchant app and the web engine. A flow registers the listener through CreditApp,
 * builds SDKActivity from the captured start intent, fetches its page from the local
 * OpenApiServer, follows a link by hand and feeds the result back through
 * CreditApp.onActivityResult. Further tests check single delivery per request code, what destroy
 * drops, and a result task racing destroy on CreditApp.taskMap.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import openapi.OpenApiServer;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One-element arrays let the anonymous listener write from its callbacks; outcome stays null
     * until a callback arrives, and awaitOutcome polls for that.
     */
    private final Bundle[] received = new Bundle[1];
    private final String[] outcome = new String[1];

    /**
     * onCancel sets no bundle, so received may still hold an earlier call's result; the tests read
     * it only after an error or complete outcome.
     */
    private final ICreditListener listener = new ICreditListener() {
        public void onComplete(Bundle result) { outcome[0] = "complete"; received[0] = result; }
        public void onError(Bundle result) { outcome[0] = "error"; received[0] = result; }
        public void onCancel() { outcome[0] = "cancel"; }
    };

    @Before
    public void setUp() throws Exception {
        OpenApiServer.start();
        // When this file is present CreditApp picks the "sit" environment instead of "release", as
        // CreditAppTest shows.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "zmsdk.log"))) {
            out.write("{\"sdk\":1}".getBytes("UTF-8"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // destroy resets CreditApp's static state between tests, and deleting the file keeps later
        // tests from being switched to "sit".
        CreditApp.destroy();
        new File(context.getFilesDir(), "zmsdk.log").delete();
    }

    @Test
    public void authorizeCompletesWithTheAgreedParamsAndSign() throws Exception {
        assertEquals("complete", flow(false, "agree"));
        assertNotNull(received[0].getString("params"));
        assertNotNull(received[0].getString("sign"));
    }

    @Test
    public void certifyCompletesWithTheAgreedParamsAndSign() throws Exception {
        assertEquals("complete", flow(true, "agree"));
        assertNotNull(received[0].getString("sign"));
    }

    @Test
    public void refusalGivesOnErrorWithThePagesCode() throws Exception {
        assertEquals("error", flow(false, "refuse"));
        assertEquals("ZMCSP.user_refused", received[0].getString(CreditApp.KEY_ERROR_CODE));
    }

    @Test
    public void missingCoderEndsWithUnknownError() {
        Bundle extras = new Bundle();
        extras.putString("coder_name", "no.such.Coder");
        extras.putBundle("coder_params", new Bundle());
        CreditApp.getOrCreateInstance(context);
        SDKActivity sdk = Robolectric.buildActivity(SDKActivity.class, new Intent().putExtras(extras)).setup().get();
        idle();
        assertTrue(sdk.isFinishing());
        assertEquals("ZMCSP.unknown_error", shadowOf(sdk).getResultIntent().getStringExtra(CreditApp.KEY_ERROR_CODE));
    }

    @Test
    public void resultsReachTheListenerOnceAsCreditAppSays() throws Exception {
        assertEquals("cancel", result(Activity.RESULT_CANCELED, null));
        outcome[0] = null;
        // A second result for the same code, with no new registration, must be ignored: after 300
        // ms and an idle loop, outcome is still null.
        CreditApp.onActivityResult(8001, Activity.RESULT_OK, new Intent().putExtra("params", "p").putExtra("sign", "s"));
        Thread.sleep(300);
        idle();
        assertEquals("second result for 8001 is dropped", null, outcome[0]);

        // Each later case registers again through result(). RESULT_OK with no extras gives an
        // unknown error, params without a sign count as a cancel, and an explicit error code is
        // handed on unchanged.
        assertEquals("error", result(Activity.RESULT_OK, new Intent()));
        assertEquals("ZMCSP.unknown_error", received[0].getString(CreditApp.KEY_ERROR_CODE));
        assertEquals("cancel", result(Activity.RESULT_OK, new Intent().putExtra("params", "p")));
        assertEquals("error", result(Activity.RESULT_OK, new Intent().putExtra(CreditApp.KEY_ERROR_CODE, "E")));
        assertEquals("E", received[0].getString(CreditApp.KEY_ERROR_CODE));
    }

    @Test
    public void destroyDropsPendingListenersAndLeavesNoExecutor() throws Exception {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        CreditApp credit = CreditApp.getOrCreateInstance(context);
        credit.authenticate(merchant, "2015", "biz", "sig", new HashMap<String, String>(), listener);
        awaitStarted(merchant, 8001);

        CreditApp.destroy();
        CreditApp.onActivityResult(8001, Activity.RESULT_OK, new Intent().putExtra("params", "p").putExtra("sign", "s"));
        idle();
        assertEquals(null, outcome[0]);

        // The instance obtained before destroy can still be called, but certify through it now
        // ends in an error with the unknown-error code.
        credit.cerifyUserInfo(merchant, "2015", "biz", "sig", new HashMap<String, String>(), listener);
        awaitOutcome();
        assertEquals("error", outcome[0]);
        assertEquals("ZMCSP.unknown_error", received[0].getString(CreditApp.KEY_ERROR_CODE));
    }

    @Test
    public void destroyWhileAResultTaskWaitsForTheMapFailsNoTask() throws Exception {
        CreditApp.getOrCreateInstance(context);
        Thread destroyer = new Thread(CreditApp::destroy, "credit_destroy");
        // Holding taskMap's monitor makes the result task's thread, whose name ends in
        // "_onActivityResult", block on it; destroy then starts while that thread waits, and may
        // either block too or finish.
        synchronized (CreditApp.taskMap) {
            CreditApp.onActivityResult(8001, Activity.RESULT_CANCELED, null);
            awaitThread("_onActivityResult", Thread.State.BLOCKED);
            destroyer.start();
            awaitThread("credit_destroy", Thread.State.BLOCKED, null);
        }
        // Leaving the synchronized block frees both threads; the test then waits for the result
        // thread to be gone and expects nothing logged under the "CreditRunnable" tag.
        destroyer.join();
        awaitThread("_onActivityResult", (Thread.State) null);
        assertEquals("[]", ShadowLog.getLogsForTag("CreditRunnable").toString());
    }

    /** Waits up to 3 s for the thread named ...suffix to be in one of the states (null: none is). */
    static void awaitThread(String suffix, Thread.State... states) throws InterruptedException {
        // The loop runs 300 rounds of 10 ms and returns on timeout without failing, so the
        // caller's later assertions do the checking.
        for (int i = 0; i < 300; i++) {
            Thread.State state = null;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().endsWith(suffix)) state = t.getState();
            }
            if (Arrays.asList(states).contains(state)) return;
            Thread.sleep(10);
        }
    }

    /** Registers the listener for 8001 through authenticate, then hands it the given result. */
    private String result(int resultCode, Intent intent) throws Exception {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call starts a fresh merchant activity and registers the listener again, so request
        // code 8001 has a waiting listener for this one result.
        CreditApp.getOrCreateInstance(context).authenticate(merchant, "2015", "biz", "sig", new HashMap<String, String>(), listener);
        awaitStarted(merchant, 8001);
        outcome[0] = null;
        CreditApp.onActivityResult(8001, resultCode, intent);
        awaitOutcome();
        return outcome[0];
    }

    /**
     * Plays the merchant app and the web engine: starts the flow, opens SDKActivity from its
     * intent, follows the page's link and hands the result back. Returns the listener's outcome.
     */
    private String flow(boolean certify, String linkId) throws Exception {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        CreditApp credit = CreditApp.getOrCreateInstance(context);
        if (certify) {
            credit.cerifyUserInfo(merchant, "2015", "biz", "sig", new HashMap<String, String>(), listener);
        } else {
            credit.authenticate(merchant, "2015", "biz", "sig", new HashMap<String, String>(), listener);
        }
        int requestCode = certify ? 8003 : 8001;
        ActivityController<SDKActivity> sdk = Robolectric.buildActivity(SDKActivity.class, awaitStarted(merchant, requestCode)).setup();
        idle();
        WebView webView = webViewOf(sdk.get());
        // The shadow web view only records the URL, so the test downloads the page itself from the
        // test server.
        String page = fetch(shadowOf(webView).getLastLoadedUrl());
        // Calling the SDK's WebViewClient with the link's href stands in for the user tapping it,
        // and the page's answer must finish SDKActivity.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link(page, linkId));
        assertTrue(sdk.get().isFinishing());
        ShadowActivity result = shadowOf(sdk.get());
        CreditApp.onActivityResult(requestCode, result.getResultCode(), result.getResultIntent());
        awaitOutcome();
        return outcome[0];
    }

    static Intent awaitStarted(Activity merchant, int requestCode) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowActivity.IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
            if (started != null) {
                assertEquals(requestCode, started.requestCode);
                return started.intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("SDKActivity was not started");
    }

    void awaitOutcome() throws InterruptedException {
        // Waits up to 5 s, idling the main looper each round so callbacks posted to it run; on
        // timeout it returns quietly and the caller sees null.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's web view: PageFragment puts it under its title bar. */
    static WebView webViewOf(SDKActivity activity) {
        // Child index 1 of the fragment's root ViewGroup is taken as the WebView, so a change to
        // that layout makes this cast fail.
        return (WebView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(SDKActivity.H5_FRAGMENT_ID).getView()).getChildAt(1);
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static String link(String page, String id) {
        // Expects the id attribute to be followed directly by href, both in double quotes: for id
        // "agree", a tag with id="agree" href="x" yields x. The id is placed into the regex
        // unescaped.
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
