/*
 * Base fragment that inflates the layout from getLayoutId and sizes an optional status bar
 * placeholder. It then runs the initView and initData hooks, and registers with the default
 * EventBus when needsEventBus returns true. onDestroyView undoes this by unregistering and
 * clearing viewCache. The back, key, new-intent and permission hooks do nothing by default, and
 * FragmentHostActivity calls them on its current fragment.
 */
package app.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.svkj.ccyzq.R;

import app.ui.layout.LayoutProvider;
import app.ui.dialog.factory.StatusBarUtil;

import java.util.HashMap;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends Fragment implements LayoutProvider {

    public View mRootView;

    /**
     * Needs mRootView, so it can only run after inflation in onCreateView. Layouts without a
     * statusView child are left unchanged.
     */
    public final void initStatusBarHeight() {
        View view = mRootView.findViewById(R.id.statusView);
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = StatusBarUtil.INSTANCE.getStatusBarHeight();
            view.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Density is adjusted before inflating, so the new views are sized against a 375 design
        // width.
        AutoSize.autoConvertDensity(getActivity(), 375f, true);
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initStatusBarHeight();
        return mRootView;
    }

    /**
     * getActivity can return null once the fragment is detached. In that case, or when the
     * activity is already finishing, nothing happens.
     */
    public final void finishIfNotFinishing() {
        if (null != getActivity()) {
            if (!getActivity().isFinishing()) {
                Activity ac = getActivity();
                if (null != ac) {
                    ac.finish();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering is guarded by isRegistered, so it only undoes a registration made in
        // onViewCreated.
        if (needsEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        clearViewCache();
    }

    /**
     * Return true to consume the back press. FragmentHostActivity then skips its default back
     * handling.
     */
    public boolean interceptBackPress() {
        return false;
    }

    /**
     * Return true to consume the key. The host then returns true from onKeyDown without calling
     * its superclass.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onNewIntentHandle(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Registration happens after initView and initData, so subscriber methods can rely on
        // state those hooks set up.
        if (needsEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    public void initView() {

    }

    public void initData() {

    }

    public final void onFirstVisible() {

    }

    public boolean needsEventBus() {
        return false;
    }

    public HashMap viewCache;

    public void clearViewCache() {
        if (null != viewCache) {
            viewCache.clear();
        }
    }
}
