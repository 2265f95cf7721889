/*
 * Shows a list of calendars in a RecyclerView, with category header rows and calendar rows, and
 * changes each row's icon, tint and click handling to match the screen set through setList. Both
 * row kinds read the shared mListCalendar, mScreeName, mThemeColorModel and mDisplayType when
 * bound, so setList should run before rows are bound for the screen to take effect. Taps, drag
 * starts, drag ends and guide-text taps go back to the host through IListCalendarAdapter. Drag
 * reordering swaps items in mListCalendar in place through onItemMove.
 */
package com.veldevex.calendar.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.databinding.ItemAddEditCalendarCategoriesBinding
import com.veldevex.calendar.databinding.ItemAddEditCalenderBinding
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.DisplayTypeInScreen
import com.veldevex.calendar.utils.app.CalendarCategoryMode as ItemType
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import java.util.Collections

class ListCalendarAdapter(
    private val mIListCalendarAdapter: IListCalendarAdapter,
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mScreeName: ScreenName? = null
    /**
     * setList stores the caller's list itself, not a copy, so the in-place swaps done by
     * onItemMove also reorder the caller's list.
     */
    var mListCalendar: ArrayList<CalendarModel> = ArrayList()
    /**
     * Adapter position of the row that shows the tick in the TypeEdit mode of the default-calendar
     * screens; it starts at 0 and changes only when a row is tapped.
     */
    var mPositionDefaultCalendar = 0
    private var mDisplayType = DisplayTypeInScreen.TypeEdit
    private var mContext: Context = context
    private var mThemeColorModel: ThemeColorModel? = null

    /**
     * Rebinds every row, because the screen and the theme change how all rows look, not only the
     * data.
     */
    fun setList(list: ArrayList<CalendarModel>, screenName: ScreenName, themeColorModel: ThemeColorModel) {
        mListCalendar = list
        mScreeName = screenName
        mThemeColorModel = themeColorModel
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun changeDisPlayTypeInScreen(displayType:DisplayTypeInScreen){
        mDisplayType = displayType
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.CategoryCalendar.value) {
            val categoryCalendarBinding = ItemAddEditCalendarCategoriesBinding.inflate(
                LayoutInflater.from(mContext), parent, false
            )
            CategoryCalendarViewHolder(categoryCalendarBinding)
        } else {
            val addEditCalendarBinding = ItemAddEditCalenderBinding.inflate(
                LayoutInflater.from(mContext), parent, false
            )
            CalendarViewHolder(addEditCalendarBinding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item type other than a category, including NewCalendar, uses the calendar-row
        // layout, so there are only two view types.
        return if (mListCalendar[position].itemType == ItemType.CategoryCalendar.value) ItemType.CategoryCalendar.value
        else ItemType.NameCalendar.value
    }

    override fun getItemCount(): Int {
        return mListCalendar.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast matches the holder because onCreateViewHolder builds it from this same view
        // type.
        if (getItemViewType(position) == ItemType.CategoryCalendar.value) {
            (holder as CategoryCalendarViewHolder).bindCategoryCalendar(position)
        } else {
            holder as CalendarViewHolder
            // initItemView runs first so that bindAddEditCalendar can override it: for NewCalendar
            // rows the later call resets imgNav to ic_nav_right, whatever icon the screen branch
            // chose.
            initItemView(holder, position)
            holder.bindAddEditCalendar(position)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initItemView(holder: CalendarViewHolder, position: Int) {
        val model = mListCalendar[position]
        when (mScreeName) {
            ScreenName.DisplayCalendarSettings -> {
                // The tick shows the current visibility; a tap flips model.visible, rebinds just
                // this row to redraw the tick, and then reports the changed model.
                holder.binding.imgNav.setImageResource(if (model.visible) R.drawable.ic_tick else 0)
                holder.binding.llRootAddEditCalendar.setOnClickListener {
                    model.visible = !model.visible
                    notifyItemChanged(position)
                    mIListCalendarAdapter.itemCalendarOnClick(model, mScreeName)
                }
            }
            ScreenName.AddEditCalendar -> {
                holder.binding.cvColorCoreDot.apply {
                    // The second dot is shown only for calendars whose visible flag is false.
                    visibility =
                        if (model.visible) View.GONE else View.VISIBLE
                }
                holder.binding.imgNav.setImageResource(R.drawable.ic_nav_right)
                holder.itemView.setOnClickListener {
                    mIListCalendarAdapter.itemCalendarOnClick(model, mScreeName)
                }
            }
            ScreenName.OrderCalendar -> {
                holder.binding.imgNav.setImageResource(R.drawable.ic_order)
                // Only ACTION_DOWN asks the host to start a drag; returning false leaves the touch
                // unconsumed so other handlers still receive it.
                holder.binding.imgNav.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        mIListCalendarAdapter.itemStartDrag(holder)
                    }
                    false
                }
            }
            ScreenName.SelectDefaultCalendar,
            ScreenName.ListCalendarForSelectCalendar -> {
                holder.binding.cvColorCoreDot.visibility =
                    if (!model.visible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                when (mDisplayType) {
                    DisplayTypeInScreen.TypeEdit -> {
                        // Only the row whose position equals mPositionDefaultCalendar gets the
                        // tick; every other row clears its icon.
                        if (mPositionDefaultCalendar != position) {
                            holder.binding.imgNav.setImageResource(0)
                        } else {
                            holder.binding.imgNav.setImageResource(R.drawable.ic_tick)
                        }
                        holder.binding.llRootAddEditCalendar.setOnClickListener {
                            // A NewCalendar row never becomes the default, but its tap is still
                            // reported. For other rows, e.g. default at 2 and a tap on row 5: row
                            // 2 is rebound without the tick, the index becomes 5, and row 5 sets
                            // its tick directly without a rebind.
                            if (model.itemType != ItemType.NewCalendar.value) {
                                notifyItemChanged(mPositionDefaultCalendar)
                                mPositionDefaultCalendar = position
                                holder.binding.imgNav.setImageResource(R.drawable.ic_tick)
                            }
                            mIListCalendarAdapter.itemCalendarOnClick(model, mScreeName)
                        }
                    }
                    DisplayTypeInScreen.TypeSelect -> {
                        holder.binding.imgNav.setImageResource(R.drawable.ic_nav_right)
                        holder.binding.llRootAddEditCalendar.setOnClickListener {
                            // In select mode the click is always reported with AddEditCalendar as
                            // the screen name, whatever the current screen is.
                            mIListCalendarAdapter.itemCalendarOnClick(model,ScreenName.AddEditCalendar)
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    fun onClearView(viewHolder: RecyclerView.ViewHolder) {
        // Forwards the end of a drag to the host, which receives the holder that was moved.
        mIListCalendarAdapter.onFinishMove(viewHolder)
    }

    /**
     * Swaps just the two given positions, not a shift of the rows between them. A move is ignored
     * when the two items differ in item type or account name, so a calendar can't trade places
     * with a header or with a calendar from another account.
     */
    fun onItemMove(oldPosition: Int, newPosition: Int) {
        val modelOld = mListCalendar[oldPosition]
        val modelNew = mListCalendar[newPosition]
        if (modelNew.itemType != modelOld.itemType || modelOld.accountName != modelNew.accountName) {
            return
        }
        Collections.swap(mListCalendar, oldPosition, newPosition)
        notifyItemMoved(oldPosition, newPosition)
    }

    inner class CalendarViewHolder(val binding: ItemAddEditCalenderBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
        fun bindAddEditCalendar(position: Int) {
            val model = mListCalendar[position]
            if (mListCalendar[position].itemType == ItemType.NewCalendar.value) {
                binding.cvColorDot.visibility = View.INVISIBLE
                binding.imgNav.setImageResource(R.drawable.ic_nav_right)
            } else {
                binding.cvColorDot.visibility = View.VISIBLE
                // A missing display color falls back to colour int 0, which Android treats as
                // fully transparent.
                binding.cvColorDot.setCardBackgroundColor(model.colorDisplay ?: 0)
            }
            binding.tvNameCalendar.text = model.calendarDisplayName
            binding.tvNameCalendar.setTextColor(mThemeColorModel?.commonColor?.textColorMain ?: 0)
            binding.layoutItemCalendar.setBackgroundColor(
                mThemeColorModel?.commonColor?.backgroundMain ?: 0
            )
            // The setColorFilter calls overwrite each other, so the last matching rule wins: a
            // NewCalendar row always ends up tinted textColorMain. With no theme set, none of
            // these tints or the divider color are applied.
            mThemeColorModel?.let { themeColorModel ->
                binding.vBottomDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                if (mScreeName == ScreenName.OrderCalendar || mScreeName == ScreenName.AddEditCalendar) {
                    binding.imgNav.setColorFilter(themeColorModel.getDefaultTextColor(mContext))
                } else {
                    binding.imgNav.setColorFilter(themeColorModel.commonColor.buttonAndIconBg)
                }
                if (mScreeName == ScreenName.ListCalendarForSelectCalendar
                    && mDisplayType == DisplayTypeInScreen.TypeSelect){
                    binding.imgNav.setColorFilter(themeColorModel.getDefaultTextColor(mContext))
                }

                if (mListCalendar[position].itemType == ItemType.NewCalendar.value) {
                    binding.imgNav.setColorFilter(themeColorModel.commonColor.textColorMain)
                }
            }
        }
    }

    inner class CategoryCalendarViewHolder(val binding: ItemAddEditCalendarCategoriesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCategoryCalendar(position: Int) {
            binding.tvCategories.text = mListCalendar[position].calendarDisplayName
            binding.tvCategories.setTextColor(mThemeColorModel?.commonColor?.textColorTint ?: 0)
            binding.tvCategories.setBackgroundColor(
                mThemeColorModel?.commonColor?.backgroundTint ?: 0
            )
            // The last item in the whole list hides its divider rather than drawing it.
            if (position == mListCalendar.lastIndex) {
                binding.vBottomDivider1.visibility = View.INVISIBLE
            } else {
                binding.vBottomDivider1.visibility = View.VISIBLE
                binding.vBottomDivider1.setBackgroundColor(mThemeColorModel?.commonColor?.commonDivideLinesColor ?: 0)
            }

            // show the guide text on the first category item
            val activity = (if (mContext is BaseActivity) mContext else null) as? BaseActivity
            // The guide appears only on the first category row, found by item type. It also needs
            // the locale resource to equal the JP country code and the context to be a
            // BaseActivity whose screen isn't DisplayCalendarSettings or OrderCalendar; any other
            // context leaves isShow null, which hides it.
            val itemCategory = mListCalendar.find { it.itemType == ItemType.CategoryCalendar.value }
            val isShow = activity?.let {
                it.mScreenNameBase != ScreenName.DisplayCalendarSettings &&
                        it.mScreenNameBase != ScreenName.OrderCalendar
            }

            if (position == mListCalendar.indexOf(itemCategory) &&
                mContext.getString(R.string.locale) == Languages.JP.country &&
                isShow == true) {
                binding.llGuideTextCalendar.visibility = View.VISIBLE
                binding.GuideTextItem.setOnClickListener {
                    mIListCalendarAdapter.onItemGuideTextClick()
                }
                mThemeColorModel?.let {
                    binding.imgGuide.setColorFilter(it.commonColor.buttonAndIconBg)
                    binding.tvGuideTextCalendar.setTextColor(it.commonColor.buttonAndIconBg)
                }
            } else {
                binding.llGuideTextCalendar.visibility = View.GONE
            }
        }
    }

    /**
     * Implemented by the host screen; the adapter holds no navigation or storage logic of its own
     * and passes every user action through these callbacks.
     */
    interface IListCalendarAdapter {
        fun itemStartDrag(holder: CalendarViewHolder)
        fun onFinishMove(viewHolder: RecyclerView.ViewHolder)
        fun itemCalendarOnClick(calendarModel: CalendarModel, screenName: ScreenName?)
        fun onItemGuideTextClick()
    }
}
