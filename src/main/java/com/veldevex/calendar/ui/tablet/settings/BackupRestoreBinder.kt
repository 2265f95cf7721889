/*
 * Builds a FragmentBackupRestoreBinding from the screen's root view by finding each required child
 * by its id. Every lookup sits in one run block and leaves it through return@run as soon as a
 * child is missing. The shared var id then still holds the id that failed, and the code after the
 * block turns it into a resource name for the exception. Some children are only checked for
 * presence, while the rest go into the binding.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DayGridBinding
import com.veldevex.calendar.databinding.FragmentBackupRestoreBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect

object BackupRestoreBinder : (View) -> FragmentBackupRestoreBinding {
  override fun invoke(p1: View): FragmentBackupRestoreBinding {
    // The root must be a ConstraintLayout; any other view type makes this cast throw.
    val rootView = p1 as ConstraintLayout
    var id : Int
    id = 2131362109
    run {
      val btnBackup = ViewBindings.findChildViewById<CustomItemSelect>(p1, id)
          ?: return@run

      id = 2131362120
      val btnRestore = ViewBindings.findChildViewById<CustomItemSelect>(p1, id)
          ?: return@run

      id = 2131362300
      val view1 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run
      // The found child is bound as a DayGridBinding, and that nested binding is what goes into
      // the result, not the raw view.
      val d1 = DayGridBinding.bind(view1)

      id = 2131362503
      val layoutBackupRestoreOnClick = ViewBindings.findChildViewById<LinearLayout>(p1, id)
          ?: return@run

      id = 2131362512
      ViewBindings.findChildViewById<LinearLayout>(p1, id)
          ?: return@run

      id = 2131362520
      ViewBindings.findChildViewById<LinearLayout>(p1, id)
          ?: return@run

      id = 2131362925
      ViewBindings.findChildViewById<TextView>(p1, id)
          ?: return@run

      id = 2131362926
      ViewBindings.findChildViewById<TextView>(p1, id)
          ?: return@run

      id = 2131362956
      ViewBindings.findChildViewById<TextView>(p1, id)
          ?: return@run

      id = 2131362957
      ViewBindings.findChildViewById<TextView>(p1, id)
          ?: return@run

      id = 2131363084
      val view2 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run

      id = 2131363085
      val view3 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run

      id = 2131363086
      val view4 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run

      id = 2131363087
      val view5 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run

      // Reached only when every lookup succeeded; this returns from invoke itself, so the throw
      // below is skipped.
      return FragmentBackupRestoreBinding(rootView, btnBackup, btnRestore, d1,
        layoutBackupRestoreOnClick, view2, view3, view4, view5)
    }
    val resName = p1.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(resName))
  }
}
