/*
 * View that is handed the KMCInfo once a KMC lookup succeeds.
 */
package com.solraLin.androidsm2.interfaces;

import com.solraLin.androidsm2.base.BaseView;
import com.solraLin.androidsm2.bean.KMCInfo;

public interface InitUserDataView extends BaseView {
    void getKMCSuccess(KMCInfo result);
}
