/*
 * Builds an EventEditBinding for the event form by looking up each child view by resource ID and
 * passing the results positionally to the binding's constructor. Each lookup goes through
 * requireView, which throws as soon as one view is missing or has the wrong type, so binding
 * either succeeds completely or fails at the first bad ID. BINDER exposes bind as a plain function
 * value for callers that take a (View) -> EventEditBinding.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.binding.DayGridBinding
import app.binding.EventEditBinding
import app.calendar.util.CalendarUtils

object CreateEventBinder {

    /**
     * A reference to bind that holds no state, so this one value can bind any number of inflated
     * roots.
     */
    val BINDER: (View) -> EventEditBinding = this::bind

    fun bind(root: View): EventEditBinding {
        val firstImage = requireView<ImageView>(2131362003, root)
        val button = requireView<Button>(2131362005, root)
        val secondImage = requireView<ImageView>(2131362008, root)
        // The result is discarded, but the lookup still makes binding fail when this view is
        // absent; the same holds for the other bare requireView calls.
        requireView<RelativeLayout>(2131362068, root)
        val contentLayout = requireView<ConstraintLayout>(2131362092, root)
        val firstSelect = requireView<CustomItemSelect>(2131362097, root)
        val colorCard = requireView<CardView>(2131362102, root)
        val secondCard = requireView<CardView>(2131362106, root)
        val nonRepeatSelect = requireView<CustomItemSelect>(2131362112, root)
        val thirdSelect = requireView<CustomItemSelect>(2131362119, root)
        val firstEdit = requireView<EditText>(2131362184, root)
        val secondEdit = requireView<EditText>(2131362186, root)
        val thirdEdit = requireView<EditText>(2131362187, root)
        val fourthEdit = requireView<EditText>(2131362189, root)
        val fifthEdit = requireView<EditText>(2131362190, root)
        // The nested grid view is found first and then bound on its own subtree by
        // DayGridBinding.bind.
        val dayGrid = DayGridBinding.bind(requireView<View>(2131362299, root))
        val firstImageButton = requireView<ImageButton>(2131362321, root)
        val secondImageButton = requireView<ImageButton>(2131362322, root)
        val thirdImageButton = requireView<ImageButton>(2131362323, root)
        val fourthImageButton = requireView<ImageButton>(2131362324, root)
        val fifthImageButton = requireView<ImageButton>(2131362325, root)
        val firstText = requireView<TextView>(2131362326, root)
        val thirdImage = requireView<ImageView>(2131362343, root)
        val fourthImage = requireView<ImageView>(2131362346, root)
        val endTimeLayout = requireView<LinearLayout>(2131362507, root)
        val startTimeLayout = requireView<LinearLayout>(2131362508, root)
        val thirdLinearLayout = requireView<LinearLayout>(2131362515, root)
        val fourthLinearLayout = requireView<LinearLayout>(2131362516, root)
        // The root itself must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val rootLayout = root as ConstraintLayout
        val firstRelative = requireView<RelativeLayout>(2131362727, root)
        requireView<RelativeLayout>(2131362728, root)
        val secondRelative = requireView<RelativeLayout>(2131362732, root)
        val thirdRelative = requireView<RelativeLayout>(2131362733, root)
        val fourthSelect = requireView<CustomItemSelect>(2131362847, root)
        val secondText = requireView<TextView>(2131362936, root)
        val thirdText = requireView<TextView>(2131362947, root)
        val tvEndHour = requireView<TextView>(2131362948, root)
        val tvEndTime = requireView<TextView>(2131362950, root)
        requireView<TextView>(2131362975, root)
        requireView<TextView>(2131362976, root)
        val fourthText = requireView<TextView>(2131363012, root)
        val tvStartHour = requireView<TextView>(2131363013, root)
        val tvStartTime = requireView<TextView>(2131363015, root)
        requireView<TextView>(2131363020, root)
        val fifthText = requireView<TextView>(2131363027, root)
        val firstView = requireView<View>(2131363084, root)
        val secondView = requireView<View>(2131363085, root)
        val thirdView = requireView<View>(2131363086, root)
        val fourthView = requireView<View>(2131363095, root)
        // Arguments are positional, so their order must match the EventEditBinding constructor
        // exactly; rootLayout appears in two positions.
        return EventEditBinding(
            rootLayout, firstImage, button, secondImage,
            contentLayout, firstSelect, colorCard, secondCard, nonRepeatSelect,
            thirdSelect, firstEdit, secondEdit, thirdEdit, fourthEdit,
            fifthEdit, dayGrid, firstImageButton, secondImageButton, thirdImageButton,
            fourthImageButton, fifthImageButton, firstText, thirdImage, fourthImage,
            endTimeLayout, startTimeLayout, thirdLinearLayout, fourthLinearLayout,
            rootLayout, firstRelative, secondRelative, thirdRelative,
            fourthSelect, secondText, thirdText, tvEndHour, tvEndTime,
            fourthText, tvStartHour, tvStartTime, fifthText, firstView,
            secondView, thirdView, fourthView,
        )
    }

    // Looks up a required child view and fails with its resource name when it is absent.
    private inline fun <reified T : View> requireView(id: Int, root: View): T {
        // An absent ID turns the null lookup into a NullPointerException, while getResourceName
        // itself throws Resources.NotFoundException for an ID the resources do not know.
        val view = CalendarUtils.findViewByIdDeep(id, root)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        // T is reified, so this cast is checked at runtime and a view of another class throws
        // ClassCastException.
        return view as T
    }
}
