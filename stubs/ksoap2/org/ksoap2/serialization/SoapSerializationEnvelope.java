// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android, served by no
// registry here): holds the outgoing request (bodyOut) and the parsed reply body (bodyIn).
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** true: request parameters are qualified in the operation's namespace (ASP.NET style). */
    public boolean dotNet;

    /** The request element, set by setOutputSoapObject. */
    public Object bodyOut;

    /** The reply body's first element (e.g. OpResponse), set by the transport. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of bodyIn, i.e. the OpResult element. */
    public Object getResponse() throws IOException {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            throw new IOException("SOAP reply has no result");
        }
        return ((SoapObject) bodyIn).getProperty(0);
    }
}
