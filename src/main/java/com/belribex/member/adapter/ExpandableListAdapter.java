/*
 * Backs an ExpandableListView whose group headers are strings and whose children are looked up in
 * a map by the group's string, each child row carrying a checkbox. Checked state lives in
 * mCheckedItems as (group position, child text) pairs rather than in the views, so it survives
 * recycling; getChildView reads it on bind and the checkbox listener updates it.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.util.Pair;

import com.belribex.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = ExpandableListAdapter.class.getSimpleName();

    private Context mContext;
    private List<String> listDataGroup;
    private HashMap<String, List<String>> listDataChild;
    private List<String> listCheckedItems;
    /**
     * Keyed by group position and child text, so two children with identical text in one group
     * share one checked state.
     */
    private final Set<Pair<Long, String>> mCheckedItems = new HashSet<>();

    public ExpandableListAdapter(Context context, List<String> listDataGroup, HashMap<String, List<String>> listChildData) {
        this.mContext = context;
        this.listDataGroup = listDataGroup;
        this.listDataChild = listChildData;
        listCheckedItems = new ArrayList<>();

    }

    @Override
    public int getGroupCount() {
        return this.listDataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in the child map reports zero children instead of failing.
        if (listDataChild.get(listDataGroup.get(groupPosition)) != null)
            return this.listDataChild.get(this.listDataGroup.get(groupPosition)).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listDataChild.get(this.listDataGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and not stable, so if listDataGroup is reordered the checked
        // pairs follow positions, not group names.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        String headerTitle = (String) getGroup(i);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.list_neighborhood_group_item, null);
        }

        TextView tv = (TextView) view.findViewById(R.id.textViewGroup);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setText(headerTitle);

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        final String childText = (String) getChild(i, i1);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.list_neigborhood_child_item, null);
        }

        TextView tv = (TextView) view.findViewById(R.id.textViewChild);
        AppCompatCheckBox cb = (AppCompatCheckBox) view.findViewById(R.id.textViewCheckbox);

        final Pair<Long, String> pair = new Pair<>(getGroupId(i),childText);
        // The pair goes into the tag so any listener on this checkbox, including one left from a
        // recycled row, reads the row that is bound now.
        cb.setTag(pair);
        final boolean checked = mCheckedItems.contains(pair);
        // If a recycled view's old listener fires here, it reads the new tag and adds or removes
        // the very pair whose membership set checked, so the set is unchanged.
        cb.setChecked(checked);

        cb.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final AppCompatCheckBox checkBoxView = (AppCompatCheckBox) compoundButton;
                final Pair<Long, String> pairs = (Pair<Long, String>) compoundButton.getTag();

                if (checkBoxView.isChecked()) {
                    // Set semantics make repeated adds of the same pair harmless.
                    mCheckedItems.add(pairs);
                } else {
                    mCheckedItems.remove(pairs);
                }
            }
        });
        tv.setText(childText);

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public Set<Pair<Long, String>> getCheckedItems() {
        // Returns the live set, so later taps keep changing what callers hold.
        return mCheckedItems;
    }
}
