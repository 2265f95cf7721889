package com.veldevex.calendar.utils.app

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

@Suppress("SameParameterValue")
class OptionalButton(private val mContext: Context, private val mText: String, private val mTextSize: Float, private val mImageResId: Int, private val mColor: Int, private val mListener: OptionalClickListener) {
    private var resources: Resources = mContext.resources
    private var clickRegion: RectF? = null
    private var pos: Int = 0
    companion object{
        const val NUMBER8 = 8
        const val NUMBER5 = 5
    }
    /**
     * Determines if given points are inside action button.
     * @param x x-axis of point
     * @param y y-axis of point
     * @return true if point belongs to action button.
     */
    fun onClick(x: Float, y: Float): Boolean {
        clickRegion?.apply {
            if (contains(x, y)) {
                mListener.onClick(pos)
                return true
            }
        }
        return false
    }

    /**
     * Draw action button on canvas in given position.
     * @param c canvas
     * @param rectF area of button
     * @param pos position
     */
    fun onDraw(c: Canvas, rectF: RectF, pos: Int) {
        val p = Paint().apply {
            isAntiAlias = true
            isSubpixelText = true
            color = mColor
        }
        //draw background
        c.drawRect(rectF, p)
        //draw text
        p.color = Color.WHITE
        p.textSize = mTextSize
        val r = Rect()
        val cHeight = rectF.height()
        val cWidth = rectF.width()
        p.textAlign = Paint.Align.LEFT
        p.getTextBounds(mText, 0, mText.length, r)
        // This centres the text bounds in the rect. It subtracts the bounds' offset from the text
        // origin and puts the baseline so the box sits vertically centred.
        val x: Float = cWidth / 2f - r.width() / 2f - r.left
        val y: Float = cHeight / 2f + r.height() / 2f - r.bottom
        // A resource id of 0 means text only. With an image, the text is not drawn.
        if (mImageResId == 0) {
            c.drawText(mText, rectF.left + x, rectF.top + y, p)
        } else {
            val d = ContextCompat.getDrawable(mContext, mImageResId)
            val bitmap = drawableToBitmap(d)
            // The icon's corner is (8 * left + right) / 5 on each axis. With left 0 and right 100,
            // x is 20.
            c.drawBitmap(
                bitmap, (NUMBER8 * rectF.left + rectF.right) / NUMBER5,
                (NUMBER8 * rectF.top + rectF.bottom) / NUMBER5, p
            )
        }
        // The last drawn rect and position are kept so clicks match the latest placement.
        clickRegion = rectF
        this.pos = pos
    }

    /**
     * Converts Drawable to Bitmap.
     * @param drawable to be converted
     * @return bitmap of the given drawable
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // The drawable must be non-null. Drawables without an intrinsic size give a non-positive
        // width, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
