/*
 * Binds the settings screen in two ways. The constructor receives views that were already found
 * elsewhere, while the lettered properties look up their own views under scrollRoot while the
 * object is being constructed. Property initializers run in declaration order as part of
 * construction, so each lookup needs scrollRoot to hold every id listed below when the binding is
 * built.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.setting.CustomItemSelect

/**
 * The settings hub's views (activity_setting). SettingBindingFactory fills the named fields; the
 * hub reads its rows under the short names below, looked up in the same root.
 */
class SettingBinding(
    val linearSettingChild1: TextView,
    val linearSettingHeader: TextView,
    val passcodeStartFree: CustomItemSelect,
    val passcodeSettingParent: CustomItemSelect,
    val settingPasscodeForApp: CustomItemSelect,
    val settingStartDate: CustomItemSelect,
    val settingStartWeek: CustomItemSelect,
    val settingViewWeekStart: CustomItemSelect,
    val settingWeekendDay: CustomItemSelect,
    val settingWeekendHoliday: CustomItemSelect,
    val settingWeekendWorking: CustomItemSelect,
    val seviewEndTime: CustomItemSelect,
    val seviewStartTime: CustomItemSelect,
    val settingTheme: CustomItemSelect,
    val settingDisplayMode: CustomItemSelect,
    val separate: View,
    val settingAllDay: CustomItemSelect,
    val settingAlertAllDay: CustomItemSelect,
    val settingAlertNormal: CustomItemSelect,
    val settingLanguage: CustomItemSelect,
    val settingEventColor: CustomItemSelect,
    val settingRepeatDay: CustomItemSelect,
    val settingTimeZone: CustomItemSelect,
    val settingsViewLeft: LinearLayout,
    val settingsViewRight: LinearLayout,
    val scrollRoot: LinearLayout,
    val startWeekBinding: DayGridBinding,
) : ViewBinding {
    override fun getRoot() = scrollRoot

    /**
     * Searches under scrollRoot only. The !! turns a missing id into a NullPointerException at
     * construction, so the binding cannot exist with an unresolved view.
     */
    private fun <T : View> find(id: Int): T = scrollRoot.findViewById<T>(id)!!

    /** The hub's title bar: a is the app-information action, c the back button. */
    class Title(root: View) {
        /**
         * Both views are looked up in the view passed to Title, not in scrollRoot.
         */
        val a: TextView = root.findViewById<TextView>(R.id.rightAction)!!
        val c: ImageView = root.findViewById<ImageView>(R.id.btnBackCommon)!!
    }

    /**
     * Each lettered property is resolved once, when the object is built. Later changes to the view
     * tree are not reflected in it.
     */
    val a: TextView = find(R.id.appVersion)
    val b: TextView = find(R.id.apps_series_header)
    val c: CustomItemSelect = find(R.id.ciAppInformation)
    val d: CustomItemSelect = find(R.id.ciSettingPassCode)
    val e: CustomItemSelect = find(R.id.ctDetailSettings)
    val f: CustomItemSelect = find(R.id.cvHelpFAQ)
    val g: CustomItemSelect = find(R.id.cvMoneyNote)
    val h: CustomItemSelect = find(R.id.cvMyCalendar)
    val i: CustomItemSelect = find(R.id.cvQRCode)
    val j: CustomItemSelect = find(R.id.cvShoppingList)
    val k: CustomItemSelect = find(R.id.cvSimpleDiary)
    val l: CustomItemSelect = find(R.id.cvSimpleMemo)
    val m: CustomItemSelect = find(R.id.cvSimpleMultiTodo)
    val n: CustomItemSelect = find(R.id.cvSimpleTodo)
    val o: CustomItemSelect = find(R.id.cvSmartDiet)
    val p: View = find(R.id.dividerItem)
    val q: CustomItemSelect = find(R.id.item1)
    val r: CustomItemSelect = find(R.id.item26)
    val s: CustomItemSelect = find(R.id.item27)
    val t: CustomItemSelect = find(R.id.item28)
    val u: CustomItemSelect = find(R.id.item3)
    val v: CustomItemSelect = find(R.id.item6)
    val w: CustomItemSelect = find(R.id.item7)
    val x: LinearLayout = find(R.id.layout_apps)
    val y: LinearLayout = find(R.id.layoutContainItemSetting)
    /**
     * This is the same object as scrollRoot and getRoot, not a separate lookup.
     */
    val z: LinearLayout = scrollRoot
    /**
     * Title searches only inside the start_week view, so its a and c must be descendants of that
     * view.
     */
    val A = Title(find<View>(R.id.start_week))

    /** The passcode row (its switch) and the theme row, as the observer actions name them. */
    val switchItem get() = d
    /**
     * These getters do no lookup. They return the views already held in d and u.
     */
    val themeItem get() = u
}
