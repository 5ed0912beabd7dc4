/*
 * Shows a fixed six-row contacts list and turns row taps into map, dial, email and browser actions
 * through CommonUtils. onBindViewHolder picks each row's text by position, and every holder shares
 * tapListener, which receives the tapped adapter position and switches on it to choose the action.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.util.CommonUtils;
import com.belribex.member.R;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private static final String TAG = ContactsAdapter.class.getSimpleName();

    Context context;
    /**
     * Rows 1 to 4 trigger actions; rows 0 and 5 fall to the default branch and do nothing. A tap
     * on a holder at NO_POSITION (-1) also lands in default.
     */
    ViewHolder.TapListener tapListener = position -> {
        switch (position) {
            // The map query is the section title string, not the address string shown in row 1.
            case 1: {
                // address
                CommonUtils.openMap(context.getString(R.string.contacts_screen_sb_section_title), context);
            }
            break;
            case 3: {
                // email
                CommonUtils.sendEmail(context.getString(R.string.contacts_screen_sb_email_address), context);
            }
            break;
            case 2: {
                // call
                String phoneNumber = context.getString(R.string.contacts_screen_sb_phone_number);
                CommonUtils.dial(phoneNumber, context);
            }
            break;
            case 4: {
                // open in browser
                String phoneNumber = context.getString(R.string.contacts_screen_ventura_phone_number);
                // Only the context is passed, so the page opened is whatever CommonUtils.openWeb
                // chooses.
                CommonUtils.openWeb(context);

            }
            break;
            case 8: {
                // email
                CommonUtils.sendEmail(context.getString(R.string.contacts_screen_ventura_email_address), context);
            }
            break;
            default:
                break;
        }
    };

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
        return new ViewHolder(view, tapListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 shows the section title.
        switch (position) {
            case 0: {
                holder.text.setText(R.string.contacts_screen_sb_section_title);
            }
            break;
            case 1: {
                holder.text.setText(R.string.contacts_screen_sb_address);
            }
            break;
            case 2: {
                holder.text.setText(R.string.contacts_screen_sb_phone_number);
            }
            break;
            case 3: {
                holder.text.setText(R.string.contacts_screen_sb_email_address);
            }
            break;
            case 4: {
                holder.text.setText(R.string.contacts_screen_sb_web_address);
            }
            break;
            case 5: {
                holder.text.setText(R.string.contacts_screen_sb_working_hours);
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count matching the six positions handled in onBindViewHolder, 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so its resource id serves as the single view type.
        return R.layout.item_contact_list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView text;
        TapListener listener;

        public ViewHolder(View view, TapListener listener) {
            super(view);
            this.listener = listener;
            text = view.findViewById(R.id.contacts_text);
            // The whole row is the tap target, forwarding to onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current adapter position, which the shared listener maps to an
            // action.
            listener.onItemTapped(getAdapterPosition());
        }

       public interface TapListener {
            void onItemTapped(int position);
        }
    }
}
