// Stand-in for org.ksoap2.SoapEnvelope (ksoap2-android, served by no registry here):
// only the SOAP version constant the app uses.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.2, the only version the app asks for. */
    public static final int VER12 = 120;

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
