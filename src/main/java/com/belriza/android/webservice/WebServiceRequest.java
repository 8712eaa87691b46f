package com.belriza.android.webservice;

import android.os.Handler;
import android.os.Looper;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WebService（SOAP）请求：在子线程中调用接口，结果回到主线程交给 RequestCompletion
 */
public class WebServiceRequest {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_SERVICE = 3;

    private final RequestCompletion completion;
    private String endPoint;
    private String nameSpace;
    private String methodName;
    private LinkedHashMap<String, String> params;
    private int timeout = 20000;
    private int soapVer = SoapEnvelope.VER11;

    private WebServiceRequest(RequestCompletion completion) {
        this.completion = completion;
    }

    public static WebServiceRequest create(RequestCompletion completion) {
        return new WebServiceRequest(completion);
    }

    public WebServiceRequest endPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public WebServiceRequest nameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
        return this;
    }

    public WebServiceRequest methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public WebServiceRequest params(LinkedHashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public WebServiceRequest timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public WebServiceRequest soapVer(int soapVer) {
        this.soapVer = soapVer;
        return this;
    }

    /**
     * 开始请求
     *
     * @return 请求是否已发出
     */
    public boolean execRequest() {
        if (endPoint == null || nameSpace == null || methodName == null || completion == null) {
            return false;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                call(handler);
            }
        }).start();
        return true;
    }

    private void call(Handler handler) {
        SoapObject request = new SoapObject(nameSpace, methodName);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addProperty(entry.getKey(), entry.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(soapVer);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(endPoint, timeout);
        try {
            transport.call(nameSpace + methodName, envelope);
            Object response = envelope.getResponse();
            final String result = response == null ? null : response.toString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completion.finish(result);
                }
            });
        } catch (final HttpResponseException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completion.httpError(e);
                }
            });
        } catch (SoapFault e) {
            postFail(handler, ERROR_SERVICE, e.faultstring);
        } catch (SocketTimeoutException e) {
            postFail(handler, ERROR_TIMEOUT, e.getMessage());
        } catch (IOException e) {
            postFail(handler, ERROR_NETWORK, e.getMessage());
        } catch (XmlPullParserException e) {
            postFail(handler, ERROR_SERVICE, e.getMessage());
        }
    }

    private void postFail(Handler handler, final int errorCode, final String errorMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completion.fail(errorCode, errorMessage);
            }
        });
    }
}
