/*
 * Hands a whole template list to the repository's sort-order update in one call.
 */
package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.data.database.TemplatesEntity

suspend fun InsertTemplatesCoroutine(viewModel: TemplatesViewModel, templates: List<TemplatesEntity>) {
    viewModel.repository.updateTemplatesSort(templates)
}
