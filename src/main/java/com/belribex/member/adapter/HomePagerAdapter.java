/*
 * Serves a fixed list of framework Fragments to a ViewPager through the legacy
 * FragmentPagerAdapter, refreshing any OfferFragment each time the pager asks for it or checks its
 * position.
 */
package com.belribex.member.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.belribex.member.view.fragment.OfferFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter
{

    private static final String TAG = HomePagerAdapter.class.getSimpleName();

    private List<Fragment> fragmentList;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragment) {
        super(fm);

        // A null list is rejected here because getItem and getCount read it without checks.
        if (fragment == null) {
            throw new NullPointerException("fragmentList can not be NULL");
        }
        this.fragmentList = fragment;
    }

    @Override
    public Fragment getItem(int index) {
        if(fragmentList.get(index) instanceof OfferFragment)
        {
            ((OfferFragment)fragmentList.get(index)).refreshFragment();
        }
        return fragmentList.get(index);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public void clearData() {
        fragmentList = null;
    }

    @Override
    public int getItemPosition(Object object) {
        if(object instanceof OfferFragment)
        {
            ((OfferFragment)object).refreshFragment();
        }
        // The refresh happens first; the result is the superclass default, so the page is kept in
        // place rather than recreated.
        return super.getItemPosition(object);
    }
}
