/*
 * Drives the face check end to end under Robolectric. A page in SDKActivity, or the guide screen,
 * starts FaceDetectActivity. startFaceCheck fakes the camera surface, feed pushes synthetic NV21
 * frames through the shadow camera's preview callback, and the screen's result is handed back to
 * the screen that started it. setUp saves the static AppConfig fields and Build.CPU_ABI, writes
 * the config file, registers one front camera and records every clip given to the media player.
 * tearDown puts the saved values back, releases the camera, clears the camera info and deletes the
 * file. The helpers depend on call order: the surface callbacks open the camera, feed reads that
 * camera from CameraManager, and waitFor pumps the main looper while the check's own threads work.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui.face;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.ui.FaceVerifyGuideActivity;
import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import openapi.OpenApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConfig;
import unnamed.CameraManager;
import unnamed.ErrorCallback;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Values saved in setUp so tearDown can put back the process-wide statics that the tests
     * change.
     */
    private String environment;
    private String sitServer;
    private String cpuAbi;
    /**
     * Started fresh for each test. Its url() is the page address and the base of the upload path
     * that failingUploadEndsWithUploadFail breaks.
     */
    private OpenApiServer server;
    /**
     * Copy-on-write, so a test can read its size while another thread adds to it.
     */
    private final List<DataSource> clips = new CopyOnWriteArrayList<DataSource>();

    @Before
    public void setUp() throws Exception {
        environment = AppConfig.environment;
        sitServer = AppConfig.sitServer;
        cpuAbi = Build.CPU_ABI;
        server = OpenApiServer.start();
        // The app's files/zmsdk.log picks the "sit" environment: the stand-in on loopback.
        Files.write(new File(app.getFilesDir(), "zmsdk.log").toPath(), "{\"sdk\":1}".getBytes(StandardCharsets.UTF_8));
        CreditApp.getOrCreateInstance(app);
        // Granted up front so the camera permission checks in the face screen pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The face check runs only on these ABIs; the host's own may be another.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        // One camera at id 0, front-facing, with sensor orientation 270. The front-only test reads
        // its rotation from this value.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        // The player's shadow knows no media: it notes each clip that reaches it, then refuses it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        // Releases the camera held by the CameraManager singleton so the next test opens its own.
        CameraManager.getInstance().releaseCamera();
        ShadowCamera.clearCameraInfo();
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", cpuAbi);
        CreditApp.destroy();
        new File(app.getFilesDir(), "zmsdk.log").delete();
        AppConfig.environment = environment;
        AppConfig.sitServer = sitServer;
    }

    /**
     * A bridge call with id 7 starts the check for request code 8002. The check passes both
     * actions and returns RESULT_OK with event_id 7. That result, delivered to the page, becomes a
     * JavaScript callback carrying clientId 7 and the returned status.
     */
    @Test
    public void pageStartsFaceCheckAndReceivesItsStatus() throws Exception {
        SDKActivity sdk = startPage();
        WebView web = webView(sdk);
        pageCall(web, "7", "zm_face_detect_start", "{\"token\":\"tok-7\"}");
        ShadowActivity.IntentForResult started = shadowOf(sdk).getNextStartedActivityForResult();
        assertEquals(8002, started.requestCode);

        FaceDetectActivity face = startFaceCheck(started.intent);
        passBothActions(face);
        waitFor(face::isFinishing);
        // every clip asked for, action prompts among them, reaches the player
        waitFor(() -> clipsAsked().size() == clips.size());
        // At least one request was an action prompt, whose clip name has the detection_type_
        // prefix.
        assertTrue(clipsAsked().toString(), clipsAsked().toString().contains("play music raw/detection_type_"));
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        Intent result = shadowOf(face).getResultIntent();
        assertEquals("7", result.getStringExtra("event_id"));

        // Delivers the face screen's result to the page activity as onActivityResult would. The
        // idle then lets the bridge post its reply to the WebView.
        shadowOf(sdk).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:AlipayJSBridge._invokeJS("));
        // The reply JSON travels as a string inside a JS call, so its quotes arrive escaped as \".
        assertTrue(js, js.contains("\\\"clientId\\\":\\\"7\\\"") && js.contains(result.getStringExtra("status")));
    }

    @Test
    public void pageEndsFaceCheckWithItsCodeAndAsksForStatus() {
        SDKActivity sdk = startPage();
        WebView web = webView(sdk);
        pageCall(web, "8", "detectResult", "{}");
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.contains("\\\"clientId\\\":\\\"8\\\"") && js.contains("status"));

        pageCall(web, "9", "zm_face_detect_result", "{\"code\":\"ZMCSP.face_timeout\"}");
        assertTrue(sdk.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
        assertEquals("ZMCSP.face_timeout", shadowOf(sdk).getResultIntent().getStringExtra("errorCode"));
    }

    @Test
    public void pageStartWithoutTokenEndsWithTokenError() {
        SDKActivity sdk = startPage();
        pageCall(webView(sdk), "10", "zm_face_detect_start", "{}");
        assertNull(shadowOf(sdk).getNextStartedActivity());
        assertTrue(sdk.isFinishing());
        assertEquals("ZMCSP.face_token_error", shadowOf(sdk).getResultIntent().getStringExtra("errorCode"));
    }

    @Test
    public void guideScreenOpensFaceCheckAndPassesItsResultBack() throws Exception {
        Intent intent = new Intent(app, FaceVerifyGuideActivity.class).putExtra("token", "tok-17").putExtra("event_id", "17");
        FaceVerifyGuideActivity guide = Robolectric.buildActivity(FaceVerifyGuideActivity.class, intent).setup().get();
        // The guide's layout root is the first child of the content frame, and the root's first
        // child is the TitleBar.
        ViewGroup screen = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("人脸识别", ((TitleBar) screen.getChildAt(0)).getTitle());
        assertNotNull(((ImageView) screen.findViewWithTag("image")).getDrawable());
        screen.findViewWithTag("verify_start").performClick();
        ShadowActivity.IntentForResult started = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(8002, started.requestCode);
        assertEquals(FaceDetectActivity.class.getName(), started.intent.getComponent().getClassName());

        FaceDetectActivity face = startFaceCheck(started.intent);
        passBothActions(face);
        waitFor(face::isFinishing);
        Intent result = shadowOf(face).getResultIntent();
        shadowOf(guide).receiveResult(started.intent, shadowOf(face).getResultCode(), result);
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals("17", shadowOf(guide).getResultIntent().getStringExtra("event_id"));
        assertEquals(result.getStringExtra("status"), shadowOf(guide).getResultIntent().getStringExtra("status"));
    }

    @Test
    public void checkTimesOutThirtySecondsAfterTheFirstFrame() throws Exception {
        FaceDetectActivity face = startFaceCheck(faceIntent("tok-t"));
        feed(1, true, false);
        // Just over thirty seconds. A second frame follows so the check gets a frame after the
        // limit.
        idle(31000);
        feed(1, true, false);
        assertErrorDialog(face, "采集超时，请重试", "ZMCSP.face_timeout");
    }

    @Test
    public void noFaceShowsTipAndLaterErrorsWaitForTheReset() throws Exception {
        FaceDetectActivity face = startFaceCheck(faceIntent("tok-n"));
        feed(1, false, false);
        TextView tip = (TextView) face.detectView.findViewWithTag("simple_action_tip");
        assertEquals("请让我看到你的脸", tip.getText().toString());
        // The private errorCallback of the CameraManager singleton, read by reflection to raise
        // errors the way the camera would.
        ErrorCallback camera = ReflectionHelpers.getField(CameraManager.getInstance(), "errorCallback");
        camera.onError(1014);
        shadowOf(getMainLooper()).idle();
        assertEquals("请让我看到你的脸", tip.getText().toString());
        idle(2000);
        camera.onError(1014);
        shadowOf(getMainLooper()).idle();
        assertEquals("未知的错误", tip.getText().toString());
        // an error from a worker thread shows its tip as well
        idle(2000);
        // A plain thread without a looper. join and then idle let anything it posted to the main
        // looper run before the assertion.
        Thread worker = new Thread(() -> camera.onError(1002));
        worker.start();
        worker.join();
        shadowOf(getMainLooper()).idle();
        assertEquals("请让我看到你的脸", tip.getText().toString());
    }

    /** A device with only a front camera: opening the default, back camera gives null. */
    @Implements(Camera.class)
    public static class ShadowFrontOnlyCamera extends ShadowCamera {
        /**
         * Only the no-argument open() is shadowed. open(int) still goes through ShadowCamera, so
         * the camera can still be reached by its id.
         */
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowFrontOnlyCamera.class)
    public void frontOnlyDevicePassesTheCheckAndTurnsFramesByItsCamera() throws Exception {
        FaceDetectActivity face = startFaceCheck(faceIntent("tok-f"));
        // the single camera's 270 degrees, mirrored: 90 on screen, so frames turn by 270
        assertEquals(270, (int) ReflectionHelpers.getField(face.presenter, "rotationDegrees"));
    }

    @Test
    public void firstTapOnTheSoundSwitchMutesThePrompts() throws Exception {
        FaceDetectActivity face = startFaceCheck(faceIntent("tok-s"));
        face.detectView.findViewWithTag("simple_sound_switch_area").performClick();
        feed(5, false);
        idle(500);
        assertTrue(face.detectView.actionPrompt.getText().length() > 0);
        // Compared with an empty list so that a failure prints the requested clips.
        assertEquals(new ArrayList<String>(), clipsAsked());
    }

    @Test
    public void unsupportedDeviceEndsWithDeviceNotSupport() throws Exception {
        // Set before the screen is built so that the ABI check at start sees mips. tearDown
        // restores the host value saved in setUp.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        FaceDetectActivity face = startFaceCheck(faceIntent("tok-d"));
        assertErrorDialog(face, "设备不支持人脸", "ZMCSP.device_not_support");
    }

    @Test
    public void failingFaceInitEndsWithKeyGenFail() throws Exception {
        // An empty token makes face init fail. The screen finishes without any button press, and a
        // toast shows the message.
        FaceDetectActivity face = startFaceCheck(faceIntent(""));
        assertTrue(face.isFinishing());
        assertEquals("ZMCSP.face_key_gen_fail", shadowOf(face).getResultIntent().getStringExtra("errorCode"));
        assertEquals("人脸初始化获取KEY失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingUploadEndsWithUploadFail() throws Exception {
        FaceDetectActivity face = startFaceCheck(faceIntent("tok-u"));
        // Changed only after startFaceCheck, so only requests made after setup, the upload among
        // them, go to the unserved /gone path.
        AppConfig.sitServer = server.url() + "/gone";
        passBothActions(face);
        waitFor(face::isFinishing);
        assertEquals("ZMCSP.face_upload_fail", shadowOf(face).getResultIntent().getStringExtra("errorCode"));
        assertEquals("系统错误，请重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() runs create through resume. The page URL is the root of the local server.
     */
    private SDKActivity startPage() {
        return Robolectric.buildActivity(SDKActivity.class,
                new Intent(app, SDKActivity.class).putExtra("url", server.url() + "/")).setup().get();
    }

    /**
     * The page fragment's view holds the title bar at index 0 and the WebView at index 1.
     */
    private static WebView webView(SDKActivity sdk) {
        return (WebView) ((ViewGroup) sdk.getSupportFragmentManager().findFragmentById(SDKActivity.H5_FRAGMENT_ID).getView()).getChildAt(1);
    }

    /**
     * event_id is always 1 here; the tests vary only the token.
     */
    private Intent faceIntent(String token) {
        return new Intent(app, FaceDetectActivity.class).putExtra("token", token).putExtra("event_id", "1");
    }

    /**
     * Keeps the play requests logged under MediaServiceImpl, in log order. These are the clips the
     * code asked for, whether or not they reached the player.
     */
    private static List<String> clipsAsked() {
        List<String> asked = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MediaServiceImpl")) {
            if (item.msg.startsWith("play music ")) {
                asked.add(item.msg);
            }
        }
        return asked;
    }

    /** The error dialog shows the message; its OK button ends the check, whose result holds the code. */
    private static void assertErrorDialog(FaceDetectActivity face, String message, String errorCode) {
        // Idles first so that a dialog posted to the main looper exists before it is read.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(face.isFinishing());
        assertEquals(errorCode, shadowOf(face).getResultIntent().getStringExtra("errorCode"));
    }

    /** A message from the page script, as the web engine hands it to the bridge. */
    private static void pageCall(WebView web, String id, String func, String param) {
        // param is spliced in raw, so it must already be JSON such as {} or {"token":"tok-7"},
        // while id becomes a JSON string.
        String message = "{\"clientId\":\"" + id + "\",\"func\":\"" + func + "\",\"param\":" + param + ",\"msgType\":\"call\"}";
        // The result callback does nothing because the bridge answers through loadUrl, which the
        // tests read back as the last loaded URL.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", new JsPromptResult(result -> { }));
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the face check screen and gives it its camera surface, as the system does. */
    private FaceDetectActivity startFaceCheck(Intent intent) throws Exception {
        FaceDetectActivity face = Robolectric.buildActivity(FaceDetectActivity.class, intent).setup().get();
        // The camera SurfaceView is the first child of the detect view's first child.
        SurfaceView surface = (SurfaceView) ((ViewGroup) face.detectView.getChildAt(0)).getChildAt(0);
        // Each registered holder callback gets a created surface and then a 720x1280 RGBA_8888
        // change; the camera is opened in response.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
        }
        // If the presenter made a detector, waits until its ready field is true or the screen has
        // already finished. With no detector, nothing is awaited.
        Object detector = ReflectionHelpers.getField(face.presenter, "detector");
        if (detector != null) {
            waitFor(() -> face.isFinishing() || (Boolean) ReflectionHelpers.getField(detector, "ready"));
        }
        return face;
    }

    /** Five steady face frames start the actions; each action is a still frame then an open mouth. */
    private void passBothActions(FaceDetectActivity face) {
        // Five closed-mouth face frames, then 500 ms, bring up the first action prompt.
        feed(5, false);
        idle(500);
        assertTrue(face.detectView.actionPrompt.getText().length() > 0);
        // Each action is a closed-mouth frame followed by an open one. The 1000 ms idle between
        // the two actions lets the check move on to the second.
        feed(1, false);
        feed(1, true);
        idle(1000);
        feed(1, false);
        feed(1, true);
    }

    private void feed(int count, boolean mouthOpen) {
        feed(count, true, mouthOpen);
    }

    private void feed(int count, boolean withFace, boolean mouthOpen) {
        // Reads the camera that CameraManager holds, so this only works after startFaceCheck has
        // opened it.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < count; i++) {
            shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, withFace, mouthOpen));
            // Idles after every frame so that work the frame posts runs before the next frame.
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * An NV21 frame: grey background, a lighter oval face in the middle, a dark bar for an open
     * mouth; without a face it is plain grey.
     */
    static byte[] frame(int width, int height, boolean withFace, boolean mouthOpen) {
        // A full-size Y plane followed by a half-height interleaved VU plane. For 640x480 that is
        // 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 100);
        // Chroma bytes of 128 are neutral, so the Y value alone sets the grey level.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < height && withFace; y++) {
            for (int x = 0; x < width; x++) {
                // The oval is centred, with a half-width of width/6 and a half-height of height/4.
                // A pixel is inside when dx² + dy² <= 1.
                float dx = (x - width / 2f) / (width / 6f);
                float dy = (y - height / 2f) / (height / 4f);
                // A bar width/4 wide, lying between height/10 and height/5 below the centre. For
                // 640x480 that is x 241..399 and y 289..335.
                boolean mouth = mouthOpen && Math.abs(x - width / 2) < width / 8
                        && y > height / 2 + height / 10 && y < height / 2 + height / 5;
                // The mouth is tested first so that its dark 40 wins over the face's 170. Only the
                // Y plane is drawn on.
                if (mouth) {
                    nv21[y * width + x] = (byte) 40;
                } else if (dx * dx + dy * dy <= 1f) {
                    nv21[y * width + x] = (byte) 170;
                }
            }
        }
        return nv21;
    }

    /**
     * Advances the main looper's clock by millis, running the tasks that fall due in that span.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the check's own threads work. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds of real time. Each round idles the main
        // looper so results posted by other threads arrive.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // A final idle and assertion make a condition that never held fail the test instead of
        // passing quietly.
        shadowOf(getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
