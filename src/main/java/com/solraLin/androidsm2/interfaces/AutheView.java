/*
 * View for AuthePresenter: identitySuccess on a pass, identityFailed on a refusal, onError on a
 * failed request.
 */
package com.solraLin.androidsm2.interfaces;

import com.solraLin.androidsm2.base.BaseView;

public interface AutheView extends BaseView{
    void onError(String msg);
    void identitySuccess();
    void identityFailed(String msg);
}
