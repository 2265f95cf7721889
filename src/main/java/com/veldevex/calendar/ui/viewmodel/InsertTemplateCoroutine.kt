package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.data.database.TemplatesEntity

suspend fun InsertTemplateCoroutine(viewModel: TemplatesViewModel, entity: TemplatesEntity) {
    // Same path as UpdateTemplateCoroutine, but this one adds the row.
    viewModel.repository.addTemplates(entity)
}
