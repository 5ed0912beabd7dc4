/*
 * Shows contacts from a ContactsAdapter in a vertical RecyclerView, under a toolbar whose up
 * button closes the screen.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.R;
import com.belribex.member.adapter.ContactsAdapter;
import com.belribex.member.base.BaseActivity;

public class ContactsActivity extends BaseActivity {

    /**
     * The adapter is built at field initialization, before onCreate runs, and gets the activity
     * itself as its argument.
     */
    ContactsAdapter adapter = new ContactsAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setTitle(R.string.contacts_screen_title);

        setUpToolbar();

        RecyclerView contactsListView = (RecyclerView) findViewById(R.id.contacts_list_view);
        contactsListView.setAdapter(adapter);

        // The default orientation of LinearLayoutManager is vertical; a RecyclerView with no
        // layout manager lays out no items.
        contactsListView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; the method returns true, marking every item as
        // handled.
        super.onOptionsItemSelected(item);
        if ( item.getItemId() == android.R.id.home ) {
            finish();
        }
        return true;
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        // This relies on setSupportActionBar having installed the toolbar, so getSupportActionBar
        // is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
