/*
 * Shows a wheel of strings in a dialog fragment and reports the chosen index only when OK is
 * pressed. The panel_constraint views are stored in ConstraintPanelBinding's generic slots, and
 * private extension getters read them back under this dialog's names. The wheel's listener keeps
 * _selectedIndex current, onViewCreated themes the views and positions the wheel, and onClick
 * sends the index out. A missing theme marks a copy re-created with default arguments, which
 * closes itself straight away.
 */
package com.veldevex.calendar.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aigestudio.wheelpicker.WheelPicker
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.BaseDialogFragment
import com.veldevex.calendar.utils.app.ThemeColorModel
import app.calendar.util.CalendarUtils
import app.binding.ConstraintPanelBinding

/** The panel's views under the names this dialog gives them. */
private val ConstraintPanelBinding.headerLayout get() = iconView
/**
 * Each getter casts on every access and throws ClassCastException if its slot holds another view
 * type. The mapping depends on the constructor argument order below.
 */
private val ConstraintPanelBinding.cancelButton get() = panelView as TextView
private val ConstraintPanelBinding.okButton get() = labelView as TextView
private val ConstraintPanelBinding.pickerView get() = buttonView as WheelPicker

/**
 * Picks one entry of _items. The chosen index reaches _onValueSelected only when OK is pressed.
 * The defaults are what the system re-creates it with after a rotation or process death.
 */
class WheelPickerDialog(
    private val _items: Array<String> = emptyArray(),
    private var _selectedIndex: Int = 0,
    private val _theme: ThemeColorModel? = null,
    private val _onValueSelected: (Int) -> Unit = {}
) : BaseDialogFragment(), View.OnClickListener {

    // ------------------------------------------------------------
    // View Binding
    // ------------------------------------------------------------
    private lateinit var binding: ConstraintPanelBinding

    /** The wheel's current position (the constructor index until the wheel moves). */
    val selectedIndex get() = _selectedIndex

    // ------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.panel_constraint, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )

        val headerLayout = CalendarUtils.findViewByIdDeep(R.id.headerLayout, root) as RelativeLayout?
            ?: throw missingView(R.id.headerLayout)
        val cancelButton = CalendarUtils.findViewByIdDeep(R.id.cancelButton, root) as TextView?
            ?: throw missingView(R.id.cancelButton)
        val okButton = CalendarUtils.findViewByIdDeep(R.id.okButton, root) as TextView?
            ?: throw missingView(R.id.okButton)
        val pickerView = CalendarUtils.findViewByIdDeep(R.id.pickerView, root) as WheelPicker?
            ?: throw missingView(R.id.pickerView)

        // Slot mapping: header goes to iconView, Cancel to panelView, OK to labelView and the
        // wheel to buttonView, matching the getters above.
        binding = ConstraintPanelBinding(
            root as ConstraintLayout,
            headerLayout,
            cancelButton,
            okButton,
            pickerView
        )

        // The data is set here, before onViewCreated moves the wheel to _selectedIndex, so the
        // wheel already has items to position.
        pickerView.setData(_items.toList())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A re-created copy has lost its items and callback, so it closes.
        val theme = _theme ?: return dismiss()

        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)

        // The index changes whenever the wheel settles, even if Cancel is pressed later;
        // selectedIndex still shows that last position.
        binding.pickerView.setOnItemSelectedListener { _, _, position ->
            _selectedIndex = position
        }

        // Theme
        binding.headerLayout.setBackgroundColor(theme.commonColor.titleBackground)
        binding.cancelButton.setTextColor(theme.commonColor.iconTittleColor)
        binding.okButton.setTextColor(theme.commonColor.iconTittleColor)
        binding.pickerView.setBackgroundColor(
            theme.commonColor.backgroundTint
        )
        binding.pickerView.setSelectedItemTextColor(
            theme.commonColor.textColorMain
        )

        // The wheel jumps to the starting index without animation, after the theme colours are
        // set.
        binding.pickerView.setSelectedItemPosition(_selectedIndex, false)
    }

    // ------------------------------------------------------------
    // UI Actions
    // ------------------------------------------------------------

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancelButton -> dismiss()

            R.id.okButton -> {
                // The callback runs before dismiss, with the last position the wheel reported, or
                // the constructor index if the wheel never moved.
                _onValueSelected.invoke(_selectedIndex)
                dismiss()
            }
        }
    }
}
