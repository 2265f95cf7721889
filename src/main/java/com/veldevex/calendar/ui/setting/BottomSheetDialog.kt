/*
 * Bottom sheet with a single wheel picker. onCreateView fills the wheel from data. onViewCreated
 * then wires the clicks and the selection listener, applies the theme colours and moves the wheel
 * to positionDay. positionDay starts at currentPosition, and every selection the wheel reports
 * overwrites it. OK therefore hands on the most recently selected index, or the starting one if
 * nothing was picked.
 */
package com.veldevex.calendar.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.BottomSheetDialogBinding
import com.veldevex.calendar.ui.BaseBottomSheetDialog
import com.veldevex.calendar.utils.app.ThemeColorModel

/**
 * Wheel picker over data. OK reports the selected index to onPickedChangeListener, and Cancel
 * reports nothing. The defaults are what the system re-creates it with after a rotation or process
 * death.
 */
class BottomSheetDialog(
    private var data: Array<String> = emptyArray(),
    private val currentPosition: Int = 0,
    private var mThemeColorModel: ThemeColorModel? = null,
    private val onPickedChangeListener: (Int) -> Unit = {}
) : BaseBottomSheetDialog(), View.OnClickListener {

    // Set in onCreateView; every later method reads it, so none may run before the view exists.
    private lateinit var binding: BottomSheetDialogBinding
    // Public and mutable, so code outside this class can also change the index that OK reports.
    var positionDay = currentPosition

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        // The wheel gets its own mutable copy of data. An empty array gives an empty wheel, while
        // positionDay still holds currentPosition.
        binding.wheelPickerDay.setData(data.toMutableList())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A re-created copy has lost its data and listener, so it closes.
        val theme = mThemeColorModel ?: return dismiss()
        initEvent()
        applyTheme(theme)
        binding.wheelPickerDay.setSelectedItemPosition(positionDay, false)
    }

    private fun initEvent() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvOk.setOnClickListener(this)
        // Only the position is kept; the picker and item-text arguments are ignored. For example,
        // stopping on the third entry sets positionDay to 2.
        binding.wheelPickerDay.setOnItemSelectedListener { picker, data, position ->
            positionDay = position
        }
    }

    // The parameter shadows the field of the same name, and only its commonColor values are used.
    private fun applyTheme(mThemeColorModel: ThemeColorModel) {
        binding.apply {
            rltTitle.setBackgroundColor(mThemeColorModel.commonColor.titleBackground)
            tvCancel.setTextColor(mThemeColorModel.commonColor.iconTittleColor)
            tvOk.setTextColor(mThemeColorModel.commonColor.iconTittleColor)
            wheelPickerDay.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
            wheelPickerDay.setSelectedItemTextColor(mThemeColorModel.commonColor.textColorMain)
        }
    }

    // Taps on views with any other id fall through and do nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvOk -> {
                // The listener gets the index before the sheet closes. Cancel skips this, so the
                // caller never sees a cancelled pick.
                onPickedChangeListener.invoke(positionDay)
                dismiss()
            }
        }
    }
}
