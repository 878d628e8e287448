/*
 * Runs a JDK HttpServer on loopback at a free port; it answers the version endpoint with
 * serverVersion and counts its replies in answered. The first round offers the build's own version
 * and expects no dialog. The second offers one higher, expects a dialog, and checks that its
 * positive button starts an activity whose data is the JSON's url.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;
import com.talvilia.student.dadaapp.BuildConfig;
import com.talvilia.student.dadaapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update is offered only when the server's version is newer than this build's. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Read on the server's thread when a request arrives, so it is set before each checkVersion
     * call.
     */
    private int serverVersion;
    /**
     * Atomic because the server's thread increments it while the test thread reads it.
     */
    private final AtomicInteger answered = new AtomicInteger();

    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws Exception {
        Host.backend();
        // Port 0 picks a free port; a backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Api/Version/Android", exchange -> {
            byte[] body = ("{\"resCode\":1,\"resMsg\":\"\",\"resData\":{\"version\":" + serverVersion
                    + ",\"url\":\"http://127.0.0.1/dada.apk\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Incremented only after the body is written and the stream closed, so a count of 1
            // means the reply has been sent.
            answered.incrementAndGet();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Api/Version/Android";
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

            serverVersion = BuildConfig.VERSION_CODE;
            new UpdateManager(activity).checkVersion(url);
            Host.until(() -> answered.get() == 1);
            // settle lets the app handle the answer before the assertion; without it, a dialog
            // shown later would go unseen.
            Host.settle();
            assertNull(ShadowDialog.getLatestDialog());

            serverVersion = BuildConfig.VERSION_CODE + 1;
            new UpdateManager(activity).checkVersion(url);
            Host.until(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // The started activity's data must be exactly the url from the server's JSON.
            assertEquals("http://127.0.0.1/dada.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // In finally, so the server stops even when an assertion fails.
            server.stop(0);
        }
    }
}
