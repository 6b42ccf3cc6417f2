/*
 * Base activity that, on create, marks the window secure, inflates the layout from getLayoutId,
 * then runs initData before initView, two empty hooks that subclasses override.
 */
package app.ad.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.layout.LayoutProvider;

public abstract class BaseActivity extends AppCompatActivity implements LayoutProvider {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(getLayoutId());
        initData();
        initView();
    }

    public void initView() {}

    public void initData() {}
}
