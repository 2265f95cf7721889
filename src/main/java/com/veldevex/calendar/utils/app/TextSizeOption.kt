package com.veldevex.calendar.utils.app

import app.calendar.model.FontSizeModel
import com.veldevex.calendar.R

/**
 * The five label text sizes (KEY_TEXT_SIZE is the ordinal): the size's name and the dimens for day
 * numbers, event titles and remaining-event counts.
 */
enum class TextSizeOption(val value: FontSizeModel) {
    XSmall(FontSizeModel(R.string.CT01ExtraSmallLabelTitle, R.dimen.text_small, R.dimen.text_small, R.dimen.text_small)),
    Small(FontSizeModel(R.string.CT01SmallLabelTitle, R.dimen.text_normal, R.dimen.text_small, R.dimen.text_small)),
    MediumDefault(FontSizeModel(R.string.CT01NormalLabelTitle, R.dimen.text_normal, R.dimen.text_normal, R.dimen.text_small)),
    Large(FontSizeModel(R.string.CT01BigLabelTitle, R.dimen.text_big, R.dimen.text_normal, R.dimen.text_normal)),
    XLarge(FontSizeModel(R.string.CT01ExtraBigLabelTitle, R.dimen.text_huge, R.dimen.text_big, R.dimen.text_normal));

    val sizeModel get() = value

    fun toFontSizeModel() = value.copy(index = ordinal)
}
