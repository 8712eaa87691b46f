package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService {
	private static Context context;
	public static String appId = "";
	private ViewService viewService;
	private String EquipmentID;//手机电子设备id
	private SecuritySDKService securitySDKService;
	private ExternalITFService externalITFService;
	private static SecurePreOperate securePreOperate;
    private int algorithm;
    private Context resetPinContext;

    private String businessCode;//业务编号
    private String businessUserID;//业务用户唯一标识
    private String applyNum;
    private String cert;
    private UserVo userVo;
    private EntVo entVo;


	/**
	 * 描述：密码重置
	 */
	@Override
	public void resetPin(final ResultForShieldInterface rInterface) {
		LogHelper.e("----密码重置---->>", "业务编号："
				+ businessCode + "---业务用户标识："
				+ businessUserID + "---设备id:" + EquipmentID);
		viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
			@Override
			public void callBackSucess(final Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
				String subject = "";
				String commonName="";
				String organizationalUnitName="";
				String organizationName="";
				String localityName="";//实体所在地市
				String stateOrProvinceName="";//实体所在地省
				String countryName="";//实体所在地国家
				String ou="";
				if (userVo!=null){
					commonName =userVo.getUserName();
					organizationalUnitName =userVo.getUnit();
					organizationName =userVo.getOrg();
					localityName =userVo.getCity();//实体所在地市
					stateOrProvinceName =userVo.getProvince();//实体所在地省
					countryName =userVo.getCountryName();//实体所在地国家
				}else if (entVo!=null){
					commonName =entVo.getEntCreditCode();
					entVo.getEntEmail();
					organizationalUnitName =entVo.getEntCity();
					String Unit=entVo.getEntAdress();
					LogHelper.e("Unit",Unit);
					if (!Unit.isEmpty()){
						// 以逗号分隔的每一项各自作为一个 organizationalUnitName
						String[] strarray=Unit.split("[,]");
						for (int i=0;i<strarray.length;i++){
							ou += "organizationalUnitName,"+strarray[i]+";"+"";
						}
					}
					organizationName =entVo.getEntProvince();
					countryName =entVo.getEntCountry();
				}
				if (commonName!=null&&!"".equals(commonName)){
					subject+="commonName,"+commonName+";";
				}
				if (organizationalUnitName!=null&&!"".equals(organizationalUnitName)){
					subject+="organizationalUnitName,"+organizationalUnitName+";";
				}
				if (organizationName!=null&&!"".equals(organizationName)){
					subject+="organizationName,"+organizationName+";";
				}
				if (!"".equals(ou)){
					subject+=ou;
				}
				if (localityName!=null&&!"".equals(localityName)){
					subject+="localityName,"+localityName+";";
				}
				if (stateOrProvinceName!=null&&!"".equals(stateOrProvinceName)){
					subject+="stateOrProvinceName,"+stateOrProvinceName+";";
				}
				if (countryName!=null&&!"".equals(countryName)){
					subject+="countryName,"+countryName+"";
				}else {
					subject+="countryName,"+"CN"+"";
				}
				LogHelper.e("subject",subject);
				String containerID = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");//需要重新更新证书的container id
                String alg = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
                try {
                    algorithm = Integer.parseInt(alg);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                    LogHelper.e("获取算法失败","error");
                }

                int i = securitySDKService.delCertByCId(Variables.appId, containerID);
                LogHelper.e("----删除旧csr结果码--->>>",""+i);
                final String subjectForRecordLog =subject;
                ((SetPinActivity)contextFromSetPin).finish();
                createCSRNEW(subject, containerID, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
                        result.setEquipmentID(EquipmentID);
                        rInterface.callback(result);
						ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",subjectForRecordLog,result.getPubkey(),"密码重置成功");
					}

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
					}
				});
            }
			@Override
			public void callBackFail(Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

			}
		});
	}

    private void createCSRNEW(String subject, String containerID, String pin, ExternalITFServiceNormalImpl.NetResult netResult) {
        NetResultVo netResultVo = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm + "...");
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", containerID);
            LogHelper.e("------csrinput--5-------》", subject);

            ResultVo resultVo = this.securitySDKService.generateCSR(Variables.appId, algorithm, pin, containerID, subject, 1);

            LogHelper.e("resultVo",resultVo.getResultCode()+"");
            LogHelper.e("resultVo",resultVo.getPublicKey()+"");
            if (resultVo.getResultCode() == 0) {

                String pubc = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》",pubc);
                netResultVo.setResultCode("0");
                netResultVo.setResultDesc("密码重置成功");
                netResultVo.setPubkey(pubc);
                netResult.getSuccessResult(netResultVo);
            } else {
                netResultVo.setResultCode("-13");
                netResultVo.setResultDesc("密码重置失败!");
                netResult.getFailResult(netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,resultVo.getResultCode()+"","密码重置失败");
            }
        } catch (Exception e){
            e.printStackTrace();
            netResultVo.setResultCode("-13");
            netResultVo.setResultDesc("密码重置失败");
            netResult.getFailResult(netResultVo);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,"密码重置失败(catch异常)","密码重置失败");
        }
    }

	/**
	 * 描述：生成PDF电子签章
	 */
	@Override
	public void generateElectronicSign(String businessUserID, String businessCode, String keyword, String moveType,
			String searchOrder, byte[] pdfBty, String fileType, int digestAlgorithm, int signatureAlgorithm,
			String sealType, Integer moveSize, Integer heightMoveSize, ResultForShieldInterface resultForShield) {

	}

	/**
	 * 描述：验证电子签章
	 */
	@Override
	public void verifyElectronicSign(String businessUserID, String businessCode, int digestAlgorithm,
			int signatureAlgorithm, byte[] pdfBty, ResultForShieldInterface resultForShield) {

	}

    /**
     * 描述：获取证书
     */
    @Override
    public void getCert(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface rInterface) {
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResultVo);
        }
        else if (certType!=1&&certType!=0){
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            rInterface.callback(netResultVo);
        }
        else if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResultVo);
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					if ((Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) ) {
						Variables.CipherEquipmentID = businessUserID;
					}
                    String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
					LogHelper.e("platCode",platCode);
					if ("".equals(platCode)||platCode==null){
                        netResultVo.setResultCode("-6");
                        netResultVo.setResultDesc("证书不存在");
                        rInterface.callback(netResultVo);
					}else {
						String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
						String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
						// 存在任一申请编号时按证书不存在处理
						if ((!"".equals(applyNum)&&applyNum!=null)||(!"".equals(applyNumUpdate)&&applyNumUpdate!=null)) {
							netResultVo.setResultCode("-6");
							netResultVo.setResultDesc("证书不存在");
							rInterface.callback(netResultVo);
						} else {
							LogHelper.e("appid", Variables.appId + "~~~~");
							String sig = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
							if (sig == null) {
								netResultVo.setResultCode("-29");
								netResultVo.setResultDesc("获取证书失败");
								rInterface.callback(netResultVo);
							} else {
								netResultVo.setResultCode("0");
								netResultVo.setResultDesc("获取成功");
								if (1 == certType) {
									netResultVo.setEncCert(sig);

								} else {
									netResultVo.setSignCert(sig);

								}
								rInterface.callback(netResultVo);
							}
						}
					}
				}
			});

			}


	}

	/**
	 * 描述：获取证书
	 */
	@Override
	public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface rInterface) {
		final NetResultVo netResultVo = new NetResultVo();
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
		}
		else if (certType!=1&&certType!=0){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			rInterface.callback(netResultVo);
		}
		else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
		}
		else if (equipmentId == null || equipmentId.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
			rInterface.callback(netResultVo);
		}else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;

			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			showNonTextRoundProcessDialog(context);
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
					if (ContainerId == null || ContainerId.equals("")){
						netResultVo.setResultCode("-6");
						netResultVo.setResultDesc("证书不存在");
						rInterface.callback(netResultVo);
						processFinish(context);
					}else {
						processFinish(context);
						String sig = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, ContainerId);
						if (sig == null) {
							netResultVo.setResultCode("-29");
							netResultVo.setResultDesc("获取证书失败");
							rInterface.callback(netResultVo);
						} else {
							netResultVo.setResultCode("0");
							netResultVo.setResultDesc("获取成功");
							if (1 == certType) {
								netResultVo.setEncCert(sig);

							} else {
								netResultVo.setSignCert(sig);

							}
							rInterface.callback(netResultVo);
						}
					}
				}

				@Override
				public void getFailResult(NetResultVo result) {
					processFinish(context);
					netResultVo.setResultCode(result.getResultCode());
					netResultVo.setResultDesc(result.getResultDesc());
					rInterface.callback(netResultVo);
				}
			});
		}
	}

    @Override
    public String SOF_SignData(String certID, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String signedDataBase64) throws Exception {
        return false;
    }

    @Override
    public String SOF_CertEncryptData(String certBase64, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_CertDecryptData(int type, String encryptDataBase64) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String certBase64, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] encryptData) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String certBase64, String strInFile, String strOutFile) throws Exception {
        return false;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String strInFile, String strOutFile) throws Exception {
        return false;
    }

    @Override
    public String SOF_GenSymmKey(String certBase64) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int type, String strSymmKeyBase64) throws Exception {
        return 0;
    }

    @Override
    public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] encryptData) throws Exception {
        return null;
    }

    @Override
    public String SOF_GenRandom(int uiRandLen) throws Exception {
        return null;
    }

    @Override
    public String SOF_Base64Encode(byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_Base64Decode(String base64Data) throws Exception {
        return null;
    }

}
