/*
 * Base for dialog fragments built on view binding: onCreate asks the subclass for its binding,
 * onCreateView returns that binding's root, and onViewCreated then calls the three setup hooks.
 * The lifecycle methods are final, so subclasses change behaviour only through these hooks.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * DialogFragment 基类增强版（ViewBinding 支持）
 */
public abstract class BaseBindingDialogFragment<VB extends ViewBinding>
        extends DialogFragment {

    public ViewBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // By this point the binding's root is the fragment's view, so each hook can use the
        // binding's fields.
        initViews();
        setupData();
        setupListeners();
    }

    /**
     * 创建 ViewBinding
     */
    public abstract ViewBinding inflateBinding();

    public void initViews() {}
    public void setupData() {}
    public void setupListeners() {}
}
