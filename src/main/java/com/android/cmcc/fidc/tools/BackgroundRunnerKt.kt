/*
 * Runs the given Runnable asynchronously in AppScope on Dispatchers.IO.
 */
package com.android.cmcc.fidc.tools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun runOnIo(runnable: Runnable) {
    AppScope.INSTANCE.launch(Dispatchers.IO) {
        runnable.run()
    }
}
