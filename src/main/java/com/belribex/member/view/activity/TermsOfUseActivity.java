/*
 * Shows a terms page in a WebView and, when it is started with extras, returns the user's choice
 * to the caller. onCreate binds the views, attaches a presenter and reads the "show_controls"
 * extra to decide whether the accept and decline buttons appear, then loads the page. With no
 * extras at all, accepting calls the presenter before closing. With any extras, either button
 * finishes with RESULT_OK and an "IsAccepted" boolean. The presenter is detached in onDestroy.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.presenter.TermsOfUsePresenter;
import com.belribex.member.presenter.TermsOfUsePresenterImpl;
import com.belribex.member.view.TermsOfUseView;

public class TermsOfUseActivity extends BaseActivity implements TermsOfUseView {

  private static final String TAG = TermsOfUseActivity.class.getSimpleName();
  private static final String TERMS_URL = "https://helpcenter.example/hc/en-us/articles/360033618331";
  /**
   * Stays false unless the launching intent carries a true "show_controls" extra.
   */
  private boolean showControls = false;

  private TermsOfUsePresenter presenter;

  @BindView(R.id.nav_bar) Toolbar toolbar;
  @BindView(R.id.terms_of_use_webview) WebView webView;
  @BindView(R.id.button_accept) Button bAccept;
  @BindView(R.id.button_decline) Button bDecline;

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_terms_of_use);
    setTitle(R.string.terms_screen_title);
    ButterKnife.bind(this);

    presenter = new TermsOfUsePresenterImpl(this);
    presenter.attachView(this);

    // Any extras, not only "show_controls", also switch both buttons to the result-returning path
    // below.
    if ( getIntent().getExtras() != null ) {
      if ( getIntent().hasExtra("show_controls") ) showControls = getIntent().getExtras().getBoolean("show_controls");
      else showControls = false;
    } else showControls = false;

    setUpToolbar();
    setUpViews(showControls);

    webView.loadUrl(TERMS_URL);

    bAccept.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Uses the same extras test as showControls to choose between calling the presenter and
        // returning a result.
        if ( getIntent().getExtras() == null ) {
          presenter.onAccept();
          finish();
        } else {
          // return result callback
          Bundle bundle = new Bundle();
          bundle.putBoolean("IsAccepted", true);
          Intent intent = new Intent();
          intent.putExtras(bundle);
          // Both outcomes use RESULT_OK, so callers must read "IsAccepted" rather than the result
          // code to tell accept from decline.
          TermsOfUseActivity.this.setResult(RESULT_OK, intent);
          finish();
        }
      }

    });

    bDecline.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if ( getIntent().getExtras() == null ) {
          // Declining without extras closes the screen with no presenter call and no result set.
          finish();
        } else {
          // return result callback
          Bundle bundle = new Bundle();
          bundle.putBoolean("IsAccepted", false);
          Intent intent = new Intent();
          intent.putExtras(bundle);
          TermsOfUseActivity.this.setResult(RESULT_OK, intent);
          finish();
        }
      }

    });

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow closes the screen, and the event is still passed to super, whose return value
    // is used.
    if ( item.getItemId() == android.R.id.home ) {
      this.finish();
    }
    return super.onOptionsItemSelected(item);
  }

  private void setUpToolbar() {
    toolbar = findViewById(R.id.nav_bar);
    setSupportActionBar(toolbar);
    if ( getSupportActionBar() != null ) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  private void setUpViews(boolean showControls) {
    // GONE rather than INVISIBLE, so hidden buttons take no layout space.
    if ( showControls ) {
      bAccept.setVisibility(View.VISIBLE);
      bDecline.setVisibility(View.VISIBLE);
    } else {
      bAccept.setVisibility(View.GONE);
      bDecline.setVisibility(View.GONE);
    }
  }

}
