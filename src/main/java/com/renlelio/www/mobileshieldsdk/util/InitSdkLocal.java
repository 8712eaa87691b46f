/*
 * Runs the SDK's local initialization on a background thread and reports the outcome to the
 * Handler given to the constructor. It reads appId, sim and serviceUrl from Variables, so these
 * must be set before start(). It appends the service path to serviceUrl, gets a SecuritySDKService
 * from the factory singleton, and calls initSDKLocal. The result is stored in the static resultVo.
 * The Handler then gets one empty message whose what is the result code: 0, -24, -22, -38, -44 and
 * -30 pass through unchanged, any other code becomes -1, and any exception becomes -2.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.os.Handler;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;

public class InitSdkLocal extends Thread {

    private String TAG = "InitSdk_LOG";
	private Handler mHandler;
	/**
	 * Static, so the latest result can be read without this instance. Each run overwrites it, and
	 * it stays null until a call returns.
	 */
	public static ResultVo resultVo = null;
	
	public InitSdkLocal(Handler handler) {
		this.mHandler = handler;	
	}
	
    @Override
    public void run() {
        super.run();
        try{
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>" + Variables.appId);
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>" + Variables.sim);
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>" + Variables.serviceUrl  + "/scsinc/services/scs.action");
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            // The ConstantPartOfURL.sdk_switch value decides which service implementation the
            // factory returns.
            SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

            resultVo = securitySDKService.initSDKLocal(Variables.appId,
                    Variables.sim,
                    Variables.serviceUrl +  "/scsinc/services/scs.action", 6000);
            LogHelper.d(TAG,"----------安全服务初始化结果--------->>" +  resultVo.getResultCode());

            if (resultVo.getResultCode() == 0){
            	LogHelper.d(TAG,"设备初始化成功");
                mHandler.sendEmptyMessage(0);
            }else if(resultVo.getResultCode() == -24) {
                mHandler.sendEmptyMessage(-24);
            	LogHelper.d(TAG,"请求业务客户端非法");
            }else if (resultVo.getResultCode() == -22){
            	mHandler.sendEmptyMessage(-22);
            	LogHelper.d(TAG,"密码设备以擦除");
            }else if(resultVo.getResultCode() == -38){
            	mHandler.sendEmptyMessage(-38);
            	LogHelper.d(TAG,"密码设备未找到");
            }else if(resultVo.getResultCode() == -44){
            	mHandler.sendEmptyMessage(-44);
            	LogHelper.d(TAG,"密码设备注销");
            }else if(resultVo.getResultCode() == -30){
            	mHandler.sendEmptyMessage(-30);
            	LogHelper.d(TAG,"终端设备注销");
            } else{
            	mHandler.sendEmptyMessage(-1);
            	LogHelper.d(TAG,"设备初始化失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(-2);
            LogHelper.d(TAG,"sdk初始化调用异常");
        }
    }
}
