/*
 * Holds one widget type's opacity and font-size index, and can be passed as Serializable or
 * Parcelable.
 */
package com.veldevex.calendar.widgetProvider.setting.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import widgetstyle.WidgetFontSize

data class WidgetSettingData(
    val widgetType: String = "",
    val opacity: Int = 100,
    val indexFontSize: Int = WidgetFontSize.XSmall.ordinal
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widgetType)
        parcel.writeInt(opacity)
        parcel.writeInt(indexFontSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetSettingData> {
        /**
         * Reads a string and then two ints, the same order writeToParcel writes them; a null
         * string becomes "".
         */
        override fun createFromParcel(parcel: Parcel): WidgetSettingData {
            return WidgetSettingData(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WidgetSettingData?> {
            return arrayOfNulls(size)
        }
    }
}
