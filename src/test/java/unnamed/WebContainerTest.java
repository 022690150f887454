/*
 * Exercises the web container behind SDKActivity and PageFragment through Robolectric's WebView
 * shadow: page loads, bridge calls arriving through onJsPrompt, replies that come back as a
 * javascript: URL, and the back key. setUp grants CAMERA, creates the CreditApp instance and
 * starts an SDKActivity on about:blank. It then keeps the page fragment's view and the WebView at
 * child 1; tearDown destroys CreditApp. The call helper sends a raw bridge message and decodes the
 * reply from the last loaded URL, so a reply must first be run off the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.google.gson.Gson;
import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    /**
     * Prefix of every reply URL. It is followed by a JSON string argument and a closing
     * parenthesis.
     */
    private static final String INVOKE = "javascript:AlipayJSBridge._invokeJS(";

    private SDKActivity activity;
    private ViewGroup page;
    private WebView webView;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CreditApp.getOrCreateInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("url", "about:blank").putExtra("dt", "页面");
        activity = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        // Idles so that work the activity posts while starting runs before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(SDKActivity.H5_FRAGMENT_ID).getView();
        webView = (WebView) page.getChildAt(1);
    }

    @After
    public void tearDown() {
        CreditApp.destroy();
    }

    @Test
    public void pageEventsCallsAndBackReachThePagesPlugins() throws Exception {
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // Called by hand because the shadow WebView loads no pages. Afterwards the title bar shows
        // the URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals("about:blank", ((TitleBar) page.getChildAt(0)).getTitle());

        // The reply is a callback message with the same clientId, and its param holds device
        // fields such as brand.
        JSONObject reply = call("{\"clientId\":\"7\",\"func\":\"getDeviceInfo\",\"param\":{},\"msgType\":\"call\"}");
        assertEquals("7", reply.getString("clientId"));
        assertEquals("callback", reply.getString("msgType"));
        assertTrue(reply.getJSONObject("param").has("brand"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history, back calls goBack once; without history, back finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLeftOpenAcrossDestroyFollowsLinksAndBack() {
        // The app instance is destroyed before the page is used, yet link handling and back still
        // have to work.
        CreditApp.destroy();

        // false means the WebView goes on to load the link itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "about:blank#next"));
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void unknownPageCallGetsTheNotFoundReply() throws Exception {
        JSONObject reply = call("{\"clientId\":\"8\",\"func\":\"noSuchCall\",\"param\":{},\"msgType\":\"call\"}");
        assertEquals("8", reply.getString("clientId"));
        // The error value is the ordinal of ErrorCode.NOT_FOUND, so reordering that enum changes
        // what the page receives.
        assertEquals(ErrorCode.NOT_FOUND.ordinal(), reply.getJSONObject("param").getInt("error"));
    }

    @Test
    public void pageInAnotherActivityClosesItAndDropsACallStillQueued() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("url", "about:blank");
        fragment.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView view = (WebView) ((ViewGroup) fragment.getView()).getChildAt(1);
        Thread engine = new Thread(() -> shadowOf(view).getWebChromeClient().onJsPrompt(view, "about:blank",
                "{\"clientId\":\"9\",\"func\":\"getDeviceInfo\",\"param\":{},\"msgType\":\"call\"}", "", new JsPromptResult(r -> { })));
        engine.start();
        engine.join();

        fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.get().isFinishing());
        host.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageWithoutArgumentsInAnotherActivityLoadsThatActivitysUrl() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        PageFragment fragment = new PageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", shadowOf((WebView) ((ViewGroup) fragment.getView()).getChildAt(1)).getLastLoadedUrl());
    }

    /** Sends a bridge message as the page script does and returns the message the page got back. */
    private JSONObject call(String message) throws Exception {
        // The result callback does nothing because the bridge answers by loading a URL instead.
        JsPromptResult result = new JsPromptResult(r -> { });
        // onJsPrompt returns true to claim the message as a bridge call.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "about:blank", message, "", result));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith(INVOKE));
        // The argument is a JSON string literal that holds the reply JSON. The slice drops the
        // prefix and the final parenthesis, Gson unquotes the literal into a String, and
        // JSONObject parses that.
        return new JSONObject(new Gson().fromJson(js.substring(INVOKE.length(), js.length() - 1), String.class));
    }
}
