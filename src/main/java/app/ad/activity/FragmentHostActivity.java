/*
 * Activity that shows one fragment from createFragment in the fl_root container of a shared
 * layout. It forwards back presses, key downs, new intents and permission results to that
 * fragment. The fragment is kept in currentFragment. Replacing it through setCurrentFragment
 * changes only which fragment receives forwarded calls, not which one is displayed.
 */
package app.ad.activity;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.svkj.ccyzq.R;

import org.jetbrains.annotations.NotNull;

public abstract class FragmentHostActivity extends RewardActivity {

    public BaseFragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.layout_public_activity;
    }

    public FragmentHostActivity() {
    }

    public abstract BaseFragment createFragment();

    public final BaseFragment getCurrentFragment() {
        return this.currentFragment;
    }

    public final void setCurrentFragment(@Nullable BaseFragment fragment) {
        this.currentFragment = fragment;
    }

    @Override
    public void initData() {
        // The superclass initData runs before the fragment is created. A null from createFragment
        // leaves the container empty and turns off all forwarding below.
        super.initData();
        this.currentFragment = createFragment();
        if (currentFragment != null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fl_root, currentFragment);
            // commitAllowingStateLoss lets the replace go through even after state was saved. The
            // cost is that the replace may be lost on restore.
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        if (null != currentFragment) {
            if (currentFragment.onKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != currentFragment) {
            currentFragment.onNewIntentHandle(intent);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        // The activity's own handling runs first, then the fragment receives the same results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != currentFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

}
