/*
 * Runs the home screen, which shows member statistics, a server-provided background image and
 * navigation buttons, and may open a donation guide. onCreate wires the buttons to presenter
 * navigation calls and subscribes to three LiveData streams from the view model: a progress flag,
 * statistics and the background. On each onResume, unless the account is suspended, it may forward
 * a pending location selection and clears any cached location filter. It then asks the view model
 * to fetch statistics and the background again, and each result observer turns the progress flag
 * off. Shared preferences hold the last user, the guide's last date, the background URL and the
 * pending selection.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.robohorse.gpversionchecker.GPVersionChecker;
import com.robohorse.gpversionchecker.domain.CheckingStrategy;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.BackgroundResponse;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.presenter.WelcomePresenter;
import com.belribex.member.presenter.WelcomePresenterImpl;
import com.belribex.member.view.WelcomeView;
import com.belribex.member.viewmodel.WelcomeViewModel;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WelcomeActivity extends BaseActivity implements WelcomeView {

  private static final String TAG = WelcomeActivity.class.getSimpleName();

  @BindView(R.id.image_background) ImageView imageBackground;
  @BindView(R.id.text_stats_merchants) TextView textStatsMerchants;
  @BindView(R.id.text_stats_offers) TextView textStatsOffers;
  @BindView(R.id.text_saved) TextView textSaved;
  @BindView(R.id.invisible) View invisibleView;
  @BindView(R.id.text_donation) TextView textDonation;
  @BindView(R.id.button_shop) Button bShop;
  @BindView(R.id.button_merchants) Button bMerchants;
  @BindView(R.id.button_account) Button bAccount;
  @BindView(R.id.text_beneficiary) TextView textBeneficiary;
  @BindView(R.id.show_support) Button bShowSupport;


  private WelcomePresenter presenter;
  private WelcomeViewModel welcomeViewModel;
  private NumberFormat currencyFormat;
  /**
   * Starts true for each new instance and is cleared once the version check has been set up.
   */
  private boolean doCheckVersion = true;

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AxxessApplication.getInstance().fetchQuestions();
    setContentView(R.layout.activity_welcome);
    // The view model is obtained before the observers below subscribe to its LiveData.
    welcomeViewModel = ViewModelProviders.of(this).get(WelcomeViewModel.class);

    if ( doCheckVersion ) {
      // Builds a Play Store version checker with the once-per-day checking strategy.
      new GPVersionChecker.Builder(this).create().setCheckingStrategy(CheckingStrategy.ONE_PER_DAY);
      doCheckVersion = false;
    }

    ButterKnife.bind(this);
    // Fixed to Locale.US, so amounts always show as US dollars whatever the device locale; for
    // example, 1234.5 becomes "$1,234.50".
    currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    presenter = new WelcomePresenterImpl(this);
    presenter.attachView(this);
    // The presenter is attached and initialised before any click listener can call it.
    presenter.init();

    bShowSupport.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.navigateToSupportScreen();
      }
    });

    bShop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.navigateToShopScreen();
      }
    });

    bMerchants.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.navigateToMerchantsScreen();
      }
    });

    bAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.navigateToMyAccountScreen();
      }
    });

    // A null value is ignored; true shows the progress bar, and false hides both the connecting
    // indicator and the progress bar.
    welcomeViewModel.ifMustShowProgress().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if ( aBoolean != null ) {
          if ( aBoolean ) showProgressBar();
          else {
            hideConnecting();
            hideProgressBar();
          }
        }
      }
    });

    welcomeViewModel.onStatisticsFetchedSuccessfully().observe(this, statisticObserver);
    welcomeViewModel.onBackgroundFetchedSucessfully().observe(this, backgroundIPObserver);

    // Show the Donation/ISupport guide to a user not seen before on this device,
    // or once a year to the same user.

    String email = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getEmail();
    // Without an email, there is no guide check and no preference write.
    if ( email != null ) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      String lastLogged = preferences.getString("prefs_last_user", "");

      // If no user has been stored yet, the comparison fails and the guide is shown as for a new
      // user.
      if ( lastLogged.equals(email) ) {
        // Same User

        String lastDate = preferences.getString("prefs_donation_guide_last_date", "");
        // A missing date for the same user also shows the guide.
        if ( lastDate.equals("") ) {
          ShowDetailsAndStoreData(email);
        } else {
          Date date1 = new Date();

          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
          try {
            Date date2 = sdf.parse(lastDate);
            long difference = date1.getTime() - date2.getTime();
            // Counts whole days since the stored date, truncating. For example, 31,622,400,000 ms
            // is 366 days, which reaches 365 and shows the guide, while 364.9 days truncates to
            // 364 and does not.
            long days = difference / (24 * 60 * 60 * 1000);
            if ( (int) days >= 365 ) {
              ShowDetailsAndStoreData(email);
            }
          } catch ( ParseException e ) {
            e.printStackTrace();
            // An unparsable stored date is treated like a missing one, so the guide is shown and
            // the date is rewritten.
            ShowDetailsAndStoreData(email);
          }
        }
      } else {
        // Different/new User
        ShowDetailsAndStoreData(email);
      }
    }

    String token = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefs_access_token", "");

  }

  /**
   * Stores the email and today's date in yyyy-MM-dd, the format onCreate parses, before opening
   * the guide, so the next yearly check counts from today; apply writes in the background.
   */
  private void ShowDetailsAndStoreData(String email) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("prefs_last_user", email);
    editor.putString("prefs_donation_guide_last_date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
    editor.apply();
    startActivity(new Intent(this, DonationGuide.class));
  }

  /**
   * Caches the statistics in the application object before rendering them, and turns progress off
   * even when the value is null.
   */
  public Observer<MemberStatistics> statisticObserver = new Observer<MemberStatistics>() {

    @Override
    public void onChanged(MemberStatistics memberStatistics) {
      if ( memberStatistics != null ) {
        AxxessApplication.getInstance().setMemberStatistics(memberStatistics);
        showMemberStatistics(memberStatistics);
      }
      welcomeViewModel.setIfShowProgress(false);
    }
  };

  public Observer<BackgroundResponse> backgroundIPObserver = new Observer<BackgroundResponse>() {

    @Override
    public void onChanged(BackgroundResponse response) {
      if ( response != null ) {
        // The resource path is stored and loaded under the server's "api/v2/" path.
        String background = ServiceGenerator.BASE_URL + "api/v2/" + response.getResourcePath();
        // The built URL is saved under "prefs_background" before Glide loads it into the
        // background view.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefs_background", background);
        editor.apply();
        Glide.with(imageBackground.getContext()).load(background).into(imageBackground);
      }
      // Runs for null responses too, so a failed fetch still ends the progress display.
      welcomeViewModel.setIfShowProgress(false);
    }
  };

  @Override
  protected void onResume() {
    super.onResume();
    // A suspended account skips the pending-selection hand-off, the filter clearing and both
    // fetches.
    if ( !AxxessApplication.getInstance().getAccSuspend() ) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      long selected_location = preferences.getLong("selected_location", 0);
      long selected_offer_id = preferences.getLong("selected_offer_id", 0);
      // A selection is forwarded only when both ids are positive; stored defaults of 0 mean
      // nothing is pending.
      if ( selected_location > 0 && selected_offer_id > 0 ) {
        SharedPreferences.Editor editor = preferences.edit();
        // Both ids are reset to 0 before LocationActivity starts, so the next resume does not open
        // it again.
        editor.putLong("selected_offer_id", 0);
        editor.putLong("selected_location", 0);
        editor.apply();
        Intent locationIntent = new Intent(this, LocationActivity.class);
        locationIntent.putExtra("selected_location", selected_location);
        locationIntent.putExtra("selected_offer_id", selected_offer_id);
        startActivity(locationIntent);
      }

      // Gson returns null for an empty string, so the filter is removed only when one is actually
      // cached.
      if (getFilterObject() != null) clearPrefsFilter();

      // Fetched on every resume, so returning to this screen refreshes the statistics and the
      // background.
      welcomeViewModel.fetchStatistics();
      welcomeViewModel.fetchBackgroundIP();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The task moves to the background. Only if that is not possible does super finish this activity.
    if ( !moveTaskToBack(true) ) super.onBackPressed();
  }

  /**
   * Fills the counters, the savings in US currency, and the donation and beneficiary texts; a null
   * argument leaves every view unchanged.
   */
  public void showMemberStatistics(MemberStatistics statistics) {
    if ( statistics != null ) {

      String mcCount = String.valueOf(statistics.getMerchantsCount());
      textStatsMerchants.setText(mcCount);
      String oCount = String.valueOf(statistics.getOffersCount());
      textStatsOffers.setText(oCount);

      double dollarSaved = statistics.getUserSavings();
      // Savings use US currency, as do donations below.
      String saved = currencyFormat.format(dollarSaved);
      textSaved.setText(saved);

      // There are three cases: a beneficiary with a nonzero total shows the formatted total, a
      // beneficiary with a zero total shows "$0", and no beneficiary hides the donation text and
      // shows the placeholder view.
      if (statistics.getBeneficiary() != null && statistics.getBeneficiary().getTotalDonations() != 0) {
        double donation_amount = statistics.getBeneficiary().getTotalDonations();
        textDonation.setText(String.format(getString(R.string.welcome_screen_donations), currencyFormat.format(donation_amount)));
      } else {
        if (statistics.getBeneficiary() != null) {
          // (int) 0.0 is 0, so this string is "$0", without the cents the currency format would
          // add.
          String donation = "$" + String.valueOf((int) 0.0);
          textDonation.setText(String.format(getString(R.string.welcome_screen_donations), donation));
        } else {
          textDonation.setVisibility(View.GONE);
          invisibleView.setVisibility(View.VISIBLE);
        }
      }

      // beneficiary card
      if (statistics.getBeneficiary() != null && statistics.getBeneficiary().getName() != null) {
        textBeneficiary.setVisibility(View.VISIBLE);
        // The bold span runs over the whole string, label and name alike.
        SpannableString ss = new SpannableString("Proudly Supporting:" + "\n" + statistics.getBeneficiary().getName());
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), 0);
        textBeneficiary.setText(ss);
      } else {
        // The placeholder view is made visible whenever either the donation text or the
        // beneficiary text is hidden.
        textBeneficiary.setVisibility(View.GONE);
        invisibleView.setVisibility(View.VISIBLE);
      }

      Date current = Calendar.getInstance().getTime();
      // year ends
      Calendar end = Calendar.getInstance();
      end.set(Calendar.DAY_OF_MONTH, 31);
      end.set(Calendar.MONTH, Calendar.DECEMBER);
      end.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
      end.set(Calendar.HOUR, 0);
      end.set(Calendar.MINUTE, 0);
      end.set(Calendar.SECOND, 0);
      Date endMonth = end.getTime();
      // September starts
      Calendar begin = Calendar.getInstance();
      begin.set(Calendar.DAY_OF_MONTH, 01);
      begin.set(Calendar.MONTH, Calendar.SEPTEMBER);
      begin.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
      begin.set(Calendar.HOUR, 0);
      begin.set(Calendar.MINUTE, 0);
      begin.set(Calendar.SECOND, 0);
      Date startMonth = begin.getTime();

      String bgUrl = statistics.getLogoPath();
      String newBgUrl = statistics.getNewLogoPath();
    }
  }

  /**
   * Covers the shop, merchants and account buttons, and leaves the support button as it is.
   */
  public void enableViews() {
    bShop.setEnabled(true);
    bMerchants.setEnabled(true);
    bAccount.setEnabled(true);
  }

  public void disableViews() {
    bShop.setEnabled(false);
    bMerchants.setEnabled(false);
    bAccount.setEnabled(false);
  }

  /**
   * Reads the filter JSON cached in the "Location_TIMESTAMP" preference file, and returns null
   * when nothing is stored.
   */
  private LocationFilter getFilterObject() {
    SharedPreferences timePreference = getSharedPreferences("Location_TIMESTAMP", MODE_PRIVATE);
    String cachedFilterObject = timePreference.getString("prefs_location_filter", "");
    return new Gson().fromJson(cachedFilterObject, LocationFilter.class);
  }

  /**
   * Removes only the filter key and keeps other entries in that file.
   */
  private void clearPrefsFilter() {
    SharedPreferences timePreference = getSharedPreferences("Location_TIMESTAMP", MODE_PRIVATE);
    SharedPreferences.Editor editor = timePreference.edit();
    editor.remove("prefs_location_filter");
    editor.apply();
  }

}
