package widgetstyle

import com.veldevex.calendar.R

/** Font sizes offered for the widgets' text, smallest first; the ordinal is what is stored. */
enum class WidgetFontSize(val label: Label) {
    XSmall(Label(R.string.CT01ExtraSmallLabelTitle)),
    Small(Label(R.string.CT01SmallLabelTitle)),
    Medium(Label(R.string.widget_font_medium)),
    Large(Label(R.string.widget_font_large));

    /** The string resource that names a size. */
    class Label(val resId: Int)
}
