package widgetstyle

/** Kind of row a setting option is shown as. */
enum class SettingOptionType { TypeNameTextSize }
