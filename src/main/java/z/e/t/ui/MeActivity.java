/*
 * The profile screen. It builds a LinearLayoutBinding from the user agreement, privacy policy and
 * title views. It copies the title text into the activity title. Its two panels open agreement
 * handlers of kind 0 and kind 1.
 */
package z.e.t.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.xiaoguo.xfllq.R;

import app.ui.AgreementClickListener;
import app.ui.binding.LinearLayoutBinding;
import z.e.t.base.BaseActivity;

public class MeActivity extends BaseActivity<LinearLayoutBinding> {
    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_me, null, false);
        return new LinearLayoutBinding((LinearLayout) view, view.findViewById(R.id.user_agreement),
                view.findViewById(R.id.privacy_policy), view.findViewById(R.id.title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar text follows the layout's title view, so editing that view's text also
        // changes the title bar.
        setTitle(binding.titleView.getText());
        binding.leftPanel.setOnClickListener(new AgreementClickListener(this, 0));
        binding.rightPanel.setOnClickListener(new AgreementClickListener(this, 1));
    }
}
