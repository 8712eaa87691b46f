/*
 * View that receives a batch of recipient public-key data as ListData of RecipientsInfo, or else a
 * failure or error message string.
 */
package com.solraLin.androidsm2.interfaces;

import com.solraLin.androidsm2.base.BaseView;
import com.solraLin.androidsm2.bean.ListData;
import com.solraLin.androidsm2.bean.RecipientsInfo;

public interface EncryptFileView extends BaseView {

    void batchGetUserKMCPubKeySuccess(ListData<RecipientsInfo> result);

    void batchGetUserKMCPubKeyFailed(String msg);

    void onError(String msg);
}
