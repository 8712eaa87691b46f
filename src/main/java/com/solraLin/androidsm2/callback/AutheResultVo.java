package com.solraLin.androidsm2.callback;

/**
 * 身份认证结果
 */
public class AutheResultVo {

    private boolean autheResult;
    private String resultCode;
    private String resultDescribe;

    public boolean isAutheResult() {
        return autheResult;
    }

    public void setAutheResult(boolean autheResult) {
        this.autheResult = autheResult;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescribe() {
        return resultDescribe;
    }

    public void setResultDescribe(String resultDescribe) {
        this.resultDescribe = resultDescribe;
    }
}
