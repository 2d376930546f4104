/*
 * Hosts the app's main screen: a toolbar, a navigation drawer built from server menu data, and one
 * fragment container that shows either a native fragment or a DashboardFragment given a URL.
 * onCreate reads the stored server address, logo, user name and token from DataStoreManager in a
 * coroutine, fills the drawer header, saves a user id parsed from the token, loads the drawer menu
 * and then sends the FCM token. onStart puts a DashboardFragment in the container once and shows a
 * notification bottom sheet when the intent carries notification extras, and onNewIntent does the
 * same for later intents. Drawer items and the notification icon all navigate through
 * openFragmentOrWebview, which checks the login token first.
 */
package com.app.shaloc.application.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.app.shaloc.application.R
import com.app.shaloc.application.adapter.DrawerExpandableListAdapter
import com.app.shaloc.application.databinding.ActivityMainBinding
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.fragment.changepassword.DashboardFragment
import com.app.shaloc.application.ui.fragment.settings.SettingsFragment
import com.app.shaloc.application.ui.model.GroupNavigationMenu
import com.app.shaloc.application.ui.model.MenuItem
import com.app.shaloc.application.utils.CustomTypefaceSpan
import com.app.shaloc.application.utils.LogoutHelper
import com.app.shaloc.application.utils.NotificationMessageBottomSheet
import com.app.shaloc.application.utils.TokenManager
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class MainActivity : AppCompatActivity() {
    /**
     * Inflated at the start of onCreate; every other method reads it, so none of them may run
     * before onCreate.
     */
    internal lateinit var binding: ActivityMainBinding
    /**
     * Assigned only inside a successful drawer menu load, so any read before that load finishes
     * throws because the property is uninitialized.
     */
    internal lateinit var adapter: DrawerExpandableListAdapter
    private lateinit var dataStoreManager: DataStoreManager

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the notification permission answer.
         */
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        dataStoreManager = DataStoreManager(this)
        // Both the permission prompt and the battery dialog are started on every creation, before
        // the toolbar is set up.
        requestNotificationPermissionIfNeeded()

// Check battery optimization
        checkAndRequestBatteryOptimization()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_menu)

        // Opens the popup with the call and WhatsApp entries, anchored to the tapped view.
        binding.menuImg.setOnClickListener { showPopupMenu(it) }

        binding.navHeader.textLogout.setOnClickListener {
            LogoutHelper.showLogoutConfirmationDialog(this, lifecycleScope, dataStoreManager)
        }
openNotification()
        // The steps run in order on the main dispatcher: the user id is saved before the menu
        // loads, and the FCM token is sent only after the menu load has been started.
        lifecycleScope.launch {
            val fqdn = dataStoreManager.getFqdn()
            val logo = dataStoreManager.getLogoFooter()
            val userName = dataStoreManager.getUserName()
            val userToken = dataStoreManager.getToken()

            if (logo != null) {
                // The URL is plain concatenation with no separator added, so the stored address
                // and logo path must already join into a valid URL.
                Glide.with(this@MainActivity).load(fqdn + logo).into(binding.imageImg)
            }

            binding.navHeader.textViewUsername.text = userName.toString()
            binding.navHeader.profileIcon.text = getUserInitials(userName)

            val userId = extractUserIdFromToken(userToken)
            // A token whose first ';' part is not a number stores 0.
            dataStoreManager.saveUserId(userId ?: 0) // Save user_id or 0 if null

            loadDrawerMenuFromApi()

            // Send FCM token after userToken is available
            val fcmToken = getFcmToken()
            // When token retrieval failed, getFcmToken returned an empty string, which makes
            // sendFcmTokenToServer log and return without a request.
            sendFcmTokenToServer(fcmToken)
        }
    }
