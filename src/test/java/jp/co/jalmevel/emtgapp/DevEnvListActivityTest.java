/*
 * Unlike the other tests, names no application in @Config and casts the one Robolectric creates to
 * EMTGApplication. It starts ApiServer on the directory from StandInApplication.copyOfData, types
 * that server's URL into the developer screen and saves it. It then runs onCreate again so the
 * application reads the saved domain. One add-point request follows, and 10 points in that
 * directory's points.json show the request reached this server.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.jalmevel.emtgapp.activities.DevEnvListActivity;
import jp.co.jalmevel.emtgapp.stub.ApiServer;

/**
 * The developer screen saves an API domain; the application started next sends its requests there.
 */
@RunWith(RobolectricTestRunner.class)
public class DevEnvListActivityTest {

    @Test
    public void savedDomainIsUsedByTheNextStart() throws Exception {
        Path data = StandInApplication.copyOfData();
        ApiServer server = ApiServer.start(data, 0);
        try {
            DevEnvListActivity activity = Robolectric.buildActivity(DevEnvListActivity.class).setup().get();
            ((TextView) activity.findViewById(R.id.back_impl_text_edit)).setText(server.url());
            activity.findViewById(R.id.pushminConfigSave).performClick();
            assertTrue(activity.isFinishing());

            EMTGApplication app = (EMTGApplication) RuntimeEnvironment.getApplication();
            app.onCreate();
            app.getDataAcquirer().postAddPointObservable().blockingFirst();
            JsonObject points = JsonParser.parseString(Files.readString(data.resolve("points.json"))).getAsJsonObject();
            assertEquals(10, points.get("point").getAsInt());
        } finally {
            server.stop();
        }
    }
}
