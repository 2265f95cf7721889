package option

import widgetstyle.SettingOptionType

/** One choice of a settings list: its title, its id and the kind of row it is shown as. */
data class SettingOption(val titleResId: Int, val id: Int? = null, val type: SettingOptionType)
