/*
 * Defines a plain View that colours its background and, when found, a title, tick icon and divider
 * from the theme model.
 */
package com.veldevex.calendar.ui.createevent.alert

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.utils.app.ThemeColorModel

/**
 * Lint's ViewConstructor check is suppressed because only the single-argument constructor exists,
 * not the ones used for XML inflation.
 */
@SuppressLint("ViewConstructor")
class ItemAlert(context: Context?) : View(context) {
    /**
     * The ?. calls skip any child view the lookup does not find.
     */
    fun applyTheme(mThemeColorModel: ThemeColorModel) {
        setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
        findViewById<TextView?>(R.id.tvTitleMinus)?.setTextColor(mThemeColorModel.commonColor.textColorMain)
        findViewById<ImageView>(R.id.imvTick)?.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
        findViewById<View>(R.id.vBottomDivider)?.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }
}
