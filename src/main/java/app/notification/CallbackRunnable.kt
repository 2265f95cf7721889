/*
 * Runs one of several deferred UI actions on a target object, chosen by an integer kind, so one
 * Runnable type can be posted for each of them. run casts the target to the type that kind expects
 * and calls a private helper. A kind with no branch does nothing. The helpers rebind adapters,
 * refresh calendar pages, sync a pass-code switch, show a backup message or dismiss a dialog.
 */
package app.notification

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsStore
import com.veldevex.calendar.R
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.addthemehistory.TemplateHistoryFragment
import com.veldevex.calendar.ui.fragments.CalendarFragment
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.tablet.settings.BackupRestoreFragment
import com.veldevex.calendar.ui.tablet.settings.PassCodeToggleHandler
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.widgets.CustomViewPager

/**
 * kind selects the action and the type that target is cast to; a mismatched target throws
 * ClassCastException; kinds 20 to 27 are the app's (the library kinds and kind 23, which nothing posts, were removed).
 */
class CallbackRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

  override fun run() {
    when (kind) {
      20 -> finishCalendarRecreateUi(activity = target as BaseCalendarActivity)
      21 -> setupTemplateHistoryAdapter(fragment = target as TemplateHistoryFragment)
      22 -> refreshCalendarPages(fragment = target as CalendarFragment)
      24 -> showRestoredMessage(f = target as BackupRestoreFragment)
      // Only this kind accepts a null target, because the cast is nullable and the dismissal is
      // then skipped.
      25 -> dismissTargetDialog(dialog = target as Dialog?)
      26 -> setupSwipeAfterLayout(fragment = target as SettingsFragment)
      27 -> refreshSwitchState(select = target as CustomItemSelect)
    }
  }

  private fun refreshCalendarPages(fragment: CalendarFragment) {
    // Picks the month page at the pager's current position; a missing adapter or page list yields
    // null and skips the rebinding.
    val monthFragment = fragment.pagerAdapter?.fragments?.get(
      fragment.viewPager.currentItem
    )
    // Reattaches the page's list adapter before CalendarFragment.refreshPages is called for the
    // whole fragment.
    monthFragment?.run { binding.rvListEventDetail.adapter = listEventAdapter }
    CalendarFragment.refreshPages(fragment, false)
  }

  private fun refreshSwitchState(select: CustomItemSelect) {

    // A missing stored pass code becomes an empty string, so the switch is checked only for a
    // non-empty code; a null value ends unchecked.
    val passCode = PrefsStore(select.context)
      .getValue(
        "KEY_SETTING_PASS_CODE",
        String::class.java,
        null
      )
      ?: ""

    select.setCheckedSwitchButton(passCode.isNotEmpty())
  }

  private fun setupSwipeAfterLayout(fragment: SettingsFragment) {

    // The binding is used only while the fragment has a view.
    if (fragment.view != null) {
      fragment.binding.switchItem.setSwipeCallBack(PassCodeToggleHandler(fragment))
    }
  }

  private fun dismissTargetDialog(dialog: Dialog?) {
    dialog?.dismiss()
  }

  private fun showRestoredMessage(f: BackupRestoreFragment) {
    // Returns without a dialog when the fragment is no longer attached to an activity.
    val activity = f.activity ?: return

    showMessageDialog(
      ctx = activity,
      title = null,
      message = f.getString(R.string.strf_data_backup_successfully),
      onOk = UnitCallbackSingleton.VARIANT_0
    )
  }

  private fun setupTemplateHistoryAdapter(fragment: TemplateHistoryFragment) {
    fragment.binding.listView.adapter = fragment.adapter
  }

  private fun finishCalendarRecreateUi(activity: BaseCalendarActivity) {
    // The flag is cleared before onLayoutReset runs, so it is already false during the reset.
    CalendarProvider.refreshAllowed = false
    activity.onLayoutReset()
  }

}
