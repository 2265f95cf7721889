/*
 * Exposes the stored Japanese holiday table. The repository's LiveData is taken once in init and
 * returned unchanged by loadAllData, while insertAllData replaces the whole table.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.data.repository.JapanHolidayRepoImpl
import kotlinx.coroutines.launch

class JapanHolidayViewModel(context: Context) : ViewModel() {
    private var mRepository: JapanHolidayRepoImpl
    var mListJapanHolidayLiveData: LiveData<List<JapanHolidayEntity>> = MutableLiveData()

    init {
        val japanHolidayDao = TemplatesDatabase.getDatabase(context).japanHolidayDao
        mRepository = JapanHolidayRepoImpl(japanHolidayDao)
        mListJapanHolidayLiveData = mRepository.loadAllData()
    }

    fun loadAllData() = mListJapanHolidayLiveData

    /**
     * Delete runs before insert in one coroutine, so the table ends up holding only holidayData
     * rather than old rows mixed with new ones.
     */
    fun insertAllData(holidayData : List<JapanHolidayEntity>) = viewModelScope.launch {
        // empty table first
        mRepository.deleteAllData()
        mRepository.insertAllData(holidayData)
    }

    fun loadAllSynchronized() = mRepository.loadAllSynchronized()
}
