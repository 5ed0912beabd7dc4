// Stand-in for the GPVersionChecker library (com.robohorse.gpversionchecker), which no reachable
// registry serves. The library asks the app store whether a newer version exists; this stand-in
// asks no store, so it finds no newer version and shows nothing.
package com.robohorse.gpversionchecker;

import android.app.Activity;

import com.robohorse.gpversionchecker.domain.CheckingStrategy;

public class GPVersionChecker {

    private CheckingStrategy checkingStrategy;

    private GPVersionChecker() {
    }

    /**
     * Sets how often the store would be asked. No store is asked, so no update is offered.
     */
    public void setCheckingStrategy(CheckingStrategy checkingStrategy) {
        this.checkingStrategy = checkingStrategy;
    }

    public static class Builder {

        /**
         * The activity an update dialog would be shown on; the stand-in shows none.
         */
        public Builder(Activity activity) {
        }

        public GPVersionChecker create() {
            return new GPVersionChecker();
        }
    }
}
