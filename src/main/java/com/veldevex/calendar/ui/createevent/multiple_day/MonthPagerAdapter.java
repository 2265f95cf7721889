/*
 * Pages MonthPageFragment instances in a pager of fixed length. Each page index becomes a new
 * fragment whose arguments carry that index under KEY_EXTRA_INDEX_MONTH. The state-saving base
 * class manages those fragments through the given FragmentManager and behavior flag.
 */
package com.veldevex.calendar.ui.createevent.multiple_day;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class MonthPagerAdapter extends FragmentStatePagerAdapter {
    @Override
    public final int getCount() {
        // The count is fixed at 960, so page indices run from 0 to 959.
        return 960;
    }

    @Override
    public final Fragment getItem(int i) {
        Fragment monthPageFragment = new MonthPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EXTRA_INDEX_MONTH", i);
        monthPageFragment.setArguments(bundle);
        return monthPageFragment;
    }

    public MonthPagerAdapter(FragmentManager fragmentManager, int i) {
        super(fragmentManager, i);
    }
}
