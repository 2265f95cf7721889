/*
 * Lists every Languages entry as a selectable row and tracks which index is chosen. The selection
 * starts at the index passed in as lan, changes when a row is tapped, and is read back through
 * languageSelected. Each tap calls the CallBack and then redraws all rows, so only the new choice
 * shows its tick.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.common.languagesName
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.databinding.ItemAlertBinding
import com.veldevex.calendar.ui.BaseActivity

class LanguageSettingAdapter(private var mContext: Context, lan: Int, val callback: CallBack) :
    RecyclerView.Adapter<LanguageSettingAdapter.MyViewHolder>() {
    interface CallBack {
        fun onChange()
    }

    /**
     * Compared with row positions, so a lan outside 0 until Languages.values().size leaves no row
     * ticked.
     */
    private var mIndexSelected: Int = lan

    fun languageSelected(): Int {
        return mIndexSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val binding = ItemAlertBinding.inflate(inflater, parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return Languages.values().size
    }

    private fun getItem(position: Int): Languages {
        return Languages.values()[position]
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class MyViewHolder(val binding: ItemAlertBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int) {
            applyTheme(binding)
            binding.imvTick.visibility = if (pos == mIndexSelected) View.VISIBLE else View.GONE

            // languagesName is indexed by the same position as Languages.values(), so it needs at
            // least as many entries.
            binding.tvTitleMinus.text = "${getItem(pos).detail} (${mContext.getString(languagesName[pos])})"
            binding.itemContainer.setOnClickListener {
                // For example, with lan 2, tapping row 0 sets the index to 0 before onChange runs,
                // so the callback already sees 0 from languageSelected; the full refresh then
                // hides the tick on row 2.
                mIndexSelected = pos
                callback.onChange()
                notifyDataSetChanged()

            }
            val mActivity = mContext as? BaseActivity
            if (mActivity != null) {
                binding.imvTick.setColorFilter (mActivity.mThemeColorModel.commonColor.buttonAndIconBg)
            }
        }
    }

    fun applyTheme(binding: ItemAlertBinding) {
        val activity = mContext as? BaseActivity
        if (activity != null) {
            binding.itemContainer.setBackgroundColor (activity.mThemeColorModel.commonColor.backgroundMain)
            binding.tvTitleMinus.setTextColor(activity.mThemeColorModel.commonColor.textColorMain)
            binding.imvTick.setColorFilter (activity.mThemeColorModel.commonColor.buttonAndIconBg)
            binding.vBottomDivider.setBackgroundColor(activity.mThemeColorModel.commonColor.commonDivideLinesColor)
        }
    }
}
