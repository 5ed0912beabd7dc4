/*
 * Declares one call that loads timezone information and returns nothing to the caller.
 */
package com.belribex.member.interactor;

public interface TimezoneInfoInteractor {
    void fetchTimezoneInfo();
}
