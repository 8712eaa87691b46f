/*
 * Lazily created singleton that hands out service implementations, choosing a Normal or a Test
 * variant by the flag "0" or "1". A Context is held in a static field, set by
 * getInstance(Context), and passed to each service as it is created. Services requested before any
 * getInstance(Context) call receive a null context.
 */
package com.renlelio.www.mobileshieldsdk.common.factory.impl;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceTestImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceeTestImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ViewServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ViewServiceTestImpl;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;

public class ServiceFactoryImpl implements  ServiceFactory{
    private static ServiceFactory serviceFactory;
    private static Context context;
    private static ViewService viewService;

    /**
     * Leaves the stored context untouched, so the factory keeps whatever context an earlier
     * getInstance(Context) set, or none.
     */
    public static ServiceFactory getInstance() {
        if(null == serviceFactory){
            serviceFactory = new ServiceFactoryImpl();
        }
        return serviceFactory;
    }
    public static ServiceFactory getInstance(Context cx) {
        // Assigned on every call, even when the instance already exists, so the most recent
        // caller's context is the one all later services receive.
        context = cx;
        if(null == serviceFactory){
            serviceFactory = new ServiceFactoryImpl();
        }

        return serviceFactory;
    }
    public ExternalITFService getExternalITFService(String netflag) {
        ExternalITFService externalITFService = null;
        // Any flag other than "0" or "1", including null, returns null; equals is called on the
        // literal, so a null flag does not throw.
        if("0".equals(netflag)){
            externalITFService = ExternalITFServiceNormalImpl.getInstance();
            externalITFService.SetContext(context);
        }else if("1".equals(netflag)){
            externalITFService = ExternalITFServiceTestImpl.getInstance();
            externalITFService.SetContext(context);
        }
        return externalITFService;
    }
    public SecuritySDKService getSecuritySDKService(String soflag) {
        SecuritySDKService securitySDKService = null;
        if("0".equals(soflag)){
            securitySDKService = SecuritySDKServiceNormalImpl.getIntence(context);
        }else if("1".equals(soflag)){
            securitySDKService = SecuritySDKServiceeTestImpl.getIntence(context);
        }
        return securitySDKService;
    }
    /**
     * Unlike the other selectors, an unknown flag returns the last view service kept in the static
     * field: getViewService("1") followed by getViewService("x") returns the Test implementation
     * again, and the result is null if no valid flag has been seen.
     */
    public ViewService getViewService(String viewflag) {
        if("0".equals(viewflag)){
            viewService = ViewServiceNormalImpl.getInstance();
        }else if("1".equals(viewflag)){
            viewService = ViewServiceTestImpl.getInstance();
        }
        return viewService;
    }
    public CertService getCertService() {
        // Both flagless getters pass the static context as it stands at call time.
        return CertServiceImpl.getInstance(context);
    }
    public SecurityService getSecurityService() {
        return SecurityServiceImpl.getInstance(context);
    }
}
