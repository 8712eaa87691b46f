package com.renlelio.www.mobileshieldsdk.base;

import android.content.Context;
import android.graphics.Color;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Constants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.GetCertVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;

/**
 * 暨上层SDK类
 * @className: BaseSDK
 *
 */
public class BaseSDK {
	/**
	 * Used as the factory and service context, and in two getCert overloads as the receiver of the
	 * result.
	 */
	private Context context;
	
	/**
	 * 暨SDK构造方法
	 * @param context 托管业务的上下文对象
	 */
	protected BaseSDK(Context context) {
		this.context = context;
	}

	/**
	 * 同步获取证书接口(托管业务的上下文对象实现{@link GetCertVo}接口，可以不在此接口实现)
	 * @param businessUserID 商户用户ID
	 * @param businessCode 商户业务代码
	 * @param certType	证书类型 1-软件双证   2-软件单证(签名、交易不需要加密，很少用到)
	 */
	public void getCert(String businessUserID,String businessCode,int certType){
		// Static field overwritten on every call, so the last caller's ID is the one that remains.
		Variables.businessUserID = businessUserID;
		// Cast happens before the request. A context that does not implement GetCertVo throws
		// ClassCastException here and no request is sent.
		final GetCertVo getCertVo = (GetCertVo) context;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
		serviceFactory.getSecurityService().getCert(businessUserID, businessCode, certType, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo result) {
				// Only the code, description and both certificates are copied from the network
				// result into the value given to the caller.
				CommonResultVo commonResultVo = new CommonResultVo();
				commonResultVo.setResultCode(result.getResultCode());
				commonResultVo.setResultDesc(result.getResultDesc());
				commonResultVo.setEnCert(result.getEncCert());
				commonResultVo.setSignCert(result.getSignCert());
				getCertVo.GetCertSynCallBack(commonResultVo);
				
			}
		});
	}
	
	/**
	 * 同步获取证书接口
	 * @param businessUserID 商户用户ID
	 * @param businessCode	商户业务代码
	 * @param certType	证书类型 1-软件双证   2-软件单证(签名、交易不需要加密，很少用到)
	 * @param getCertVo	接收获取结果的回调
	 */
	public void getCert(String businessUserID,String businessCode,int certType,GetCertVo getCertVo){
		Variables.businessUserID = businessUserID;
		// The final copy lets the anonymous callback capture the parameter under pre-Java 8 rules.
		// The result goes to this callback, not to the context.
		final GetCertVo getCertVoFinal = getCertVo;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
		serviceFactory.getSecurityService().getCert(businessUserID, businessCode, certType, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo result) {
				CommonResultVo commonResultVo = new CommonResultVo();
				commonResultVo.setResultCode(result.getResultCode());
				commonResultVo.setResultDesc(result.getResultDesc());
				commonResultVo.setEnCert(result.getEncCert());
				commonResultVo.setSignCert(result.getSignCert());
				getCertVoFinal.GetCertSynCallBack(commonResultVo);
				
			}
		});
	}
	
	/**
	 * 同步获取证书接口
	 * @param businessUserID 商户用户ID
	 * @param businessCode	商户业务代码
	 * @param certType	证书类型 1-软件双证   2-软件单证(签名、交易不需要加密，很少用到)
	 * @param  equipmentId 设备ID
	 */
	public void getCert(String businessUserID,String businessCode,int certType,String equipmentId){
		Variables.businessUserID = businessUserID;
		final GetCertVo getCertVo = (GetCertVo) context;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
		// Same mapping as the first overload. The only difference is that equipmentId is passed
		// through to the service.
		serviceFactory.getSecurityService().getCert(businessUserID, businessCode, certType, equipmentId, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo result) {
				CommonResultVo commonResultVo = new CommonResultVo();
				commonResultVo.setResultCode(result.getResultCode());
				commonResultVo.setResultDesc(result.getResultDesc());
				commonResultVo.setEnCert(result.getEncCert());
				commonResultVo.setSignCert(result.getSignCert());
				getCertVo.GetCertSynCallBack(commonResultVo);
				
			}
		});
	}
	
	/**
	 * 解析公钥
	 * @param cert	证书
	 * @return 公钥（若返回""则提示cert证书无效）
	 */
	public String  analysisCert(String cert){
		// getBytes() uses the platform default charset, and a null cert throws. A null parse
		// result becomes "", which callers read as an invalid certificate.
		CertInfo certInfo = SecuritySDKServiceNormalImpl.getIntence(context).analysisCert(cert.getBytes());
		if(certInfo==null){
			return  "";
		}else{
			return certInfo.getPubkey();
		}
	}
	
	/**
	 * 对称加密（密钥索引固定为111，向量为16字节全零）
	 * @param businessUserID 商户用户ID
	 * @param businessCode	商户业务代码
	 * @param algorithm	算法  secdef.SGD_SM4_CBC / secdef.SGD_SM4_ECB / secdef.SGD_SSF33_CBC / secdef.SGD_SSF33_ECB
	 * @param key	密钥（对称密钥）
	 * @param src	需要加密的明文
	 * @return 加密结果
	 */
	public  SymResultVo symEncrypt(String businessUserID,String businessCode,int algorithm, byte[] key, byte[] src){
		// Static fields are set before the service call and overwrite whatever an earlier call
		// left.
		Variables.processName = "12";
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
		// symDecrypt passes the same fixed index and vector. Decryption only matches if algorithm
		// and key are also the same.
		SymResultVo symResultVo = serviceFactory.getSecurityService().symEncrypt(businessUserID,businessCode,algorithm, 111, new byte[16], key, src);
		return symResultVo;
	}
	
	
	/**
	 * 对称解密（密钥索引固定为111，向量为16字节全零）
	 * @param businessUserID 商户用户ID
	 * @param businessCode	商户业务代码
	 * @param algorithm	算法  secdef.SGD_SM4_CBC / secdef.SGD_SM4_ECB / secdef.SGD_SSF33_CBC / secdef.SGD_SSF33_ECB
	 * @param key	密钥（对称密钥）
	 * @param encrypt	需要解密的密文
	 * @return 解密结果
	 */
	public SymResultVo symDecrypt(String businessUserID,String businessCode,int algorithm, byte[] key,byte[] encrypt){
		Variables.processName = "13";
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
		SymResultVo symResultVo = serviceFactory.getSecurityService().symDecrypt(businessUserID,businessCode,algorithm, 111, new byte[16], key, encrypt);
		return symResultVo;
	}
	
	
	/**
	 * 获取HASH
	 * @param algorithm	算法 默认secdef.SGD_SM3
	 * @param src	需要计算摘要的数据
	 * @return	结果
	 */
	public byte[] getHash(int algorithm,byte[] src){
		// Only processName changes here. businessUserID and BusinessCode keep the values from an
		// earlier call.
		Variables.processName = "11";
		return SecuritySDKServiceNormalImpl.getIntence(context).getHash(algorithm, src);
	}
	
	
	/**
	 * 获取版本号
	 * @return 版本号
	 */
	public String getVersion(){
		return ConstantPartOfURL.sdk_version; 
	}
	
	/**
	 * 设置颜色值
	 * @param val 颜色字段
	 * @param extend1	扩展字段（未使用）
	 * @return 设置结果
	 */
	public ResultVo setToneVal(String val,String extend1){
		ResultVo rVo = new ResultVo();
		try {
			// parseColor is used only to validate. "#FF0000" or "#80FF0000" pass, while "#12345"
			// or "red1" throw, and then val is not stored.
			Color.parseColor(val);
			Variables.toneVal = val;
			rVo.setResultCode("0");
			rVo.setResultDesc("成功");
		} catch (Exception e) {
			// On failure Variables.toneVal keeps its previous value.
			rVo.setResultCode("-4");
			rVo.setResultDesc("色值字段不正确！");
		}
		
		return rVo;
	}
	
	
	/**
	 * 自定义提示语
	 * @param value	提示语
	 * @param extend1	扩展字段（未使用）
	 */
	public void changeTitle(String value,String extend1){
		// No check is made, so null or empty is stored as given. extend1 is ignored.
		Constants.MAKE_TIPS = value;
	}
}
