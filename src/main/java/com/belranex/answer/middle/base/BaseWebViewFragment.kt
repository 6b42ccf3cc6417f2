/*
 * Shows a web page in a fragment: the companion's startActivity puts a title and URL into intent
 * extras, and initData reads them back from the host activity's intent. initView configures the
 * WebView and back button, initData sets the title and loads the URL, and the title it stores is
 * checked again each time a page finishes.
 */
package com.belranex.answer.middle.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.ad.activity.BaseFragment
import app.ui.helper.ContextExtensionKt.startActivity
import com.svkj.ccyzq.R
import com.testlife.keeplive.ad.log
import com.svkj.ccyzq.R.id.title_bar
import com.svkj.ccyzq.R.id.tv_title
import com.svkj.ccyzq.R.id.web_view
import com.belranex.answer.middle.view.PublicTitleBar

class BaseWebViewFragment : BaseFragment() {
    companion object {
        /**
         * The extra keys written here must match the ones initData reads; the title defaults to
         * empty, which makes the loaded page's own title show instead.
         */
        fun startActivity(
            context: Context,
            title: String = "",
            url: String
        ) {
            startActivity(context, BaseWebViewFragment()) {
                it.putExtra("param_title", title)
                it.putExtra("param_url", url)
            }
        }
    }

    /**
     * Stays empty unless the intent carries a title.
     */
    private var title: String = ""

    override fun initView() {
        super.initView()
        initWebView()
        requireView().findViewById<PublicTitleBar>(title_bar).setBackOnClickListener {
            finishIfNotFinishing()
        }
    }

    fun initWebView() {
        requireView().findViewById<WebView>(web_view).settings.apply {
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = true
            blockNetworkImage = false
            allowFileAccess = false
            saveFormData = false
            domStorageEnabled = true
        }
        requireView().findViewById<WebView>(web_view).webViewClient = object : WebViewClient() {
            // Returning false keeps every link loading inside this WebView rather than handing it
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Without a title from the intent, show the page's own title
                if (TextUtils.isEmpty(title)) {
                    this@BaseWebViewFragment.view?.findViewById<TextView>(tv_title)?.text = view?.title
                }
            }
        }
        requireView().findViewById<WebView>(web_view).webChromeClient = WebChromeClient()
    }

    override fun initData() {
        super.initData()
        // A missing title extra becomes empty, so the title bar starts blank and onPageFinished
        // fills it in later.
        title = activity?.intent?.getStringExtra("param_title") ?: ""
        val url = activity?.intent?.getStringExtra("param_url")
        log("initData: title: $title, url: $url,", "BaseWebViewFragment::")
        requireView().findViewById<PublicTitleBar>(title_bar).setTitle(title)
        // A null or empty URL leaves nothing to show, so the screen is closed instead of loading a
        // blank page.
        if (url.isNullOrEmpty()) {
            finishIfNotFinishing()
        } else {
            requireView().findViewById<WebView>(web_view).loadUrl(url)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_base_web_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
