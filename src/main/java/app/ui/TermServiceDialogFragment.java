/*
 * Shows the terms and privacy text as a dialog the user must answer. The layout is bound by hand,
 * and its HTML text is rendered with clickable links in the theme color. Back presses and outside
 * taps cannot close it. Agree dismisses it and passes the click to the static listener; disagree
 * dismisses it and kills the process. Each time the dialog resumes, its window is sized to 90% of
 * the screen width.
 */
package app.ui;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.base.BaseBindingDialogFragment;
import app.ui.binding.ButtonBinding;
import com.belrenor.util.StatusBarUtil;
import com.xiaoguo.xfllq.R;

public class TermServiceDialogFragment extends BaseBindingDialogFragment<ButtonBinding> {
    /**
     * Static, so it outlives any one dialog instance and is shared by all of them. It must be set
     * before agree is pressed.
     */
    public static com.google.android.material.datepicker.TermAgreeListener listener;

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent; the three required children are then looked up by id.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_dialog_term_service, null, false);
        // missingId follows the view being looked up, so the exception names the first missing one.
        int missingId = R.id.agree;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.agree);
        if (button != null) {
            missingId = R.id.content;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.content);
            if (textView != null) {
                missingId = R.id.disagree;
                Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.disagree);
                if (button2 != null) {
                    // The root is cast to LinearLayout, so the layout's root view must be one.
                    return new ButtonBinding((LinearLayout) inflate, button, textView, button2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void setupData() {
        // Html.fromHtml turns the resource's tags into spans. The LinkMovementMethod set in
        // initViews makes the link spans clickable.
        Spanned fromHtml = Html.fromHtml(getString(R.string.term_service_privacy_content));
        ((ButtonBinding) this.binding).messageView.setText(fromHtml);
    }

    @Override
    public final void setupListeners() {
        ((ButtonBinding) this.binding).confirmButton.setOnClickListener(new TermDialogClickListener(this, 0));
        ((ButtonBinding) this.binding).cancelButton.setOnClickListener(new TermDialogClickListener(this, 1));
    }

    @Override
    public final void initViews() {
        // Because the dialog is not cancelable, the user must press one of the two buttons to
        // leave it.
        setCancelable(false);
        // requireView throws IllegalStateException if the fragment has no view yet.
        requireView();
        ((ButtonBinding) this.binding).messageView.setMovementMethod(LinkMovementMethod.getInstance());
        ((ButtonBinding) this.binding).messageView.setLinkTextColor(StatusBarUtil.getThemeColor(getResources()));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 90% of screen width, e.g. 1080 px gives 972; the height wraps the content.
            // This runs in onResume, when the dialog window exists.
            attributes.width = (int) (requireContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.9d);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }
}
