/*
 * Shows a web page in a fragment with a back button, a title and a load progress bar, taking the
 * title and address from the fragment's arguments under "title" and "url". Views are fetched
 * through findCachedView, which keeps each found view in viewCache so later lookups skip
 * findViewById. onViewCreated sets everything up once the layout exists: it fills the title,
 * configures and loads the WebView, and attaches clients that drive the progress bar.
 * onDestroyView destroys the WebView and empties the cache, so a recreated view is looked up
 * afresh.
 */
package com.robot.appa.my.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.robot.appa.R;

import java.util.HashMap;

public final class WebViewFragment extends Fragment {

    /**
     * Maps a view id to its view; created on the first findCachedView call, so it is null until
     * then, and cleared in onDestroyView.
     */
    public HashMap viewCache;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((WebView) findCachedView(R.id.web_view)).destroy();
        // The cached views belong to the view hierarchy being torn down, so the cache is emptied
        // to keep a later view from being served old references.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a view up in the fragment's root once and caches it by id.
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            // Before onCreateView has returned, or once the view is destroyed, there is no root,
            // so null is returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // A null from findViewById is stored too; the next get returns null again, so that id
            // is simply looked up once more.
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is attached by the fragment
        // machinery.
        View view = inflater.inflate(2131558539, container, false);

        return view;
    }

    /**
     * The lint warning is silenced because setJavaScriptEnabled(true) is called below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(NavigateUpClickListener.INSTANCE);
        TextView tv_title = (TextView) findCachedView(R.id.tv_title);
        Bundle arguments = getArguments();
        String string = null;
        // With no arguments the title text is set to null.
        tv_title.setText(arguments != null ? arguments.getString("title") : string);

        WebView web_view = (WebView) findCachedView(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);

        Bundle arguments1 = getArguments();
        ((WebView) findCachedView(R.id.web_view)).loadUrl(arguments1 != null ? arguments1.getString("url") : null);
        WebView web_view2 = (WebView) findCachedView(R.id.web_view);
        // Makes the progress bar visible when a page starts and hides it with GONE when the page
        // finishes.
        web_view2.setWebViewClient((WebViewClient) (new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBar pb_load_web = (ProgressBar) findCachedView(R.id.pb_load_web);
                pb_load_web.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressBar pb_load_web = (ProgressBar) findCachedView(R.id.pb_load_web);
                pb_load_web.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each link is loaded in this same WebView; returning true tells WebView the
                // navigation is handled here.
                if (view != null) {
                    view.loadUrl(String.valueOf(request != null ? request.getUrl() : null));
                }
                return true;
            }
        }));
        WebView web_view3 = (WebView) findCachedView(R.id.web_view);
        // Passes WebView load progress, from 0 to 100, straight into the progress bar.
        web_view3.setWebChromeClient((WebChromeClient) (new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ProgressBar pb_load_web = (ProgressBar) findCachedView(R.id.pb_load_web);
                pb_load_web.setProgress(newProgress);
            }
        }));
    }

}
