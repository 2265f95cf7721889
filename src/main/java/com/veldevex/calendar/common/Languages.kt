/*
 * Lists the app's selectable languages, each with a language code, country code, display name and
 * optional script, and looks up a language code by country.
 */
package com.veldevex.calendar.common

enum class Languages constructor(
    val language: String,
    val country: String,
    val detail: String,
    val script: String = ""
) {
    US("en", "US", "English US"),
    UK("en", "GB", "English UK"),
    AU("en", "AU", "English AU"),
    JP("ja", "JP", "日本語"),
    ZH_CN("zh", "CN", "简体中文", "Hans"),
    ZH_TW("zh", "TW", "繁体中文", "Hant"),
    KO("ko", "KR", "한국어"),
    PT("pt", "PT", "Português"),//португальский
    VI("vi", "VN", "Tiếng Việt"),
    IN("hi", "IN", "हिन्दी"),
    RU("ru", "RU", "русский язык"),
    ES("es", "ES", "Español"),
    FR("fr", "FR", "Francais"),
    DE("de", "DE", "Deutsch"),
    TR("tr", "TR", "Türkçe"),
    MS("ms", "MY", "Bahasa Melayu"),
    TH("th", "TH", "ไทย"),
    ID("in", "ID", "Indonesia");

    companion object {
        /**
         * Takes the first entry, in declaration order, whose country contains the given text, so
         * "JP" gives "ja"; with no match it falls back to the first entry, US, giving "en".
         */
        fun getLanguage(country: String): String {
            return values().filter {
                it.country.contains(country)
            }.let {
                if (it.isNotEmpty()) it[0].language else values()[0].language
            }
        }
    }
}

/** Each Languages entry's name string, by ordinal: the LocaleOption whose id is that ordinal (ids 0 to 17 list the same languages in this order). */
val languagesName get() = Languages.values().map { lang -> LocaleOption.values().first { it.id == lang.ordinal }.idString }
