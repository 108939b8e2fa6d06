/*
 * Turns the search key on MainActivity's keyboard into a web search. The trimmed input is
 * URL-encoded into a Bing query and opened in WebActivity, and then the soft keyboard is hidden.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.ui.binding.MainBinding;
import z.e.t.ui.MainActivity;
import z.e.t.ui.WebActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SearchEditorActionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false so the default editor handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String query = ((MainBinding) activity.binding).searchInput.getText().toString().trim();
        // Blank or all-space input opens nothing, but the search action still counts as handled.
        if (!query.isEmpty()) {
            // Uri.encode escapes spaces and reserved characters, e.g. "a b&c" becomes a%20b%26c,
            // so the query cannot add extra URL parameters.
            WebActivity.openUrl(activity, "https://www.bing.com/search?q=" + Uri.encode(query));
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, and in that case the keyboard is simply left open.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(((MainBinding) activity.binding).searchInput.getWindowToken(), 0);
            }
        }
        return true;
    }
}
