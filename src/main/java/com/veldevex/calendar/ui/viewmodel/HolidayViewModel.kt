package com.veldevex.calendar.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.q_2
import androidx.room.r_2
import app.support.TaggedWrapper
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import queries.EventColorQueryCallable
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class HolidayViewModel(
	applicationContext: Context
) : ViewModel() {
	private var listJapanHolidayEntityLiveData: LiveData<List<JapanHolidayEntity>> = MutableLiveData()

	val repository = TaggedWrapper(17).apply {
		target = TemplatesDatabase.getInstance(applicationContext).getTemplateSettingsDao()
	}

	/**
	 * Must stay below the repository declaration, because Kotlin runs initializers in source
	 * order, so repository.target is already set here.
	 */
	init {
		val sql = "SELECT * FROM JapanHolidayEntity"
		listJapanHolidayEntityLiveData = (repository.target.db as q_2).e.b(arrayOf<String>("JapanHolidayEntity"), EventColorQueryCallable(6, repository.target, r_2.a(0, sql)))
	}

	fun getHolidayLiveData() = listJapanHolidayEntityLiveData

	fun saveHolidays(holidayData: ArrayList<JapanHolidayEntity>) {
		// The save is cancelled if this ViewModel is cleared before it finishes.
		viewModelScope.launch {
			val saveJob = SaveHolidaysCoroutine(this@HolidayViewModel, holidayData)
			saveJob()
		}
	}
}
