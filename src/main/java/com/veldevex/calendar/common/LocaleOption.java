/*
 * Lists the app's selectable display languages. Each entry holds a stored numeric id, a language
 * and a country code, an optional script subtag, its native display name, a string resource id and
 * whether the locale uses a 24-hour clock. The constructor turns one flags word into the script
 * and clock settings. fromIndex maps a saved id back to an entry, falling back to US, while
 * findByName only forwards to MultiFunction.
 */
package com.veldevex.calendar.common;

import app.integration.MultiFunction;

public enum LocaleOption {

    /**
     * Ids 37 to 41 are placed beside their language rather than at the end, so an entry's ordinal
     * differs from its id; look entries up with fromIndex, never with values()[id].
     */
    US(0, "en", "US", "English US", null, 2131952056, 16),
    GB(1, "en", "GB", "English UK", null, 2131952057, 16),
    AU(2, "en", "AU", "English AU", null, 2131952055, 16),
    JP(3, "ja", "JP", "\u65e5\u672c\u8a9e", null, 2131952110, 80),
    ZH_CN(4, "zh", "CN", "\u7b80\u4f53\u4e2d\u6587", "Hans", 2131952291, 64),
    ZH_TW(5, "zh", "TW", "\u7e41\u4f53\u4e2d\u6587", "Hant", 2131952330, 64),
    ZH_HK(37, "zh", "HK", "\u7e41\u9ad4\u4e2d\u6587\uff08\u9999\u6e2f\uff09", "Hant", 2131951947, 64),
    KO(6, "ko", "KR", "\ud55c\uad6d\uc5b4", null, 2131952111, 80),
    PT_BZ(38, "pt", "BR", "Portugu\u00eas (Brasil)", null, 2131952254, 16),
    PT_PT(7, "pt", "PT", "Portugu\u00eas (Portugal)", null, 2131952253, 80),
    VI(8, "vi", "VN", "Ti\u1ebfng Vi\u1ec7t", null, 2131952487, 80),
    IN(9, "hi", "IN", "\u0939\u093f\u0928\u094d\u0926\u0940", null, 2131952099, 16),
    RU(10, "ru", "RU", "\u0440\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a", null, 2131952260, 80),
    ES_MX(39, "es", "MX", "Espa\u00f1ol (M\u00e9xico)", null, 2131952298, 16),
    /**
     * ES_ALL and ES_ES share language es and country ES; they differ only in id, display name,
     * resource and clock flag (16 gives ES_ALL a 12-hour clock, 80 gives ES_ES a 24-hour one).
     */
    ES_ALL(40, "es", "ES", "Espa\u00f1ol (Latinoam\u00e9rica)", null, 2131952297, 16),
    ES_ES(11, "es", "ES", "Espa\u00f1ol (Espa\u00f1a)", null, 2131952296, 80),
    FR_FR(12, "fr", "FR", "Fran\u00e7ais (France)", null, 2131952089, 80),
    FR_CA(41, "fr", "CA", "Fran\u00e7ais (Canada)", null, 2131952090, 16),
    DE(13, "de", "DE", "Deutsch", null, 2131952093, 80),
    TR(14, "tr", "TR", "T\u00fcrk\u00e7e", null, 2131952482, 80),
    MS(15, "ms", "MY", "Bahasa Melayu", null, 2131952134, 80),
    TH(16, "th", "TH", "\u0e44\u0e17\u0e22", null, 2131952305, 80),
    /**
     * The language code is in, the form Java's Locale has long used for Indonesian, not id.
     */
    ID(17, "in", "ID", "Indonesia", null, 2131952107, 80),
    IT(18, "it", "IT", "Italiano", null, 2131951789, 80),
    UK(19, "uk", "UK", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", null, 2131951815, 80),
    CA(20, "ca", "CA", "Catal\u00e0", null, 2131951770, 80),
    EL(21, "el", "EL", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", null, 2131951785, 80),
    NL(22, "nl", "NL", "Nederlands", null, 2131951778, 80),
    HR(23, "hr", "HR", "Hrvatski", null, 2131951773, 80),
    SV(24, "sv", "SV", "Svenska", null, 2131951813, 80),
    SK(25, "sk", "SK", "Sloven\u010dina", null, 2131951810, 80),
    SR(26, "sr", "SR", "\u0421\u0440\u043f\u0441\u043a\u0438", null, 2131951804, 80),
    CS(27, "cs", "CS", "\u010ce\u0161tina", null, 2131951774, 80),
    DA(28, "da", "DA", "Dansk", null, 2131951775, 80),
    HU(29, "hu", "HU", "Magyar", null, 2131951788, 80),
    FI(30, "fi", "FI", "Suomi", null, 2131951784, 80),
    BG(31, "bg", "BG", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", null, 2131951620, 80),
    PL(32, "pl", "PL", "Polski", null, 2131951796, 80),
    RO(33, "ro", "RO", "Rom\u00e2n\u0103", null, 2131951800, 80),
    NO(34, "no", "NO", "Norsk", null, 2131951794, 80);

    private final String country;
    private final String detail;
    private final int id;
    private final int idString;
    private final boolean is24h;
    private final String language;
    private final String script;
    public static final MultiFunction lookup = new MultiFunction(18);

    // flags: 16 = no script given, 64 = uses the 24-hour clock
    LocaleOption(int id, String language, String country, String detail, String script, int idString, int flags) {
        // Every entry that passes a null script also sets bit 16, so script is never null: US
        // passes null with 16 and stores an empty script, while ZH_CN passes Hans with 64 and
        // keeps it.
        script = (flags & 16) != 0 ? "" : script;
        // 80 is 16 plus 64, so an entry flagged 80 gets both an empty script and a 24-hour clock;
        // 16 alone gives a 12-hour clock and 64 alone keeps the given script.
        boolean z = (flags & 64) != 0;
        this.id = id;
        this.language = language;
        this.country = country;
        this.detail = detail;
        this.script = script;
        this.idString = idString;
        this.is24h = z;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final int getId() {
        return this.id;
    }

    public final int getIdString() {
        return this.idString;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getScript() {
        return this.script;
    }

    /** The entry with this id (the KEY_LANGUAGE_SETTING value), or US when none has it. */
    public static LocaleOption fromIndex(int id) {
        // Linear scan of values(), which copies the constant array on each call; an unknown or
        // negative id returns US rather than null.
        for (LocaleOption option : values()) {
            if (option.id == id) return option;
        }
        return US;
    }

    /** The language of the first entry whose country is the given code (see MultiFunction.findByName). */
    public static String findByName(String pattern) {
        // Forwards directly to the static MultiFunction.findByName without reading any field of
        // this enum.
        return MultiFunction.findByName(pattern);
    }

    public final boolean is24Hour() {
        return this.is24h;
    }
}
