/*
 * Runs StatisticsReporter against a local HTTP server bound to the host, port and path of
 * Constants.DK_MOBILE_STATISTIC_URL. The server Base64-decodes each body and queues it, so the
 * tests compare the JSON that was sent. setUp also sets the GameSdk context and logs in through
 * BDGameSDK, since nothing is sent while no user is logged in.
 */
package com.bridetra.platform.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.gamesdk.BDGameSDK;
import com.bridetra.platform.GameSdk;
import com.bridetra.platform.util.Constants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {
    /**
     * Filled on the server's threads; poll waits for the reporter's sending thread.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        URI url = URI.create(Constants.DK_MOBILE_STATISTIC_URL);
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            received.add(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            // The length 2 matches the two-byte ok body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        GameSdk.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Removes any session listener set earlier on the static SDK before the login.
        BDGameSDK.setSessionInvalidListener(null);
        // A login with an empty callback leaves a logged-in user, so report has something to send
        // with.
        BDGameSDK.login((code, description, extras) -> { });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void reportSendsTheEncodedJson() throws Exception {
        StatisticsReporter.getInstance().report("{\"level\":3}");
        // Waits up to five seconds, since the POST runs on its own thread.
        assertEquals("{\"level\":3}", received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void eventIsReportedWithTheConfiguredAppId() throws Exception {
        StatisticsReporter.getInstance().recordEvent(RuntimeEnvironment.getApplication(), "level_up");
        JSONObject event = new JSONObject(received.poll(5, TimeUnit.SECONDS));
        // All four fields are joined into one string, so a mismatch shows them all together.
        assertEquals("level_up 100001 1 deb6af019f", event.getString("eventId") + " " + event.getString("appId")
                + " " + event.getInt("count") + " " + event.getString("key"));
    }

    @Test
    public void nothingIsSentWithoutALoggedInUser() throws Exception {
        BDGameSDK.logout();
        StatisticsReporter.getInstance().report("{\"level\":3}");
        // One second with nothing received stands for no request.
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }
}
