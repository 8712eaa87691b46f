/*
 * Declares the lookup points for the SDK's service layers: three getters take a string flag that
 * picks which implementation is returned, while the certificate and security service getters take
 * no flag.
 */
package com.renlelio.www.mobileshieldsdk.common.factory;

import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;

public interface ServiceFactory {
    public ExternalITFService getExternalITFService(String netflag);   //获取外部业务接口
    public SecuritySDKService getSecuritySDKService(String soflag);   //获取SDK业务接口
    public ViewService getViewService(String viewflag);   //获取界面业务接口
    public CertService getCertService();   //获取对外证书解析接口
    public SecurityService getSecurityService();
}
