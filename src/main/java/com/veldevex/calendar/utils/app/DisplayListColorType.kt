/*
 * List color schemes pairing text and background, with codes 0 to 2.
 */
package com.veldevex.calendar.utils.app

enum class DisplayListColorType(val value: Int) {
    WhiteTextColorBackground(0),
    BlackTextColorBackground(1),
    ColorTextWhiteBackGround(2);
}
