/*
 * Declares holiday data access: observe all stored holidays as LiveData, and save a list of them.
 */
package com.veldevex.calendar.data.repository

import androidx.lifecycle.LiveData
import com.veldevex.calendar.data.database.JapanHolidayEntity

interface JapanHolidayRepo {

    fun loadAllData(): LiveData<List<JapanHolidayEntity>>

    fun insertAllData(holidayData: List<JapanHolidayEntity>)
}
