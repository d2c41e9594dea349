/*
 * Shows a feedback web page in a WebView and lets that page pick images from the device. onCreate
 * turns on JavaScript and DOM storage, installs a client that keeps navigation inside the view and
 * a chrome client that opens a system image chooser, then POSTs a form of nickname, avatar and
 * openid to the page. The chooser and onActivityResult share the filePathCallback field and the
 * request code 123: the chooser stores the WebView's callback, and the result handler hands the
 * picked URIs to it once and then clears it.
 */
package com.robot.appa

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import java.net.URLEncoder

class FeedbackActivity : AppCompatActivity() {
    /**
     * Set only while a chooser opened by the page is pending; onActivityResult answers it once,
     * with URIs or null, and then drops it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        val mWebViewClient = UrlLoadingWebViewClient()
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored on the activity because the result arrives later, in onActivityResult.
                // Returning true below tells the WebView that this callback will be answered.
                this@FeedbackActivity.filePathCallback = filePathCallback
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.addCategory("android.intent.category.OPENABLE")
                intent.type = "image/*"
                startActivityForResult(
                    Intent.createChooser(intent, "Image Chooser"),
                    123
                )
                return true
            }
        }
        val nickname = "游客"
        val avatar =
            "https://avatars.example/prod/user/10039/headImg/avatar.png?Expires=1675826585&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE"
        val openId = "10039"
        // Builds an application/x-www-form-urlencoded body. Each value is percent-encoded as
        // UTF-8, so the non-ASCII nickname and the & and = characters inside the avatar URL cannot
        // break the key=value pairs.
        val postParamsStr = "nickname=" + URLEncoder.encode(nickname, "UTF-8") +
                "&avatar=" + URLEncoder.encode(avatar, "UTF-8") +
                "&openid=" + URLEncoder.encode(openId, "UTF-8")
        findViewById<WebView>(R.id.webView).webViewClient = mWebViewClient
        findViewById<WebView>(R.id.webView).webChromeClient = webChromeClient
        findViewById<WebView>(R.id.webView).postUrl(
            "https://support.qq.com/product/YOUR_PRODUCT_ID",
            postParamsStr.toByteArray(Charsets.UTF_8)
        )
    }

    class UrlLoadingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Every link the page follows is loaded in this same WebView, and returning true marks
            // the navigation as handled here.
            view?.loadUrl(request?.url.toString())
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            if (filePathCallback != null) {
                var results: Array<Uri>? = null
                if (resultCode == RESULT_OK) {
                    data?.let { intent ->
                        val dataString = intent.dataString
                        val clipData = intent.clipData
                        clipData?.let { clip ->
                            results = Array(clip.itemCount) { Uri.EMPTY }
                            for (i in 0 until clip.itemCount) {
                                val item = clip.getItemAt(i)
                                results!![i] = item.uri
                            }
                        }

                        // When both are present, this one-element array replaces the clip list
                        // built above. For example, a pick that returns one clip item and a
                        // dataString ends as an array holding only the parsed dataString URI.
                        dataString?.let {  data ->
                            results = arrayOf(Uri.parse(data))
                        }
                    }
                }
                // A null results value stands for no selection, as with any result code other
                // than RESULT_OK.
                filePathCallback?.onReceiveValue(results)
            }
            // Cleared even when the callback was already null, so the next chooser always starts
            // from an empty field.
            filePathCallback = null
        }
    }
}
