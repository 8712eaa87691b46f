/*
 * Runs the same local SDK initialization as InitSdkLocal, but also counts down a CountDownLatch so
 * a thread waiting on it is released once the call has returned or failed. The endpoint, the
 * factory lookup and the storage of the static resultVo work as in InitSdkLocal. Only 0 and -24
 * are forwarded to the Handler unchanged; every other code becomes -1, and an exception becomes
 * -2.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.os.Handler;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;

import java.util.concurrent.CountDownLatch;

public class InitSdkLocalForDT extends Thread {

    private String TAG = "InitSdk_LOG";
	private Handler mHandler;
	/**
	 * This is a separate static from InitSdkLocal.resultVo; only runs of this class write it.
	 */
	public static ResultVo resultVo = null;
	/**
	 * Supplied by the caller, who presumably awaits it; one countDown happens per run on either
	 * the result path or the exception path.
	 */
	private CountDownLatch latch;
	
	public InitSdkLocalForDT(Handler handler,CountDownLatch latchs) {
		this.mHandler = handler;
        this.latch = latchs;
	}
	
    @Override
    public void run() {
        super.run();
        try{
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>" + Variables.appId);
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>" + Variables.sim);
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>" + Variables.serviceUrl  + "/scsinc/services/scs.action");
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

            resultVo = securitySDKService.initSDKLocal(Variables.appId,
                    Variables.sim,
                    Variables.serviceUrl +  "/scsinc/services/scs.action", 6000);
            LogHelper.d(TAG,"----------安全服务初始化结果--------->>" +  resultVo.getResultCode());
            // The countDown happens before the Handler message, so a waiter is released as soon as
            // resultVo is set. If the result is null, the log line above throws first and the
            // catch block counts down instead.
            latch.countDown();
            if (resultVo.getResultCode() == 0){
            	LogHelper.d(TAG,"设备初始化成功");
                mHandler.sendEmptyMessage(0);
            }else if(resultVo.getResultCode() == -24) {
                mHandler.sendEmptyMessage(-24);
            	LogHelper.d(TAG,"请求业务客户端非法");
            }else{
            	mHandler.sendEmptyMessage(-1);
            	LogHelper.d(TAG,"设备初始化失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            latch.countDown();
            mHandler.sendEmptyMessage(-2);
            LogHelper.d(TAG,"sdk初始化调用异常");
        }
    }
}
