package z.e.t.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Activity base with a ViewBinding: the binding's root becomes the content, then the hooks run.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB binding;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (VB) inflateBinding();
        setContentView(binding.getRoot());
        configureWebView();
        loadPageContent();
    }

    public abstract ViewBinding inflateBinding();

    public void configureWebView() {}

    public void loadPageContent() {}
}
