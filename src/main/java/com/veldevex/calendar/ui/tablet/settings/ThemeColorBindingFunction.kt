/*
 * Builds an ActivityThemeColorSettingBinding from an inflated view by deep-searching each required
 * child in a fixed order. The two preview containers and the toolbar are bound through their own
 * binders as soon as each is found. missingId is set to each id just before its lookup, so
 * whichever step finds nothing falls through to one throw that names that id's resource. The class
 * keeps no fields, which lets one BINDER instance be shared by every caller.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityThemeColorSettingBinding
import app.binding.DayGridBinding
import app.binding.EmptyStateBinding
import app.calendar.util.CalendarUtils

class ThemeColorBindingFunction : (View) -> ActivityThemeColorSettingBinding {
    override operator fun invoke(view: View): ActivityThemeColorSettingBinding {
        // Id of the first required child that is missing
        var missingId = R.id.cardPreview
        // A view found under this id but of another type fails the cast with ClassCastException,
        // not the missing-view error. The same holds for every typed lookup below.
        val cardView = CalendarUtils.findViewByIdDeep(R.id.cardPreview, view) as CardView?
        if (cardView != null) {
            missingId = R.id.viewPager
            val pager = CalendarUtils.findViewByIdDeep(R.id.viewPager, view) as ViewPager?
            if (pager != null) {
                missingId = R.id.imgStart
                val startImage = CalendarUtils.findViewByIdDeep(R.id.imgStart, view) as ImageView?
                if (startImage != null) {
                    missingId = R.id.imgEnd
                    val endImage = CalendarUtils.findViewByIdDeep(R.id.imgEnd, view) as ImageView?
                    if (endImage != null) {
                        missingId = R.id.layoutPreviewFirst
                        val firstPreviewView = CalendarUtils.findViewByIdDeep(R.id.layoutPreviewFirst, view)
                        if (firstPreviewView != null) {
                            // Nested preview bindings are built as soon as each container is
                            // found, before the later lookups run.
                            val firstPreview = EmptyStateBinding.bind(firstPreviewView)
                            missingId = R.id.layoutPreviewSecond
                            val secondPreviewView = CalendarUtils.findViewByIdDeep(R.id.layoutPreviewSecond, view)
                            if (secondPreviewView != null) {
                                val secondPreview = EmptyStateBinding.bind(secondPreviewView)
                                // Unlike the children, the root is cast without a null check, so a
                                // root that is not a LinearLayout throws ClassCastException here.
                                // That happens before llThemeColor is even searched.
                                val rootLayout = view as LinearLayout
                                missingId = R.id.llThemeColor
                                val themeColorLayout = CalendarUtils.findViewByIdDeep(R.id.llThemeColor, view) as LinearLayout?
                                if (themeColorLayout != null) {
                                    missingId = R.id.layoutToolbar
                                    val toolbarView = CalendarUtils.findViewByIdDeep(R.id.layoutToolbar, view)
                                    if (toolbarView != null) {
                                        val toolbar = DayGridBinding.bindDetail(toolbarView)
                                        missingId = R.id.tvTitle
                                        val titleText = CalendarUtils.findViewByIdDeep(R.id.tvTitle, view) as TextView?
                                        if (titleText != null) {
                                            missingId = R.id.tvSubtitle
                                            val subtitleText = CalendarUtils.findViewByIdDeep(R.id.tvSubtitle, view) as TextView?
                                            if (subtitleText != null) {
                                                // The constructor takes its arguments by position,
                                                // so this order must match its parameter list
                                                // exactly.
                                                return ActivityThemeColorSettingBinding(
                                                    cardView, pager, startImage, endImage, firstPreview,
                                                    secondPreview, rootLayout, themeColorLayout, toolbar,
                                                    titleText, subtitleText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if cardPreview, viewPager and both images are found but layoutPreviewFirst is
        // not, missingId is still layoutPreviewFirst. The message then carries that entry's full
        // package:type/entry name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * One shared instance is enough because invoke reads only its argument and stores nothing
         * between calls.
         */
        val BINDER = ThemeColorBindingFunction()
    }
}
