package app.integration

import com.veldevex.calendar.common.LocaleOption

// The variant names the instance; the locale lookups are in the companion.
class MultiFunction(@JvmField val variant: Int) {

    companion object {
        @JvmField
        var instance: MultiFunction? = null

        @JvmStatic
        fun fromCode(code: Int): LocaleOption {
            // This is a linear scan; the first option whose id equals code wins.
            var found: LocaleOption? = null
            for (locale in LocaleOption.values()) {
                if (locale.id == code) {
                    found = locale
                    break
                }
            }
            // An unknown code falls back to the first declared option instead of failing.
            if (found == null) {
                return LocaleOption.values().first()
            }
            return found
        }

        @JvmStatic
        fun findByName(pattern: String): String {
            val localeOptions = LocaleOption.values().filter {
                it.country.equals(pattern, false)
            }

            // Only the first matching option is used. With no match, the language of the first
            // declared option is returned, so this never returns empty-handed.
            if (localeOptions.isNotEmpty()) {
                return localeOptions[0].language
            }

            return LocaleOption.values()[0].language
        }
    }

    override fun toString(): String {
        return when (variant) {
            // Variant 25 reports a fixed name; all others use the default object string.
            25 -> "IdentityFunction"
            else -> super.toString()
        }
    }
}
