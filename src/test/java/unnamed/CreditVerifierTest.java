/*
 * Runs one parameterized test per check. Each row gives a CreditVerifier method reference, the
 * open-API method suffix, and two requests, each with the score fragment expected in the answer.
 * The constructor turns a row into the full method name and an array of request and expected-match
 * pairs. answerReachesCallback then sends both requests through a new CreditVerifier and compares
 * the string each callback receives. setUp forces the "sit" environment and starts OpenApiServer,
 * and tearDown restores the saved AppConfig fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import openapi.OpenApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/**
 * Each of the eight checks, through the SDK's HTTP client to the open-API stand-in in "sit": a
 * known record is matched, another is not.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CreditVerifierTest {
    /**
     * The shape shared by the CreditVerifier methods, so that each row can hold one as a method
     * reference.
     */
    interface Check {
        void run(CreditVerifier verifier, Activity activity, String appId, String params, String sign, IHttpCallback callback);
    }

    /**
     * {0} labels each run with the row's first element, such as identity.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> checks() {
        return Arrays.asList(new Object[][]{
                {"identity", (Check) CreditVerifier::identityVerify, "identity.verify",
                        "name=Li+Lei&cert_no=110101199003070011", "", "name=Li+Lei&cert_no=310104199208150022", ""},
                {"school", (Check) CreditVerifier::schoolVerify, "xueji.verify",
                        "name=Han+Meimei&cert_no=310104199208150022&school_name=Shanghai+Institute+of+Technology", "",
                        "name=Han+Meimei&cert_no=310104199208150022&school_name=Beijing+Normal+College", ""},
                {"education", (Check) CreditVerifier::educationVerify, "xueli.verify",
                        "name=Li+Lei&cert_no=110101199003070011&degree=bachelor", "",
                        "name=Li+Lei&cert_no=110101199003070011&degree=master", ""},
                {"driver", (Check) CreditVerifier::driverVerify, "driver.verify",
                        "name=Wang+Fang&license_no=440106198512240033", "", "name=Han+Meimei&license_no=440106198512240033", ""},
                {"vehicle", (Check) CreditVerifier::vehicleVerify, "vehicle.verify",
                        "name=Li+Lei&plate_no=%E4%BA%ACA12345", "", "name=Wang+Fang&plate_no=%E4%BA%ACA12345", ""},
                {"mobile", (Check) CreditVerifier::mobileVerify, "mobile.rain.get",
                        "mobile=13900000002", ",\"rain_score\":78", "mobile=13600000009", ",\"rain_score\":0"},
                // The alipay check's coder sends the vehicle method.
                {"alipay", (Check) CreditVerifier::alipayVerify, "vehicle.verify",
                        "name=Han+Meimei&plate_no=%E6%B2%AAB67890", "", "name=Han+Meimei&plate_no=%E4%BA%ACA12345", ""},
                {"ivs", (Check) CreditVerifier::ivsVerify, "ivs.get",
                        "name=Wang+Fang&cert_no=440106198512240033&mobile=13700000003", ",\"ivs_score\":100",
                        "name=Wang+Fang&cert_no=440106198512240033&mobile=13800000001", ",\"ivs_score\":66"},
        });
    }

    private final Check check;
    private final String method;
    private final String[] cases;
    private String environment;
    private String sitServer;

    public CreditVerifierTest(String name, Check check, String method, String matched, String matchedScore,
                              String unmatched, String unmatchedScore) {
        this.check = check;
        this.method = "zhima.credit." + method;
        // Even indexes hold params and odd ones the matched fragment. The mobile row gives
        // "mobile=13900000002", "true,\"rain_score\":78", "mobile=13600000009",
        // "false,\"rain_score\":0".
        this.cases = new String[]{matched, "true" + matchedScore, unmatched, "false" + unmatchedScore};
    }

    @Before
    public void setUp() throws Exception {
        environment = AppConfig.environment;
        sitServer = AppConfig.sitServer;
        // AppConfig.sitServer is saved but not set here, so it keeps whatever value is already set
        // while the environment is forced to "sit".
        AppConfig.environment = "sit";
        OpenApiServer.start();
    }

    @After
    public void tearDown() {
        AppConfig.environment = environment;
        AppConfig.sitServer = sitServer;
    }

    @Test
    public void answerReachesCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Steps by two over the request and expected-fragment pairs.
        for (int i = 0; i < cases.length; i += 2) {
            CompletableFuture<String> answer = new CompletableFuture<String>();
            // answer::complete serves as the IHttpCallback, so the future completes with the raw
            // answer string. appId and sign stay the same for every case.
            check.run(new CreditVerifier(), activity, "2015061500000001", cases[i], "c2lnbg==", answer::complete);
            // For the matched mobile case the expected string is
            // {"success":true,"method":"zhima.credit.mobile.rain.get","matched":true,"rain_score":78}.
            assertEquals("{\"success\":true,\"method\":\"" + method + "\",\"matched\":" + cases[i + 1] + "}",
                    answer.get(20, TimeUnit.SECONDS));
        }
    }
}
