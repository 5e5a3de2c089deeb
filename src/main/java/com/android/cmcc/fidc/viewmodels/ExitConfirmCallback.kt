/*
 * On true, disconnects the model without a callback and passes true to the wrapped callback; false
 * does nothing.
 */
package com.android.cmcc.fidc.viewmodels

class ExitConfirmCallback(private val model: RemoteMirrorModel, private val callback: ((Boolean)->Unit)?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            model.disconnect(null)
            callback?.invoke(true)
        }
    }
}
