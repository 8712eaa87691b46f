package com.my.qukanbing.ui.basic;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.Loading;

public abstract class BasicFragmentActivity extends FragmentActivity {
    public static final String TAG = BasicFragmentActivity.class.getSimpleName();

    protected Loading loading;

    /**
     * progress dialog
     *
     * @param label
     */
    public void showLoading(String label) {
        if (loading == null) {
            loading = new Loading(this);
        }
        loading.setDialogLabel(Utils.isNull(label) ? "加载中" : label);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }

    public void showCookieBar(Activity activity) {
        Utils.showTipEmpty();
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
