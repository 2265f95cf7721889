/*
 * Builds an ActivityCs01AppInformationBinding from an inflated root view. It looks up each child
 * with CalendarUtils.findViewByIdDeep in a fixed order and casts it to its expected type, and the
 * header view is wrapped by DayGridBinding.bindDetail. Each step stores the id it is about to look
 * up in id before the lookup. When a lookup returns null, the nested checks fall through to the
 * throw, and id still holds the id that failed. The root view must be a ConstraintLayout for the
 * final construction to succeed.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevex.calendar.R
import databinding.ActivityCs01AppInformationBinding
import app.binding.DayGridBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.calendar.util.CalendarUtils

object AppInformationBindingFactory : (View) -> ActivityCs01AppInformationBinding {
    // Looks up every required child view; the first one missing is reported by its resource name
    override fun invoke(v: View): ActivityCs01AppInformationBinding {
        var id = 2131361932
        // This scroll view is only checked for presence and is not passed into the binding. A view
        // found under this id that is not a ScrollView makes the cast throw ClassCastException
        // instead of reaching the error below.
        if (CalendarUtils.findViewByIdDeep(id, v) as ScrollView? != null) {
            id = R.id.header
            val headerView = CalendarUtils.findViewByIdDeep(id, v)
            if (headerView != null) {
                val header = DayGridBinding.bindDetail(headerView)
                id = R.id.install
                val installItem = CalendarUtils.findViewByIdDeep(id, v) as CustomItemSelect?
                if (installItem != null) {
                    id = R.id.web_store
                    val webStoreItem = CalendarUtils.findViewByIdDeep(id, v) as CustomItemSelect?
                    if (webStoreItem != null) {
                        id = 2131362118
                        val analyticsItem = CalendarUtils.findViewByIdDeep(id, v) as CustomItemSelect?
                        if (analyticsItem != null) {
                            id = 2131362122
                            val privacyPolicyItem = CalendarUtils.findViewByIdDeep(id, v) as CustomItemSelect?
                            if (privacyPolicyItem != null) {
                                id = 2131362130
                                val termItem = CalendarUtils.findViewByIdDeep(id, v) as CustomItemSelect?
                                if (termItem != null) {
                                    id = R.id.ll_term
                                    val container = CalendarUtils.findViewByIdDeep(id, v) as LinearLayout?
                                    if (container != null) {
                                        // This is reached only when every lookup succeeded.
                                        // Casting the root with as throws ClassCastException, not
                                        // the NullPointerException below, if the root is some
                                        // other layout type.
                                        return ActivityCs01AppInformationBinding(
                                            v as ConstraintLayout,
                                            header,
                                            installItem,
                                            webStoreItem,
                                            analyticsItem,
                                            privacyPolicyItem,
                                            termItem,
                                            container
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName itself throws Resources.NotFoundException if id has no resource entry,
        // and that exception would then replace the message built here.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
