package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.menu.SettingsFragment;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/** The settings screen writes the movie autoplay choice where the lists read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SettingsTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void autoplayChoiceIsWhatTheListsRead() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        ListPreference autoplay = settings.findPreference("movie_auto_play");
        autoplay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = ((AlertDialog) dialog).getListView();
        // The user picks "Off".
        choices.performItemClick(choices.getChildAt(2), 2, choices.getItemIdAtPosition(2));
        shadowOf(Looper.getMainLooper()).idle();

        EmtgRepository repository = new EmtgRepository(activity);
        String stored = repository.getMovieAutoPlaySettings(EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayDefaultString(activity));
        assertEquals(EmtgRepository.eMovieAutoPlayType.NOT_PLAY, EmtgRepository.eMovieAutoPlayType.getMatchingType(activity, stored));
    }
}
