package com.android.cmcc.fidc.model

import com.android.cmcc.fidc.service.GraffitiService

internal class GraffitiDesktopDialogCallback(private val model: BaseMainFlutterModel) {
    /**
     * Forwards the service to the model and must be called from a coroutine.
     */
    suspend operator fun invoke(service: GraffitiService) {
        model.onGraffitiServiceChanged(service)
    }
}
