/*
 * Tracks device connectivity and publishes it as one shared Connection object through a static
 * LiveData. registerNetworkCallback sets the initial state and subscribes to system network
 * callbacks, which flip the connected flag. checkConnection can be called without an instance: it
 * probes a public URL off the main thread and, on HTTP 200, re-enqueues a failed Retrofit call up
 * to three times. The availability flag and retry counter it reads are static, so
 * registerNetworkCallback must have run on some instance first.
 */
package com.belribex.member.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belribex.member.model.Connection;

import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;

public class ConnectionHelper {

    private static final String TAG = ConnectionHelper.class.getSimpleName();
    /**
     * The same Connection is changed in place and posted again, so observers always receive this
     * one object carrying its latest flags.
     */
    private static Connection connection = new Connection();
    private static MutableLiveData<Connection> connectionLiveData = new MutableLiveData<>();
    private static String checkURL = "https://www.google.com";
    /**
     * Counts re-enqueues across all calls together, not per call.
     */
    private static int retry = 0;

    private static boolean isNetworkAvailable;

    private ConnectivityManager connectivityManager;

    private Context mContext;
    private NetworkInfo activeNetwork;

    public ConnectionHelper(Context context) {
        mContext = context;
    }


    public LiveData<Connection> getNetworkStatus() {
        return connectionLiveData;
    }

    public void registerNetworkCallback() {
        try {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // connectivityManager is set just above, and isNetworkAvailable reads it, so calling
            // that method before this point throws.
            isNetworkAvailable = isNetworkAvailable();
            connection.setConnectedToInternet(isNetworkAvailable);
            // setValue needs the main thread here; the network callbacks below use postValue
            // because the system delivers them on another thread.
            connectionLiveData.setValue(connection);

            // From API 24 the default network is followed; earlier versions register for any
            // network matching a default NetworkRequest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void availableNetwork() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Must follow registerNetworkCallback on the same instance, since both connectivityManager and
     * networkCallback belong to that instance.
     */
    public void unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            isNetworkAvailable = true;
            setInternetStatus(true);
        }

        @Override
        public void onLost(Network network) {
            isNetworkAvailable = false;
            setInternetStatus(false);
        }
    };

    private void setInternetStatus(boolean connectedToInternet) {
        connection.setConnectedToInternet(connectedToInternet);
        connectionLiveData.postValue(connection);
    }

    private static void setPingToUrlStatus(boolean pingToUrlResponse) {
        // The spinner flag mirrors the probe result, so true both shows the spinner and marks the
        // ping as reached.
        connection.setShouldShowConnectionSpinner(pingToUrlResponse);
        connection.setPingToGoogle(pingToUrlResponse);
        connectionLiveData.postValue(connection);
    }

    private static void setPingToServerStatus(boolean connectedToServer) {
        connection.setShouldShowConnectionSpinner(connectedToServer);
        connection.setPingToServer(connectedToServer);
        connectionLiveData.postValue(connection);
    }

    private static void setShowConnecting(boolean showSpinner) {
        connection.setShouldShowConnectionSpinner(showSpinner);
        connectionLiveData.postValue(connection);
    }


    public static void checkConnection(Call call, Callback callback) {

        // With no network, nothing is probed and no status is posted.
        if (isNetworkAvailable) {
            new AsyncTask<Void, String, Integer>() {
                @Override
                protected Integer doInBackground(Void... voids) {
                    HttpURLConnection urlc = null;
                    try {
                        URL url = new URL(checkURL);
                        urlc = (HttpURLConnection) url.openConnection();
                        // The 300 ms limit covers only connecting, not reading the response; any
                        // exception becomes status 0.
                        urlc.setConnectTimeout(300);
                        urlc.connect();
                        int status = urlc.getResponseCode();
                        return status;
                    } catch (Exception e) {
                        return 0;
                    } finally {
                        if (urlc != null) {
                            urlc.disconnect();
                        }
                    }
                }

                @Override
                protected void onPostExecute(Integer response) {
                    // Only exactly 200 counts; a redirect such as 301, or 0 from an exception,
                    // reports the ping as failed and the call is not retried.
                    if (response == 200) {
                        setPingToUrlStatus(true);
                        checkConnectToServer(call, callback);
                    } else
                        setPingToUrlStatus(false);

                }
            }.execute();
        }
    }

    public static void checkConnectToServer(Call call, Callback callback) {

        // With retry at 0, 1 and 2 the call is enqueued and the counter rises; the fourth call
        // finds 3, resets the counter to 0 and posts the server as unreachable.
        if (retry < 3) {
            retry++;
            call.enqueue(callback);
        } else {
            retry = 0;
            setPingToServerStatus(false);
        }
    }


    public void reset() {
        // Sets the flags without posting them, so observers see these values only with the next
        // posted change.
        connection.setPingToGoogle(true);
        connection.setPingToServer(true);
        connection.setShouldShowConnectionSpinner(false);
    }
}
