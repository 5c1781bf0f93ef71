/*
 * Full-screen movie fragment whose SplashPlayerController follows the lifecycle. Arguments are
 * read when the view is created, play is called in onStart, pause in onStop, and the player is
 * released with the view. Because onStart runs on every return to the screen, play is called again
 * each time.
 */
package jp.co.jalmevel.emtgapp.fragments.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.layouts.FragmentMovieFullScreenBinding;
import app.player.SplashPlayerController;
import jp.co.jalmevel.emtgapp.R;

/**
 * Plays the movie at the "load_url" argument full screen, with sound and the player's controls,
 * under the movie tool bar. "is_modal" says it runs in its own modal activity.
 */
public class MovieFragment extends Fragment {
    public FragmentMovieFullScreenBinding binding;
    public final SplashPlayerController player = new SplashPlayerController();
    public String url;
    public boolean isModal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_movie_full_screen, container, false);
        // Without arguments url stays null, so onStart plays nothing, and isModal stays false.
        if (getArguments() != null) {
            url = getArguments().getString("load_url");
            isModal = getArguments().getBoolean("is_modal", false);
        }
        binding.playerView.setUseController(true);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (url != null && !url.isEmpty()) {
            // Skipped for a null or empty url; otherwise this runs on every start, not only the
            // first.
            player.play(requireContext(), binding.playerView, url, 0, false, false, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        player.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view rather than in onDestroy, because the player draws into
        // binding.playerView, which goes away here.
        player.release();
    }
}
