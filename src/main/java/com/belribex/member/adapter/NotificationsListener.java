/*
 * Callback taking the tapped notification and its row position at click time.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.NotificationWrapper;

/**
 * Notifications adapter click listener
 */

public interface NotificationsListener {

    void onNotificationSelected(NotificationWrapper notification, int position);



}
