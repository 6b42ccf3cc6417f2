/*
 * Lets an implementer supply a layout resource ID.
 */
package app.ui.layout;

import androidx.annotation.LayoutRes;

public interface LayoutProvider {
    @LayoutRes
    int getLayoutId();
}
