/*
 * Feeds a RecyclerView with template rows that can be swiped open to reveal delete actions, plus
 * an optional trailing row for adding a template. onCreateViewHolder inflates each row and looks
 * up its child views into a binding, failing with the resource name of the first view it cannot
 * find. onBindViewHolder then themes the row from the hosting BaseCalendarActivity and fills it
 * from items. The shared fields steer binding: currentAction picks which icons show, and
 * openPosition records which row is swiped open so that other rows are closed when rebound.
 * Deleting and adding go to ThemeActionListener, and taps on a row go to onItemAction.
 */
package com.veldevex.calendar.ui.addthemehistory

import com.veldevex.calendar.data.model.ETemplateAction as TemplateAction
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.veldevex.calendar.common.formatDateByPreference
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.DeviceUtils
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.binding.AnimatedItemBinding
import app.binding.CardItemBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import java.util.Calendar

/**
 * Adapter for template items
 */
class TemplateHistoryAdapter(
    private val context: Context?,
    private val onItemAction: ((TemplatesEntity, TemplateAction) -> Unit)?,
    private val onItemsChanged: ((ArrayList<TemplatesEntity>) -> Unit)?,
    private val mDeleteCallback: ThemeActionListener,
    private val showAddItem: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row data in display order. Whoever assigns a list here keeps sharing it with the adapter, so
     * removing from their own reference changes which rows show.
     */
    var items: ArrayList<TemplatesEntity> = ArrayList()
    /**
     * Remembers swipe state per key. Rows are bound with their position as the key, and
     * onCreateViewHolder sets the helper to allow only one open row at a time.
     */
    private val viewBinderHelper: ViewBinderHelper = ViewBinderHelper()

    // -2 until a row has been opened or clicked, -1 when no row is open
    var openPosition = -2
    /**
     * Mode for every row: USING hides the edit, sort and delete icons, EDIT shows only the edit
     * icon, and SORT shows the sort and delete icons and locks swiping. A change takes effect only
     * as rows are rebound.
     */
    var currentAction: TemplateAction = TemplateAction.USING

    /**
     * Rewrites indexOrder to match list order, so the stored order has no gaps after removals;
     * deleting the second of three items leaves indexOrder 0 and 1. The whole list then goes to
     * onItemsChanged, if that is set.
     */
    fun updatePositions() {
        val n = items.size
        for (i in 0 until n) {
            items[i].indexOrder = i
        }
        onItemsChanged?.invoke(items)
    }

    /**
     * With the add row enabled it sits after all items, so two templates give a count of 3 with
     * the add row at position 2.
     */
    override fun getItemCount(): Int {
        return if (this.showAddItem) {
            items.size + 1
        } else {
            items.size
        }
    }

    /**
     * Only the position just past the last item is the add row; when showAddItem is false that
     * position is never requested, so every row is content.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            ThemeViewType.TYPE_ADD_TEMPLATE.type
        } else {
            ThemeViewType.TYPE_CONTENT.type
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnimatedThemeViewHolder -> {
                // Content rows only occupy positions below items.size, so this index is in range.
                val item = items[position]

                val binding: AnimatedItemBinding = holder.binding
                //to save last unclosed swipe layout
                val swipeLayout = binding.swipeRevealLayout
                // Keys swipe state by the position string, so the helper applies the stored open
                // or closed state for whichever item is now bound at this position.
                viewBinderHelper.bind(swipeLayout, position.toString())
                val curAction = currentAction
                val ownerContext = holder.owner.context
                val allView = binding.allViews
                val allDayTxt = binding.allDayText
                val editIcon = binding.editIcon
                val desTxt = binding.descriptionText
                val endTxt = binding.endTimeText
                val title1VLine = binding.titleOnlyText
                val title2VLine = binding.titleText
                val startTxt = binding.startTimeText
                val sortIcon = binding.sortIcon
                val deleteTemplate = binding.deleteTemplatesText
                val deleteSwipeButton = binding.deleteSwipeButton
                val cardBackground = binding.cardBackground
                //theme
                val activity: BaseCalendarActivity? = ownerContext as? BaseCalendarActivity
                // Theming is skipped when the holder's context is not a BaseCalendarActivity, and
                // the views then keep their layout colors.
                activity?.let { av ->
                    swipeLayout.setBackgroundColor(av.getThemeColorModel().commonColor.backgroundMain)
                    binding.contentLayout.setBackgroundColor(av.getThemeColorModel().commonColor.backgroundMain)
                    allView.setBackgroundColor(av.getThemeColorModel().commonColor.backgroundMain)
                    allDayTxt.setTextColor(av.getThemeColorModel().commonColor.textColorMain)
                    startTxt.setTextColor(av.getThemeColorModel().commonColor.textColorMain)
                    endTxt.setTextColor(av.getThemeColorModel().commonColor.textColorMain)
                    title1VLine.setTextColor(av.getThemeColorModel().commonColor.textColorMain)
                    title2VLine.setTextColor(av.getThemeColorModel().commonColor.textColorMain)
                    desTxt.setTextColor(av.getThemeColorModel().commonColor.textColorMain)
                    editIcon.setColorFilter(av.getThemeColorModel().commonColor.textColorMain)
                    sortIcon.setColorFilter(av.getThemeColorModel().getDefaultTextColor(av))

                    // divider line
                    val borderColor = av.getThemeColorModel().commonColor.commonDivideLinesColor
                    binding.dividerView.setBackgroundColor(borderColor)
                }
                //swipe/drag
                swipeLayout.setLockDrag(curAction == TemplateAction.SORT)
                // Recycled views keep their swipe state, so any row other than the recorded open
                // one is closed. With openPosition at -1 or -2, every rebound row closes.
                if (holder.owner.openPosition != position) {
                    swipeLayout.close(true)
                }
                // INVISIBLE rather than GONE keeps the time and all-day texts taking up their
                // space, so the row layout does not shift between the two cases.
                if (item.isAllDay) {
                    startTxt.visibility = View.INVISIBLE
                    endTxt.visibility = View.INVISIBLE
                    allDayTxt.visibility = View.VISIBLE
                } else {
                    startTxt.visibility = View.VISIBLE
                    endTxt.visibility = View.VISIBLE
                    allDayTxt.visibility = View.INVISIBLE
                }
                val deleteImage = binding.deleteImage
                if (curAction === TemplateAction.USING) {
                    editIcon.visibility = View.GONE
                    sortIcon.visibility = View.GONE
                    deleteImage.visibility = View.GONE
                }
                if (curAction === TemplateAction.EDIT) {
                    editIcon.visibility = View.VISIBLE
                    sortIcon.visibility = View.GONE
                    deleteImage.visibility = View.GONE
                }
                if (curAction === TemplateAction.SORT) {
                    // The show and hide animations run only while openPosition is still -2, that
                    // is, before any row was opened or clicked. Later rebinds in SORT mode just
                    // make the icons visible without animating.
                    if (holder.owner.openPosition == -2) {
                        sortIcon.startAnimation(holder.showAnimation)
                        deleteImage.startAnimation(holder.hideAnimation)
                        editIcon.visibility = View.INVISIBLE
                    }
                    sortIcon.visibility = View.VISIBLE
                    deleteImage.visibility = View.VISIBLE
                }
                val cal = Calendar.getInstance()
                // timeStart and timeEnd are read as epoch milliseconds. cal is reused for both,
                // and each time is copied into its own Calendar before formatting.
                cal.timeInMillis = item.timeStart.toLong()
                val countries = DeviceUtils.countries
                val date = cal.time
                // This is a hard cast. Unlike the theming block above, a context that is not a
                // BaseCalendarActivity throws ClassCastException here.
                val baseActivity = ownerContext as BaseCalendarActivity
                val startCal = Calendar.getInstance()
                startCal.time = date
                startTxt.text = formatDateByPreference(startCal, baseActivity)
                cal.timeInMillis = item.timeEnd.toLong()
                val date1 = cal.time
                val endCal = Calendar.getInstance()
                endCal.time = date1
                endTxt.text = formatDateByPreference(endCal, baseActivity)
                title2VLine.text = item.title
                desTxt.text = item.description
                title1VLine.text = item.title

                // An empty description switches to the single-line title view. Otherwise the
                // two-line title and the description are shown; both title views hold the same
                // text.
                if (item.description.isEmpty()) {
                    title1VLine.visibility = View.VISIBLE
                    title2VLine.visibility = View.INVISIBLE
                    desTxt.visibility = View.INVISIBLE
                } else {
                    title1VLine.visibility = View.INVISIBLE
                    title2VLine.visibility = View.VISIBLE
                    desTxt.visibility = View.VISIBLE
                }

                //delete templates
                deleteImage.setOnClickListenerWithDelay {
                    // Tapping the delete icon records this row as open before opening it, so the
                    // next tap on any row closes it instead of running the row action.
                    holder.owner.openPosition = position
                    holder.binding.swipeRevealLayout.open(true)
                }

                //click on item
                allView.setOnClickListenerWithDelay {
                    // If a row is open (openPosition 0 or more), the tap only asks for that row to
                    // be rebound. Because openPosition is set to -1 right after, the rebind closes
                    // it. Only when no row is open does the tap reach onItemAction with the
                    // current mode. Example: with row 3 open, tapping row 0 closes row 3 and does
                    // nothing else.
                    holder.owner.let { v ->
                        if (v.openPosition != -1 && v.openPosition != -2) {
                            v.notifyItemChanged(v.openPosition)
                        } else {
                            v.onItemAction?.invoke(v.items[position], curAction)
                        }
                    }
                    holder.owner.openPosition = -1
                }

                //swipe to delete template
                deleteSwipeButton.setOnClickListenerWithDelay {
                    // Deletion is handed to the callback with the position read at click time, so
                    // it follows rows moved by dragging. The callback removes the item and
                    // refreshes the list.
                    holder.owner.let { v ->
                        v.mDeleteCallback.onItemSelected(holder.bindingAdapterPosition)
                    }

                    // With openPosition at -1 no row counts as open, so the next row tap goes
                    // straight to onItemAction.
                    holder.owner.openPosition = -1
                }

                //delete template
                deleteTemplate.setOnClickListenerWithDelay {
                    // get selected template
                    holder.owner.let { v ->
                        v.mDeleteCallback.onItemSelected(holder.bindingAdapterPosition)
                    }
                    holder.owner.openPosition = -1
                }

                // draw background color
                val cardViewCalendar = holder.owner.items[position].calendarColor
                val isDarkTheme = ThemeColorModel.isDarkThemeId(
                    baseActivity.getThemeColorModel(),
                    ownerContext
                )
                val cardview = binding.cardView
                // In a dark theme a black calendar color is replaced by gray on the outer card
                // only; cardBackground below always takes the raw color.
                if (isDarkTheme && holder.owner.items[position].calendarColor == Color.BLACK) {
                    cardview.setCardBackgroundColor(Color.GRAY)
                } else {
                    cardview.setCardBackgroundColor(cardViewCalendar)
                }
                cardBackground.setCardBackgroundColor(cardViewCalendar)
            }

            is ThemeViewHolder -> {
                // The add row only needs theming here; its click handler is set once, when the
                // holder is created.
                holder.owner.let {
                    (it.context as? BaseCalendarActivity)?.let { vm ->
                        vm.getThemeColorModel().commonColor?.let { v ->
                            val binding = holder.binding
                            binding.titleText.setBackgroundColor(v.backgroundMain)
                            binding.titleText.setTextColor(v.textColorMain)
                            binding.cardView.setBackgroundColor(v.commonDivideLinesColor)
                            binding.imageView.setBackgroundColor(
                                v.commonDivideLinesColor
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Any view type other than content falls through to the add-row layout below.
        if (viewType == ThemeViewType.TYPE_CONTENT.type) {
            val view = inflater.inflate(2131558556, parent, false)
            // id of the first child view that could not be found
            var missingId = 2131361927
            // Each lookup first stores the id it is about to fetch. A missing view leaves the
            // block early through return@run, and the code after the block throws with that id's
            // resource name. Only a complete set of views reaches the return inside the block.
            run {
                val allViews = findViewByIdDeep(2131361927, view) as ConstraintLayout? ?: return@run
                missingId = 2131361974
                // The barrier is only checked for presence; it is not kept in the binding.
                findViewByIdDeep(2131361974, view) as Barrier? ?: return@run
                missingId = 2131361997
                val deleteSwipeButton = findViewByIdDeep(2131361997, view) as TextView? ?: return@run
                missingId = 2131362103
                val cardView = findViewByIdDeep(2131362103, view) as CardView? ?: return@run
                missingId = 2131362105
                val cardBackground = findViewByIdDeep(2131362105, view) as CardView? ?: return@run
                missingId = 2131362338
                val deleteImage = findViewByIdDeep(2131362338, view) as ImageView? ?: return@run
                missingId = 2131362341
                val editIcon = findViewByIdDeep(2131362341, view) as ImageView? ?: return@run
                missingId = 2131362342
                val sortIcon = findViewByIdDeep(2131362342, view) as ImageView? ?: return@run
                missingId = 2131362453
                val contentLayout = findViewByIdDeep(2131362453, view) as ConstraintLayout? ?: return@run
                // The inflated root must itself be the SwipeRevealLayout; it fills both the root
                // slot and the swipe-layout slot of the binding.
                val swipeLayout = view as SwipeRevealLayout
                missingId = 2131362924
                val allDayText = findViewByIdDeep(2131362924, view) as TextView? ?: return@run
                missingId = 2131362940
                val descriptionText = findViewByIdDeep(2131362940, view) as TextView? ?: return@run
                missingId = 2131362949
                val endTimeText = findViewByIdDeep(2131362949, view) as TextView? ?: return@run
                missingId = 2131363014
                val startTimeText = findViewByIdDeep(2131363014, view) as TextView? ?: return@run
                missingId = 2131363025
                val titleText = findViewByIdDeep(2131363025, view) as TextView? ?: return@run
                missingId = 2131363026
                val titleOnlyText = findViewByIdDeep(2131363026, view) as TextView? ?: return@run
                missingId = 2131363044
                val deleteTemplatesText = findViewByIdDeep(2131363044, view) as TextView? ?: return@run
                missingId = 2131363063
                val dividerView = findViewByIdDeep(2131363063, view) ?: return@run
                missingId = 2131363080
                val bottomView = findViewByIdDeep(2131363080, view) ?: return@run
                val binding = AnimatedItemBinding(
                    swipeLayout, allViews, deleteSwipeButton, cardView,
                    cardBackground, deleteImage, editIcon, sortIcon, contentLayout,
                    swipeLayout, allDayText, descriptionText, endTimeText, startTimeText,
                    titleText, titleOnlyText, deleteTemplatesText, dividerView, bottomView
                )
                val holder = AnimatedThemeViewHolder(this, binding)
                // This runs on every content holder creation but sets the one shared helper, so
                // opening one row closes any other row bound through it.
                viewBinderHelper.setOpenOnlyOne(true)

                // handle events (swipe / show or hide content)
                swipeLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                    override fun onClosed(view: SwipeRevealLayout?) {
                    }

                    // Records the swiped-open row by its current adapter position, which is the
                    // value that onBindViewHolder and the row click compare against.
                    override fun onOpened(view: SwipeRevealLayout?) {
                        openPosition = holder.bindingAdapterPosition
                    }

                    override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {
                    }
                })

                return holder
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val view = inflater.inflate(2131558530, parent, false)
        // id of the first child view that could not be found
        var missingId = 2131362923
        // The add-row lookups follow the same pattern: a null result exits the block and the throw
        // below names the missing view.
        run {
            val titleText = findViewByIdDeep(2131362923, view) as TextView? ?: return@run
            missingId = 2131363085
            val cardView = findViewByIdDeep(2131363085, view) ?: return@run
            missingId = 2131363086
            val imageView = findViewByIdDeep(2131363086, view) ?: return@run
            val binding = CardItemBinding(view as ConstraintLayout, titleText, cardView, imageView)
            val v = ThemeViewHolder(this, binding)

            //add templates
            titleText.setOnClickListenerWithDelay {
                v.owner.mDeleteCallback.onAddClicked()
            }
            return v
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
