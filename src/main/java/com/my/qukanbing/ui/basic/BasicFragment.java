/*
 * Base fragment that offers a shared loading dialog and an empty-tip helper to its subclasses.
 */
package com.my.qukanbing.ui.basic;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.Loading;

public abstract class BasicFragment extends Fragment {
    public static final String TAG = BasicFragment.class.getSimpleName();

    /**
     * Created on first use and reused after that, so repeated calls show the same dialog.
     */
    protected Loading loading;

    protected Handler mHandler = null;


    /**
     * progress dialog
     *
     * @param label
     */
    public void showLoading(String label) {
        if (loading == null) {
            loading = new Loading(getActivity());
        }
        // An empty or null label falls back to the default loading text.
        loading.setDialogLabel(Utils.isNull(label) ? "加载中" : label);
        loading.show();
    }

    public void hideLoading() {
        // Safe to call before any `showLoading`: nothing happens when the dialog was never
        // created.
        if (loading != null) {
            loading.hide();
        }
    }
    public void showCookieBar(Activity activity) {
        // Only shows an empty tip through `Utils`.
        Utils.showTipEmpty();

    }
}