private fun openNotification(){
    binding.notiImg.setOnClickListener {
        // The path is not a native fragment key, so openFragmentOrWebview loads it into a
        // DashboardFragment as its initial_url.
        openFragmentOrWebview("/wl_admin/report_chart/alert_notification_log", true)
    }

}

    // Make this function suspend to await Firebase token
    suspend fun getFcmToken(): String = withContext(Dispatchers.IO) {
        try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            Log.e("FCM", "Failed to get FCM token", e)
            ""
        }
    }

    override fun onStart() {
        super.onStart()

        // Load Dashboard fragment only once
        if (supportFragmentManager.findFragmentByTag("Dashboard") == null) {
            // The tag "Dashboard" is what the check above looks for, so when the activity restarts
            // or is recreated with the fragment restored, a second one is not added.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DashboardFragment(), "Dashboard")
                .commit()
        }

        // Now, handle notification intent safely
        intent?.let {
            // handleNotificationIntent removes the flag extra after use, so later onStart calls
            // with the same intent do not show the sheet again.
            handleNotificationIntent(it)
        }
    }


    /**
     * Reads the server address again, re-initializes ApiClientUser with it and posts the token on
     * the IO dispatcher; the outcome is only logged, and any exception is caught so the calling
     * coroutine keeps running.
     */
    private suspend fun sendFcmTokenToServer(token: String) {
        try {
            val fqdn = dataStoreManager.getFqdn() ?: ""

            if (token.isBlank()) {
                Log.e("FCM", "Missing Token")
                return
            }

            // ApiClientUser is initialized before each use here and in loadDrawerMenuFromApi, so
            // neither depends on the other having run first.
            ApiClientUser.init(fqdn, dataStoreManager)
            val response = withContext(Dispatchers.IO) {
                ApiClientUser.api_Service.saveUserFcmToken(
                    action_type = "save_user_fcm_token",
                    fcm_token = token,
                    fcm_project_id = "YOUR_FCM_PROJECT_ID"
                )
            }

            // A 200 reply can still carry status false, which is logged separately; codes other
            // than 200 and 400 fall to the generic branch.
            when (response.code) {
                200 -> {
                    if (response.status) {
                        Log.d("FCM", "Token sent successfully")
                    } else {
                        Log.e("FCM", "Server responded with false status")
                    }
                }
                400 -> Log.e("FCM", "Failed to send token: ${response.msg}")
                else -> Log.e("FCM", "Unexpected error: ${response.msg}")
            }

        } catch (e: Exception) {
            Log.e("FCM", "Error sending FCM token", e)
        }
    }

    /**
     * Runs in lifecycleScope and stops if the token check fails. With show_android_view true, a
     * key in nativeFragments loads that fragment, a nonempty other url loads DashboardFragment
     * with it as initial_url, and an empty url loads nothing; with false, the url always goes to
     * DashboardFragment, even when empty.
     */
    fun openFragmentOrWebview(url: String, show_android_view: Boolean) {
        lifecycleScope.launch {
            if (!TokenManager.checkLoginTokenStatusAndRedirectToLoginIfInvalid(this@MainActivity)) {
                return@launch
            }

            // Factories rather than instances, so a fresh fragment is built only for the key that
            // is actually opened.
            val nativeFragments: Map<String, () -> Fragment> = mapOf(
                "Dashboard" to { DashboardFragment() },
                "Settings" to { SettingsFragment() }
            )

            if (show_android_view) {
                val fragmentFactory = nativeFragments[url]
                if (fragmentFactory != null) {
                    val fragment = fragmentFactory()
                    // For example, "Settings" goes on the back stack so Back returns to the
                    // previous screen, while "Dashboard" replaces the content without a back stack
                    // entry.
                    val addToBackStack = url != "Dashboard"
                    loadFragment(fragment, url, addToBackStack)
                } else if (url.isNotEmpty()) {
                    val dashboardFragment = DashboardFragment()
                    val bundle = Bundle().apply {
                        putString("initial_url", url)
                    }
                    dashboardFragment.arguments = bundle
                    // Dashboard loads never add a back stack entry, so Back on a dashboard
                    // finishes the activity through onBackPressed.
                    loadFragment(dashboardFragment, "Dashboard", false)
                }
            } else {
                val fragment = DashboardFragment()
                val bundle = Bundle().apply {
                    putString("initial_url", url)
                }
                fragment.arguments = bundle
                loadFragment(fragment, "Dashboard", false)
            }
        }
    }

    /**
     * replace removes whatever fragment the container holds, and the tag doubles as the back stack
     * entry name.
     */
    private fun loadFragment(fragment: Fragment, tag: String, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    private fun loadDrawerMenuFromApi() {
        // The network call runs on the IO dispatcher; all view and adapter work switches to the
        // main dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val fqdn = dataStoreManager.getFqdn() ?: ""
                ApiClientUser.init(fqdn, dataStoreManager)
                val response = ApiClientUser.api_Service.getNaviagtionMenuData()

                withContext(Dispatchers.Main) {
                    when (response.code) {
                        200 -> {
                            if (response.status) {
                                // A null permission list means buildMenuTree keeps every menu
                                // entry without filtering.
                                val permissionList = response.result?.data?.permission_list
                                val subscribedProducts = response.result?.data?.subscribed_products.orEmpty()

                                // Every subscribed product's menu_list becomes its own tree, and
                                // the trees are flattened into one list of top-level drawer items.
                                val parentMenuItems = subscribedProducts
                                    .flatMap { buildMenuTree(it.menu_list, permissionList) }
                                    .toMutableList()

                                // Example: one product that yields one top-level item opens that
                                // item expanded, and if it has exactly one child, that child is
                                // expanded too.
                                if (subscribedProducts.size == 1 && parentMenuItems.size == 1) {
                                    val singleParent = parentMenuItems[0]
                                    singleParent.is_expanded = true
                                    singleParent.children?.let { children ->
                                        if (children.size == 1) {
                                            children[0].is_expanded = true
                                        }
                                    }
                                }

                                // Settings is always appended last with no children, and the click
                                // handler below finds it by title rather than by menu data.
                                parentMenuItems.add(MenuItem(title = "Settings", children = emptyList(), icon = "\uf013", is_expanded = true))

                                withContext(Dispatchers.Main) {
                                    val sharedPool = RecyclerView.RecycledViewPool()
                                    // A new RecycledViewPool is made on each load and handed to
                                    // the adapter. Items other than Settings open their menu_url
                                    // as an Android view, and clicking an item with no menu_data
                                    // neither navigates nor closes the drawer.
                                    adapter = DrawerExpandableListAdapter(parentMenuItems, shared_pool = sharedPool) { item ->
                                        when (item.title) {
                                            "Settings" -> {
                                                openFragmentOrWebview("Settings", true)
                                                binding.drawerLayout.closeDrawer(GravityCompat.START)
                                            }
                                            else -> {
                                                item.menu_data?.let { menuData ->
                                                    openFragmentOrWebview(menuData.menu_url ?: "", true)
                                                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                                                }
                                            }
                                        }
                                    }
                                    binding.recyclerMenu.adapter = adapter
                                }
                            }

                                // This runs for every 200 response, including status false, and
                                // reads the lateinit adapter; if no successful load has assigned
                                // it yet, the access throws and the surrounding catch logs it.
                                binding.recyclerMenu.adapter = adapter
                        }
                        // Only these error codes show a toast; any other code is ignored without a
                        // message.
                        500, 403, 404 -> {
                            Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                // Network failures and uninitialized-adapter reads both end here and are only
                // logged, leaving the drawer as it was.
                Log.e("MainActivity", "Drawer menu load failed", e)
            }
        }
    }

    /**
     * Filters recursively: an entry is kept when permissions is null or lists its permission_name,
     * and a dropped parent takes its whole subtree with it. For example, with permissions ["a"], a
     * parent needing "a" whose only child needs "b" is kept with an empty child list, while a menu
     * with no child_menu gets null children. The icon prefers android_icon over web_icon.
     */
    internal fun buildMenuTree(menus: List<GroupNavigationMenu>, permissions: List<String>?): List<MenuItem> {
        return menus.filter { permissions == null || permissions.contains(it.permission_name) }
            .map { menu ->
                MenuItem(
                    menu.menu_title,
                    menu,
                    if (menu.child_menu.isNotEmpty()) buildMenuTree(menu.child_menu, permissions) else null,
                    menu.android_icon ?: menu.web_icon
                )
            }
    }

    /**
     * A blank or null name gives "U". The name is trimmed and split on single spaces, so "alpha
     * beta" gives "AB" from the first letters of the first and last parts, and "alpha" gives "AL"
     * from its first two characters.
     */
    private fun getUserInitials(name: String?): String {
        if (name.isNullOrBlank()) return "U"
        val nameParts = name.trim().split(" ")
        return if (nameParts.size >= 2) {
            "${nameParts.first().first()}${nameParts.last().first()}".uppercase()
        } else name.take(2).uppercase()
    }

    private fun showPopupMenu(anchor: View) {
        val popupMenu = PopupMenu(this, anchor)
        popupMenu.menuInflater.inflate(R.menu.menu, popupMenu.menu)

        try {
            // Reflection reaches the popup's mPopup helper and calls setForceShowIcon(true) so the
            // menu icons are drawn. Any failure is printed, and the menu still opens without
            // icons.
            val fields = popupMenu::class.java.declaredFields
            val popup = fields.find { it.name == "mPopup" }?.apply { isAccessible = true }
            popup?.let {
                val menuPopupMenuHelper = it.get(popupMenu)
                val setForceIcons = menuPopupMenuHelper::class.java.getMethod("setForceShowIcon", Boolean::class.java)
                setForceIcons.invoke(menuPopupMenuHelper, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val font = ResourcesCompat.getFont(this, R.font.fontawesome_web_font)

        // Both entries show the same phone number string and differ only in glyph and color.
        popupMenu.menu.findItem(R.id.menu_call_number).title =
            getSpannable(font!!, this, "\uf095", getString(R.string.phone_number), R.color.blue_violet)
        popupMenu.menu.findItem(R.id.menu_whats_app_number).title =
            getSpannable(font, this, "\uf232", getString(R.string.phone_number), R.color.green)

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_call_number -> {
                    val phoneNumber = getString(R.string.phone_number)
                    // ACTION_DIAL fills in the dialer without placing the call, so no call
                    // permission is involved.
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phoneNumber")
                    }
                    startActivity(intent)
                    true
                }
                R.id.menu_whats_app_number -> {
                    val phoneNumber = getString(R.string.phone_number)
                    openWhatsApp(phoneNumber)
                    true
                }
                else -> false
            }
        }

        popupMenu.show()
    }

    /**
     * Builds the text as glyph, three spaces, then number. The icon typeface covers only the
     * glyph, the color covers everything, and bold runs from the glyph's end to the end of the
     * text. For a one-character glyph and a ten-digit number, that gives typeface 0–1, color 0–14
     * and bold 1–14.
     */
    private fun getSpannable(typeface: Typeface, activity: MainActivity, s: String, phoneNumber: String, color: Int): SpannableString {
        val iconText = "$s   $phoneNumber"
        val spannable = SpannableString(iconText)

        spannable.setSpan(CustomTypefaceSpan(typeface), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, color)),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), s.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Strips '+' and spaces to form the wa.me path. The consumer package is preferred over the
     * business one. With neither installed, no package is set and any handler of the link may open
     * it; if nothing can, the toast is shown.
     */
    internal fun openWhatsApp(phone: String) {
        val formattedNumber = phone.replace("+", "").replace(" ", "")
        val uri = Uri.parse("https://wa.me/$formattedNumber")
        val intent = Intent(Intent.ACTION_VIEW, uri)

        val whatsAppPackage = when {
            isInstalled("com.whatsapp") -> "com.whatsapp"
            isInstalled("com.whatsapp.w4b") -> "com.whatsapp.w4b"
            else -> null
        }

        if (whatsAppPackage != null) {
            intent.`package` = whatsAppPackage
        }

        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun isInstalled(pkg: String): Boolean {
        return try {
            // getPackageInfo throws when the package is absent, and any exception is treated as
            // not installed.
            packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes the next onStart read this intent, with its flag
        // already removed, instead of the one the activity was created with.
        setIntent(intent) // update the intent in the activity
        handleNotificationIntent(intent)
    }

    /**
     * Acts only when from_notification is true. Missing title and message become empty strings,
     * and a missing id becomes -1. The sheet tag includes the id, so id 7 gives
     * "NotificationBottomSheet_7".
     */
    private fun handleNotificationIntent(intent: Intent) {
        if (intent.getBooleanExtra("from_notification", false)) {
            val title = intent.getStringExtra("title") ?: ""
            val message = intent.getStringExtra("message") ?: ""
            val notificationId = intent.getIntExtra("notification_id", -1)


            // After state is saved, showing a dialog fragment would throw, so the sheet is
            // skipped, and the flag is still removed, so it is not shown later either.
            if (!supportFragmentManager.isStateSaved) {
                NotificationMessageBottomSheet.newInstance(title, message, notificationId)
                    .show(supportFragmentManager, "NotificationBottomSheet_$notificationId")
            }

            intent.removeExtra("from_notification")
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up button is used as the drawer toggle and never navigates up.
        binding.drawerLayout.openDrawer(GravityCompat.START)
        return true
    }
    /**
     * Takes the text before the first ';' as an integer. For example, "42;abc" gives 42, while
     * "abc;42" or a token with no number gives null.
     */
    private fun extractUserIdFromToken(token: String?): Int? {
        if (token.isNullOrEmpty()) return null
        val parts = token.split(';')
        if (parts.isNotEmpty()) {
            return parts[0].toIntOrNull()
        }
        return null
    }

    /**
     * Request notification runtime permission (Android 13+)
     */
    private fun requestNotificationPermissionIfNeeded() {
        // The runtime prompt exists only from API 33; on earlier versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(permission), NOTIFICATION_PERMISSION_REQUEST_CODE)
            }
        }
    }

    /**
     * Ask to disable battery optimizations
     */
    private fun checkAndRequestBatteryOptimization() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The dialog cannot be cancelled and has only an Allow button. It appears on every
        // creation while the app is not exempt.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            AlertDialog.Builder(this)
                .setTitle("Disable Battery Optimization")
                .setMessage("To ensure alerts and notifications work properly, please allow the app to run without battery optimization.")
                .setCancelable(false)
                .setPositiveButton("Allow") { _, _ ->
                    try {
                        // Opens the system prompt to exempt this package; if no activity handles
                        // it, the toast asks the user to do it manually.
                        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        intent.data = Uri.parse("package:$packageName")
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            this,
                            "Cannot open settings. Please disable battery optimization manually.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                .show()
        }
    }


    // Handle permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "Notification permission granted")
            } else {
                Toast.makeText(
                    this,
                    "Notification permission denied. Enable it in settings to receive alerts.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }



    override fun onBackPressed() {
        // The drawer is closed first. After that, a DashboardFragment in the container finishes
        // the activity, and any other fragment falls back to the default, which pops the back
        // stack.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (currentFragment is DashboardFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
