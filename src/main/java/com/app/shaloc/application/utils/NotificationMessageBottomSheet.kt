/*
 * Shows a bottom sheet with a notification's title and message that the user cannot cancel. It is
 * built through newInstance, which packs the title, message and notification id into fragment
 * arguments. onCreate reads those arguments, onViewCreated fills the views and takes a menu URL
 * and a browser flag from the current service event, and onStart locks the sheet open and caps its
 * height. Both buttons ask SoundService to stop the alert and cancel the system notification when
 * an id is set. The dismiss button can also open the menu URL, either in a browser or inside
 * MainActivity.
 */
package com.app.shaloc.application.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.app.shaloc.application.R
import com.app.shaloc.application.databinding.DialogNotificationMessageBinding
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.messaging.Events
import com.app.shaloc.application.messaging.SoundService
import com.app.shaloc.application.ui.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onViewCreated overwrites the public menu_url and open_menu_in_browser whenever a service event
 * is present, so values set from outside hold only when no event is pending.
 */
class NotificationMessageBottomSheet : BottomSheetDialogFragment() {

    private var _binding: DialogNotificationMessageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    var menu_url: String? = null
    var open_menu_in_browser: Boolean = false
    private var title: String? = null
    private var message: String? = null
    /**
     * -1 means no notification, and both button handlers then skip stopping the sound and
     * cancelling.
     */
    var notification_id: Int = -1

    private lateinit var data_store_manager: DataStoreManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs here.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)

        // Initialize data store manager
        data_store_manager = DataStoreManager(requireContext())

        // Retrieve arguments passed in newInstance
        arguments?.let {
            title = it.getString(arg_title)
            message = it.getString(arg_message)
            // A missing id key falls back to -1.
            notification_id = it.getInt(arg_notification_id, -1)
        }

        // Dialog non-dismissible
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogNotificationMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments show as empty text.
        binding.title.text = title ?: ""
        binding.message.text = message ?: ""

        // Get data from service event
        val data = Events.serviceEvent.value
        // With no pending event, any menu_url assigned from outside is kept and still decides
        // whether the dismiss button shows.
        if (data != null) {
            menu_url = data["menu_url"]
            // Only the exact string "true" turns the flag on; any other value or a missing key
            // leaves it false.
            open_menu_in_browser = data["open_menu_in_browser"] == "true"
        }

        // Show the dismiss button only when a menu URL is available
        binding.dismiss.visibility = if (menu_url.isNullOrEmpty()) View.GONE else View.VISIBLE


        // Close event
        binding.close.setOnClickListener {
            try {
                if (notification_id != -1) {
                    val intent = Intent(requireContext(), SoundService::class.java)
                    intent.action = "STOP_ALERT"
                    intent.putExtra("notification_id", notification_id)
                    // Stops the alert sound for this id in SoundService, then cancels the posted
                    // notification with the same id, so both the sound and the tray entry go away.
                    requireContext().startService(intent)
                    if (notification_id != -1) {
                        val notificationManager =
                            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                        notificationManager.cancel(notification_id)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            // Runs whether or not stopping the alert threw, so the close button always closes the
            // sheet.
            dismiss()
        }


        // Dismiss event
        binding.dismiss.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    if (notification_id != -1) {
                        val intent = Intent(requireContext(), SoundService::class.java)
                        intent.action = "STOP_ALERT"
                        intent.putExtra("notification_id", notification_id)
                        requireContext().startService(intent)
                        if (notification_id != -1) {
                            val notificationManager =
                                requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                            notificationManager.cancel(notification_id)
                        }
                    }
                    // With no URL the button only stops the alert; returning here skips both ways
                    // of opening it.
                    if (menu_url.isNullOrEmpty()) return@launch


                    if (open_menu_in_browser) {
                        // Absolute URLs, including https ones since they also start with "http",
                        // open as given.
                        if (menu_url!!.startsWith("http")) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(menu_url))
                            requireContext().startActivity(intent)

                        } else {
                            // Relative paths are joined to the stored FQDN by plain concatenation,
                            // so "/menu" is appended directly and no separator is added or
                            // removed.
                            val fqdn = data_store_manager.getFqdn()
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(fqdn + menu_url))
                            requireContext().startActivity(intent)
                        }
                    } else {
                        // The in-app route runs only when the fragment's context is MainActivity;
                        // otherwise nothing opens.
                        if (requireContext() is MainActivity) {
                            (requireContext() as MainActivity).openFragmentOrWebview(menu_url!!,false)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Together with isCancelable = false, keeps taps outside the sheet from closing it.
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.let {
            // Looks up Material's sheet container by its library id; if it is not found, none of
            // the behavior or height changes apply.
            val bottomSheet = it.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.isDraggable = false
                behavior.skipCollapsed = true
                behavior.isHideable = false

                // For example, a screen 2000 pixels tall gives a maxHeight of 1400.
                val maxHeight = (resources.displayMetrics.heightPixels * 0.7).toInt()

                sheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                sheet.requestLayout()

                // The height is checked in a posted task because the wrapped height is measured
                // only after layout; sheets taller than the cap are clamped, and shorter ones keep
                // WRAP_CONTENT.
                sheet.post {
                    if (sheet.height > maxHeight) {
                        sheet.layoutParams.height = maxHeight
                        sheet.requestLayout()
                    }
                }

                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging is already disabled; if a dragging state is still reported,
                        // this puts the sheet back to expanded.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }

    companion object {
        private const val arg_title = "arg_title"
        private const val arg_message = "arg_message"
        private const val arg_notification_id = "arg_notification_id"

        /**
         * Putting the inputs in arguments lets onCreate read them, including when the fragment is
         * recreated from saved state.
         */
        fun newInstance(title: String, message: String, notification_id: Int): NotificationMessageBottomSheet {
            val fragment = NotificationMessageBottomSheet()
            val args = Bundle()
            args.putString(arg_title, title)
            args.putString(arg_message, message)
            args.putInt(arg_notification_id, notification_id)
            fragment.arguments = args
            return fragment
        }
    }
}
