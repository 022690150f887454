package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import openapi.OpenApiServer;

/**
 * The README's example, not a test: a merchant app authorizes a user against the open-API
 * stand-in and prints what its listener got. Robolectric plays Android; this class plays the
 * merchant app and the web engine. Run it with: mvn -q test -Dtest=AuthorizeExample
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeExample {

    @Test
    public void authorize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OpenApiServer.start();
        try (FileWriter sit = new FileWriter(new File(app.getFilesDir(), "zmsdk.log"))) {
            sit.write("{\"sdk\":1}");
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // The merchant app asks for authorization.
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        final Bundle[] answer = new Bundle[1];
        CreditApp.getOrCreateInstance(app).authenticate(merchant, "2015000000000001", "identity_type=2&cert_no=1",
                "merchant-sign", new HashMap<String, String>(), new ICreditListener() {
                    public void onComplete(Bundle result) {
                        System.out.println("onComplete: " + result);
                        answer[0] = result;
                    }

                    public void onError(Bundle result) {
                        System.out.println("onError: " + result);
                        answer[0] = result;
                    }

                    public void onCancel() {
                        System.out.println("onCancel");
                        answer[0] = Bundle.EMPTY;
                    }
                });

        // Android starts SDKActivity from the intent the SDK sent.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(merchant).getNextStartedActivityForResult()) == null) {
            Thread.sleep(10);
        }
        SDKActivity sdk = Robolectric.buildActivity(SDKActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The web engine: fetch the page the web view was told to load and follow its "agree" link.
        // PageFragment shows its title bar, then the page's web view.
        ViewGroup pageView = (ViewGroup) sdk.getSupportFragmentManager().findFragmentById(SDKActivity.H5_FRAGMENT_ID).getView();
        WebView webView = (WebView) pageView.getChildAt(1);
        String page;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), "UTF-8");
        }
        Matcher agree = Pattern.compile("id=\"agree\" href=\"([^\"]+)\"").matcher(page);
        agree.find();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, agree.group(1));

        // The merchant activity gets SDKActivity's result and hands it to the SDK.
        Intent result = shadowOf(sdk).getResultIntent();
        CreditApp.onActivityResult(started.requestCode, shadowOf(sdk).getResultCode(), result);
        while (answer[0] == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CreditApp.destroy();
    }
}
