package com.veldevex.calendar.utils.app

import com.veldevex.calendar.R
import com.veldevex.calendar.models.FontSizeModel

/**
 * The five label text sizes of the activity screens (KEY_TEXT_SIZE is the ordinal), as TextSizeOption
 * gives them: the size's name and the dimens for day numbers, event titles and remaining-event counts.
 */
enum class TextSizeEnum(val fontSizeModel: FontSizeModel) {
    XSmall(FontSizeModel(R.string.CT01ExtraSmallLabelTitle, R.dimen.text_small, R.dimen.text_small, R.dimen.text_small)),
    Small(FontSizeModel(R.string.CT01SmallLabelTitle, R.dimen.text_normal, R.dimen.text_small, R.dimen.text_small)),
    MediumDefault(FontSizeModel(R.string.CT01NormalLabelTitle, R.dimen.text_normal, R.dimen.text_normal, R.dimen.text_small)),
    Large(FontSizeModel(R.string.CT01BigLabelTitle, R.dimen.text_big, R.dimen.text_normal, R.dimen.text_normal)),
    XLarge(FontSizeModel(R.string.CT01ExtraBigLabelTitle, R.dimen.text_huge, R.dimen.text_big, R.dimen.text_normal))
}
