package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.data.database.TemplatesEntity

suspend fun UpdateTemplateCoroutine(viewModel: TemplatesViewModel, entity: TemplatesEntity) {
    // Identical to InsertTemplateCoroutine except that it rewrites the row with the same id.
    viewModel.repository.updateTemplates(entity)
}
