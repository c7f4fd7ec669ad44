/*
 * The WebView is made in the constructor and lives until release; resume wakes both this view and
 * the shared timers.
 */
package internal;

import android.content.Context;
import android.webkit.WebView;

/** Holds the ad's WebView; the newest manager is current, and the session is the process's. */
public class AdManager {
    public static AdManager current;
    public static long sessionId = System.currentTimeMillis();

    private final WebView webView;

    public AdManager(Context context) {
        webView = new WebView(context);
        current = this;
    }

    public WebView getWebView() {
        return webView;
    }

    public void resume() {
        webView.onResume();
        // resumeTimers acts on all WebViews in the process, not just this one.
        webView.resumeTimers();
    }

    /**
     * After this the WebView must not be used, yet current still points at this manager.
     */
    public void release() {
        webView.stopLoading();
        webView.destroy();
    }
}
