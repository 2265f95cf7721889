package com.veldevex.calendar.common

/**
 * Locale strings joined as language_country, with two separate Chinese variants.
 */
class LanguageUtils {
    companion object {
        const val CHINESE_1 = "zh_CN"
        const val CHINESE_2 = "zh_TW"
        const val VIETNAMESE = "vi_VI"
        const val JAPANESE = "ja_JP"
        const val KOREAN = "ko_KR"
    }
}
