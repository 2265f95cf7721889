/*
 * Builds ActivityRepeatBinding for the repeat screen from an inflated root by looking up twenty
 * child views by id, in a fixed order. The header and five option layouts are wrapped in their own
 * generated bindings. The root itself is cast and used as one of the layouts. Everything is then
 * passed positionally to the binding constructor. The first lookup that returns null ends the
 * sequence and becomes a NullPointerException naming that view's resource.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.veldevex.calendar.databinding.ActivityRepeatBinding
import com.veldevex.calendar.databinding.ItemRepeatOptionBinding
import com.veldevex.calendar.databinding.LayoutHeaderBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.calendar.util.CalendarUtils

class RepeatBindingFactory : (View) -> ActivityRepeatBinding {

    companion object {
        /**
         * The class has no fields, so this single instance can serve every call.
         */
        val BINDER = RepeatBindingFactory()
    }

    /**
     * Expects the inflated root of the repeat layout, which must itself be a LinearLayout. Every
     * child is found through CalendarUtils.findViewByIdDeep.
     */
    override fun invoke(view: View): ActivityRepeatBinding {
        // Id of the view looked up last, reported when it is missing
        var id = 2131362074
        // Inside run, return@run only leaves the block, while the plain return below leaves
        // invoke. Falling out of run therefore always means some lookup returned null.
        run {
            // Only null takes the elvis branch; a found view of a different type fails the as-cast
            // with ClassCastException, so the missing-view message is never produced for it.
            val itemSelect1 = CalendarUtils.findViewByIdDeep(2131362074, view) as CustomItemSelect? ?: return@run
            id = 2131362081
            val itemSelect2 = CalendarUtils.findViewByIdDeep(2131362081, view) as CustomItemSelect? ?: return@run
            id = 2131362090
            val itemSelect3 = CalendarUtils.findViewByIdDeep(2131362090, view) as CustomItemSelect? ?: return@run
            id = 2131362099
            val itemSelect4 = CalendarUtils.findViewByIdDeep(2131362099, view) as CustomItemSelect? ?: return@run
            id = 2131362108
            val itemSelect5 = CalendarUtils.findViewByIdDeep(2131362108, view) as CustomItemSelect? ?: return@run
            id = 2131362291
            val headerView = CalendarUtils.findViewByIdDeep(2131362291, view) ?: return@run
            // Included layouts are found as plain Views and then wrapped with their generated
            // bind. This gives the header and each of the five options a typed binding of its own.
            val header = LayoutHeaderBinding.bind(headerView)
            id = 2131362292
            val optionView1 = CalendarUtils.findViewByIdDeep(2131362292, view) ?: return@run
            val option1 = ItemRepeatOptionBinding.bind(optionView1)
            id = 2131362293
            val optionView2 = CalendarUtils.findViewByIdDeep(2131362293, view) ?: return@run
            val option2 = ItemRepeatOptionBinding.bind(optionView2)
            id = 2131362294
            val optionView3 = CalendarUtils.findViewByIdDeep(2131362294, view) ?: return@run
            val option3 = ItemRepeatOptionBinding.bind(optionView3)
            id = 2131362303
            val optionView4 = CalendarUtils.findViewByIdDeep(2131362303, view) ?: return@run
            val option4 = ItemRepeatOptionBinding.bind(optionView4)
            id = 2131362304
            val optionView5 = CalendarUtils.findViewByIdDeep(2131362304, view) ?: return@run
            val option5 = ItemRepeatOptionBinding.bind(optionView5)
            id = 2131362495
            val optionsLayout = CalendarUtils.findViewByIdDeep(2131362495, view) as LinearLayout? ?: return@run
            // The root is cast rather than looked up, so it never updates id. A root of another
            // type throws ClassCastException.
            val rootLayout = view as LinearLayout
            id = 2131362506
            val row1 = CalendarUtils.findViewByIdDeep(2131362506, view) as RelativeLayout? ?: return@run
            id = 2131362517
            val row2 = CalendarUtils.findViewByIdDeep(2131362517, view) as RelativeLayout? ?: return@run
            id = 2131362518
            val row3 = CalendarUtils.findViewByIdDeep(2131362518, view) as RelativeLayout? ?: return@run
            id = 2131362543
            val row4 = CalendarUtils.findViewByIdDeep(2131362543, view) as RelativeLayout? ?: return@run
            id = 2131362544
            val row5 = CalendarUtils.findViewByIdDeep(2131362544, view) as RelativeLayout? ?: return@run
            id = 2131362845
            val scrollView = CalendarUtils.findViewByIdDeep(2131362845, view) as NestedScrollView? ?: return@run
            id = 2131363030
            val titleView = CalendarUtils.findViewByIdDeep(2131363030, view) as TextView? ?: return@run
            id = 2131363091
            val bottomView = CalendarUtils.findViewByIdDeep(2131363091, view) ?: return@run
            // Arguments are positional and must follow the constructor's order. Swapping two views
            // of the same type, such as row1 and row2, still compiles but wires the wrong rows.
            return ActivityRepeatBinding(
                itemSelect1, itemSelect2, itemSelect3, itemSelect4, itemSelect5,
                header, option1, option2, option3, option4, option5,
                optionsLayout, rootLayout, row1, row2, row3, row4, row5,
                scrollView, titleView, bottomView
            )
        }
        // Runs only on the failure path; id holds the last id recorded, which is the view whose
        // lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
