/*
 * Opens TicketModalActivity on the ticket login URL, then makes the ticket SDK's plugin interface
 * report a finished login, and reads the API server's points.json until the member's point is 10.
 * The server is stopped after the test because it is held in a static field and would otherwise
 * stay up into the next test.
 */
package jp.co.jalmevel.emtgapp;

import android.content.Intent;

import com.google.gson.JsonParser;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

/**
 * A web login that the ticket SDK reports finished adds the member's point on the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PointTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void loginFinishAddsAPoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketModalActivity.class)
                .putExtra("intent_extra_url", "myapp:///ticketsdk/ipass_login/artist");
        Robolectric.buildActivity(TicketModalActivity.class, intent).setup();
        SoltaraHelper.getPluginInterface().onPluginResult("myapp:///ticketsdk/loginFinish");
        // Tries 100 times 50 ms apart, about five seconds, since the point may be written only
        // after onPluginResult has returned.
        for (int i = 0; i < 100; i++) {
            String points = Files.readString(StandInApplication.server.dataDir().resolve("points.json"));
            if (JsonParser.parseString(points).getAsJsonObject().get("point").getAsInt() == 10) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no point added");
    }
}
