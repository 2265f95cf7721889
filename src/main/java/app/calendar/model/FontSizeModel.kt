/*
 * Holds one font option's sizes and style; all fields but nameFontSizeResource are optional and
 * default to null.
 */
package app.calendar.model

import com.veldevex.calendar.utils.app.FontTarget

data class FontSizeModel(
    val nameFontSizeResource:Int,
    val dayTitleSize:Int? = null,
    val eventTitleSize:Int?=null,
    val eventRemaining:Int?=null,
    var fontStyleValue:Int?=null,
    var fontStyleName:Int?=null,
    val index:Int?=null,
    val typeItem: FontTarget?=null
)
