/*
 * Builds a question card. It inflates its layout, checks that each required child exists, and
 * wraps ten of those children in a QuestionItemBinding. It then fills the title, content, icon and
 * image from XML attributes. The four phone views taken from the binding are shown or hidden
 * together by setShowImage.
 */
package com.veldevex.calendar.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone

import binding.QuestionItemBinding

import cf.b_2

import com.veldevex.calendar.R

class QuestionItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding: QuestionItemBinding
    /**
     * Lazy, so the array is first built when it is used, which is after init has assigned binding.
     */
    private val phoneViews by lazy {
        arrayOf(binding.phoneText1, binding.phoneText2, binding.phoneImage1, binding.phoneImage2)
    }

    init {
        // Inflated with attachToRoot false and then added, so view is the layout's own root, and
        // findRequired searches under it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_question_item, this, false)
        addView(view)

        // A missing child fails with the resource name of its id
        fun findRequired(id: Int): View = b_2.o(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These four lookups keep no result; they only make construction fail early if the layout
        // lacks those views.
        findRequired(R.id.clContainer) as ConstraintLayout
        findRequired(R.id.clContent) as ConstraintLayout
        findRequired(R.id.guideline1) as Guideline
        findRequired(R.id.guideline2) as Guideline
        val ivIcon = findRequired(R.id.ivIcon) as ImageView
        val ivPhone1 = findRequired(R.id.ivPhone1) as ImageView
        val ivPhone2 = findRequired(R.id.ivPhone2) as ImageView
        val ivPhone3 = findRequired(R.id.ivPhone3) as ImageView
        val tvContent = findRequired(R.id.tvContent) as TextView
        val tvPhone1 = findRequired(R.id.tvPhone1) as TextView
        val tvPhone2 = findRequired(R.id.tvPhone2) as TextView
        val tvPhone3 = findRequired(R.id.tvPhone3) as TextView
        val tvPhone4 = findRequired(R.id.tvPhone4) as TextView
        val tvTitle = findRequired(R.id.tvTitle) as TextView
        // Throws ClassCastException unless the inflated root is a ConstraintLayout.
        view as ConstraintLayout
        binding = QuestionItemBinding(
            ivIcon, ivPhone1, ivPhone2, ivPhone3, tvContent,
            tvPhone1, tvPhone2, tvPhone3, tvPhone4, tvTitle,
        )

        // Without XML attributes, applyAttributes is skipped, so the texts, images and phone-view
        // visibility keep their layout defaults.
        if (attrs != null) {
            val attrsArray =
                context.obtainStyledAttributes(attrs, R.styleable.QuestionItemView)
            // finally recycles the TypedArray even when applying an attribute throws.
            try {
                applyAttributes(attrsArray)
            } finally {
                attrsArray.recycle()
            }
        }
    }

    /**
     * Reads the QuestionItemView styleable by raw index: 0 title, 1 content, 2 icon drawable, 3
     * image drawable, and 4 the show-image flag, which defaults to false and so hides the phone
     * views when absent.
     */
    private fun applyAttributes(typedArray: TypedArray) {
        (binding.image as ImageView).setImageDrawable(
            typedArray.getDrawable(3),
        )
        (binding.content as TextView).text =
            typedArray.getString(1)

        (binding.title as TextView).text =
            typedArray.getString(0)
        (binding.icon as ImageView).setImageDrawable(
            typedArray.getDrawable(2),
        )
        setShowImage(
            typedArray.getBoolean(4, false),
        )
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden phone views take up no layout space.
     */
    fun setShowImage(show: Boolean) {
        phoneViews.forEach { it.isGone = !show }
    }
}
