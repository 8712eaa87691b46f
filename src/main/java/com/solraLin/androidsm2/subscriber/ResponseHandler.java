package com.solraLin.androidsm2.subscriber;

/**
 * 网络返回数据的统一处理约定
 */
public class ResponseHandler {

    /**
     * 所有返回数据都实现此接口，用来判断请求是否成功
     */
    public interface IBaseData {
        /**
         * 请求是否成功
         */
        boolean isSuccess();

        /**
         * 错误码
         */
        int status();

        /**
         * 返回数据
         */
        Object data();

        /**
         * 提示信息
         */
        String msg();
    }
}
