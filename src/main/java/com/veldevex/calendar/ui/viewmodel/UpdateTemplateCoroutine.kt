package com.veldevex.calendar.ui.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import calendar.entity.TemplateEntityCallable
import calendar.entity.TemplatesDao
import com.veldevex.calendar.data.database.TemplatesEntity

suspend fun UpdateTemplateCoroutine(viewModel: TemplatesViewModel, entity: TemplatesEntity) {
    val dao = viewModel.repository.dao as TemplatesDao
    // Identical to InsertTemplateCoroutine except for the final argument, 1 instead of 0.
    CoroutinesRoom.execute(dao.database as RoomDatabase, true, TemplateEntityCallable(dao, entity, 1))
}
