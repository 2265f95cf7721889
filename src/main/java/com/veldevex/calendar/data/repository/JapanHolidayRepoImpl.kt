/*
 * Implements the holiday repository over its DAO and offers observed, blocking and suspend access
 * to the stored rows.
 */
package com.veldevex.calendar.data.repository

import androidx.lifecycle.LiveData
import com.veldevex.calendar.data.database.JapanHolidayDao
import com.veldevex.calendar.data.database.JapanHolidayEntity

class JapanHolidayRepoImpl(private var mDao: JapanHolidayDao) : JapanHolidayRepo{

    override fun loadAllData(): LiveData<List<JapanHolidayEntity>> {
        return mDao.loadAll()
    }

    override fun insertAllData(holidayData: List<JapanHolidayEntity>) {
        // The insert runs on an AsyncTask, so this returns before the rows are written.
        SaveJapanHolidayTask(mDao).execute(holidayData)
    }

    suspend fun deleteAllData(){
        mDao.deleteAllData()
    }

    /**
     * Returns the rows directly instead of through LiveData and blocks the caller until the DAO
     * answers.
     */
    fun loadAllSynchronized(): List<JapanHolidayEntity>{
        return mDao.loadAllSynchronized()
    }
}
