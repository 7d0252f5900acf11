/* Stand-in for AgentWeb's AgentWeb (not served by the registry): puts a WebView into the given parent, loads the URL, shows the
   app's error layout when the page fails, and passes the activity's pause/resume/destroy to the WebView. */
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final android.webkit.WebChromeClient chromeClient;
    private final int errorLayoutId;
    private final int reloadViewId;
    private WebView webView;
    private View errorView;
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    private AgentWeb(Builder builder) {
        this.activity = builder.activity;
        this.parent = builder.parent;
        this.layoutParams = builder.layoutParams;
        this.chromeClient = builder.chromeClient;
        this.errorLayoutId = builder.errorLayoutId;
        this.reloadViewId = builder.reloadViewId;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new ErrorAwareClient());
            if (chromeClient != null) {
                webView.setWebChromeClient(chromeClient);
            }
            if (layoutParams != null) {
                parent.addView(webView, layoutParams);
            } else {
                parent.addView(webView);
            }
        }
        webView.loadUrl(url);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    private void showError() {
        // With no layout id (0 or -1), this stub shows nothing when the page fails, whereas
        // AgentWeb falls back to its own error page.
        if (errorLayoutId == 0 || errorLayoutId == -1 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(activity).inflate(errorLayoutId, parent, false);
        View reload = reloadViewId != -1 ? errorView.findViewById(reloadViewId) : null;
        (reload != null ? reload : errorView).setOnClickListener(v -> {
            parent.removeView(errorView);
            errorView = null;
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
        webView.setVisibility(View.GONE);
        parent.addView(errorView, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(-1, -1));
    }

    private class ErrorAwareClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request == null || request.isForMainFrame()) {
                showError();
            }
        }
    }

    /** The activity's lifecycle, passed on to the WebView. */
    public class WebLifeCycle {
        /**
         * Only the WebView's own onPause and onResume are called here, whereas AgentWeb also
         * pauses and resumes the WebView's timers.
         */
        public void onPause() {
            if (webView != null) {
                webView.onPause();
            }
        }

        public void onResume() {
            if (webView != null) {
                webView.onResume();
            }
        }

        public void onDestroy() {
            if (webView != null) {
                parent.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebChromeClient chromeClient;
        private int errorLayoutId;
        private int reloadViewId = -1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The progress line the library draws over the page is not drawn. */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        /** Layout shown when the page fails to load; a click on reloadViewId (or anywhere, for -1) reloads. */
        public Builder setMainFrameErrorView(int layoutId, int reloadViewId) {
            this.errorLayoutId = layoutId;
            this.reloadViewId = reloadViewId;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
