/*
 * Layered checks on a BaseData reply. Each builds on the previous one: resultCode is Success, then
 * content is non-null, then the list is non-empty. A null reply therefore yields false instead of
 * throwing.
 */
package com.solraLin.androidsm2.util;

import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.ListData;

public class ApiDataCheck {

    /**
     * 功能描述：数据请求状态是否为 Success
     **/
    public static boolean checkStatus(BaseData baseData) {
        return baseData != null && "Success".equals(baseData.resultCode);
    }

    /**
     * 功能描述：业务请求数据是否成功
     **/
    public static boolean checkData(BaseData baseData) {
        return checkStatus(baseData) && baseData.content != null;
    }

    /**
     * 功能描述：检查列表数据是否为空
     **/
    public static <T> boolean checkListData(BaseData<ListData<T>> baseData) {
        // A list that is empty fails just like a null one.
        return checkData(baseData) && baseData.content.list != null && baseData.content.list.size() > 0;
    }
}
