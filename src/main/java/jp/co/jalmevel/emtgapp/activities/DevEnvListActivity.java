/*
 * Settings screen that shows a fixed API domain and saves the editable copy into shared
 * preferences under "NPF_DOMAIN". Close finishes without saving. Save reads domainResult, not
 * edDomain, writes it, and finishes.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.co.jalmevel.emtgapp.R;

import app.ui.callbacks.BaseTouchActivity;

import app.util.PrefsHelper;

public class DevEnvListActivity extends BaseTouchActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushmin_servers);

        Button  close   = findViewById(R.id.html);
        close.setVisibility(View.VISIBLE);
        Button  btnSave = findViewById(R.id.pushminConfigSave);
        close.setVisibility(View.VISIBLE);
        final TextView edDomain = findViewById(R.id.back_impl_text);
        final TextView domainResult = findViewById(R.id.back_impl_text_edit);
        // edDomain is disabled and shows the default domain only for reference. domainResult
        // starts with the same value and is the only text that Save reads.
        String domain = "https://api-server.example";
        edDomain.setText(domain);
        edDomain.setEnabled( false );
        domainResult.setText( domain );
        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSave.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String szDomain = domainResult.getText().toString();
                // apply() writes in the background. The activity finishes without waiting, so code
                // reading NPF_DOMAIN right away may still see the old value.
                PrefsHelper.getPreferences( DevEnvListActivity.this.getApplicationContext() ).edit().putString("NPF_DOMAIN", szDomain).apply();
                DevEnvListActivity.this.finish();
            }
        });
    }

}
