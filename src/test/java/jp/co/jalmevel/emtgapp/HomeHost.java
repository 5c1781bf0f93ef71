package jp.co.jalmevel.emtgapp;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.fragment.BaseFragmentWithToolbar.TransitionType;
import app.host.ActivityCallbacks;

/** A plain activity that stacks screens as MainActivity does, for the list screens' tests. */
public class HomeHost extends AppCompatActivity implements ActivityCallbacks {
    static final int CONTAINER = 0x0100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }

    @Override
    public void replaceFragment(Fragment f, TransitionType type) {
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, f).addToBackStack(null).commit();
    }

    @Override
    public void addFragment(Fragment f, TransitionType type) {
        getSupportFragmentManager().beginTransaction().add(CONTAINER, f).addToBackStack(null).commit();
    }

    Fragment top() {
        getSupportFragmentManager().executePendingTransactions();
        java.util.List<Fragment> all = getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
