package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the checks' HTTP path rests on, against a throwaway server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final ExecutorService threads = Executors.newCachedThreadPool();
    /**
     * Counted down in tearDown so that a handler still waiting in timeoutIsSentAgain returns
     * before the server and pool stop.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(threads);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
        threads.shutdownNow();
    }

    @Test
    public void postFollowsFoundRedirect() throws Exception {
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().set("Location", "/here");
            reply(exchange, 302, "");
        });
        server.createContext("/here", exchange -> reply(exchange, 200, exchange.getRequestMethod() + " here"));

        // /here echoes the method it received, so "GET here" shows that the 302 was followed with
        // a GET.
        String answer = new HttpClient().executeToString(null, base + "/moved", Collections.singletonMap("params", "a=1"));

        assertEquals("GET here", answer);
    }

    @Test
    public void timeoutIsSentAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.createContext("/slow", exchange -> {
            int call = calls.incrementAndGet();
            // Only the first call is held, for up to 8 s. The answer numbered 2 and the call count
            // of 2 show that the client gave up on it and sent the request again.
            if (call == 1) {
                try {
                    release.await(8, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Interrupted by shutdownNow, so it ends without replying.
                    return;
                }
            }
            reply(exchange, 200, "answer " + call);
        });

        assertEquals("answer 2", new HttpClient().executeToString(null, base + "/slow", null));
        assertEquals(2, calls.get());
    }

    @Test
    public void refusedRequestGivesNull() {
        // Stopping first leaves base pointing at a closed port, so the connection is refused.
        server.stop(0);
        String environment = AppConfig.environment;
        String sitServer = AppConfig.sitServer;
        AppConfig.environment = "sit";
        AppConfig.sitServer = base;
        // finally restores the statics even when the assertion fails.
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            assertNull(new IdentityVerifyApi(activity, "2015061500000001", "name=Li+Lei", "c2lnbg==").execute());
        } finally {
            AppConfig.environment = environment;
            AppConfig.sitServer = sitServer;
        }
    }

    @Test
    public void buildUrlLeavesEmptyValuesOut() {
        Bundle request = new Bundle();
        request.putString("base_url", "http://openapi.example/gateway.do");
        request.putString("app_id", "");
        request.putString("sign", null);
        request.putString("params", "name=Li Lei");

        // The empty app_id and the null sign are both left out. params is form-encoded, with = as
        // %3D and the space as +.
        assertEquals("http://openapi.example/gateway.do?params=name%3DLi+Lei", BaseApi.buildUrl(request));
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For the JDK server, -1 means no body, which the empty 302 needs, while 0 would mean a
        // chunked body.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
