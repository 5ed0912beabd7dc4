/*
 * Shows the user's notifications in a list that can be refreshed by pulling down and trimmed by
 * swiping cards away. Data comes from an activity-scoped NotificationsViewModel.
 * onViewBecameVisible asks it to fetch and to send the last-seen timestamp. LiveData observers
 * then react to the progress flag and to each fetch response, either rebuilding the list or
 * showing an error. A presenter, attached in onCreate and detached in onDestroy, handles
 * navigation when a notification is tapped. Views are bound in onCreateView and unbound in
 * onDestroyView, so the bound fields are valid only in between.
 */
package com.belribex.member.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belribex.member.R;
import com.belribex.member.adapter.NotificationsAdapter;
import com.belribex.member.adapter.NotificationsListener;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.model.GetNotificationsResponse;
import com.belribex.member.model.Location;
import com.belribex.member.model.NotificationWrapper;
import com.belribex.member.presenter.NotificationsPresenter;
import com.belribex.member.presenter.NotificationsPresenterImpl;
import com.belribex.member.view.NotificationsView;
import com.belribex.member.viewmodel.NotificationsViewModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends BaseFragment implements NotificationsView, NotificationsListener {

    private static final String TAG = NotificationsFragment.class.getSimpleName();
    private NotificationsPresenter presenter;
    private Unbinder unbinder;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.notifications_background_layout) ConstraintLayout backgroundLayout;
    @BindView(R.id.axxessSwipeRefreshInbox) SwipeRefreshLayout swipeContainer;
    private NotificationsAdapter notificationsAdapter;
    /**
     * Copy of the list last shown, kept in step with the adapter so that a swiped position maps to
     * the right notification id.
     */
    private List<NotificationWrapper> currentNotificationList = new ArrayList<>();
    /**
     * Kept so that rebuilding the list can detach the previous swipe helper before attaching a new
     * one.
     */
    private ItemTouchHelper itemTouchHelper;

    private NotificationsViewModel notificationsViewModel;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    public NotificationsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Obtained from the activity scope, so the instance outlives this fragment's view, and any
        // fragment of the same activity asking for NotificationsViewModel gets this same one.
        notificationsViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(NotificationsViewModel.class);

        presenter = new NotificationsPresenterImpl((getActivity()));
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; they must not be used after this until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Observed with the activity as owner, so the observer stays active until the activity is
        // destroyed, not just this view. A null value is ignored; false hides both the connecting
        // indicator and the progress bar.
        notificationsViewModel.ifMustShowProgress().observe((FragmentActivity) getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean showProgress) {
                if(showProgress!=null)
                {
                    if(showProgress)
                    {
                        showProgressBar();
                    }
                    else
                    {
                        hideConnecting();
                        hideProgressBar();
                    }
                }
            }
        });

        notificationsViewModel.onNotificationsFetchedSuccessfully().observe((FragmentActivity) getActivity(), notificationObserver);

        return rootView;
    }

    @Override
    public void onViewBecameVisible() {
        // Each time the view becomes visible, the list is fetched again and the last-seen time is
        // sent. The results arrive through notificationObserver.
        fetchNotifications();
        notificationsViewModel.sendNotificationsLastSeenTimestamp();
        // The refresh listener is installed here, so pulling to refresh does nothing until the
        // view has first become visible.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notificationsViewModel.fetchNotifications();
                notificationsViewModel.sendNotificationsLastSeenTimestamp();
            }
        });
    }

    private void fetchNotifications()
    {
        notificationsViewModel.fetchNotifications();
    }

    @Override
    public void setNotificationsAdapterAndRecyclerView(List<NotificationWrapper> notifications) {
        // A null or empty list hides the RecyclerView and shows the background layout instead.
        if(notifications != null && notifications.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.INVISIBLE);
            // The copy is separate from the list given to the adapter, so each swipe removes the
            // item from both lists on its own.
            currentNotificationList = new ArrayList<>(notifications);
            notificationsAdapter = new NotificationsAdapter(getActivity(), notifications);
            notificationsAdapter.setListener(this);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(notificationsAdapter);

            //create swipe feature on recycler view cards
            Drawable deleteRedIcon = getResources().getDrawable(R.drawable.ic_delete_white_24);
            SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(deleteRedIcon, Color.parseColor("#ff1414")) {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // The position is read first. The id is taken from the copy at that same
                    // position, then the card leaves the adapter, the delete request is sent, and
                    // the copy is trimmed to stay aligned. For example, swiping the third card
                    // removes index 2 from both lists.
                    int position = viewHolder.getAdapterPosition();
                    int notificationId = currentNotificationList.get(position).getId();
                    notificationsAdapter.removeItemAtPosition(position);
                    notificationsViewModel.deleteNotification(notificationId);
                    currentNotificationList.remove(position);
                }
            };
            // Without this step the earlier helper would stay attached to the same RecyclerView
            // alongside the new one.
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(null);
            }
            itemTouchHelper = new ItemTouchHelper(swipeHandler);
            itemTouchHelper.attachToRecyclerView(recyclerView);

        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
        }
        // Stops the pull-to-refresh spinner whether the list turned out empty or not.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onNotificationSelected(NotificationWrapper notificationWrapper, final int postion) {
        Location location = notificationWrapper.getLocation();
        long offerId = notificationWrapper.getOffer().getId();
        presenter.navigateToLocationScreen(location, offerId, postion, true);
    }

    /**
     * A null response is ignored. On success the list is rebuilt, which also stops the spinner,
     * and progress is hidden. On error, progress is hidden, the spinner is stopped and the message
     * is shown.
     */
    public Observer<GetNotificationsResponse> notificationObserver = new Observer<GetNotificationsResponse>() {
        @Override
        public void onChanged(@Nullable GetNotificationsResponse getNotificationsResponse) {
            if(getNotificationsResponse!=null)
            {
                if(getNotificationsResponse.getErrorMessage()==null)
                {
                    List<NotificationWrapper> notifications = getNotificationsResponse.getNotifications();
                    setNotificationsAdapterAndRecyclerView(notifications);
                    notificationsViewModel.setIfShowProgress(false);
                }
                else
                {
                    notificationsViewModel.setIfShowProgress(false);
                    swipeContainer.setRefreshing(false);
                    showErrorMessage(getNotificationsResponse.getErrorMessage());
                }
            }
        }
    };

}
