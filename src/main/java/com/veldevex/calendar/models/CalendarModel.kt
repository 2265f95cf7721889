/*
 * Holds one calendar's account, display, colour, ordering and access fields, and carries them
 * across Android Parcels. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, with a matching read call for each write, so any new field must be
 * added to both. The permission properties are all derived from accessLevel, and the add-event
 * check builds on the edit check.
 */
package com.veldevex.calendar.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.veldevex.calendar.utils.app.CalendarCategoryMode
import app.calendar.model.CalendarModelCreator

@Keep
data class CalendarModel(
    var id: Long? = null,
    var accountName: String = "LOCAL",
    var calendarDisplayName: String = "",
    var visible: Boolean = false,
    var colorCalendar: Int? = null,
    var accountType: String = "",
    var colorEventText: Int? = null,
    var indexOder: Int? = null,
    var itemType: Int = CalendarCategoryMode.NameCalendar.getValue(),
    var accessLevel: Int? = null,
    var colorDisplay: Int? = null,
) : Parcelable {

    /**
     * Nullable numbers go through readValue, so a null written by writeValue comes back as null.
     * Visible is decoded from one byte, and any non-zero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString().toString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    // Access levels follow CalendarContract: 200 read, 500 contributor, 600 editor, 700 owner.
    val isCanAddEventToCalendar: Boolean
        get() {
            // The owner level can add events directly. Contributor and editor levels also qualify
            // through isCanEditCalendar, so a level of 200 or null gives false.
            if (accessLevel == 700) {
                return true
            }
            return isCanEditCalendar
        }
    val isCanEditCalendar: Boolean
        get() {
            if (accessLevel == 500) {
                return true
            }
            return accessLevel == 600
        }
    val isReadOnly: Boolean
        get() {
            return accessLevel == 200
        }

    /**
     * A null colorCalendar falls back to white, so callers always get a usable colour int.
     */
    fun getColorCalendarOrDefault(): Int {
        return colorCalendar ?: Color.WHITE
    }

    /**
     * Nullable fields use writeValue, which records the value's type so that a null can be
     * restored. itemType is non-null and uses plain writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(accountName)
        parcel.writeString(calendarDisplayName)
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeValue(colorCalendar)
        parcel.writeString(accountType)
        parcel.writeValue(colorEventText)
        parcel.writeValue(indexOder)
        parcel.writeInt(itemType)
        parcel.writeValue(accessLevel)
        parcel.writeValue(colorDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = CalendarModelCreator()
    }
}
