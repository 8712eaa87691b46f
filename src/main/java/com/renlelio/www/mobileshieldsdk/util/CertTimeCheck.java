/*
 * Counts whole days from a server date to a certificate's expiry date. Both dates are strings
 * whose first eight characters are year, month and day. Failures come back as negative codes: -1
 * no certificate, -2 certificate not parsed, -3 bad server time, -4 bad certificate time. An
 * expired certificate, or one expiring on the server date, gives 0. checkCertTimeByCert fetches
 * and parses the certificate first. checkCertTime takes the expiry string directly.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CertTimeCheck {

	private static String TAG="---证书过期检测-->>";

	public static long checkCertTimeByCert(Context context, String serviceTime, String mAppid,String ContainerId){
		long days = 0L;
		CertInfo certInfo=null;

		// The check runs only when view_switch is "0". Any other value, including null, skips it
		// and returns a fixed 100.
		if("0".equals(ConstantPartOfURL.view_switch)){
			try {
				ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
				// sdk_switch selects which SecuritySDKService implementation supplies and parses
				// the certificate.
				SecuritySDKService sdkImpl=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
				String sigCert=sdkImpl.getCert(mAppid,0,ContainerId);

				LogHelper.e("----取签名证书---_--->>",sigCert);

				if(sigCert==null||sigCert.equals("")){
					LogHelper.e(TAG,"未查询到证书 ");
					return -1L;
				}

				// The certificate string is passed to analysisCert as its default-charset bytes.
				certInfo=sdkImpl.analysisCert(sigCert.getBytes());

				if(certInfo==null){
					LogHelper.e(TAG,"证书解析失败 ");
					return -2;
				}

			}catch (Exception e){
				LogHelper.e(TAG,"证书解析失败 ");
				return -2;
			}
			// The "yy" pattern still parses a four-digit year, because SimpleDateFormat reads a
			// year with other than two digits literally.
			SimpleDateFormat sdf =new SimpleDateFormat("yy-MM-dd", Locale.CHINA);

			String serviceFormatTime;
			try{
				// A null or shorter-than-eight-character serviceTime throws here, and the method
				// returns -3.
				serviceFormatTime = serviceTime.substring(0, 4) + "-" + serviceTime.substring(4, 6) + "-" + serviceTime.substring(6, 8);
			}catch (Exception e){
				LogHelper.e(TAG,"服务器时间解析失败 ");
				return -3;
			}

			Date dserviceTime;
			Date dNotBefore;
			try{
				dserviceTime = sdf.parse(serviceFormatTime);
				LogHelper.e(TAG, "服务器规范后的到期时间：" + dserviceTime);

				String NotAfter=certInfo.getNotAfter();
				// NotAfter is reshaped the same way. A short or null value ends in -4.
				NotAfter= NotAfter.substring(0, 4) + "-" + NotAfter.substring(4, 6) + "-" + NotAfter.substring(6, 8);

				dNotBefore = sdf.parse(NotAfter);

			}catch (Exception e){
				LogHelper.e(TAG,"证书时间解析失败 ");
				return -4;
			}

			// before() is strict, so equal dates leave days at 0, the same result as an expired
			// certificate.
			boolean flagNotBefore = dserviceTime.before(dNotBefore);
			LogHelper.e(TAG, "服务器时间：" + dserviceTime);
			LogHelper.e(TAG, "服务器时间是否小于证书时间：" + flagNotBefore);


			if (flagNotBefore) {
				// Integer division truncates. An expiry ten days after the server date gives
				// 864,000,000 / 86,400,000 = 10.
				days = (dNotBefore.getTime() - dserviceTime.getTime()) / (1000 * 3600 * 24);
				LogHelper.e(TAG, "证书距离到期时间还有---->" + days + "<----天");
			} else {
				//过期啦
			}
		}else{
			days=100;
		}

		return days;
	}


    /**
     * Same date arithmetic and return codes as the second half of checkCertTimeByCert, with
     * certTime in place of the parsed certificate's NotAfter.
     */
    public static long checkCertTime(String serviceTime,String certTime) {
		long days = 0L;
		SimpleDateFormat sdf =new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
		String serviceFormatTime = null;
		
		LogHelper.e(TAG,"服务器时间--->>"+ serviceFormatTime+"--证书时间---->>"+certTime);
		try{
			serviceFormatTime = serviceTime.substring(0, 4) + "-" + serviceTime.substring(4, 6) + "-" + serviceTime.substring(6, 8);
		}catch (Exception e){
			LogHelper.e(TAG,"服务器时间解析失败 ");
			return -3;
		}

		Date dserviceTime;
		Date dNotBefore;
		try{
			dserviceTime = sdf.parse(serviceFormatTime);
			LogHelper.e(TAG, "服务器规范后的到期时间：" + dserviceTime);

			 String NotAfter =certTime.substring(0, 4) + "-" + certTime.substring(4, 6) + "-" + certTime.substring(6, 8);

			dNotBefore = sdf.parse(NotAfter);
		}catch (Exception e){
			LogHelper.e(TAG,"证书时间解析失败 ");
			return -4;
		}
 

		boolean flagNotBefore = dserviceTime.before(dNotBefore);
		LogHelper.e(TAG, "服务器时间：" + dserviceTime);
		LogHelper.e(TAG, "服务器时间是否小于证书时间：" + flagNotBefore);
		 
		
		if (flagNotBefore) {
			// The difference is truncated to whole days. For example, 36 hours gives 1.
			days = (dNotBefore.getTime() - dserviceTime.getTime()) / (1000 * 3600 * 24);
		    LogHelper.e(TAG, "证书距离到期时间还有---->" + days + "<----天");
		} else {
			//过期啦
		}
		return days;
		
		
		

	}
}
