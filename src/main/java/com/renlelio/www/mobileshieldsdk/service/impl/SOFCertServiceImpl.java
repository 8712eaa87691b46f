/*
 * Runs a certificate lifecycle for one shared instance: it checks or registers the device, looks
 * up the key container, runs a server check and applies for a certificate in SOF_Initialize, then
 * reads serial numbers and base64 certificates through the security SDK and can destroy the
 * container and its local records. State is shared through static Variables fields and through
 * SecurePreOperate entries whose keys are built by joining strings such as businessUserID +
 * algorithm + "EquipmentID" or equipmentID + businessUserID + "ContainerId". Writers and readers
 * must build keys the same way. getInstance(Context) must run before any method that touches
 * securePreOperate or the network check. Many interface methods have empty bodies or return null.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.MobileShieldConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;

public class SOFCertServiceImpl implements CertService {

	/**
	 * Created once, on the first getInstance(Context) call, and used for every local key-value
	 * read and write here; getInstance() without arguments never creates it.
	 */
	public static SecurePreOperate securePreOperate;
	/**
	 * Replaced on every getInstance(Context) call; the constructor reads it to build the factory,
	 * and SOF_Initialize reads it for the network check.
	 */
	private static Context context;
	private ExternalITFService externalITFService;
	private ServiceFactory serviceFactory;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	private static ActivtyManager activtyManager;
	/**
	 * These three switch strings are passed to the factory to choose which network, view and SDK
	 * implementation this instance uses.
	 */
	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;

	private NetResultVo netResult;

	/*	
	 * 等待转圈效果
	 */
	private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

	// 设备唯一号
	private String equipmentID;
	// 容器ID
	private String containerId;
	// 平台账号
	private String platformId;
	// 单例模式
	public static SOFCertServiceImpl certServiceImpl;

	/**
	 * 构造方法，根据开关获取各服务
	 * */
	private SOFCertServiceImpl() {
		// Services are fetched only here, so they stay bound to whatever context was current when
		// the singleton was first built.
		LogHelper.e("----三个开关--->>", netSwitch + ":" + viewSwitch + ":"
				+ sdkSwitch);
		// If getInstance(Context) was never called before this, the static context is still null
		// at this point.
		serviceFactory = ServiceFactoryImpl.getInstance(context);
		LogHelper.e("----工厂--->>", ":" + serviceFactory + ":");
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
		viewService = serviceFactory.getViewService(viewSwitch);
		LogHelper
				.e("----externalITFService--->>", ":" + externalITFService + ":");
		LogHelper.e("----securitySDKService--->>", ":" + securitySDKService
				+ ":");
		LogHelper.e("----viewService--->>", ":" + viewService + ":");
		netResult = new NetResultVo();
	}

	/**
	 * Each call updates context, but the singleton and its services are created only once;
	 * SecurePreOperate is built from the context of the first call that finds it null.
	 */
	public static SOFCertServiceImpl getInstance(Context cx) {
		context = cx;
		if (certServiceImpl == null) {
			certServiceImpl = new SOFCertServiceImpl();
		}
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(cx);
		}
		if (activtyManager == null) {
			activtyManager = ActivtyManager.getInstance();
		}
		return certServiceImpl;
	}

	/**
	 * Returns the same singleton but never sets context, securePreOperate or activtyManager, so
	 * code that uses those needs a prior getInstance(Context) call.
	 */
	public static CertService getInstance() {
		if (certServiceImpl == null) {
			certServiceImpl = new SOFCertServiceImpl();
		}
		return certServiceImpl;
	}

	/**
	 * One static dialog object is shared by the show, show-without-text and dismiss calls.
	 */
	public void showRoundProcessDialog(Context cx) {
		roundProcessDialogloding.showRoundProcessDialog(cx);
	}

	public void showNonTextRoundProcessDialog(Context cx) {
		roundProcessDialogloding.showRoundProcessDialogloading(cx);
	}

	public static void dismissRoundProcessDialog(Context cx) {
		roundProcessDialogloding.dissmissProcessDialog(cx);
	}

	/**
	 * activtyManager is non-null only after getInstance(Context), so this step depends on that
	 * call having happened.
	 */
	private void processFinish(Context context) {
		roundProcessDialogloding.dissmissProcessDialog(context);
		activtyManager.finishAllActivity();
	}

	/**
	 * The body is empty, so certServiceImplInterface is never called back.
	 */
	@Override
	public void applyCert(User user, String businessUserID,
			String businessCode, String flag, String pin,
			ResultForShieldInterface certServiceImplInterface) {
	}

	/**
	 * Blocks the caller until the steps are done and returns one MobileShieldConstants code. For
	 * an already registered device it returns INT_CERT_EFFECTIVE or INT_CERT_INVALID, or
	 * INT_CERT_EFFECTIVE when offline. For a new device it returns INT_CERT_SAVE_SUCCESS if the
	 * application succeeds, and otherwise INT_CERT_SAVE_ERROR. CerID is not read.
	 */
	@Override
	public int SOF_Initialize(final String businessCode,
			final String businessUserID, final User user, final String PIN,final String CerID)
			throws Exception {
		// One-element arrays let the anonymous callbacks write results the outer method reads
		// after join; the default holds unless a later step overwrites it.
		final int[] initResult = { MobileShieldConstants.INT_CERT_SAVE_ERROR };
		try {
			// Progress marker whose value picks the next step: init, then equipmentExists or
			// initSuccess, then getContainerIDSuccess, then initCheckSuccess. A step that fails
			// leaves the previous value in place.
			final String[] initFlag = { "init" };
			// Reset so a new device goes into the init check with an empty equipment ID rather
			// than one kept in the field from an earlier call.
			equipmentID = "";
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			// processName is sent with every recordUserLog call in this flow.
			Variables.processName = "00";
			// 首先会在变量中取一次FLAG，如果没有的话，从本地缓存中去取一次
			if (Variables.AlgFlag == null || "".equals(Variables.AlgFlag)) {
				// Restores the algorithm flag that the init-check callback saved under
				// "LastApplyCertAlgOfDT" on an earlier run.
				Variables.AlgFlag = securePreOperate
						.getInfoOfCustomer("LastApplyCertAlgOfDT");
			}
			// Read once and concatenated into the stored equipment key; with businessUserID "u1"
			// and asyAlg 1 the key becomes "u11EquipmentID".
			final int asyAlg = StringUtil.getAlgorithm();
			
			// 线程一，检查设备号
			final Thread checkEqThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// The failure callback is treated as already registered and loads the stored
					// equipment ID; the success callback initializes the SDK and marks initSuccess
					// only if that also succeeds.
					externalITFService.checkEquipmentID(businessUserID,
							+asyAlg, new NetResult() {

								@Override
								public void getFailResult(NetResultVo result) {
									// 设备号已注册，读取本地存储的设备号
									equipmentID = securePreOperate
											.getPlatCode(businessUserID + asyAlg
													+ "EquipmentID");
									initFlag[0] = "equipmentExists";
								}

								@Override
								public void getSuccessResult(NetResultVo result) {
									// 如果是在设备注册成功之后，那么要重新进行sdk的初始化
									externalITFService.initSDKLocalForDT(
											new NetResult() {

												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper.e("-----网络初始化开始---->>>", "111111");
													initFlag[0] = "initSuccess";
												}

												@Override
												public void getFailResult(
														NetResultVo result) {
													// The flag stays "init", so neither branch after the
													// join runs and the method returns
													// INT_CERT_SAVE_ERROR.
													initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
													ExternalITFServiceNormalImpl
															.recordUserLog(
																	Variables.BusinessCode,
																	Variables.businessUserID,
																	Variables.processName,
																	"1",
																	"",
																	businessUserID,
																	"sdk初始化失败",
																	"sdk初始化失败");
												}
											});
								}
							});// checkEquipmentID结束
				}// run结束
			});// checkEqThread结束

			// 线程二，如果线程一返回的是设备号已经注册,那么就要获取容器号
			final Thread getContainerIDThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Reads the equipmentID that checkEqThread's failure callback loaded, so this
					// thread must start only after that thread has been joined.
					externalITFService.getContainerIDByEquipmentID(equipmentID,
							businessUserID, new NetResult() {
								@Override
								public void getFailResult(NetResultVo result) {
									// The flag stays "equipmentExists", so the check for
									// getContainerIDSuccess fails and the method returns this
									// code.
									initResult[0] = MobileShieldConstants.INT_CERT_INVALID;
									ExternalITFServiceNormalImpl.recordUserLog(
											Variables.BusinessCode,
											Variables.businessUserID,
											Variables.processName, "1", "",
											businessUserID, "证书不存在", "证书不存在");
								}// getFailResult

								@Override
								public void getSuccessResult(NetResultVo result) {
									externalITFService.initSDKLocalForDT(
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													// This is only provisional: when the network is up,
													// the init-check outcome overwrites it.
													initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
													initFlag[0] = "getContainerIDSuccess";
												}
												@Override
												public void getFailResult(
														NetResultVo result) {
													initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
													ExternalITFServiceNormalImpl
															.recordUserLog(
																	Variables.BusinessCode,
																	Variables.businessUserID,
																	Variables.processName,
																	"1",
																	"",
																	businessUserID,
																	"sdk初始化失败",
																	"sdk初始化失败");
												}
											});
								}// getSuccessResult
							});
				}// run
			});// getContainerIDThread

			// Carries the public key type, algorithm flag and CA flag from the init-check callback
			// to the certificate application.
			final NetResultVo result = new NetResultVo();

			final Thread initCheckThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// On a new device equipmentID is still the empty string set at the start of
					// the method; on a registered device it is the stored value.
					externalITFService.initinalCheckForDT(businessUserID,
							businessCode, equipmentID, "1001", new NetResult() {
								@Override
								public void getSuccessResult(NetResultVo rs) {
									// Kept in a field because applyCertThread passes platformId to
									// applyCertForDT.
									platformId = rs.getPlatFormId();
									// 初始化检查返回成功之后的结果，记录公钥类型，算法
									result.setPubKeyType(rs.getPubKeyType());
									result.setAlgFlag(rs.getAlgFlag());
									result.setCAFlag(rs.getCAFlag());
									Variables.AlgFlag = rs.getAlgFlag();
									Variables.CAFlag = rs.getCAFlag();
									Variables.PubKeyType = rs.getPubKeyType();
									// Persisted so the fallback at the start of the next
									// SOF_Initialize call can restore it.
									securePreOperate
											.setInfoOfCustomer(
													"LastApplyCertAlgOfDT",
													Variables.AlgFlag);
									initFlag[0] = "initCheckSuccess";
									LogHelper.e("----申请证书前返回的平台账号--->>",
											platformId);
								}

								@Override
								public void getFailResult(NetResultVo result) {
									// The flag is left unchanged, so on a registered device the
									// outer code sets INT_CERT_INVALID instead, and on a new
									// device no application is made.
									initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
								}
							});
				}
			});

			final Thread applyCertThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// This reads platformId and the values in result that the init check set,
						// so it runs only after initCheckSuccess.
						externalITFService.applyCertForDT(user, businessCode,
								businessUserID, platformId,
								result.getPubKeyType(), result.getAlgFlag(),
								PIN, "1001", result.getCAFlag(),
								new NetResult() {
									@Override
									public void getSuccessResult(
											NetResultVo result) {
										// The parameter result hides the outer NetResultVo; from
										// here on it refers to the server's response.
										equipmentID = result.getEquipmentID();
										// 如果设备号为空，那么就用用户标签代替设备号
										if (equipmentID == null
												|| "".equals(equipmentID)) {
											equipmentID = businessUserID;
										}
										containerId = result.getContainerId();
										LogHelper
												.e("----businessUserID---->>>",
														businessUserID);
										LogHelper
												.e("----equimentID---->>>",
														equipmentID);
										LogHelper.e("----platformId---->>>",
												platformId);
										LogHelper.e("----containerId---->>>",
												containerId);
										// These keys are the ones SOF_GetCertSerialNo,
										// SOF_GetCertBase64 and SOF_DestoryData rebuild. For
										// equipment "E" and user "u1" they include
										// "Eu1PlatformId", "Eu1ContainerId" and "Eu1PIN".
										securePreOperate.setBusinessUserId(
												"businessUserID",
												businessUserID);
										// StringUtil.getAlgorithm() is called again here rather
										// than reusing asyAlg, and it gives the same key shape the
										// readers build with their own getAlgorithm call.
										securePreOperate.setPlatCode(
												businessUserID
														+ StringUtil
																.getAlgorithm()
														+ "EquipmentID",
												equipmentID);
										securePreOperate.setPlatCode(
												equipmentID + businessUserID
														+ "PlatformId",
												platformId);
										securePreOperate.setPlatCode(
												equipmentID + businessUserID
														+ "ContainerId",
												containerId);
										securePreOperate.setInfoOfCustomer(
												equipmentID + businessUserID
														+ "PIN", PIN);
										securePreOperate.setPlatCode(
												equipmentID + businessUserID
														+ "UserID",
												result.getUserTag());
										// This is the only place that yields
										// INT_CERT_SAVE_SUCCESS.
										initResult[0] = MobileShieldConstants.INT_CERT_SAVE_SUCCESS;
									}

									@Override
									public void getFailResult(NetResultVo result) {
										initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
									}
								});

					} catch (Exception e) {
						// Exceptions inside the thread are only printed; the caller still receives
						// whatever initResult held.
						e.printStackTrace();
					}

				}
			});

			// Each thread is started and joined at once, so the steps run one at a time. Each flag
			// test assumes the callback has already run by the time its thread ends.
			checkEqThread.start();
			checkEqThread.join();
			// 当进行检查之后返回的是设备号已经注册，那么就需要获取容器号，并且启动证书数据初始化数据
			if ("equipmentExists".equals(initFlag[0])) {
				getContainerIDThread.start();
				getContainerIDThread.join();
				// 当成功获取到容器号之后，app不联网那么直接走登录
				if ("getContainerIDSuccess".equals(initFlag[0])) {
					// 如果app能链接外网那么就要去检查一下状态
					if (isNetworkAvailable(context)) {
						initCheckThread.start();
						initCheckThread.join();
						if ("initCheckSuccess".equals(initFlag[0])) {
							// 能正常获取证书信息并且证书正常
							initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
						} else {
							// 无证书或者证书信息不匹配
							initResult[0] = MobileShieldConstants.INT_CERT_INVALID;
						}
					} else {
						initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
					}
				}
			} else if ("initSuccess".equals(initFlag[0])) {
				initCheckThread.start();
				initCheckThread.join();
				if ("initCheckSuccess".equals(initFlag[0])) {
					// 开始申请
					applyCertThread.start();
					applyCertThread.join();
				}
			}
					
		} catch (Exception e) {
			// Exceptions, including InterruptedException from join, are thrown on to the caller,
			// so no code is returned.
			initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
			throw e;
		}
		return initResult[0];
	}

	/**
	 * Type 1 selects the signing certificate and type 2 the encryption certificate. It returns
	 * null when Variables.CipherEquipmentID is empty, which SOF_Finalize causes.
	 */
	@Override
	public String SOF_GetCertSerialNo(int type) throws Exception {
		String certId = null;
		int asyAlg = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				String businessUserID = Variables.businessUserID;
				// Falls back to the stored businessUserID when the static field is empty, for
				// example after a process restart.
				if (businessUserID == null || "".equals(businessUserID)) {
					businessUserID = securePreOperate
							.getBusinessUserId("businessUserID");
				}

				// Rebuilds the same keys the application callback wrote, so a different algorithm
				// value here would find nothing.
				String equipmentID = securePreOperate.getPlatCode(businessUserID + asyAlg + "EquipmentID");
				String containerId = securePreOperate.getPlatCode(equipmentID + businessUserID + "ContainerId");
				String certTag = "";
				// Any other type leaves certTag empty, so the serial number is fetched but not
				// cached.
				if (type == 1) {
					certTag = equipmentID + businessUserID + "SignNO";
				} else if (type == 2) {
					certTag = equipmentID + businessUserID + "EncNO";
				}

				// 首先获取本地保存的证书标识
				certId = securePreOperate.getCertFlag(certTag);
				// 如果标识为空，那么再去获取证书
				if (certId == null || "".equals(certId)
						|| "null".equals(certId) || "NULL".equals(certId)) {
					// Maps the type to the SDK index: 1 gives 0 (signing) and 2 gives 1
					// (encryption), the same indexes SOF_GetCertBase64 uses.
					String x509cert = securitySDKService.getCert(
							Variables.appId, type - 1, containerId);
					// 获取到证书后，对证书进行解析，完成后再进行一次判断，
					CertInfo certInfo = securitySDKService
							.analysisCert(x509cert.getBytes());
					if (certInfo != null) {
						certId = certInfo.getCertSN();
						// 解析后保存证书标识，下次可直接读取
						if (!certTag.equals("")) {
							securePreOperate.setCertFlag(certTag, certId);
						}
					} else {
						certId = null;
					}
				}
			}

		} catch (Exception e) {
			throw e;
		}
		return certId;
	}

	/**
	 * Returns a certificate only when certId equals a serial number cached by SOF_GetCertSerialNo,
	 * so that method must have run first for the matching type.
	 */
	@Override
	public String SOF_GetCertBase64(String certId) throws Exception {
		String cert = null;
		int asyAlg = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				String businessUserID = Variables.businessUserID;
				if (businessUserID == null || "".equals(businessUserID)) {
					businessUserID = securePreOperate
							.getBusinessUserId("businessUserID");
				}
				String equipmentID = securePreOperate.getPlatCode(businessUserID + asyAlg + "EquipmentID");
				String containerId = securePreOperate.getPlatCode(equipmentID + businessUserID + "ContainerId");
				String signId = securePreOperate.getCertFlag(equipmentID + businessUserID + "SignNO");
				String encId = securePreOperate.getCertFlag(equipmentID + businessUserID + "EncNO");
				String certStr = "";
				if (certId != null && !"".equals(certId)) {
					// 通过传入的参数来确定证书所标记的业务属性
					if (certId.equals(signId)) {
						certStr = securitySDKService.getCert(
								Variables.appId, 0, containerId);
					} else if (certId.equals(encId)) {
						certStr = securitySDKService.getCert(
								Variables.appId, 1,
								containerId);
					}
				}
				// An empty certificate string from the SDK is returned as null.
				if (certStr != null && !certStr.equals("")) {
					cert = certStr;
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return cert;
	}

	/**
	 * Deletes the container through the SDK on a worker thread and waits for it. It returns
	 * INT_CERT_DESTROY_SUCCESS only when delCertByCId returns 0, and otherwise
	 * INT_CERT_DESTROY_ERROR.
	 */
	@Override
	public int SOF_DestoryData() throws Exception {
		// The array lets the runnable read the user ID after the fallback has possibly replaced
		// it.
		final String[] businessUserID = { Variables.businessUserID };
		final int[] result = { MobileShieldConstants.INT_CERT_DESTROY_ERROR };
		int asyAlg = StringUtil.getAlgorithm();
		try {
			if (businessUserID[0] == null || "".equals(businessUserID[0])) {
				businessUserID[0] = securePreOperate
						.getBusinessUserId("businessUserID");
			}
			String equipmentID = securePreOperate
					.getPlatCode(businessUserID[0] + asyAlg + "EquipmentID");

			final String containerId = securePreOperate.getPlatCode(equipmentID
					+ businessUserID[0] + "ContainerId");

			final Thread destoryThread = new Thread(new Runnable() {
				@Override
				public void run() {
					int delResult = securitySDKService.delCertByCId(Variables.appId, containerId);

					if (delResult == 0) {
						// 本地信息也需要销毁
						securePreOperate.setBusinessUserId("businessUserID", "");
						securePreOperate.setPlatCode(businessUserID[0] + asyAlg
								+ "EquipmentID", "");
						securePreOperate.setPlatCode(equipmentID + businessUserID[0]
								+ "PlatformId", "");
						securePreOperate.setPlatCode(equipmentID + businessUserID[0]
								+ "ContainerId", "");
						securePreOperate.setInfoOfCustomer(equipmentID
								+ businessUserID[0] + "PIN", "");
						securePreOperate.setCertFlag(equipmentID + businessUserID[0]
								+ "SignNO", "");
						securePreOperate.setCertFlag(equipmentID + businessUserID[0]
								+ "EncNO", "");
						result[0] = MobileShieldConstants.INT_CERT_DESTROY_SUCCESS;
					}
				}
			});
			destoryThread.start();
			destoryThread.join();

		} catch (Exception e) {
			throw e;
		}
		return result[0];
	}

	/**
	 * After this, SOF_GetCertSerialNo and SOF_GetCertBase64 return null until CipherEquipmentID is
	 * set again.
	 */
	@Override
	public void SOF_Finalize() {
		Variables.CipherEquipmentID = "";
		Variables.businessNo = "";
	}

	/**
	 * The body is empty, so no callback is invoked.
	 */
	@Override
	public void applyCertByAuth(String serialNo, String businessCode,
			String pin, ResultForShieldInterface certServiceImplInterface) {
	}

	/**
	 * 检查网络状态
	 */
	private boolean isNetworkAvailable(Context context) {

		// Returns true only when there is a manager, an active network, isConnected is true and
		// the state is CONNECTED; otherwise false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null whatever certificate is passed.
	 */
	@Override
	public String analysisCert(String cert) {
		return null;
	}

	/**
	 * Returns null for any user ID.
	 */
	@Override
	public String getCert(String businessUserId) {
		return null;
	}
	
	/**
	 * This and the other empty overrides below do nothing and never call their result interface,
	 * so a caller waiting on a callback gets none.
	 */
	@Override
	public void DownLoadCert(String businessUserID, String businessCode,
			String pin, ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void reApplyCert(String businessUserID, String businessCode,
			String Flag, String pin,
			ResultForShieldInterface certServiceImplInterface) {
		
	}

	@Override
	public void extendCertDate(String businessUserID, String businessCode,
			String startDate, String endDate, String pin,
			ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void queryCert(String businessUserID, String businessCode,
			ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void applyCertByPhone(String businessUserID, String businessCode,
			String flag, String pin,
			ResultForShieldInterface certServiceImplInterface) {
		
	}

	@Override
	public void updateCert(String businessUserID, String businessCode,
			int month, String startDate,
			String pin,
			ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void updateCertUserInfo(User user, String businessUserID,
			String businessCode, String startDate, String endDate,
			String pin, ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void updateCertStatus(String businessUserID, String businessCode,
			int certType, ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void returnResultForUpdate(String resultDesc, String ResultCode) {
		
	}

	@Override
	public void returnResultForDownLoadCer(String resultDesc, String ResultCode) {
		
	}

	/**
	 * Both generateCSR overloads have empty bodies and produce no request.
	 */
	@Override
	public void generateCSR(User user, String businessCode, String pin,
			String pinType, int algorithm, String businessUserID,
			ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void generateCSR(User user, String businessCode, String pin,
			String pinType, String algorithm, String businessUserID,
			String extend1, ResultForShieldInterface rInterface) {
		
	}

	/**
	 * Both importCertInfo overloads have empty bodies and store nothing.
	 */
	@Override
	public void importCertInfo(String businessCode, int algorithm,
			String businessUserID, String pin, String signatureCert,
			String encryptCert, String encryptedPrivateKey, int synAlgorithm,
			String encryptKeyType, String encCertPin,
			ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void importCertInfo(String businessCode, String businessUserID,
			String pin, String signatureCert, String encryptCert,
			String encryptedPrivateKey, int synAlgorithm, String encryptKeyType,
			String encCertPin, String certType, String OperateMode,
			String equipmentId, String extend1,
			ResultForShieldInterface rInterface) {
		
	}

	/**
	 * Both generateCompanyCSR overloads have empty bodies.
	 */
	@Override
	public void generateCompanyCSR(Enterprise cust, String businessCode,
			String pin, int algorithm, String businessUserID,
			ResultForShieldInterface rInterface) {
		
	}

	@Override
	public void generateCompanyCSR(Enterprise enterprise,
			String businessCode, String businessUserID, String alg,
			String extend1, ResultForShieldInterface rInterface) {
		
	}

	/**
	 * This enterprise overload, like the User one above, has an empty body.
	 */
	@Override
	public void applyCert(Enterprise enterprise, String businessUserID,
			String businessCode, String algorithm, String certType,
			String extend1, String flag, String pin,
			ResultForShieldInterface certServiceImplInterface) {
		
	}
}
