/*
 * Shows a fixed web page in a WebView, with a back button and a progress bar. onViewCreated
 * enables image loading and JavaScript, then starts the load. It then attaches a WebViewClient
 * that shows the bar when a page starts and hides it when the page finishes. It also attaches a
 * WebChromeClient that copies the load percentage into the bar. The WebView is destroyed when the
 * fragment's view is torn down.
 */
package com.robot.appa.my

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.robot.appa.R

class WebViewFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_web_view,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        val settings = requireView().findViewById<WebView>(R.id.web_view).settings
        settings.loadsImagesAutomatically = true
        settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).loadUrl("https://dl.vendor.example/agreements/app/agreement_privacy_policy.html")
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                requireView().findViewById<ProgressBar>(R.id.pb_load_web).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                requireView().findViewById<ProgressBar>(R.id.pb_load_web).visibility = View.GONE
            }

            // Loading the request's URL here and returning true keeps every link inside this
            // WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.loadUrl(request?.url.toString())
                return true
            }
        }

        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 as the page loads.
                requireView().findViewById<ProgressBar>(R.id.pb_load_web).progress = newProgress
            }
        }


    }

    /**
     * destroy releases the WebView's native resources once its view is no longer shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 销毁资源
        requireView().findViewById<WebView>(R.id.web_view).destroy()
    }

}
