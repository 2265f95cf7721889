/*
 * Extension that runs a builder block on a new fragment transaction and commits it.
 */
@file:JvmName("CommonsKt")

package com.veldevex.calendar.utils.app

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}
