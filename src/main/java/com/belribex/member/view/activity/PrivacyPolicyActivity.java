/*
 * Shows a fixed privacy policy page in a WebView under a toolbar whose up arrow closes the screen.
 * The views are bound by ButterKnife after the layout is set.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;

/**
 * Shows the privacy policy page in a WebView.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
    private static final String PRIVACY_POLICY_URL = "https://helpcenter.example/hc/en-us/privacy-policy";

    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy_screen_title);
        // Must follow setContentView, because the annotated fields are looked up in that layout;
        // setUpToolbar and loadUrl both need them.
        ButterKnife.bind(this);
        setUpToolbar();

        webView.loadUrl(PRIVACY_POLICY_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this screen instead of opening a parent, and the item still
            // goes on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // Null when no action bar is present, so the up arrow is only configured when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
