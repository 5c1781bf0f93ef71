/*
 * Full-screen modal that plays one movie URL by hosting a MovieFragment in R.id.movie. On a fresh
 * launch the URL comes from the "extra_movie_url" intent extra. After recreation, Icepick restores
 * it and the fragment is looked up by its class-name tag. If the container already holds a
 * MovieFragment, that instance is reused. Otherwise any stale instance is removed and a new one is
 * added with "load_url" and "is_modal" = true. The screen slides up on entry and slides down only
 * when it is really finishing.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.layouts.ActivityMovieFullScreenBinding;

import icepick.Icepick;
import icepick.State;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.fragments.player.MovieFragment;

import timber.log.Timber;

import app.ui.callbacks.BaseTouchActivity;

public class MovieFullScreenActivity extends BaseTouchActivity {
    /**
     * Icepick saves this in onSaveInstanceState and restores it in onCreate. Without it, a
     * recreated activity would pass a null URL to a new fragment.
     */
    @State
    String mUrl;
    public MovieFragment movieFragment;
    public final FragmentManager fragmentManager = this.getSupportFragmentManager();

    /**
     * The activity finishes instead of calling super. The back-stack entry added in onCreate is
     * never popped on its own, so back always closes the whole screen.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.i("onCreate");
        final ActivityMovieFullScreenBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_movie_full_screen);
        FragmentManager manager = this.fragmentManager;
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            if (intent == null) {
                Timber.w("MovieFullScreenActivity", "onCreate intent is null error");
                finish();
                return;
            } else {
                mUrl = intent.getStringExtra("extra_movie_url");
            }
        } else {
            // mUrl is restored before the fragment lookup so that a replacement fragment, if one
            // is needed, gets the same URL. The tag searched for matches the tag used when the
            // fragment is added below.
            Icepick.restoreInstanceState(MovieFullScreenActivity.this, savedInstanceState);
            movieFragment = (MovieFragment)manager.findFragmentByTag(MovieFragment.class.getName());
        }

        overridePendingTransition(R.anim.slide_up, R.anim.slide_down_half);

        // reuseCheck
        Fragment movieFragment = this.fragmentManager.findFragmentById(R.id.movie);

        // The local movieFragment checks what actually sits in the container view. The field holds
        // whatever the tag lookup found, or null on a fresh launch.
        if( movieFragment instanceof MovieFragment ){
            Timber.i("MovieFragment re use : " + this.movieFragment);
        } else {
            // 削除確認
            if( this.movieFragment != null ){
                // Reached only when the container holds no MovieFragment but the field does. The
                // old instance is removed first so two movie fragments cannot coexist.
                Timber.w("MovieFragment delete : " + this.movieFragment);
                manager.beginTransaction()
                        .remove( this.movieFragment )
                        .commit();
            }

            MovieFragment movie = new MovieFragment();
            Bundle args = new Bundle();
            args.putString("load_url", mUrl);
            args.putBoolean("is_modal", true);
            movie.setArguments(args);
            this.movieFragment = movie;
            FragmentTransaction transaction = manager.beginTransaction();
            // The class name is used as the tag because restoration finds the fragment by that
            // same name.
            transaction.add(R.id.movie, this.movieFragment, this.movieFragment.getClass().getName());
            // The entry is pushed, but onBackPressed finishes the activity, so this stack entry is
            // not what handles back.
            transaction.addToBackStack(null);
            transaction.commit();
            Timber.i("MovieFragment start : " + this.movieFragment);
        }
    }

    @Override
    public final void onDestroy() {
        Timber.i("onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Timber.i("onPause");
        super.onPause();
        // The exit animation is set only when finishing, so being covered by another activity does
        // not play the slide-down.
        if (this.isFinishing()) {
            overridePendingTransition(R.anim.slide_down_half, R.anim.slide_down);
        }
    }

    @Override
    public final void onResume() {
        Timber.i("onResume");
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Timber.i("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Icepick writes mUrl into the same bundle after super has added the fragment state.
        Icepick.saveInstanceState(MovieFullScreenActivity.this, outState);
    }

    @Override
    public final void onStop() {
        Timber.i("onStop");
        super.onStop();
    }

}
