/*
 * Shows a notification settings screen with two sound switches, one for alerts and one for general
 * notifications, and two buttons that clear notifications after a confirmation dialog. When the
 * view is created, setupNotificationToggles reads both saved flags from DataStoreManager on the IO
 * dispatcher. It then sets the switches on the main thread and attaches listeners that save each
 * change. Both clear buttons go through showClearNotificationDialog, which runs the given action
 * only on confirmation. General clearing cancels the notification IDs the data store tracks, while
 * alert clearing sends a STOP_ALERT action to SoundService.
 */
package com.app.shaloc.application.ui.fragment.notifications

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.shaloc.application.R
import com.app.shaloc.application.databinding.DialogClearNotificationBinding
import com.app.shaloc.application.databinding.FragmentNotificationBinding
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.messaging.SoundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationFragment : Fragment() {

    private var _binding: FragmentNotificationBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView,
     * so asynchronous code checks _binding before using it.
     */
    private val binding get() = _binding!!
    private lateinit var data_store_manager: DataStoreManager


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here, before setupNotificationToggles and the click listeners read it, since the
        // lateinit field would throw if it were read first.
        data_store_manager = DataStoreManager(requireContext())

        setupNotificationToggles()

        binding.clearGeneralNotification.setOnClickListener {
            showClearNotificationDialog(
                "General Notifications",
                "Are you sure you want to clear all general notifications?"
            ) {
                clearGeneralNotifications(requireContext())
            }
        }

        binding.clearAlertNotification.setOnClickListener {
            showClearNotificationDialog(
                "Alert Notifications",
                "Are you sure you want to clear all alert notifications?"
            ) {
                clearAlertNotifications(requireContext())
            }
        }
    }

    private fun setupNotificationToggles() {
        lifecycleScope.launch(Dispatchers.IO) {
            val alertSoundEnabled = data_store_manager.isSoundNotificationEnabled()
            val generalSoundEnabled = data_store_manager.isGeneralNotificationEnabledSound()

            withContext(Dispatchers.Main) {
                // The saved flags are read off the main thread, so the view may be gone when the
                // read finishes; returning here avoids touching a null binding or calling
                // requireContext on a detached fragment.
                if (!isAdded || _binding == null) return@withContext

                binding.switchAlertSound.trackDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.custom_track)
                binding.switchAlertSound.thumbDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.custom_thumb)
                binding.switchGeneralSound.trackDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.custom_track)
                binding.switchGeneralSound.thumbDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.custom_thumb)

                // The checked states are set before the listeners are attached, so loading the
                // saved values does not write them straight back to storage.
                binding.switchAlertSound.isChecked = alertSoundEnabled
                binding.switchGeneralSound.isChecked = generalSoundEnabled

                binding.switchAlertSound.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        data_store_manager.saveSoundNotificationEnabled(isChecked)
                    }
                }

                binding.switchGeneralSound.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        data_store_manager.saveGeneralNotificationEnabledSound(isChecked)
                    }
                }
            }
        }
    }

    /**
     * Only notifications whose IDs the data store tracks are cancelled, and other notifications
     * stay in the tray. If the stored set is empty, nothing is cancelled and storage is left
     * untouched.
     */
    private fun clearGeneralNotifications(context: Context) {
        lifecycleScope.launch(Dispatchers.IO) {
            val notificationIds = data_store_manager.getNormalNotificationIds()
            if (notificationIds.isNotEmpty()) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                for (id in notificationIds) {
                    notificationManager.cancel(id) // Removes each notification
                }
                // The set is emptied after cancelling, so a later clear does not cancel the same
                // IDs again.
                data_store_manager.saveNormalNotificationIds(emptySet()) // Clear storage
            }
        }
    }

    private fun clearAlertNotifications(context: Context) {
        // Asks the sound service to stop the alert
        val intent = Intent(context, SoundService::class.java).apply { action = "STOP_ALERT" }
        context.startService(intent)
    }

    private fun showClearNotificationDialog(
        title: String,
        message: String,
        onConfirm: () -> Unit
    ) {
        val dialogBinding = DialogClearNotificationBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.RoundedDialogTheme)
        dialog.setContentView(dialogBinding.root)
        // Because the dialog is not cancelable, a back press or an outside tap does nothing, and
        // only the two buttons close it.
        dialog.setCancelable(false)

        dialogBinding.dialogTitle.text = title
        dialogBinding.dialogMessage.text = message

        dialogBinding.btnNo.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.btnClear.setOnClickListener {
            // The action runs before dismissal. Both clear actions hand their work to a coroutine
            // or a service, so the dialog closes without waiting for that work.
            onConfirm()
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy alive.
        _binding = null
    }
}
