package com.veldevex.calendar.data.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A saved event form: a template (typeTemplate column, shown in the Templates list) and/or a
 * history entry. Times are millis as strings, alert is a JSON list of alert option indexes.
 */
@Entity(tableName = "templates")
data class TemplatesEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    var idCalendar: Long,
    var calendarColor: Int,
    val title: String,
    val description: String,
    val isAllDay: Boolean,
    val timeStart: String,
    val timeEnd: String,
    val rRules: String,
    val alert: String,
    val place: String,
    val url: String,
    val note: String,
    @ColumnInfo(name = "sortOrder") var indexOrder: Int,
    var nameCalendar: String?,
    @ColumnInfo(name = "typeTemplate") var isShowTemplatesList: Boolean,
    var isShowHistory: Boolean,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable, Serializable {
    fun setShowHistory() {
        isShowHistory = true
    }

    fun setShowTemplatesList() {
        isShowTemplatesList = true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TemplatesEntity> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as TemplatesEntity

        override fun newArray(size: Int) = arrayOfNulls<TemplatesEntity>(size)
    }
}
