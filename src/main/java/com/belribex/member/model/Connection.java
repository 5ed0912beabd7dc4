/*
 * Holds connectivity flags: whether the device has internet, whether pings toward Google and
 * toward the server succeed, and whether a connection spinner should show. The three reachability
 * flags start true and the spinner flag starts false. A new instance therefore reports a healthy
 * link until setters say otherwise.
 */
package com.belribex.member.model;

public class Connection {
    private static final String TAG = "Connection";

    /**
     * Starts true, so a state that is never updated counts as connected.
     */
    private boolean isConnectedToInternet = true;
    private boolean isPingToGoogle = true;
    private boolean isPingToServer = true;
    /**
     * Starts false, so no spinner shows until a setter turns it on.
     */
    private boolean shouldShowConnectionSpinner = false;

    public boolean isConnectedToInternet() {
        return isConnectedToInternet;
    }

    public void setConnectedToInternet(boolean connectedToInternet) {
        isConnectedToInternet = connectedToInternet;
    }

    public boolean isPingToGoogle() {
        return isPingToGoogle;
    }

    public void setPingToGoogle(boolean pingToGoogle) {
        isPingToGoogle = pingToGoogle;
    }

    public boolean isPingToServer() {
        return isPingToServer;
    }

    public void setPingToServer(boolean pingToServer) {
        isPingToServer = pingToServer;
    }

    public boolean isShouldShowConnectionSpinner() {
        return shouldShowConnectionSpinner;
    }

    public void setShouldShowConnectionSpinner(boolean shouldShowConnectionSpinner) {
        this.shouldShowConnectionSpinner = shouldShowConnectionSpinner;
    }
}
