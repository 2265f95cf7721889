/*
 * Shows file names as radio buttons with a single choice held in rdPositionSelected. A click
 * stores the row's adapter position, checks it, passes the name to onClickItem and redraws all
 * rows so onBindViewHolder unchecks the rest.
 */
package com.veldevex.calendar.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.databinding.ItemListFileBinding
import com.veldevex.calendar.ui.BaseActivity

class ListFileAdapter(private var context: Context, var onClickItem: ((nameFile: String) -> Unit)? = null) : RecyclerView.Adapter<ListFileAdapter.MyViewHolder>() {
    var listFileRestore: List<String> = ArrayList()
    /**
     * -1 means nothing is selected; setListRadioFile does not reset it, so the same index stays
     * checked in a new list.
     */
    private var rdPositionSelected = -1

    fun setListRadioFile(list: List<String>) {
        this.listFileRestore = list
        notifyDataSetChanged()
    }

    // HOLDER
    inner class MyViewHolder(val binding: ItemListFileBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(fileRestore: String) {
            binding.rdNameFileRestore.text = fileRestore

            val mActivity = (context)
            if (mActivity is BaseActivity) {
                // The radio tint comes from the theme only for a BaseActivity context.
                binding.rdNameFileRestore.buttonTintList = (ColorStateList.valueOf(mActivity.mThemeColorModel.buttonColor.background))
            }
            // bind clears the check first and onBindViewHolder sets the real state right after, so
            // a recycled row never keeps an old check.
            binding.rdNameFileRestore.isChecked = false
            binding.rdNameFileRestore.setOnClickListener {
                rdPositionSelected = adapterPosition
                binding.rdNameFileRestore.isChecked = true
                onClickItem?.invoke(fileRestore)
                notifyDataSetChanged()
            }
        }

    }

    // create() - called when the RecyclerView needs a new ROW
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemListFileBinding = ItemListFileBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)
    }

    // bind() - called for each ROW to fill in the data
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(listFileRestore[position])
        holder.binding.rdNameFileRestore.isChecked = position == rdPositionSelected
    }

    // CHOOSE HOW MANY ROWS THE RECYCLE VIEW WILL DISPLAY
    override fun getItemCount(): Int {
        return listFileRestore.size
    }

}
