/*
 * Builds an ActivitySettingPassCodeBinding from the inflated root by finding each required child
 * by id inside one run block. A missing child ends the block through return@run with id still set
 * to the failed lookup, and the code after the block names that id in the exception. Four children
 * are bound as EmptyBinding with the results discarded. A Guideline and a RelativeLayout are only
 * checked for presence.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.veldevex.calendar.databinding.ActivitySettingPassCodeBinding
import app.binding.DayGridBinding
import app.binding.EmptyBinding

object PassCodeBinder : (View) -> ActivitySettingPassCodeBinding {
  override fun invoke(p1: View): ActivitySettingPassCodeBinding {
    val rootView = p1 as ConstraintLayout
    var id : Int
    id = 2131362185
    run {
      val edtEnterPassCode = ViewBindings.findChildViewById<EditText>(p1, id)
          ?: return@run

      id = 2131362247
      ViewBindings.findChildViewById<Guideline>(p1, id)
          ?: return@run

      id = 2131362295
      val view1 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run
      EmptyBinding.bind(view1)

      id = 2131362296
      val view2 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run
      EmptyBinding.bind(view2)

      id = 2131362297
      val view3 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run
      EmptyBinding.bind(view3)

      id = 2131362298
      val view4 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run
      EmptyBinding.bind(view4)

      id = 2131362301
      val view5 = ViewBindings.findChildViewById<View>(p1, id)
          ?: return@run
      // This child's DayGridBinding is kept and passed on to the result.
      val header = DayGridBinding.bind(view5)

      id = 2131362504
      val llContentPassCode = ViewBindings.findChildViewById<LinearLayout>(p1, id)
          ?: return@run

      id = 2131362724
      ViewBindings.findChildViewById<RelativeLayout>(p1, id)
          ?: return@run

      id = 2131362935
      val txtMessage = ViewBindings.findChildViewById<TextView>(p1, id)
          ?: return@run

      id = 2131363023
      val txtTitle = ViewBindings.findChildViewById<TextView>(p1, id)
          ?: return@run

      // The root is passed twice, as the binding's root and as its first view argument.
      return ActivitySettingPassCodeBinding(rootView, rootView, edtEnterPassCode, header,
        llContentPassCode, txtMessage, txtTitle)
    }
    // Only reached after a return@run, when id still holds the id of the child that was not found.
    val resName = p1.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(resName))
  }
}
