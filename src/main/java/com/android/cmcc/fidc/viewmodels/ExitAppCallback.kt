/*
 * Ignores its result and hands the model's context to finishIfActivity.
 */
package com.android.cmcc.fidc.viewmodels

import com.android.cmcc.fidc.util.finishIfActivity

internal class ExitAppCallback constructor(private val model: RemoteMirrorModel) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        finishIfActivity(model.context)
    }
}
