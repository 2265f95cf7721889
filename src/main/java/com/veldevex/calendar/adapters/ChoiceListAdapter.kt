/*
 * Feeds a RecyclerView with a single-choice list in one of three modes fixed by the private
 * viewType: strings shown as radio buttons (0), CalendarInfo rows with a check image (1), or
 * WeekPosition labels (2). The secondary constructors pick the mode and fill the untyped items,
 * onItemSelected and selectedPosition fields; the no-argument one leaves items and context for the
 * caller to set. getItemCount, onCreateViewHolder and onBindViewHolder all branch on that same
 * viewType, so the holder class created in a mode is the one cast to when binding. A row is marked
 * by comparing its position with selectedPosition, and clicks go to listener objects given the
 * adapter or the holder.
 */
package com.veldevex.calendar.adapters

import actions.WeekPosition
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupBinding
import app.binding.ImageTextBinding
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseCalendarActivity as BaseActivity
import com.veldevex.calendar.ui.createevent.repeat.ByWeekDayNumberSelectedListener
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatMonthViewHolder
import calendar.repeat.ClickListener
import app.calendar.model.CalendarInfo
import app.calendar.util.CalendarUtils

/**
 * viewType decides what items holds: List<String> for 0, List<CalendarInfo> for 1,
 * Array<WeekPosition> otherwise; any other content makes the casts below throw.
 */
class ChoiceListAdapter private constructor(val viewType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the first onCreateViewHolder, because the layout inflater is built
     * from it; reading it unset throws UninitializedPropertyAccessException. The Context-taking
     * constructors set it, the no-argument one does not.
     */
    lateinit var context: Context
    var items: Any? = null
    var onItemSelected: Function1<*, *>? = null
    /**
     * Index of the row drawn as selected; -1, as set by the single-Context constructor, matches no
     * row, so nothing is marked until it changes.
     */
    var selectedPosition: Int = 0

    /**
     * Mode 0: items stays null, so the cast in getItemCount fails until a List<String> is
     * assigned.
     */
    constructor() : this(0)

    constructor(
        activity: Context,
        monthPosition: Int,
        weekDaySelectedListener: ByWeekDayNumberSelectedListener
    ) : this(2) {
        // Mode 2 lists every WeekPosition constant in declaration order, and monthPosition marks
        // the one shown as selected at first.
        items = WeekPosition.values()
        onItemSelected = weekDaySelectedListener
        selectedPosition = monthPosition
        context = activity
    }

    constructor(context: Context) : this(1) {
        // Starts with zero rows; binding expects CalendarInfo elements once items is replaced.
        items = emptyList<String>()
        selectedPosition = -1
        this.context = context
    }


    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as List<String>).size
            1 -> (items as List<CalendarInfo>).size
            else -> (items as Array<WeekPosition>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val items1 = items as List<String>
                val h1 = holder as ConstraintViewHolder
                val item: String = items1[position]
                val viewBinding = h1.binding
                val radioButton: RadioButton = viewBinding.headerView as RadioButton
                radioButton.text = item
                (h1.owner.context as? BaseActivity)?.let {
                    radioButton.buttonTintList =
                        ColorStateList.valueOf(it.themeColorModel.buttonColor.background)
                }
                radioButton.isChecked = false
                radioButton.setOnClickListener(
                    ClickListener(
                        h1.owner,
                        h1,
                        item,
                        1,
                    )
                )
                // Checked state is recomputed on every bind because holders are recycled; with
                // selectedPosition 2, only the row at position 2 ends up checked.
                radioButton.isChecked = position == selectedPosition
            }
            1 -> {
                val items1 = items as List<CalendarInfo>
                val h1 = holder as HeaderViewHolder
                val item: CalendarInfo = items1[position]
                val binding = h1.binding
                binding.labelText.text = item.text

                val owner = h1.owner
                owner.apply {
                    val radioSelected = binding.imageView
                    // Unselected rows use INVISIBLE rather than GONE, so the image keeps its space
                    // and every row has the same layout.
                    if (selectedPosition == position) {
                        radioSelected.visibility = View.VISIBLE
                    } else {
                        radioSelected.visibility = View.INVISIBLE
                    }
                    (owner.context as? BaseActivity)?.let {
                        val colorModel = it.themeColorModel.commonColor
                        binding.contentLayout.setBackgroundColor(colorModel.backgroundMain)
                        binding.dividerView.setBackgroundColor(colorModel.commonDivideLinesColor)
                        binding.labelText.setTextColor(colorModel.textColorMain)
                        radioSelected.setColorFilter(colorModel.buttonAndIconBg)
                    }
                }
            }
            else -> {
                val h1 = holder as RepeatMonthViewHolder
                val owner = h1.adapter
                owner.apply {
                    (owner.context as? BaseActivity)?.let {
                        val binding = h1.binding
                        binding.contentLayout.setBackgroundColor(it.themeColorModel.commonColor.backgroundMain)
                        binding.dividerView.setBackgroundColor(it.themeColorModel.commonColor.commonDivideLinesColor)
                        binding.labelText.setTextColor(it.themeColorModel.commonColor.textColorMain)
                        binding.imageView.setColorFilter(it.themeColorModel.commonColor.buttonAndIconBg)
                    }
                    with(h1.binding) {
                        // Here unselected rows use GONE, which removes the image from the layout;
                        // the label comes from the WeekPosition at this index.
                        imageView.visibility =
                            if (owner.selectedPosition == position) View.VISIBLE else View.GONE
                        labelText.text =
                            (owner.items as Array<WeekPosition>)[position].getLabel(owner.context)
                    }
                    // The listener is rebuilt on each bind so it captures the position now bound,
                    // with mode 3.
                    h1.itemView.setOnClickListener(ItemClickHandler(this@ChoiceListAdapter, position, 3))
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's own viewType; the parameter is not read, so one adapter
        // inflates a single layout for all rows.
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.create_event_repeat_list_item_header, parent, false)
                // id of the first required view that is missing
                var missingId = R.id.header_view
                val radioButton = CalendarUtils.findViewByIdDeep(R.id.header_view, view) as RadioButton?
                if (radioButton != null) {
                    // The radio button was found, so a failure from here names the divider
                    // instead; a layout with header_view but no internal_divide_lines reports
                    // internal_divide_lines.
                    missingId = R.id.internal_divide_lines
                    val divider = CalendarUtils.findViewByIdDeep(R.id.internal_divide_lines, view)
                    if (divider != null) {
                        val group =
                            GroupBinding(radioButton, view as ConstraintLayout, divider)
                        return ConstraintViewHolder(this, group)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            missingId
                        )
                    )
                )
            }
            1 -> {

                val viewBinding = ImageTextBinding.inflate(LayoutInflater.from(context), parent)
                val holder = HeaderViewHolder(this, viewBinding)
                with(viewBinding) {
                    // The listener is attached once per holder here and given the holder itself,
                    // unlike mode 2, where each bind attaches a new one carrying the position.
                    contentLayout.setOnClickListener(ClickAction(2, this@ChoiceListAdapter, holder))
                }
                return holder
            }
            else -> {
                val viewBinding = ImageTextBinding.inflate(LayoutInflater.from(context), parent)
                return RepeatMonthViewHolder(this, viewBinding)
            }
        }
    }
}
