/*
 * Binds the root view of the alert screen into an ActivityAlertBinding, acting both as a (View) ->
 * ActivityAlertBinding function and, through FunctionReferenceImpl, as a reference to a
 * one-argument bind on ActivityAlertBinding. invoke looks up eleven required child views in a
 * fixed order. It builds the binding only when all of them are found and the root is a
 * ConstraintLayout. The first lookup that returns null ends the search with a NullPointerException
 * naming that view's resource. The companion holds one shared instance, so no new function object
 * is made per call.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.ui.setting.CustomItemSelect
import databinding.ActivityAlertBinding
import databinding.IncludeLayoutBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep
import kotlin.jvm.internal.FunctionReferenceImpl

class AlertBindingFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (View) -> ActivityAlertBinding {

    /**
     * Each nested lookup runs only after the previous view was found, so at most one missing view
     * is ever reported.
     */
    override fun invoke(view: View): ActivityAlertBinding {
        // Holds the ID of the lookup in progress; it is reset before each lookup so the exception
        // below names the view that failed.
        var id = 2131362028
        // A view that is found but has the wrong type throws ClassCastException here, not the
        // missing-view exception.
        val firstSelect = findViewByIdDeep(2131362028, view) as CustomItemSelect?
        if (firstSelect != null) {
            id = 2131362034
            val secondSelect = findViewByIdDeep(2131362034, view) as CustomItemSelect?
            if (secondSelect != null) {
                id = 2131362466
                val includedView = findViewByIdDeep(2131362466, view)
                if (includedView != null) {
                    // The included layout gets its own binding, which is passed whole into the
                    // outer binding.
                    val includedBinding = IncludeLayoutBinding.bind(includedView)
                    id = 2131362495
                    val firstLayout = findViewByIdDeep(2131362495, view) as LinearLayout?
                    if (firstLayout != null) {
                        id = 2131362526
                        val secondLayout = findViewByIdDeep(2131362526, view) as LinearLayout?
                        if (secondLayout != null) {
                            id = 2131362742
                            val recyclerView = findViewByIdDeep(2131362742, view) as RecyclerView?
                            if (recyclerView != null) {
                                id = 2131362980
                                val firstText = findViewByIdDeep(2131362980, view) as TextView?
                                if (firstText != null) {
                                    id = 2131363001
                                    val secondText = findViewByIdDeep(2131363001, view) as TextView?
                                    if (secondText != null) {
                                        id = 2131363002
                                        val thirdText = findViewByIdDeep(2131363002, view) as TextView?
                                        if (thirdText != null) {
                                            id = 2131363085
                                            val firstDivider = findViewByIdDeep(2131363085, view)
                                            if (firstDivider != null) {
                                                id = 2131363086
                                                val secondDivider = findViewByIdDeep(2131363086, view)
                                                if (secondDivider != null) {
                                                    // The root itself must be a ConstraintLayout; any
                                                    // other type throws ClassCastException, even after
                                                    // all children were found.
                                                    view as ConstraintLayout
                                                    return ActivityAlertBinding(
                                                        firstSelect, secondSelect, includedBinding,
                                                        firstLayout, secondLayout, recyclerView,
                                                        firstText, secondText, thirdText,
                                                        firstDivider, secondDivider
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any null lookup; getResourceName turns the saved ID into its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        /**
         * Arity 1 matches the single View argument of invoke.
         */
        @JvmField
        val instance: AlertBindingFunction = AlertBindingFunction(
            1,
            ActivityAlertBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/veldevex/calendar/databinding/ActivityAlertBinding;",
            0
        )
    }
}
