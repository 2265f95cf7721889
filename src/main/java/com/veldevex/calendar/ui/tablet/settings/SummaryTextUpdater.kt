/*
 * Turns a pair of indexes, text size first and font family second, into the font row's label
 * "<size> , <font> "; each index must lie within its enum's values, or the lookup throws.
 */
package com.veldevex.calendar.ui.tablet.settings

import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.TextSizeOption

class SummaryTextUpdater(private val owner: DetailSettingFragment) : (Pair<Int, Int>) -> Unit {
    override fun invoke(values: Pair<Int, Int>) {
        val textSize = values.first as Int
        val fontFamily = values.second as Int
        val textSizeRes = TextSizeOption.values()[textSize].value.nameFontSizeResource
        val fontFamilyRes = FontPreset.values()[fontFamily].getNameFont()
        owner.binding.fontItem.setValue(
            owner.getString(textSizeRes) + " , " + owner.getString(
                fontFamilyRes
            ) + " "
        )
    }
}
