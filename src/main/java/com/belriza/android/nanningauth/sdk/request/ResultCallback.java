/*
 * Callback pair that receives either comma-split result fields or a failure message.
 */
package com.belriza.android.nanningauth.sdk.request;

public interface ResultCallback {

    public void result(String[] data);

    public void authFail(String msg);
}
