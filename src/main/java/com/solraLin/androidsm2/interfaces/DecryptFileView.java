/*
 * View that DecryptFilePresenter hands the fetched AGCert, or a failure message from either of its
 * error paths.
 */
package com.solraLin.androidsm2.interfaces;

import com.solraLin.androidsm2.base.BaseView;
import com.solraLin.androidsm2.bean.AGCert;

/**
 * 接口
 */
public interface DecryptFileView extends BaseView {
    void getAgCertSuccess(AGCert agCert);
    void getAgCertFailed(String msg);

    void onError(String msg);
}
