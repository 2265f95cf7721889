/*
 * Ignores its Int argument and only tells the owner's event list adapter to rebind every row.
 */
package com.veldevex.calendar.ui.fragments

internal class ListAdapterRefreshCallback(private val owner: MonthFragment): (Int) -> Unit {
    override operator fun invoke(value: Int): kotlin.Unit {
        owner.listEventAdapter.notifyDataSetChanged()
        return Unit
    }
}
