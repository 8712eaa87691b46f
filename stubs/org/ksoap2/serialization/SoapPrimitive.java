package org.ksoap2.serialization;

/** Stand-in for ksoap2-android's SoapPrimitive: a simple-typed value of the reply. */
public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
