/*
 * Hides the loading spinner on the main thread, directly when already there and otherwise by
 * posting to the main looper, then finishes the model's context whatever the result. Exceptions
 * from the hiding step are swallowed.
 */
package com.android.cmcc.fidc.viewmodels

import android.os.Handler
import android.os.Looper
import android.view.View
import com.android.cmcc.fidc.util.finishIfActivity
import com.android.cmcc.fidc.util.ThreadKt.isMainThread
import com.android.cmcc.fidc.util.ViewKt.setVisible

internal class ScreenHideCallback(private val model: RemoteMirrorModel) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        try {
            if (isMainThread()){
                setVisible(model.binding?.spinKLoading, View.GONE)
            } else {
                Handler(Looper.getMainLooper()).post {
                    setVisible(model.binding?.spinKLoading, View.GONE)
                }
            }
        } catch (ignored: Exception) {
            // Ignore exception
        }
        // This runs outside the try, so a failure while hiding the spinner still finishes the
        // context.
        finishIfActivity(model.context)
    }
}
