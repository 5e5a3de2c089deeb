/*
 * On true, disconnects the model without a callback, then passes true to the wrapped callback if
 * there is one.
 */
package com.android.cmcc.fidc.viewmodels

internal class ConnectFailedCallback(private val model: RemoteMirrorModel, private val callback: ((Boolean)->Unit)?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            model.disconnect(null)
            callback?.invoke(true)
        }
    }
}
