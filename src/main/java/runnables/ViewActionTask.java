/*
 * Defers a WebBridge call with two string arguments: mode 0 passes target as an AdRequest to
 * runRequestAction, and any other mode passes it as a WebView to runWebViewAction.
 */
package runnables;

import android.webkit.WebView;

import com.belrenor.request.AdRequest;
import com.belrenor.web.WebBridge;

public final class ViewActionTask implements Runnable {
    public final WebBridge owner;
    public final int mode;
    public final Object target;
    public final String first;
    public final String second;


    public ViewActionTask(WebBridge owner, Object target, String first, String second, int mode) {
        this.mode = mode;
        this.owner = owner;

        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // target is cast only when this runs, so the wrong type for the mode fails then with
        // ClassCastException.
        switch (this.mode) {
            case 0:
                WebBridge.runRequestAction(owner, (AdRequest) target, first, second);
                break;

            default:
                WebBridge.runWebViewAction(owner, (WebView) target, first, second);
                break;
        }
    }
}
