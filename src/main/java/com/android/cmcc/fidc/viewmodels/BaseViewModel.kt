/*
 * Base ViewModel that gives subclasses a context, a DispatcherHolder, and preferences from
 * SecurePrefs. Its toast helper stops showing messages once the ViewModel is cleared. It declares
 * LifecycleEventObserver but leaves onStateChanged to concrete subclasses.
 */
package com.android.cmcc.fidc.viewmodels

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel

import com.android.cmcc.fidc.util.showToast
import com.android.cmcc.fidc.tools.DispatcherHolder
import com.android.cmcc.fidc.tools.SecurePrefs

abstract class BaseViewModel(
        val context: Context,
        val coroutineContextProvider: DispatcherHolder) : ViewModel(), LifecycleEventObserver {

    val settings: SharedPreferences = SecurePrefs.getPreferences(context)

    /**
     * Becomes true in onCleared, after which toast silently drops messages.
     */
    private var detached = false

    public override fun onCleared() {
        detached = true
        super.onCleared()
    }

    protected fun toast(msg: String) {
        if (detached) {
            return
        }
        showToast(context, msg)
    }


    protected fun showNewVersionDialog(title: String, msg: String, url: String, forceUpdate: Boolean = false,
                                       callback: ((Pair<Boolean, Boolean>) -> Unit)?) {
    }


}
