/*
 * Shows saved templates as swipe-to-reveal rows in a RecyclerView, with an optional trailing row
 * for adding a new template. One shared mode, action, controls which icons each row shows and
 * whether swiping is locked. A second shared field, mCurrentSwiped, records which row is open,
 * that none is, or the fresh state after a mode change. Taps go out through onClickItem, and
 * delete or add clicks go through IDeleteCallback. Drag reordering runs onMove, then resetOrder
 * writes indexOrder and hands the list to updateSortConsumer.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.model.ETemplateAction
import com.veldevex.calendar.databinding.ItemAddTemplateBinding
import com.veldevex.calendar.databinding.ItemTemplatesBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.Commons
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.onClick

import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

/**
 * When isAddTemplate is true, the adapter reports one extra position after the last template, and
 * that position becomes the add row.
 */
class TemplatesAdapter(
    var mContext: Context,
    val onClickItem: ((data: TemplatesEntity, action: ETemplateAction) -> Unit)? = null,
    val updateSortConsumer: ((data: List<TemplatesEntity>) -> Unit)? = null,
    val mDeleteCallback: IDeleteCallback,
    var isAddTemplate: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Both markers are negative, so they can never equal a real adapter position; INNIT marks a
     * fresh state in which SORT binds play the icon animations, while NONE marks that the user
     * closed or tapped past a row.
     */
    companion object {
        const val SWIPE_STATE_NONE = -1
        const val SWIPE_STATE_INNIT = -2
    }
    /**
     * Starts as USING, and setListItemTemplates puts it back to USING whenever a new list arrives.
     */
    private var action = ETemplateAction.USING
    var listTemplates: ArrayList<TemplatesEntity> = arrayListOf()

    /**
     * Stores each row's open or closed state keyed by its position string, so a recycled view
     * restores the state of the position it is bound to.
     */
    private val viewBinderHelper = ViewBinderHelper()

    var mCurrentSwiped = SWIPE_STATE_INNIT

    enum class ViewType(val type: Int) {
        TYPE_CONTENT(0),
        TYPE_ADD_TEMPLATE(1)
    }

    /**
     * Listeners are attached once per holder at creation, so they read bindingAdapterPosition at
     * event time instead of a captured index.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        if (viewType == ViewType.TYPE_CONTENT.type) {
            val binding = ItemTemplatesBinding.inflate(inflater, parent, false)
            val holder = MyViewHolder(binding)
            // Repeated for every created holder, but it sets the same flag each time, so only one
            // row can stay open at once.
            viewBinderHelper.setOpenOnlyOne(true)
            binding.swipeLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout) {
                    mCurrentSwiped = holder.bindingAdapterPosition
                }

                override fun onClosed(view: SwipeRevealLayout) {
                    // Clears only if the closing row is the recorded one, so an old row closing
                    // after another opened keeps the newer record.
                    if (mCurrentSwiped == holder.bindingAdapterPosition) {
                        mCurrentSwiped = SWIPE_STATE_NONE
                    }
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
                }
            })
            return holder
        } else {
            val binding = ItemAddTemplateBinding.inflate(inflater, parent, false)
            val holder = AddTemplateViewHolder(binding)
            binding.tvAddTemplate.onClick {
                mDeleteCallback.onClickAddTemplate()
            }
            return holder
        }
    }

    /**
     * With three templates, positions 0 to 2 are content and position 3 is the add row; position 3
     * is only requested when getItemCount includes it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == listTemplates.size) {
            ViewType.TYPE_ADD_TEMPLATE.type
        } else {
            ViewType.TYPE_CONTENT.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val data = listTemplates[position]
            // Keying by position means a moved row inherits the swipe state of the position it
            // lands on.
            viewBinderHelper.bind(holder.binding.swipeLayout, position.toString())
            holder.bind(position, data, action)
        } else if (holder is AddTemplateViewHolder) {
            holder.bind()
        }
    }

    /**
     * Keeps the caller's list object itself, so later swaps in onMove and indexOrder writes in
     * resetOrder change that same list.
     */
    fun setListItemTemplates(data: ArrayList<TemplatesEntity>) {
        listTemplates = data
        action = ETemplateAction.USING
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (isAddTemplate) listTemplates.size + 1 else listTemplates.size
    }

    /**
     * Treats id as a list index, so a value at or past the template count throws
     * IndexOutOfBoundsException.
     */
    fun getIdItem(id: Int): TemplatesEntity {
        return listTemplates[id]
    }

    /**
     * Moves one item by successive adjacent swaps; from 1 to 3 swaps (1,2) then (2,3), so the item
     * lands at 3 and the old items 2 and 3 shift up by one.
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(listTemplates, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(listTemplates, i, i - 1)
            }
        }
        // update UI
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Resetting to INNIT makes the next full rebind in SORT mode replay the icon animations and
     * close every row.
     */
    fun changeAction(action: ETemplateAction) {
        this.action = action
        mCurrentSwiped = SWIPE_STATE_INNIT
        notifyDataSetChanged()
    }

    /**
     * Rewrites indexOrder to match current list positions, so it must run after onMove calls for
     * the new order to reach updateSortConsumer.
     */
    fun resetOrder() {
        for (i in 0 until listTemplates.size) {
            listTemplates[i].indexOrder = i
        }
        updateSortConsumer?.invoke(listTemplates)
    }

    /**
     * Leaves the row uncoloured unless the context is a BaseActivity.
     */
    fun applyTheme(binding: ItemTemplatesBinding) {
        if (mContext is BaseActivity) {
            with(binding) {
                swipeLayout.setBackgroundColor((mContext as BaseActivity).mThemeColorModel.commonColor.backgroundMain)
                layoutItemEvent.setBackgroundColor(
                    (mContext as BaseActivity).mThemeColorModel.commonColor
                        .backgroundMain
                )
                allViews.setBackgroundColor((mContext as BaseActivity).mThemeColorModel.commonColor.backgroundMain)
                tvAllDay.setTextColor((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                tvStartTime.setTextColor((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                tvEndTime.setTextColor((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                tvTitleTemplatesCenter.setTextColor((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                tvTitleTemplates.setTextColor((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                tvDescription.setTextColor((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                imvNavRight.setColorFilter((mContext as BaseActivity).mThemeColorModel.commonColor.textColorMain)
                imvNavSort.setColorFilter((mContext as BaseActivity).mThemeColorModel.getDefaultTextColor(mContext as BaseActivity))
                vLineBottom.setBackgroundColor((mContext as BaseActivity).mThemeColorModel.commonColor.commonDivideLinesColor)
            }
        }
    }

    /**
     * The rebind runs after the field is already INNIT, so the recorded row no longer matches and
     * is closed in bind.
     */
    fun notifyCurrentSwiped() {
        notifyItemChanged(mCurrentSwiped)
        mCurrentSwiped = SWIPE_STATE_INNIT
    }

    /**
     * The property listTemplates already produces a JVM getter named getListTemplates, so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("listTemplatesValue")
    fun getListTemplates() = listTemplates

    inner class MyViewHolder(val binding: ItemTemplatesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Loaded once per holder and reused on every bind.
         */
        private val imvNavSortAnim =
            AnimationUtils.loadAnimation(binding.imvNavSort.context, R.anim.tranform_sort)
        private val imvNavDeleteAnim =
            AnimationUtils.loadAnimation(binding.imvNavSort.context, R.anim.tranform_delete)

        fun bind(pos: Int, templatesEntity: TemplatesEntity, action: ETemplateAction) {
            with(binding) {
                applyTheme(this)
                // Swiping is disabled in SORT mode so it does not compete with drag reordering.
                swipeLayout.setLockDrag(action == ETemplateAction.SORT)
                // Only the row recorded as swiped stays open; every other bound row is closed with
                // animation.
                if (mCurrentSwiped != pos) {
                    swipeLayout.close(true)
                }
                if (templatesEntity.isAllDay) {
                    tvStartTime.visibility = View.INVISIBLE
                    tvEndTime.visibility = View.INVISIBLE
                    tvAllDay.visibility = View.VISIBLE
                } else {
                    tvStartTime.visibility = View.VISIBLE
                    tvEndTime.visibility = View.VISIBLE
                    tvAllDay.visibility = View.INVISIBLE
                }

                if (action == ETemplateAction.USING) {
                    imvNavRight.visibility = View.GONE
                    imvNavSort.visibility = View.GONE
                    imvDelete.visibility = View.GONE
                }
                if (action == ETemplateAction.EDIT) {
                    imvNavRight.visibility = View.VISIBLE
                    imvNavSort.visibility = View.GONE
                    imvDelete.visibility = View.GONE
                }
                if (action == ETemplateAction.SORT) {
                    // Animates only on the first bind after a reset, so rebinds caused by later
                    // swipes or taps in SORT mode do not replay it.
                    if (mCurrentSwiped == SWIPE_STATE_INNIT) {
                        imvNavSort.startAnimation(imvNavSortAnim)
                        imvDelete.startAnimation(imvNavDeleteAnim)
                        imvNavRight.visibility = View.INVISIBLE
                    }
                    imvNavSort.visibility = View.VISIBLE
                    imvDelete.visibility = View.VISIBLE
                }
                // timeStart and timeEnd are epoch milliseconds, formatted as hour and minute
                // through the activity's locale settings.
                val cal = Calendar.getInstance()
                cal.timeInMillis = templatesEntity.timeStart.toLong()
                tvStartTime.text =
                    Commons.formatHourMinuteLocale(cal.time, mContext as BaseActivity)
                cal.timeInMillis = templatesEntity.timeEnd.toLong()
                tvEndTime.text = Commons.formatHourMinuteLocale(cal.time, mContext as BaseActivity)
                tvTitleTemplates.text = templatesEntity.title
                tvDescription.text = templatesEntity.description
                tvTitleTemplatesCenter.text = templatesEntity.title
                // An empty description swaps in the centred title, so the row does not show a
                // blank second line.
                if (templatesEntity.description.isEmpty()) {
                    tvTitleTemplatesCenter.visibility = View.VISIBLE
                    tvTitleTemplates.visibility = View.INVISIBLE
                    tvDescription.visibility = View.INVISIBLE
                } else {
                    tvTitleTemplatesCenter.visibility = View.INVISIBLE
                    tvTitleTemplates.visibility = View.VISIBLE
                    tvDescription.visibility = View.VISIBLE
                }
                // The delete icon opens this row's swipe layout and records it before the listener
                // in onCreateViewHolder fires.
                imvDelete.onClick {
                    mCurrentSwiped = pos
                    swipeLayout.open(true)
                }
                // With no row open, the tap goes to onClickItem using the position captured at
                // bind; otherwise it only rebinds the open row, which closes it, and the tap is
                // consumed.
                allViews.onClick {
                    if (mCurrentSwiped == SWIPE_STATE_NONE || mCurrentSwiped == SWIPE_STATE_INNIT) {
                        onClickItem?.invoke(listTemplates[pos], action)
                    } else {
                        notifyItemChanged(mCurrentSwiped)
                    }
                    mCurrentSwiped = SWIPE_STATE_NONE
                }
                btnDeleteSwipe.onClick {
                    // The position is read at click time, so it follows rows moved by dragging.
                    mDeleteCallback.onClicked(bindingAdapterPosition)
                    // Clears the record so the next tap on any row is passed through to
                    // onClickItem.
                    mCurrentSwiped = SWIPE_STATE_NONE
                }
                // Used as-is for the item card below, while the event card may substitute gray.
                val colorDefault = listTemplates[pos].calendarColor

                // Black calendar colour is shown as gray in dark mode
                if (ThemeColorModel.isDarkThemeId((mContext as BaseActivity).mThemeColorModel, mContext)
                        && listTemplates[pos].calendarColor == Color.BLACK
                ) {
                    binding.cvColorEvent.setCardBackgroundColor(Color.GRAY)
                } else {
                    binding.cvColorEvent.setCardBackgroundColor(colorDefault)
                }
                // This card always uses the stored colour, even in dark mode.
                binding.cvColorItemTemplates.setCardBackgroundColor(colorDefault)

                // Does the same as btnDeleteSwipe, passing the click-time position to the
                // callback.
                binding.txtDeleteTemplates.onClick {
                    mDeleteCallback.onClicked(bindingAdapterPosition)
                    mCurrentSwiped = SWIPE_STATE_NONE
                }

            }
        }
    }

    /**
     * Only recolours the row; its click listener was set once in onCreateViewHolder.
     */
    inner class AddTemplateViewHolder(val binding: ItemAddTemplateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            if (mContext is BaseActivity) {
                (mContext as BaseActivity).mThemeColorModel?.commonColor?.let { commonColor ->
                    binding.tvAddTemplate.setBackgroundColor(commonColor.backgroundMain)
                    binding.tvAddTemplate.setTextColor(commonColor.textColorMain)
                    binding.viewLine2.setBackgroundColor(commonColor.commonDivideLinesColor)
                    binding.viewLine3.setBackgroundColor(commonColor.commonDivideLinesColor)
                }
            }
        }
    }

    /**
     * onClicked receives the adapter position of the row whose delete control was pressed, and
     * onClickAddTemplate is fired by the add row.
     */
    interface IDeleteCallback {
        fun onClicked(pos: Int)
        fun onClickAddTemplate()
    }
}
