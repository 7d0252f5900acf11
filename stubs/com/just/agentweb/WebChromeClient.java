/* Stand-in for AgentWeb's WebChromeClient (not served by the registry): the chrome client the app subclasses, a plain android.webkit.WebChromeClient. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
