package com.veldevex.calendar.ui.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import calendar.entity.TemplateIdCallable
import calendar.entity.TemplatesDao

/**
 * Runs the callable inside a Room transaction. The cast throws if the repository holds a different
 * DAO type.
 */
suspend fun DeleteTemplateCoroutine(viewModel: TemplatesViewModel, id: Int) {
    val dao = viewModel.repository.dao as TemplatesDao
    CoroutinesRoom.execute(dao.database as RoomDatabase, true, TemplateIdCallable(dao, id))
}
