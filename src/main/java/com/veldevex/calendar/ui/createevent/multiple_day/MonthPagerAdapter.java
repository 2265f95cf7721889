package com.veldevex.calendar.ui.createevent.multiple_day;

import android.os.Bundle;

import androidx.fragment.app.G_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.p0_2;

/**
 * Pager with a fixed count of 960 pages. At one month per page and 12 months a year, that spans 80
 * years.
 */
public final class MonthPagerAdapter extends p0_2 {
    @Override
    public final int getCount() {
        return 960;
    }

    @Override
    public final G_2 d(int i) {
        G_2 monthPageFragment = new MonthPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EXTRA_INDEX_MONTH", i);
        monthPageFragment.setArguments(bundle);
        return monthPageFragment;
    }

    public MonthPagerAdapter(h0_2 fragmentManager, int i) {
        super(fragmentManager, i);
    }
}
