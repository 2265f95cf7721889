/*
 * Exposes the saved holiday rows as LiveData from the templates database repository, and replaces
 * them on save in the view model's coroutine scope.
 */
package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.data.repository.JapanHolidayRepoImpl
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class HolidayViewModel(
	applicationContext: Context
) : ViewModel() {
	/**
	 * Starts as an empty placeholder and is swapped in init for the repository's LiveData, which
	 * getHolidayLiveData then returns.
	 */
	private var listJapanHolidayEntityLiveData: LiveData<List<JapanHolidayEntity>> = MutableLiveData()

	val repository = JapanHolidayRepoImpl(TemplatesDatabase.getInstance(applicationContext).getTemplateSettingsDao())

	/**
	 * Must stay below the repository declaration, because Kotlin runs initializers in source
	 * order, so the repository is already set here.
	 */
	init {
		listJapanHolidayEntityLiveData = repository.loadAllData()
	}

	fun getHolidayLiveData() = listJapanHolidayEntityLiveData

	fun saveHolidays(holidayData: ArrayList<JapanHolidayEntity>) {
		// viewModelScope cancels an unfinished save when the view model is cleared.
		viewModelScope.launch {
			val saveJob = SaveHolidaysCoroutine(this@HolidayViewModel, holidayData)
			saveJob()
		}
	}
}
