/*
 * Renders one calendar event cell with a title, an optional start time above it, a border strip, a
 * bottom line and a count badge. The Context-only constructor reads the stored label-format
 * preference. When the context is a BaseActivity, it also applies that activity's font size, font
 * style and theme tint. After that, callers style the cell through the setters, and every setter
 * works through the inflated binding.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.databinding.LayoutEventViewCustomBinding
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.DisplayEventType
import com.veldevex.calendar.utils.app.TextSizeEnum
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

/**
 * Đây là hiển thị thông tin trên màn hình calender
 * Có 2 loại view:
 * *1. Có Time bên trên text của title
 * *2. Không có time
 */

class EventViewCustom  : LinearLayout {
	private lateinit var binding:LayoutEventViewCustomBinding

	/**
	 * True only when the stored label format equals LabelOnly. In that case setColors fills the
	 * background for every event.
	 */
	private var mLabelSettingAll = false

	constructor(context: Context?): super(context, null) {
		context?.let {
			val labelSetting = SharedPrefsImpl(it).get(
				"KEY_LABEL_FORMAT_SETTING",
				Int::class.java, DisplayEventType.Default.value)
			// A missing or non-matching preference leaves the flag false.
			mLabelSettingAll = labelSetting != null && labelSetting == DisplayEventType.LabelOnly.value
		}

		val view = LayoutInflater.from(context)
		binding = LayoutEventViewCustomBinding.inflate(view, this, true)
		if(context is BaseActivity){
			// Unit 0 is pixels. The size comes from the activity's font model, falling back to
			// MediumDefault's title size.
			binding.eventTV.setTextSize(0, context.resources.getDimension(context.mFontSizeModel?.eventTitleSize ?:
			TextSizeEnum.MediumDefault.fontSizeModel.eventTitleSize!!))
			binding.eventTV.setTypeface(null, context.mFontSizeModel?.fontStyleValue ?: 0)

			binding.startTime.setTextSize(0, context.resources.getDimension(context.mFontSizeModel?.eventTitleSize ?:
			TextSizeEnum.MediumDefault.fontSizeModel.eventTitleSize!!) /1.4f )
			binding.startTime.setTypeface(null, context.mFontSizeModel?.fontStyleValue ?: 0)

			//set color for total event empty
			DrawableCompat.setTint(binding.tvTotalEventEmpty.background, context.mThemeColorModel.buttonColor.background)
		}
	}

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0)

	fun setColors(color: Int, isAllDay: Boolean, across: Boolean, isBlackTitleEvent:Boolean =false) {
		// Only a timed event that does not span days, under a non-LabelOnly setting, keeps a plain
		// background with colored text.
		if (!isAllDay && !across && !mLabelSettingAll) {
			setTextColor(color)
		} else {
			//tô màu text
			setTextColor(if(isBlackTitleEvent) Color.BLACK else Color.WHITE)
			setColorBackground(color)
		}
	}

	/**
	 * The background is always reset to white. The event color goes either to the side border or,
	 * when showBorder is false, to the bottom line.
	 */
	fun setBorderColor(color: Int, showBorder:Boolean = true) {
		binding.eventBackground.setBackgroundColor(Color.WHITE)
		if(showBorder){
			binding.eventBorder.setBackgroundColor(color)
			binding.lineBottom.setBackgroundColor(Color.TRANSPARENT)
		}else{
			binding.eventBorder.setBackgroundColor(Color.WHITE)
			binding.lineBottom.setBackgroundColor(color)
		}
	}

	fun setText(s: String, timeStart: String? = null) {
		// A null or blank time hides the start-time view. This method never sets it visible again.
		if (!timeStart.isNullOrBlank()) {
			// convert start time to the hour/minute display format
			val format = timeStart.convertFormat("MM/dd/yyyy HH:mm", TimeUtils.getHourMinuteFormat(context), context)
			binding.startTime.text = format
		} else {
			binding.startTime.visibility = View.GONE
		}
		binding.eventTV.text = s
	}

	fun setMaxLineAndWidth(max: Int, widthIfSingleLine: Int) {
		binding.eventTV.maxLines = max
		binding.startTime.maxLines = max
		// The width is changed only for single-line cells.
		if (max == 1) {
			binding.eventTV.layoutParams.width = widthIfSingleLine
		}
	}

	fun setColorBackground(color: Int) {
		binding.eventBackground.setBackgroundColor(color)
		binding.eventBorder.setBackgroundColor(color) // for dynamically set background and it's border color
	}

	fun getLineHeight(): Int {
		return binding.eventTV.lineHeight
	}

	fun setTextColor(color: Int) {
		binding.eventTV.setTextColor(color)
		binding.startTime.setTextColor(color)
		binding.tvTotalEventEmpty.setTextColor(color)
	}

	fun setGravityTV(gravity: Int) {
		binding.eventTV.setGravity(gravity)
		binding.startTime.setGravity(gravity)
	}

	fun setTextSize(complexUnitPx: Int, textSize: Float) {
		binding.eventTV.setTextSize(complexUnitPx, textSize)
		binding.startTime.setTextSize(complexUnitPx, textSize)
	}

	// hiển thị số lượng event
	fun setVisibilityAndTotalEventEmpty(totalEvent: Int) {
		// The badge is made visible, and a count of 3 shows as "3". Nothing here hides it again.
		binding.tvTotalEventEmpty.visibility = View.VISIBLE
		binding.tvTotalEventEmpty.text = totalEvent.toString()
	}

}
