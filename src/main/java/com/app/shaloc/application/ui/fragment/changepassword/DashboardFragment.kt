/*
 * Wires the web view's progress bar and pull-to-refresh to page loading. Then, in a coroutine tied
 * to the view's lifecycle, it reads the site address, start path and cookie from DataStoreManager
 * and loads the page. The WebViewClient hides the bar and ends refreshing when any page finishes,
 * so the first load and swipe reloads share the same handling.
 */
package com.app.shaloc.application.ui.fragment.changepassword

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.shaloc.application.R
import com.app.shaloc.application.datastore.DataStoreManager
import kotlinx.coroutines.launch

/**
 * Shows a portal page in a web view with the saved session cookie: the initial_url argument, or the
 * first subscribed product's dashboard when there is none.
 */
class DashboardFragment : Fragment() {

    private lateinit var web_view: WebView
    private lateinit var web_progress_bar: ProgressBar
    private lateinit var swipe_refresh_layout: SwipeRefreshLayout
    private lateinit var data_store_manager: DataStoreManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        web_view = view.findViewById(R.id.webView)
        web_progress_bar = view.findViewById(R.id.webProgressBar)
        swipe_refresh_layout = view.findViewById(R.id.swipeRefreshLayout)
        data_store_manager = DataStoreManager(requireContext())

        web_view.settings.javaScriptEnabled = true
        web_view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                web_progress_bar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                web_progress_bar.visibility = View.GONE
                swipe_refresh_layout.isRefreshing = false
            }
        }
        swipe_refresh_layout.setOnRefreshListener { web_view.reload() }

        // The view lifecycle scope cancels this work if the view is destroyed before the reads
        // finish. It runs on the main thread, so touching the views here is allowed.
        viewLifecycleOwner.lifecycleScope.launch {
            val fqdn = data_store_manager.getFqdn() ?: ""
            // The path comes from the initial_url argument first, then the first subscribed
            // product's dashboard_url, then an empty string. With no argument and no products, url
            // ends up as the fqdn alone. startsWith("http") also matches https URLs.
            val path = arguments?.getString("initial_url")
                ?: data_store_manager.getSubscribProducts()?.firstOrNull()?.dashboard_url
                ?: ""
            // A relative path is joined to the fqdn; a full http URL is loaded as it is.
            val url = if (path.startsWith("http")) path else fqdn + path

            // The cookie is set for the fqdn before loadUrl so the first request carries it. With
            // no saved cookie, the page loads without one.
            data_store_manager.getCookie()?.let { CookieManager.getInstance().setCookie(fqdn, it) }
            web_progress_bar.visibility = View.VISIBLE
            web_view.loadUrl(url)
        }
    }
}
