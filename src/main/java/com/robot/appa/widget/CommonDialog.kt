/*
 * Dialog with a title, content and up to two buttons, built from one inflated layout. The
 * constructor inflates the layout and wires the views; the Builder collects options and applies
 * them through the dialog's setters in create, and onCreate later installs that same view, so text
 * set before show is kept. Button taps report the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to
 * the listener current at tap time; nothing here dismisses the dialog on a tap.
 */
package com.robot.appa.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.robot.appa.R

class CommonDialog(context: Context, themeId: Int) : Dialog(context, themeId) {
    /**
     * Inflated with no parent so it can be handed to setContentView in onCreate; the layout exists
     * from construction, which lets the setters work before show.
     */
    private val rootView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(R.layout.common_layout_dialog, null)
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var btnPositive: TextView? = null
    private var btnNegative: TextView? = null
    private var onClickListener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
    }

    override fun show() {
        // The window is marked not focusable while super.show runs and made focusable again right
        // after.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Width comes from a dimension resource and height wraps content; these attributes are set
        // after the window has been shown.
        val params = window?.attributes
        params?.width = context.resources.getDimension(R.dimen.common_dialog_width).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }

    /**
     * Writes only the title view; super is not called, so the window's own title is left as is.
     */
    override fun setTitle(title: CharSequence?) {
        tvTitle?.text = title
    }

    fun setContent(content: CharSequence) {
        tvContent?.text = content
    }

    fun setPositiveButtonTextColor(color: Int) {
        btnPositive?.setTextColor(color)
    }

    fun setPositiveButtonText(positiveText: CharSequence) {
        btnPositive?.text = positiveText
    }

    fun setNegativeButtonTextColor(color: Int) {
        btnNegative?.setTextColor(color)
    }

    fun setNegativeButtonText(negativeText: CharSequence) {
        btnNegative?.text = negativeText
    }

    fun setPositiveButtonBackground(background: Drawable) {
        btnPositive?.background = background
    }

    fun setNegativeButtonBackground(background: Drawable) {
        btnNegative?.background = background
    }

    fun setOnButtonClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * which carries BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2), the same values as the
     * DialogInterface button constants.
     */
    interface OnClickListener {
        fun onClick(dialog: DialogInterface, which: Int)
        companion object {
            const val BUTTON_POSITIVE = -1
            const val BUTTON_NEGATIVE = -2
        }
    }

    /**
     * 建造者模式
     */
    class Builder(private val context: Context) {
        /**
         * Options start unset: create skips null texts and drawables and 0 colors, so a button
         * keeps its layout defaults.
         */
        private var themeId = R.style.CommonDialogTheme
        private var title: CharSequence? = null
        private var canceledOnTouchOutside = false
        private var content: CharSequence? = null
        private var positiveButtonText: CharSequence? = null
        private var positiveButtonTextColor = 0
        private var negativeButtonText: CharSequence? = null
        private var negativeButtonTextColor = 0
        private var positiveButtonBackground: Drawable? = null
        private var negativeButtonBackground: Drawable? = null
        private var isSmallButton = false
        private var onClickListener: OnClickListener? = null

        fun title(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun content(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun positiveButtonText(text: CharSequence): Builder {
            positiveButtonText = text
            return this
        }

        fun positiveButtonTextColor(color: Int): Builder {
            positiveButtonTextColor = color
            return this
        }

        fun negativeButtonText(text: CharSequence): Builder {
            negativeButtonText = text
            return this
        }

        fun negativeButtonTextColor(color: Int): Builder {
            negativeButtonTextColor = color
            return this
        }

        fun positiveButtonBackground(background: Drawable?): Builder {
            positiveButtonBackground = background
            return this
        }

        fun negativeButtonBackground(background: Drawable?): Builder {
            negativeButtonBackground = background
            return this
        }

        fun isSmallButton(isSmallButton: Boolean): Builder {
            this.isSmallButton = isSmallButton
            return this
        }

        fun onButtonClickListener(onClickListener: OnClickListener?): Builder {
            this.onClickListener = onClickListener
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setThemeId(themeId: Int): Builder {
            this.themeId = themeId
            return this
        }

        /**
         * Applies the collected options in order; for example a builder given only
         * positiveButtonText("OK") yields a dialog whose positive button reads OK and whose
         * negative button is hidden.
         */
        fun create(): CommonDialog {
            val dialog = CommonDialog(this.context, this.themeId)

            dialog.setTitle(title)
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside)

            content?.let { dialog.setContent(it) }

            positiveButtonBackground?.let { dialog.setPositiveButtonBackground(it) }
            // 0 means unset, so passing 0 as a real color has no effect.
            if (positiveButtonTextColor != 0) dialog.setPositiveButtonTextColor(positiveButtonTextColor)
            positiveButtonText?.let { dialog.setPositiveButtonText(it) }

            negativeButtonBackground?.let { dialog.setNegativeButtonBackground(it) }
            if (negativeButtonTextColor != 0) dialog.setNegativeButtonTextColor(negativeButtonTextColor)
            negativeButtonText?.let { dialog.setNegativeButtonText(it) }

            dialog.setOnButtonClickListener(onClickListener)
            // The elvis runs the hide step only when no text was given, so a button without text
            // is set to GONE rather than shown empty.
            positiveButtonText ?: dialog.btnPositive?.let { it.visibility = View.GONE }
            negativeButtonText ?: dialog.btnNegative?.let { it.visibility = View.GONE }

            return dialog
        }
    }

    /**
     * Must stay below the property declarations: initializers run in source order, so placing this
     * earlier would let the = null initializers erase the views found here.
     */
    init {
        tvTitle = rootView.findViewById(R.id.tv_dialog_title)
        tvContent = rootView.findViewById(R.id.tv_dialog_content)
        btnPositive = rootView.findViewById(R.id.btn_dialog_positive)
        btnNegative = rootView.findViewById(R.id.btn_dialog_negative)

        // The listener field is read at tap time, so setOnButtonClickListener may be called after
        // construction; a null listener makes the tap do nothing.
        btnPositive?.setOnClickListener {
            onClickListener?.onClick(this, OnClickListener.BUTTON_POSITIVE)
        }

        btnNegative?.setOnClickListener {
            onClickListener?.onClick(this, OnClickListener.BUTTON_NEGATIVE)
        }
    }
}
