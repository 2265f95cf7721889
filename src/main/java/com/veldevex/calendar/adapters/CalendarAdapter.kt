/*
 * Feeds a RecyclerView of calendars with two kinds of rows: header rows for items whose itemType
 * is CategoryCalendar, and calendar rows for everything else. getItemViewType picks the kind,
 * onCreateViewHolder builds the matching holder and binding, and onBindViewHolder fills the holder
 * from items[position] and the shared colorScheme. How a calendar row looks and what its taps do
 * depends on mode, and on the select screens also on selectType and selectedPosition. Each holder
 * keeps this adapter as owner and reads items, colors and mode through it.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.utils.app.CalendarCategoryMode
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.SelectEditMode
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.ui.BaseCalendarActivity
import app.listeners2.ClickDispatcher
import app.binding.DayGridBinding
import app.calendar.util.CalendarUtils

/**
 * All constructor properties are mutable. A change to items, mode, selectType or selectedPosition
 * shows only when a row is next bound, because none of the setters notify the RecyclerView.
 */
class CalendarAdapter(
    var context: Context,
    var items: ArrayList<CalendarModel>,
    var listener: CalendarItemMarker?,
    var mode: ScreenName?,
    var selectedPosition: Int = 0,
    var colorScheme: ThemeColorModel? = null,
    var selectType: SelectEditMode = SelectEditMode.TypeEdit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Reduces itemType to two view types. CategoryCalendar stays as it is, and every other value,
     * NewCalendar included, becomes NameCalendar, so onCreateViewHolder and onBindViewHolder only
     * ever see these two.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].itemType == CalendarCategoryMode.CategoryCalendar.value) {
            CalendarCategoryMode.CategoryCalendar.value
        } else {
            CalendarCategoryMode.NameCalendar.value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than CategoryCalendar gets the calendar row layout, which is bound
        // by hand below; the header path is at the end of the method.
        if (viewType != CalendarCategoryMode.CategoryCalendar.value) {
            // Bind the row layout's child views by id, reporting the first one that is missing
            val view = LayoutInflater.from(context).inflate(2131558529, parent, false)
            // missingId is advanced just before each lookup. When a lookup returns null, the
            // exception below therefore names exactly that child; the lookups run in order and
            // stop at the first absent view.
            var missingId = 2131362100
            val coverView = CalendarUtils.findViewByIdDeep(2131362100, view) as CardView?
            if (coverView != null) {
                missingId = 2131362101
                val weekView = CalendarUtils.findViewByIdDeep(2131362101, view) as CardView?
                if (weekView != null) {
                    missingId = 2131362335
                    val iconView = CalendarUtils.findViewByIdDeep(2131362335, view) as ImageView?
                    if (iconView != null) {
                        missingId = 2131362452
                        val dayView = CalendarUtils.findViewByIdDeep(2131362452, view) as LinearLayout?
                        if (dayView != null) {
                            // The inflated root must be a LinearLayout. It fills both the root
                            // slot and the sixth slot of the binding.
                            val rootLayout = view as LinearLayout
                            missingId = 2131362972
                            val dateLabel = CalendarUtils.findViewByIdDeep(2131362972, view) as TextView?
                            if (dateLabel != null) {
                                missingId = 2131363051
                                val eventView = CalendarUtils.findViewByIdDeep(2131363051, view)
                                if (eventView != null) {
                                    val binding = DayGridBinding(
                                        rootLayout,
                                        coverView,
                                        weekView,
                                        iconView,
                                        dayView,
                                        rootLayout,
                                        dateLabel,
                                        eventView
                                    )
                                    return EventRowViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup failed; getResourceName turns the stored id into its
            // resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Header rows inflate R.layout.day_grid and go through the binding's bind method instead
        // of the manual lookups above.
        val binding = DayGridBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.day_grid, parent, false)
        )
        return EventSummaryViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the reduced view type, which matches the holder type created in
        // onCreateViewHolder, so the casts below hold.
        val itemType = getItemViewType(position)
        if (itemType == CalendarCategoryMode.CategoryCalendar.value) {
            val eventSummaryViewHolder = holder as EventSummaryViewHolder
            val binding = eventSummaryViewHolder.binding
            val owner = eventSummaryViewHolder.owner
            val dateLabel = binding.dateLabel as TextView
            dateLabel.text = owner.items[position].calendarDisplayName

            // Without a colorScheme, the text and background colors fall back to 0, a fully
            // transparent color int.
            val textColorTint = owner.colorScheme?.commonColor?.textColorTint ?: 0
            dateLabel.setTextColor(textColorTint)
            val tintTitleColor = owner.colorScheme?.commonColor?.titleBackground ?: 0
            dateLabel.setBackgroundColor(tintTitleColor)
            val divider = binding.eventView
            // The last item gets no visible divider. INVISIBLE, rather than GONE, keeps that row
            // the same height as the others.
            if (position == owner.items.lastIndex) {
                divider.visibility = View.INVISIBLE
            } else {
                divider.visibility = View.VISIBLE
                divider.setBackgroundColor(owner.colorScheme?.commonColor?.commonDivideLinesColor ?: 0)
            }

            val mainActivity = owner.context
            // flagBase is null when the context is not a BaseCalendarActivity. It is false on the
            // display-settings and order screens and true otherwise, and only true lets the banner
            // show.
            val flagBase =
                (mainActivity as? BaseCalendarActivity)?.let {
                    when (it.screen) {
                        ScreenName.DisplayCalendarSettings -> false
                        ScreenName.OrderCalendar -> false
                        else -> true
                    }
                }
            // Finds the first header in the list. Because this branch binds a header, one always
            // exists and indexOfFirst is at least 0. Example: types [Name, Category, Name,
            // Category] give indexOfFirst 1, so only position 1 can show the banner.
            val calendarModel = owner.items.firstOrNull {
                it.itemType == CalendarCategoryMode.CategoryCalendar.value
            }
            val indexOfFirst = owner.items.indexOf(calendarModel)
            val bannerView = binding.root as LinearLayout
            // The banner needs all three conditions: this is the first header, the default_locale
            // string equals LocaleOption.JP.country, and flagBase is true.
            if (position == indexOfFirst &&
                mainActivity.getString(R.string.default_locale) == LocaleOption.JP.country &&
                flagBase == true
            ) {
                bannerView.visibility = View.VISIBLE
                val listener = ClickDispatcher(owner, 4)
                (binding.rightPanel as LinearLayout).setOnClickListener(listener)
                owner.colorScheme?.let { colorScheme ->
                    // Cập nhật màu sắc cho icon và dayView nếu hiển thị
                    val commonColor = colorScheme.commonColor
                    val iconColor = commonColor.buttonAndIconBg
                    (binding.iconView as ImageView).setColorFilter(iconColor)
                    (binding.dayView as TextView).setTextColor(commonColor.buttonAndIconBg)
                }
            } else {
                // Headers without the banner take no space. The banner's visibility is set on
                // every bind because holders are recycled.
                bannerView.visibility = View.GONE
            }
        } else {
            val eventRowViewHolder = holder as EventRowViewHolder
            val calendarModel = items[position]
            val binding = eventRowViewHolder.binding
            // Mode-specific icon, visibility and click handling. Rows for modes not listed here
            // get none of it.
            when (mode) {
                ScreenName.DisplayCalendarSettings -> {
                    val imageView = binding.iconView as ImageView
                    // Resource 0 clears the icon, so only visible calendars show the check mark.
                    imageView.setImageResource(if (calendarModel.visible) R.drawable.baseline_check_24 else 0)
                    (binding.dayView as LinearLayout).setOnClickListener(
                        AdapterClickListener(
                            calendarModel,
                            this,
                            position,
                            1
                        )
                    )
                }

                ScreenName.AddEditCalendar -> {
                    val cardView = binding.root as CardView
                    cardView.visibility =
                        if (calendarModel.visible) View.GONE else View.VISIBLE
                    (binding.iconView as ImageView).setImageResource(R.drawable.baseline_edit_24)
                    // In this mode the whole row view takes the tap, not just dayView.
                    eventRowViewHolder.itemView.setOnClickListener(
                        CalendarItemClickListener(this, calendarModel, 0)
                    )
                }

                ScreenName.OrderCalendar -> {
                    val imageView = binding.iconView as ImageView
                    imageView.setImageResource(R.drawable.baseline_drag_handle_24)
                    // The touch listener is attached to the handle icon only and is given this
                    // holder.
                    val listener = DragStartTouchListener(this, eventRowViewHolder)
                    imageView.setOnTouchListener(listener)
                }

                ScreenName.SelectDefaultCalendar, ScreenName.ListCalendarForSelectCalendar -> {
                    val cardView2 = binding.root as CardView
                    cardView2.visibility =
                        if (calendarModel.visible) View.GONE else View.VISIBLE
                    // TypeEdit shows an edit icon, with a dayView listener built with 1.
                    // TypeSelect marks one row only. Example: selectedPosition 2 shows the check
                    // on row 2 and clears the icon on rows 0, 1 and 3.
                    when (selectType) {
                        SelectEditMode.TypeEdit -> {
                            val imageView = binding.iconView as ImageView
                            imageView.setImageResource(R.drawable.baseline_edit_24)
                            val linearLayout = binding.dayView as LinearLayout
                            linearLayout.setOnClickListener(
                                CalendarItemClickListener(this, calendarModel, 1)
                            )
                        }

                        SelectEditMode.TypeSelect -> {
                            val imageView2 = binding.iconView as ImageView
                            imageView2.setImageResource(if (selectedPosition == position) R.drawable.baseline_check_24 else 0)
                            val linearLayout2 = binding.dayView as LinearLayout
                            linearLayout2.setOnClickListener(
                                CalendarItemSelectListener(
                                    calendarModel,
                                    this,
                                    position,
                                    eventRowViewHolder
                                )
                            )
                        }
                    }
                }

                else -> {}
            }
            // The steps below run for every calendar row whatever the mode, and some of them
            // override what the mode branch set.
            val owner = eventRowViewHolder.owner
            val day = owner.items[position]
            // A NewCalendar item hides its color swatch but keeps the swatch's space. It also
            // always shows the edit icon, replacing any icon chosen above.
            if (owner.items[position].itemType == CalendarCategoryMode.NewCalendar.value) {
                val cardView3 = binding.weekView as CardView
                cardView3.visibility = View.INVISIBLE
                (binding.iconView as ImageView).setImageResource(R.drawable.baseline_edit_24)
            } else {
                val cardView4 = binding.weekView as CardView
                cardView4.visibility = View.VISIBLE
                // Without colorDisplay, the swatch color falls back to 0.
                cardView4.setCardBackgroundColor(day.colorDisplay ?: 0)
            }
            val dateLabel = binding.dateLabel as TextView
            dateLabel.text = day.calendarDisplayName

            val textColorMain = owner.colorScheme?.commonColor?.textColorMain ?: 0
            dateLabel.setTextColor(textColorMain)
            val backgroundMainColor = owner.colorScheme?.commonColor?.backgroundMain ?: 0
            (binding.rightPanel as LinearLayout).setBackgroundColor(backgroundMainColor)
            // The icon tint is decided by later checks overriding earlier ones: the mode check
            // first, then the ListCalendarForSelectCalendar with TypeSelect case, and NewCalendar
            // last. Example: a NewCalendar item on OrderCalendar ends with textColorMain, not the
            // default text color. None of this runs when colorScheme is null.
            owner.colorScheme?.let { colorScheme ->
                val commonColor = colorScheme.commonColor
                val divider = binding.eventView
                divider.setBackgroundColor(commonColor.commonDivideLinesColor)
                // This local mode is read from owner and shadows the adapter's own mode inside the
                // block.
                val mode = owner.mode
                val context = owner.context
                val imageView3 = binding.iconView as ImageView
                if (mode == ScreenName.OrderCalendar || mode == ScreenName.AddEditCalendar) {
                    imageView3.setColorFilter(colorScheme.getDefaultTextColor(context))
                } else {
                    val buttonAndIconBgColor = commonColor.buttonAndIconBg
                    imageView3.setColorFilter(buttonAndIconBgColor)
                }
                if (owner.mode == ScreenName.ListCalendarForSelectCalendar &&
                    owner.selectType == SelectEditMode.TypeSelect
                ) {
                    imageView3.setColorFilter(colorScheme.getDefaultTextColor(context))
                }
                val calendarModel2 = owner.items[position]
                if (calendarModel2.itemType == CalendarCategoryMode.NewCalendar.value) {
                    imageView3.setColorFilter(commonColor.textColorMain)
                }
            }
        }
    }
}
