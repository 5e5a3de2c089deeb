/*
 * Builds and shows a two-button dialog from a custom layout and reports the user's choice through
 * callbacks. All the work happens in the constructor. It fills in the title and the message; for a
 * CharSequence message, each URL span's range also receives linkSpan. It then hides the stock
 * AlertDialog buttons and wires the layout's own ensure and cancel views. A button click calls
 * onResult with true or false, then onDismiss, then dismisses the dialog. A cancel calls only
 * onDismiss.
 */
package com.android.cmcc.fidc.util

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.cmcc.fidc.R

/**
 * An empty positiveLabel or negativeLabel hides that button in the layout. A msg that is neither
 * String nor CharSequence leaves the message view as inflated.
 */
class CommonDialog @JvmOverloads constructor(
    private val activity: Activity,
    private val title: String,
    private val msg: Any,
    private val positiveLabel: String,
    private val negativeLabel: String,
    private val linkSpan: ClickableSpan?,
    onResult: ((result: Boolean) -> Unit)?,
    onDismiss: (() -> Unit)? = null
) {

    /**
     * Handles the stock positive button: it reports true but does not call onDismiss, unlike the
     * layout buttons.
     */
    private fun notifyPositive(onResult: ((result: Boolean) -> Unit)?, dialog: DialogInterface?, which: Int) {
        onResult?.invoke(true)
    }

    private fun notifyNegative(onResult: ((result: Boolean) -> Unit)?, dialog: DialogInterface?, which: Int) {
        onResult?.invoke(false)
    }

    /**
     * Called on cancel, for example the back key, since touches outside the dialog are disabled.
     * onResult is not called here.
     */
    private fun notifyCancel(onDismiss: (() -> Unit)?, dialog: DialogInterface?) {
        onDismiss?.invoke()
    }


    init {
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_common_normal, null)
        val titleView = view.findViewById<TextView>(R.id.tx_title)!!
        titleView.text = title
        val msgView = view.findViewById<TextView>(R.id.tx_msg)!!
        // String is tested first because a String is also a CharSequence. A String message keeps
        // the layout's gravity and gets no link handling.
        if (msg is String) {
            msgView.text = msg
        } else if (msg is CharSequence) {
            msgView.gravity = Gravity.TOP or Gravity.LEFT
            // LinkMovementMethod lets clickable spans in the message respond to taps.
            msgView.movementMethod = LinkMovementMethod.getInstance()
            msgView.text = msg
            val message = msgView.text
            // Spans are scanned only when the text the TextView stores is Spannable; any other
            // text stays as set.
            if (message is Spannable) {
                val end = message.length
                val sp = msgView.text as Spannable
                val urls = sp.getSpans(0, end, URLSpan::class.java)
                // SpannableStringBuilder copies the message together with its spans, so the
                // original URLSpans remain alongside linkSpan.
                val style = SpannableStringBuilder(message)
                for (url in urls) {
                    // With a null linkSpan, style is an unchanged copy of the message.
                    if (linkSpan != null) {
                        style.setSpan(
                            linkSpan,
                            sp.getSpanStart(url),
                            sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                msgView.text = style
            }
        }

        var builder = AlertDialog.Builder(activity)
        // Empty labels fall back to "确定" and "取消" here, whereas the layout buttons below are
        // hidden instead.
        builder = builder.setPositiveButton(if (positiveLabel.isEmpty()) "确定" else positiveLabel,
            DialogInterface.OnClickListener { dialog, which -> notifyPositive(onResult, dialog, which) })
        builder = builder.setNegativeButton(if (negativeLabel.isEmpty()) "取消" else negativeLabel, DialogInterface.OnClickListener { dialog, which ->
            notifyNegative(
                onResult,
                dialog,
                which
            )
        })
        val dialog = builder.create()
        // Routes a cancel to notifyCancel, so a back press triggers onDismiss only.
        dialog.setOnCancelListener( DialogInterface.OnCancelListener { dialog ->
            notifyCancel(
                onDismiss,
                dialog
            )
        })
        //点击外部不消失
        dialog.setCanceledOnTouchOutside(false)

        // Activity.isDestroyed exists from API 17 on, so older versions check only isFinishing.
        val isActivityAlive: Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                !activity.isDestroyed && !activity.isFinishing
            } else {
                !activity.isFinishing
            }
        // If the activity is finishing or destroyed, setView, show and the resizing are all
        // skipped.
        if (isActivityAlive) {
            // no custom title text is used, so no custom title view is created
            val titleText = ""
            var customTitle: TextView? = null
            if (titleText.isNotEmpty()) {
                val ctx = activity
                val inflaterT = ctx.getLayoutInflater()
                val viewT = inflaterT.inflate(R.layout.dialog_common_normal, null)
                customTitle = (viewT as TextView)
                val titleViewT = viewT.findViewById<TextView>(R.id.tx_title)!!
                if (titleText.isNotEmpty()) {
                    titleViewT.text = titleText
                } else {
                    titleViewT.setText(0)
                }
            }

            dialog.setView(view)
            // The stock title bar is removed so that the layout's tx_title is the only title
            // shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCustomTitle(customTitle)

            //点击外部不消失
            dialog.setCanceledOnTouchOutside(false)

            if (!activity.isFinishing && !activity.isDestroyed) {

                // set size
                dialog.window?.setGravity(Gravity.CENTER)
                // Showing first installs the dialog's window content, which the width change and
                // the button lookups below act on.
                dialog.show()
                val window = dialog.window
                val p = window?.attributes
                // The width depends on the requested orientation. For example, with a landscape
                // request and widthPixels 2400, the width is 1080; with a portrait request and
                // widthPixels 1080, it is 864.
                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                    activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                    activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                ) {
                    p?.width = (activity.resources.displayMetrics.widthPixels * 0.45).toInt()
                } else {
                    p?.width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
                }
                dialog.window?.attributes = p
                dialog.window?.setGravity(Gravity.CENTER)
            }
        }

        // A transparent window background lets the custom layout's own shape show through.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The stock buttons are hidden in favour of the layout's btn_ensure and btn_cancel.
        // getButton may return null, hence the safe calls.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility = View.GONE
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.visibility = View.GONE
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.visibility = View.GONE

        val btnEnsure: TextView? = dialog.findViewById(R.id.btn_ensure)
        if (btnEnsure != null) {
            // When the positive label is empty, the ensure button is hidden and the cancel button
            // takes the framed, rounded background so that the single remaining button looks
            // complete.
            if (positiveLabel.isNotEmpty()) {
                btnEnsure.text = positiveLabel
            } else {
                btnEnsure.visibility = View.GONE
                val cb = dialog.findViewById<TextView>(R.id.btn_cancel)
                cb?.setBackgroundResource(R.drawable.selector_common_with_grayframe_corners_fillwhite)
            }
            // Layout buttons go through the click handlers below, which also call onDismiss,
            // unlike the stock listeners.
            btnEnsure.setOnClickListener { onPositiveButtonClicked(onResult, onDismiss, dialog, it) }
        }
        val btnCancel: TextView? = dialog.findViewById(R.id.btn_cancel)
        if (btnCancel != null) {
            if (negativeLabel.isNotEmpty()) {
                btnCancel.text = negativeLabel
            } else {
                btnCancel.visibility = View.GONE
                //隐藏后设置另外一个边框圆角和背景
                val ce = dialog.findViewById<TextView>(R.id.btn_ensure)
                ce?.setBackgroundResource(R.drawable.selector_common_with_grayframe_corners_fillwhite)
            }
            btnCancel.setOnClickListener { onNegativeButtonClicked(onResult, onDismiss, dialog, it) }
        }
    }

    private fun onPositiveButtonClicked(
        onResult: ((result: Boolean) -> Unit)?,
        onDismiss: (() -> Unit)?,
        dialog: AlertDialog,
        view: View
    ) {
        // The order is result, then onDismiss, then dismiss. onDismiss therefore runs on both the
        // button path and the cancel path, while onResult runs only for buttons.
        onResult?.invoke(true)
        onDismiss?.invoke()
        dialog.dismiss()
    }

    private fun onNegativeButtonClicked(
        onResult: ((result: Boolean) -> Unit)?,
        onDismiss: (() -> Unit)?,
        dialog: AlertDialog,
        view: View
    ) {
        // This mirrors the positive path, reporting false before onDismiss and then dismissing.
        onResult?.invoke(false)
        onDismiss?.invoke()
        dialog.dismiss()
    }
}
