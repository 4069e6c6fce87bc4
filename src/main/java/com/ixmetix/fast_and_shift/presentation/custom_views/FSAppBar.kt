package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.StyleableAttrs
import app.lifecycle.flows.dp
import app.lifecycle.flows.setOnSafeClickListener as setSafeClickListener

/**
 * App bar that lays out an optional back button, up to two action icons and a title itself in
 * onLayout, ignoring FrameLayout gravity.
 */
class FSAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var titleView: AppCompatTextView? = null
    private var firstActionButton: AppCompatImageView? = null
    private var secondActionButton: AppCompatImageView? = null
    private var backButton: AppCompatImageView? = null

    /**
     * -1 means "not set" for every resource id here; each add* method skips its view when the id
     * is -1.
     */
    private var titleResId: Int = -1
    private var firstActionIconResId: Int = -1
    private var secondActionIconResId: Int = -1
    private var hasBackButton = false
    private var tintList: ColorStateList? = null

    private val actionSize = 48.dp
    private val smallSpacing = 4.dp
    private val padding = 12.dp
    private val titleTextSize = 17f
    private val minTitleTextSize = 10f
    private var leftInset = 0
    private var rightInset = 0

    /**
     * Without attrs every view stays absent until a setter creates it, and only title, first and
     * second action can be created later; the back button cannot.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableAttrs.FSAppBar, 0, 0)
            titleResId = typedArray.getResourceId(
                StyleableAttrs.attrTitle,
                -1
            )
            firstActionIconResId = typedArray.getResourceId(
                StyleableAttrs.attrFirstActionIcon,
                -1
            )
            secondActionIconResId = typedArray.getResourceId(
                StyleableAttrs.attrSecondActionIcon,
                -1
            )
            hasBackButton =
                typedArray.getBoolean(StyleableAttrs.attrHasBackButton, false)
            tintList =
                typedArray.getColorStateList(StyleableAttrs.attrTint)
            typedArray.recycle()
        }
        // Built after all attributes are read, because each action button's padding depends on
        // whether the other icon id is set.
        rebuildViews()
    }

    private fun rebuildViews() {
        removeAllViews()
        addBackButton()
        addFirstActionButton()
        addSecondActionButton()
        addTitleView()
    }

    private fun addFirstActionButton(
        resId: Int = firstActionIconResId
    ) = resId.takeIf { it != -1 }?.also { resId ->
        firstActionButton = AppCompatImageView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isClickable = true
            isFocusable = true
            // When both icons exist, the facing inner edges get half padding, so the gap between
            // them is one padding, 12dp, instead of 24dp.
            setPadding(
                padding,
                padding,
                if (secondActionIconResId == -1) padding else padding / 2,
                padding
            )
            setImageResource(resId)
            // Icons are tinted only with the default color of the tint list, so pressed or
            // selected states do not change the icon color.
            tintList
                ?.defaultColor
                ?.let { setColorFilter(it) }
        }
        addView(firstActionButton)
    }

    private fun addSecondActionButton(
        resId: Int = secondActionIconResId
    ) = resId.takeIf { it != -1 }?.also { resId ->
        secondActionButton = AppCompatImageView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isClickable = true
            isFocusable = true
            setPadding(
                if (firstActionIconResId == -1) padding else padding / 2,
                padding,
                padding,
                padding
            )
            setImageResource(resId)
            tintList
                ?.defaultColor
                ?.let { setColorFilter(it) }
        }
        addView(secondActionButton)
    }

    private fun addBackButton() = hasBackButton.also {
        if (!it) return@also
        backButton = AppCompatImageView(context).apply {
            isClickable = true
            isFocusable = true
            setPadding(padding, padding, padding, padding)
            setImageResource(R.drawable.arrow_big_left_icon)
            tintList
                ?.defaultColor
                ?.let { setColorFilter(it) }
        }
        addView(backButton)
    }

    private fun addTitleView(
        titleText: String? = null
    ) {
        // A title is shown only if it comes from a resource or from explicit text; the text wins
        // when both exist.
        if (titleResId == -1 && titleText == null) return
        titleView = AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            setText(titleText ?: resources.getText(titleResId))
            // With a tint list the title follows its states; otherwise it falls back to the fixed
            // black color.
            tintList.run {
                if (this == null)
                    setTextColor(
                        ContextCompat.getColor(context, R.color.primary_black)
                    ) else
                    setTextColor(this)
            }
            setSingleLine()
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_medium)
            )
            typeface = Typeface.create(resources.getFont(R.font.inter_black), Typeface.NORMAL)
        }
        addView(titleView)
    }

    /**
     * Must run after the buttons are laid out, since the right inset reads their measured widths.
     * With nothing on a side the inset is padding plus smallSpacing, 16dp.
     */
    private fun updateInsets() {
        // A visible back button reserves 48 + 4*2 = 56dp on the left.
        leftInset = (backButton?.takeIf { it.visibility == VISIBLE }?.let { actionSize + smallSpacing * 2 } ?: (padding + smallSpacing))
        rightInset = (firstActionButton?.takeIf { it.visibility == VISIBLE }?.width ?: 0) +
            (secondActionButton?.takeIf { it.visibility == VISIBLE }?.width ?: 0)
        rightInset = rightInset
            .takeIf { it != 0 }
            ?.let { it + smallSpacing * 2 } ?: (padding + smallSpacing)
    }

    /**
     * Buttons sit bottom-aligned in a 48dp row, so extra height stays above them.
     */
    private fun layoutBackButton() = backButton?.layout(
        smallSpacing,
        height - actionSize,
        smallSpacing + actionSize,
        height
    )

    /**
     * The first button sits to the left of the second, offset by the second's width plus
     * smallSpacing.
     */
    private fun layoutFirstActionButton() = firstActionButton?.let { firstActionButton ->
        var start = smallSpacing + (secondActionButton?.takeIf { it.visibility == VISIBLE }?.width ?: 0)
        start = width - firstActionButton.width - start
        firstActionButton.layout(start, height - actionSize, start + firstActionButton.width, height)
    }

    private fun layoutSecondActionButton() = secondActionButton?.let { secondActionButton ->
        var start = width - secondActionButton.width - smallSpacing
        secondActionButton.layout(start, height - actionSize, start + secondActionButton.width, height)
    }

    private fun layoutTitleView() = titleView?.let { titleView ->
        var start = leftInset
        var end = width - rightInset
        var params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // If the title fits between the insets, it is centered on the whole bar unless centering
        // would overlap the wider side, where it instead aligns toward that side within the inset
        // area. If it does not fit, it fills the inset area at full width.
        if (width - leftInset - rightInset >= titleView.width) {
            if (leftInset >= rightInset && width / 2 - leftInset < titleView.width / 2) {
                titleView.gravity = Gravity.START
            } else if (leftInset < rightInset && width / 2 - rightInset < titleView.width / 2) {
                titleView.gravity = Gravity.END
            } else {
                params = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                titleView.gravity = Gravity.CENTER
                start = 0
                end = width
            }
        }
        titleView.layoutParams = params
        // A title shorter than the 48dp row is centered vertically in it; a taller one is
        // bottom-aligned.
        val top = actionSize
            .takeIf { it > (titleView.height) }
            ?.run {
                (height - actionSize / 2) - titleView.height / 2
            } ?: (height - titleView.height)
        titleView.layout(start, top, end, top + titleView.height)
        // Shrink the title until it fits or the minimum size is reached
        var textSize = titleTextSize
        // The loop steps down by 1sp from 17sp to no less than 10sp; it measures with the current
        // paint, so each step shrinks the text it checks next.
        while (titleView.paint.measureText(titleView.text.toString()) > titleView.width && textSize > minTitleTextSize) {
            textSize--
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    /**
     * Order matters: the buttons must be placed before updateInsets reads their widths, and the
     * insets before the title is placed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutBackButton()
        layoutFirstActionButton()
        layoutSecondActionButton()
        updateInsets()
        layoutTitleView()
    }

    var title: String
        get() = titleView?.text?.run { toString() }.orEmpty()
        set(value) {
            titleView?.let {
                it.text = value
                requestLayout()
                invalidate()
            } ?: addTitleView(value)
        }

    fun setFirstActionBtnSelected(isSelected: Boolean) = firstActionButton?.run {
        this.isSelected = isSelected
    }.let {  }

    /**
     * Creating the button here does not recompute the second button's padding, since that was
     * fixed when the second button was built.
     */
    fun setFirstActionBtn(iconResId: Int) {
        firstActionButton?.let {
            it.setImageResource(iconResId)
            requestLayout()
            invalidate()
        } ?: run {
            firstActionIconResId = iconResId
            addFirstActionButton(iconResId)
        }
    }

    fun setFirstActionBtnVisibility(isVisible: Boolean)
            = firstActionButton?.run { visibility = if (isVisible) VISIBLE else GONE }.let {  }

    /**
     * These listeners do nothing if the matching button was never created, so they must be called
     * after it exists.
     */
    fun setOnBackClickListener(listener: OnClickListener)
            = backButton?.setSafeClickListener { listener.onClick(backButton) }.let {  }

    fun setOnFirstActionBtnClickListener(listener: OnClickListener)
            = firstActionButton?.setSafeClickListener { listener.onClick(firstActionButton) }.let {  }

    fun setOnSecondActionBtnClickListener(listener: OnClickListener)
            = secondActionButton?.setSafeClickListener { listener.onClick(secondActionButton) }.let {  }


    fun setSecondActionBtn(iconResId: Int) {
        secondActionButton?.let {
            it.setImageResource(iconResId)
            requestLayout()
            invalidate()
        } ?: run {
            secondActionIconResId = iconResId
            addSecondActionButton(iconResId)
        }
    }

    fun setSecondActionBtnVisibility(isVisible: Boolean)
            = secondActionButton?.run { visibility = if (isVisible) VISIBLE else GONE }.let {  }

    fun showBackButton() =
        backButton?.run { visibility = VISIBLE }.let {  }

    fun hideBackButton() =
        backButton?.run { visibility = GONE }.let {  }

    /** Builds the bar's views anew from its attributes. */
    fun reset() = rebuildViews()
}
