/*
 * True when a view's tag equals the activity's string resource with this id; a null tag never
 * matches.
 */
package com.veldevex.calendar.adapters

import android.view.View

class TagMatchFilter2(private val groupPage: ViewHolderGroupPage) :
        (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view.tag == groupPage.activity.getString(2131952043)

    }

}
