/*
 * Serves as the shared base for the app's activities. On creation each one registers an
 * application-wide lifecycle hook, a network-status observer and a location-category observer, and
 * onDestroy removes the hook and the network callback. The hook records the resumed activity on
 * the application object and signs the user out when the account is flagged as suspended, except
 * on the login screen. Network states map to an error message or the connecting spinner, drawn
 * through the same CustomProgressDialog singleton that the show and hide methods use. Other
 * helpers collect device details, clear the session, fix the font scale and look up markets by
 * name.
 */
package com.belribex.member.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalvelix.PermissionsActivity;
import com.zalvelix.util.Gui;
import com.zalvelix.util.PermissionsChecker;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.Connection;
import com.belribex.member.model.DeviceInfo;
import com.belribex.member.model.LocationCategory;
import com.belribex.member.util.ConnectionHelper;
import com.belribex.member.util.LocationUtil;
import com.belribex.member.util.customView.CustomProgressDialog;
import com.belribex.member.view.activity.LoginActivity;
import com.belribex.member.view.activity.ScanQrActivity;
import com.belribex.member.viewmodel.CategoriesViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class BaseActivity extends AppCompatActivity implements BaseView {


    private final static String TAG = BaseActivity.class.getSimpleName();
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog progressConnecting;

    /**
     * This camera, fine-location and phone-state set is checked on each resume from API 23 up and
     * is passed to the permissions screen by startPermissionsActivity.
     */
    private static final  String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private PermissionsChecker permissionsChecker;
    private ConnectionHelper connectionHelper;
    private DeviceInfo deviceInfo;
    /**
     * This is assigned from outside. onRequestPermissionsResult calls startQrScanner on it for
     * request code 123, so it must be set before that result arrives.
     */
    public ScanQrActivity current;
    private CategoriesViewModel categoriesViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The reference is kept so onDestroy can unregister exactly this instance. Every BaseActivity
     * registers its own hook, so several can be live at once, and each fires for every activity in
     * the process.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callbacks are registered on the Application, not this activity, so they run whenever
        // any activity changes state, including ones that do not extend BaseActivity.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The check is skipped when the resumed activity's simple class name is
                // LoginActivity, compared ignoring case. signOutFromApp opens LoginActivity, so
                // its resume does not trigger another sign-out.
                if ((AxxessApplication.getInstance().getAccSuspend())
                        && (!activity.getClass().getSimpleName().equalsIgnoreCase("LoginActivity"))) {
                    signOutFromApp();
                }
                // The foreground activity is tracked on the application object. onActivityPaused
                // sets it back to null, so between a pause and the next resume no activity is
                // recorded.
                AxxessApplication.getInstance().setActiveActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AxxessApplication.getInstance().setActiveActivity(null);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);

        setGoogleFirebaseAnalytics();

        // The ViewModel is scoped to this activity, and the observer is bound to this lifecycle,
        // so category updates stop reaching it after destroy.
        categoriesViewModel = ViewModelProviders.of(this).get(CategoriesViewModel.class);
        categoriesViewModel.onLocationCategoryResponceSuccess().observe(this, categoriesObserver);

        // The font scale is forced before setContentView, so the base layout is inflated with the
        // adjusted metrics.
        Configuration conf = getResources().getConfiguration();
        adjustFontScale(conf);

        setContentView(R.layout.activity_base);

        FirebaseInstanceId.getInstance().getToken();

        deviceInfo = new DeviceInfo();
        permissionsChecker = new PermissionsChecker(this);
        connectionHelper = new ConnectionHelper(this);
        // The callback is registered here and unregistered in onDestroy. The LiveData observer
        // below is tied to this activity's lifecycle.
        connectionHelper.registerNetworkCallback();
        connectionHelper.getNetworkStatus().observe(this, new Observer<Connection>() {
            @Override
            public void onChanged(Connection connection) {
                // Checks run in order, so the first failing level wins: no active network, then no
                // reply from the public ping host, then the spinner flag, then no reply from the
                // server. For example, internet and ping true, spinner false and server ping false
                // shows the server error. Every branch first hides the progress bar.
                if(connection!=null) {
                    if (!connection.isConnectedToInternet()) {
                        hideProgressBar();
                        showErrorMessage(R.string.err_no_internet_active_connection);
                    } else if (!connection.isPingToGoogle()) {
                        hideProgressBar();
                        showErrorMessage(R.string.err_no_connectivity_to_inet);
                    } else if (connection.isShouldShowConnectionSpinner()) {
                        hideProgressBar();
                        showConnecting();
                    } else if (!connection.isPingToServer()) {
                        hideProgressBar();
                        hideConnecting();
                        showErrorMessage(R.string.err_no_connectivity_to_server);
                    } else {
                        hideProgressBar();

                    }
                }
                // reset runs after every emission, including a null one.
                connectionHelper.reset();
            }
        });

    }


    /**
     * Clears user data and sends activity to the login
     */
    public void signOutFromApp(){
        // In-memory session data is cleared before the stored preferences. NEW_TASK together with
        // CLEAR_TASK drops the existing back stack, so the login screen becomes the only activity
        // in its task.
        AxxessApplication.getInstance().clearSessionData();
        clearUserCredentials();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The shared preferences file is wiped, but a saved username and password survive. When a
     * username is stored, both values are read first, everything is cleared and applied, then the
     * two are written back and applied again. With no stored username the file is simply cleared.
     */
    private void clearUserCredentials(){
        SharedPreferences prefs = getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        String username = prefs.getString("prefs_entered_username", null);
        if(username!=null) {
            String password = prefs.getString("prefs_entered_password", null);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
            editor.putString("prefs_entered_username", username);
            editor.putString("prefs_entered_password", password);
            editor.apply();
        }else{
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        }

    }


    @Override
    protected void onDestroy() {
        // This undoes what onCreate registered. The hook field is nulled after unregistering, so a
        // repeated call skips that step.
        if(connectionHelper!=null){
            connectionHelper.unregisterNetworkCallback();
        }
        if(lifecycleCallbacks!=null){
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        super.onDestroy();
    }

    /**
     * Only a non-empty list replaces the application's category list; an empty list leaves the
     * previous one in place.
     */
    private Observer<List<LocationCategory>> categoriesObserver = new Observer<List<LocationCategory>>() {
        @Override
        public void onChanged(List<LocationCategory> locationCategories) {
            if(locationCategories.size()>0){
                AxxessApplication.getInstance().setLocationCategoryList(locationCategories);
            }
        }
    };

    /**
     * This only asks the ViewModel to fetch. Any list it posts to
     * onLocationCategoryResponceSuccess reaches the application through categoriesObserver, which
     * was registered in onCreate.
     */
    public void fetchLocationCategories(long revisionNumber){
        categoriesViewModel.fetchLocationCategories(revisionNumber);
    }

    private void setGoogleFirebaseAnalytics(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * The analytics instance is created on first use if onCreate's setup has not run, so callers
     * always get the value from FirebaseAnalytics.getInstance.
     */
    public FirebaseAnalytics getFirebaseAnalyticsForLog(){
        if(mFirebaseAnalytics==null){
            setGoogleFirebaseAnalytics();
        }
        return mFirebaseAnalytics;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= 23 ) {
            permissionsChecker.lacksPermissions(PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showErrorMessage(int idRes) {
        showErrorMessage(getString(idRes));
    }

    @Override
    public void showErrorMessage(String msg) {
        Gui.showError(this, msg);
    }

    /**
     * The dialog cannot be cancelled, and its only button retries: it shows the progress bar and
     * enqueues the same call with the same callback. A Retrofit Call runs only once, so callers
     * must pass one not yet executed, for example a clone.
     */
    @Override
    public void showNetworkErrorMessage(int titleRes, int messageRes, final Call call, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(titleRes))
                .setMessage(getText(messageRes));

        builder.setPositiveButton(getText(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                showProgressBar();
                call.enqueue(callback);
            }
        }).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This is the titled variant without a title, and the same rule holds: the call passed in must
     * not have been executed yet.
     */
    @Override
    public void showNetworkErrorMessage(int messageRes, final Call call, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getText(messageRes));

        builder.setPositiveButton(getText(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                showProgressBar();
                call.enqueue(callback);
            }
        }).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showProgressBar() {
        // Both show and dismiss go through CustomProgressDialog.getInstance(), so hideProgressBar
        // from any screen acts on the same shared dialog.
        CustomProgressDialog.getInstance().show(this, "", "");
    }


    @Override
    public void hideProgressBar() {
        CustomProgressDialog.getInstance().dismiss();
    }

    @Override
    public void showConnecting() {
        // The connecting spinner has its own show and hide pair, separate from the progress bar.
        // The network observer hides the progress bar before showing it.
        CustomProgressDialog.getInstance().showConnecting(this);
    }

    @Override
    public void hideConnecting() {
        CustomProgressDialog.getInstance().hideConnecting();
    }

    @Override
    public void showSnackbarMessage(int idRes) {
        showSnackbarMessage(getString(idRes));
    }

    @Override
    public void showSnackbarMessage(String message) {
        int duration = Snackbar.LENGTH_LONG;
        // The snackbar is anchored to the window's content root, so it works whatever layout the
        // subclass sets.
        Snackbar.make(findViewById(android.R.id.content), message, duration).show();

    }

    private void startPermissionsActivity() {
        // Request code 0 is used here. onRequestPermissionsResult handles only 123 and 666.
        PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
    }

    /**
     * Fills this activity's DeviceInfo and publishes it on the application object, where
     * BaseInteractor reads the device id for token refresh and sign-in. The device id stays empty
     * unless phone-state permission is granted. With it, the telephony device id is used, falling
     * back to the secure Android ID when that is null.
     */
    public void getDeviceInfo(){
        //Get device type
        deviceInfo.setDeviceType(android.os.Build.MANUFACTURER, android.os.Build.MODEL );

        //Get device information
        deviceInfo.setDeviceInfo(Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        String deviceId = "";

        //Get device id
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = (tm.getDeviceId() != null) ? tm.getDeviceId() :
                    Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
        }

        deviceInfo.setDeviceId(deviceId);
        // The software and API version strings sent with the device info are fixed literals.
        deviceInfo.setSoftwareVersion("1.4.56");
        deviceInfo.setApiVersion("1.2.0");
        AxxessApplication.getInstance().setDeviceInfo(deviceInfo);

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 123 resumes QR scanning through current. Code 666 requests the last known
        // location whether or not the first result was granted and only logs which. Any other code
        // is ignored.
        switch (requestCode) {
            case 123: {
                this.current.startQrScanner();
            }
            break;
            case 666: {
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    Log.d("", "has access");
                    LocationUtil.getLastKnownLatLng(BaseActivity.this);
                } else {
                    Log.d("", "no access");
                    LocationUtil.getLastKnownLatLng(BaseActivity.this);
                }
            }
            break;
            default:

        }
    }

    /**
     * Forces a font scale of 1.0 whatever the user's setting. scaledDensity then equals density
     * (for example density 2.75 gives scaledDensity 2.75), so sp sizes render like dp. The passed
     * configuration is changed in place and applied to the base context's resources.
     */
    public void adjustFontScale(Configuration configuration){
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Searches the application's market list linearly, ignoring case, and returns the first match.
     * It returns null when nothing matches or the list is empty, as BaseInteractor.getActiveMarket
     * does.
     */
    public ActiveMarket getActiveMarket(String activeMarketName){
        for (ActiveMarket activeMarket: AxxessApplication.getInstance().getActiveMarketList()){
            if (activeMarket.getName().equalsIgnoreCase(activeMarketName)){
                return activeMarket;
            }
        }
        return null;
    }
}
