/*
 * Asks the user for screen-capture permission and passes the outcome on to RemoteDisplayService.
 * onCreate opens the system consent screen at once. onActivityResult posts CodeEvent(2) on the
 * default EventBus when the user cancels. Otherwise it forwards the result code and data Intent to
 * the service. The task is closed in both cases.
 */
package com.android.cmcc.fidc.gui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.cmcc.fidc.events.CodeEvent
import com.android.cmcc.fidc.service.RemoteDisplayService
import org.greenrobot.eventbus.EventBus

class MediaProjectionRequestActivity : AppCompatActivity() {
    private val eventBus = EventBus.getDefault()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val projectionManager =
            this.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The answer comes back in onActivityResult, tagged with REQUEST_CODE_MP.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_MP)
    }

    companion object {
        private const val REQUEST_CODE_MP = 42
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_MP) {
            // Both conditions must hold: a cancel result that still carries data is forwarded to
            // the service like any other result.
            if (resultCode == Activity.RESULT_CANCELED && data == null) {
                // user cancelled mirror request
                eventBus.post(CodeEvent(2))
                finishAndRemoveTask()
                return
            }

            val service =
                Intent(this@MediaProjectionRequestActivity, RemoteDisplayService::class.java)
            // The service reads the result by matching this action and these extra keys.
            service.action = "action_handle_media_projection_result"
            service.putExtra("result_code_media_projection", resultCode)
            service.putExtra("result_data_media_projection", data)
            this@MediaProjectionRequestActivity.startService(service)

            finishAndRemoveTask()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
