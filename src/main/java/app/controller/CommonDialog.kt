/*
 * Builds a dialog from an inflated layout whose title, message and two button views are public
 * fields for callers to fill. Clicks on either button are passed to the optional listener with the
 * standard positive or negative button code. The layout is inflated in the constructor but
 * attached only in onCreate, and show sizes the window after it is displayed.
 */
package app.controller

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.robot.appa.R

class CommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private val contentView: View

    @JvmField var titleView: TextView?
    @JvmField var messageView: TextView?
    @JvmField var positiveButton: TextView?
    @JvmField var negativeButton: TextView?

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the view fields can be filled before the dialog is shown.
        contentView = inflater.inflate(R.layout.dialog_common, null)

        titleView = contentView.findViewById(R.id.title)
        messageView = contentView.findViewById(R.id.message)
        positiveButton = contentView.findViewById(R.id.positive)
        negativeButton = contentView.findViewById(R.id.negative)

        // The listener is read at click time, so it may be set after construction; with no
        // listener a click does nothing, and the dialog is not dismissed here.
        positiveButton?.setOnClickListener {
            listener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }

        negativeButton?.setOnClickListener {
            listener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
    }

    /**
     * Writes only to the custom title view and skips super, so no window title is set.
     */
    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
    }

    override fun show() {
        // The window is shown while not focusable, and focus is allowed again right after
        // super.show.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val layoutParams = window?.attributes
        // Width comes from a dimension resource and height wraps the content, reapplied after
        // show.
        layoutParams?.width = context.resources.getDimension(R.dimen.dialog_width).toInt()
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
    }

    var listener: DialogClickListener? = null

    interface DialogClickListener {
        fun onClick(dialog: DialogInterface, which: Int)
    }
}
