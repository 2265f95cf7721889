package com.veldevex.calendar.ui.viewmodel

/**
 * Room runs the delete in its own transaction.
 */
suspend fun DeleteTemplateCoroutine(viewModel: TemplatesViewModel, id: Int) {
    viewModel.repository.deleteTemplates(id)
}
