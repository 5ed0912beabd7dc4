/*
 * BaseView extension that takes a NotificationWrapper list for its recycler view and gets a call
 * when it becomes visible.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.NotificationWrapper;

import java.util.List;

public interface NotificationsView extends BaseView {

    void setNotificationsAdapterAndRecyclerView(List<NotificationWrapper> notificationWrapperList);

    void onViewBecameVisible();

}
