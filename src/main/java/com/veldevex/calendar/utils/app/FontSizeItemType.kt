/*
 * Three font-setting item kinds, each with a stable integer value from 0 to 2.
 */
package com.veldevex.calendar.utils.app

enum class FontSizeItemType(val value: Int) {
    TypeNameTextSize(0),
    TypeNameFontStyle(1),
    TypeCategoriesFont(2);
}
