/*
 * Hosts a PassCodeFragment in a FrameLayout built in code. onCreate restores the container id,
 * sets the layout, and reads the GO_TO_SCREEN_NAME extra, using CreatePassCode when the extra is
 * absent. It adds the fragment with that name in its arguments only on a fresh start. onKeyDown
 * consumes the back key on the two enter-pass screens, and onSaveInstanceState stores the
 * container id so that it survives recreation.
 */
package com.veldevex.calendar.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import calendar.util.CalendarUtils;

import com.veldevex.calendar.ui.BaseCalendarActivity;
import com.veldevex.calendar.ui.tablet.settings.PassCodeFragment;
import com.veldevex.calendar.utils.app.ScreenName;

public final class SettingPassCodeActivity extends BaseCalendarActivity {
    /**
     * generateViewId gives an id that cannot clash with the ids generated for layout resources.
     * It is kept across recreation, so the restored fragment finds its container.
     */
    public int containerId = View.generateViewId();

    @Override
    public final void onCreate(Bundle bundle) {
        if (bundle != null) {
            // If the bundle holds no containerId, the id generated for this instance is kept as
            // the fallback.
            containerId = bundle.getInt("containerId", containerId);
        }
        super.onCreate(bundle);
        View frameLayout = new FrameLayout(this);
        frameLayout.setId(this.containerId);
        setContentView(frameLayout);
        String stringExtra = getIntent().getStringExtra("GO_TO_SCREEN_NAME");
        if (stringExtra == null) {
            // Without the extra, the fragment opens on CreatePassCode.
            stringExtra = "CreatePassCode";
        }
        // The fragment is added only on a fresh start. After recreation the restored fragment is kept.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            int id = frameLayout.getId();
            Fragment passCodeFragment = new PassCodeFragment();
            // The screen name goes into the fragment's arguments, where the fragment can read it
            // again after recreation.
            Bundle emptyBundle = CalendarUtils.emptyBundle();
            emptyBundle.putString("GO_TO_SCREEN_NAME", stringExtra);
            passCodeFragment.setArguments(emptyBundle);
            transaction.add(id, passCodeFragment, null);
            transaction.commit();
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (getScreen() == ScreenName.EnterPassWhenOpenApp || getScreen() == ScreenName.EnterAgainWhenPassError) {
            // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so back does nothing while
            // either enter-pass screen is showing.
            if (i == 4) {
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the read in onCreate. Without it, a recreated activity would generate a
        // new id that the restored fragment's container would not match.
        outState.putInt("containerId", containerId);
    }
}
