/*
 * Runs a remote mirroring session for one device and keeps the screen awake while it is visible.
 * The device name and IP come from the fragment arguments: the name becomes the toolbar title, and
 * the IP goes to RemoteMirrorModel.startMirror. The wake lock is created in onCreate, acquired in
 * onResume, and released in onPause and onDestroy. Pausing disconnects the model, and the
 * disconnect callback shows an end-of-session dialog whose button finishes the activity.
 */
package com.android.cmcc.fidc.gui.fragment

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.android.cmcc.fidc.databinding.FragmentRemoteMirrorBinding
import com.android.cmcc.fidc.util.ViewKt.isAtLeastStarted
import com.android.cmcc.fidc.util.DialogKt.showNewDialog
import com.android.cmcc.fidc.viewmodels.RemoteMirrorModel

open class RemoteMirrorFragment : SecurePrefsFragment() {

    private lateinit var binding: FragmentRemoteMirrorBinding // view binding
    private lateinit var viewModel: RemoteMirrorModel
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and the dim lock keeps it on. The
        // lock has no timeout; it is released in onPause and acquired again in onResume.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK or
                PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "target_fcns")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemoteMirrorBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // When the arguments are missing, both values fall back to an empty string, so startMirror
        // can receive "".
        val ipAssignment = arguments?.getString("ipAssignment", "") ?: ""
        val devName = arguments?.getString("devName", "") ?: ""

        // The factory receives the binding, so binding must already be inflated; onCreateView runs
        // before this and guarantees that.
        viewModel = ViewModelProviders
                .of(this, RemoteMirrorModel.Factory(requireActivity(), binding))
                .get(RemoteMirrorModel::class.java)

        // 顶部栏
        binding.toolbar?.title = devName
        binding.toolbar?.setNavigationOnClickListener { onBackPressed() }

        isAtLeastStarted(requireActivity())
        viewModel.startMirror(ipAssignment)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground ends the session, but the dialog appears only when disconnect
        // invokes its callback.
        viewModel.disconnect {
            val call: (Boolean) -> Unit = { requireActivity().finish() }
            // tell the user that the remote mirroring has ended
            val activity = viewModel.context as Activity
            // The callback ignores its Boolean, so either dialog button finishes the activity.
            showNewDialog(activity, "提示", "远程投屏已终止", " 确定") { call(it) }
        }
        // The isHeld guard matters because releasing a wake lock that is not held throws.
        wakeLock?.let { if (it.isHeld) it.release() }
    }

    override fun onResume() {
        super.onResume()
        wakeLock?.let {
            // Wake locks are reference-counted by default. Without isHeld, a resume would add a
            // count that a single release could not clear.
            if (!it.isHeld) {
                it.acquire()
            }
        }
    }

    fun onBackPressed() {
        // Exit goes through the model's confirmation, and the task is removed only if that
        // callback runs.
        viewModel.confirmExit { requireActivity().finishAndRemoveTask() }
    }

    override fun onDestroy() {
        // The model is torn down before super.onDestroy. The guarded release is a no-op when
        // onPause has already released the lock.
        viewModel.deInit()
        wakeLock?.let { if (it.isHeld) it.release() }
        super.onDestroy()
    }
}
