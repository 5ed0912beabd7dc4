/*
 * Binds the list, the empty-state background and the pull-to-refresh container of a
 * NotificationsFragment to its fields by id, and clears them on unbind. A missing or wrongly typed
 * view makes the constructor throw. unbind can run only once.
 */
package com.belribex.member.view.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
    private NotificationsFragment target;

    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking one of these ids fails at bind time, not
        // later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.notifications_background_layout, "field 'backgroundLayout'", ConstraintLayout.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.axxessSwipeRefreshInbox, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NotificationsFragment target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.backgroundLayout = null;
        target.swipeContainer = null;
    }
}
