package org.ksoap2.transport;

import java.io.IOException;

/** Stand-in for ksoap2-android's HttpResponseException: the HTTP status of a reply that is not a SOAP answer. */
public class HttpResponseException extends IOException {

    private final int statusCode;

    public HttpResponseException(String detailMessage, int statusCode) {
        super(detailMessage);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
