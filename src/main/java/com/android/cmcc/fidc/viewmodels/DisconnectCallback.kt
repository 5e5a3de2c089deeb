/*
 * Passes true to the wrapped callback, whatever result it receives.
 */
package com.android.cmcc.fidc.viewmodels

internal class DisconnectCallback(private val callback: ((Boolean)->Unit)?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callback?.invoke(true)
    }
}
