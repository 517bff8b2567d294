/*
 * Wraps calls to one SOAP web service, plus two device helpers: runtime permission requests and a
 * network connectivity check. Each service method does the same steps. It builds a request for one
 * named operation in WSDL_TARGET_NAMESPACE and adds its arguments as named properties. It wraps
 * the request in a SOAP 1.2 envelope with ksoap2's .NET mode on and posts it with HttpTransportSE
 * to SOAP_ADDRESS_ORDERS. Update-style calls return the first property of the reply body as a
 * string, while list and detail calls dig two levels into the reply and return that SoapObject for
 * the caller to read. Every network call blocks until the reply or the timeout, and transport or
 * parsing errors reach the caller.
 */
package com.dorvitia.brainwave.first;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every service method builds its own request, envelope and transport, so the service calls do not
 * depend on one another or on any call order.
 */
public class KWS {

    SharedPreferences share;

    /**
     * Namespace of every request object and the prefix of every SOAP_ACTION, which each method
     * forms as this string followed by its operation name.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint for every call, read from the idealake.url system property when the instance is
     * created and falling back to the built-in address; setting the property later does not change
     * an existing instance.
     */
    public final String SOAP_ADDRESS_ORDERS = System.getProperty("idealake.url", "https://api.example/Idea_Lake.asmx");

    public KWS() {

    }
    /**
     * Checks the six permissions in this order and asks for all that are not granted in one
     * request: Android refuses a second request while one is shown, so one request each would ask
     * only for the first.
     */
    public void Check_Permissions(Activity act)
    {
        // Runtime permissions exist only from Android 6.0 (API 23, M); on older versions the
        // manifest grants them at install, so nothing is checked or asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<String>();
            // The array order sets the order of names in the request, and so the order of the
            // permissions and grantResults arrays the activity later receives.
            for (String permission : new String[]{ Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE }) {
                // INTERNET and ACCESS_NETWORK_STATE are normal permissions granted at install, so
                // on a normal install they pass this check and only the dangerous ones collect in
                // missing.
                if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(permission);
            }
            // With nothing missing no request is made, so neither a dialog nor a result callback
            // follows.
            if (!missing.isEmpty())
                act.requestPermissions(missing.toArray(new String[0]), 74565);
        }

    }
    /**
     * Asks for READ_PHONE_STATE alone when it is not yet granted. It calls checkSelfPermission and
     * requestPermissions by reflection. If the check fails for any reason, the permission counts
     * as not granted and a request is tried; failures of the request are dropped, so the caller
     * gets no sign of either.
     */
    public void CheckForPhonePermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = false;
            try {
                // checkSelfPermission is resolved by reflection, so this method makes no
                // compile-time reference to it. getMethod finds it on Activity because it
                // is an inherited public method.
                Method methodCheckPermission = Activity.class.getMethod("checkSelfPermission", String.class);
                // invoke passes the activity as the receiver and the permission name as the single
                // String argument.
                Object resultObj =  methodCheckPermission.invoke(act, Manifest.permission.READ_PHONE_STATE);
                // invoke returns the int result boxed as an Integer; toString then parseInt turn
                // it back into an int, e.g. a boxed 0 becomes 0, which equals PERMISSION_GRANTED,
                // while a denied permission gives -1.
                int result = Integer.parseInt(resultObj.toString());
                if(result == PackageManager.PERMISSION_GRANTED)
                    permissionGranted = true;
            } catch (Exception ex) {
            }

            // Reached with false both when the permission is denied and when any step above threw,
            // so a failed check still leads to a request.
            if (permissionGranted == false) {
                try {
                    // The method is looked up by its exact parameter types; int.class is needed
                    // here because Integer.class would match no method with that signature.
                    Method methodRequestPermission = Activity.class.getMethod("requestPermissions", new Class[]{String[].class,int.class});
                    // Shows the system dialog for this one permission; the answer goes to the
                    // activity's onRequestPermissionsResult with the request code every method
                    // here shares.
                    methodRequestPermission.invoke(act, new String[]{  Manifest.permission.READ_PHONE_STATE }, 74565);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Same check-then-request steps as CheckForPhonePermission, for INTERNET; that permission is
     * granted at install, so on a normal install the check passes and no request is sent.
     */
    public void CheckForInternetPermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = false;
            try {
                Method methodCheckPermission = Activity.class.getMethod("checkSelfPermission", String.class);
                // Only the permission name differs from the phone check; parsing and fallback
                // behave the same way.
                Object resultObj =  methodCheckPermission.invoke(act, Manifest.permission.INTERNET);
                int result = Integer.parseInt(resultObj.toString());
                if(result == PackageManager.PERMISSION_GRANTED)
                    permissionGranted = true;
            } catch (Exception ex) {
            }

            if (permissionGranted == false) {
                try {
                    Method methodRequestPermission = Activity.class.getMethod("requestPermissions", new Class[]{String[].class,int.class});
                    methodRequestPermission.invoke(act, new String[]{ Manifest.permission.INTERNET }, 74565);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Same steps for ACCESS_NETWORK_STATE, also granted at install; connectionAvail needs it to
     * read network state through ConnectivityManager.
     */
    public void CheckForNetworkPermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = false;
            try {
                Method methodCheckPermission = Activity.class.getMethod("checkSelfPermission", String.class);
                Object resultObj =  methodCheckPermission.invoke(act, Manifest.permission.ACCESS_NETWORK_STATE);
                int result = Integer.parseInt(resultObj.toString());
                if(result == PackageManager.PERMISSION_GRANTED)
                    permissionGranted = true;
            } catch (Exception ex) {
            }

            if (permissionGranted == false) {
                try {
                    Method methodRequestPermission = Activity.class.getMethod("requestPermissions", new Class[]{String[].class,int.class});
                    methodRequestPermission.invoke(act, new String[]{ Manifest.permission.ACCESS_NETWORK_STATE }, 74565);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Same steps for WRITE_EXTERNAL_STORAGE; to ask for several permissions at once,
     * Check_Permissions covers this one together with the others in one request.
     */
    public void CheckForEstoragePermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = false;
            try {
                Method methodCheckPermission = Activity.class.getMethod("checkSelfPermission", String.class);
                Object resultObj =  methodCheckPermission.invoke(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int result = Integer.parseInt(resultObj.toString());
                if(result == PackageManager.PERMISSION_GRANTED)
                    permissionGranted = true;
            } catch (Exception ex) {
            }

            if (permissionGranted == false) {
                try {
                    Method methodRequestPermission = Activity.class.getMethod("requestPermissions", new Class[]{String[].class,int.class});
                    methodRequestPermission.invoke(act, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 74565);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Same check-then-request steps for READ_EXTERNAL_STORAGE.
     */
    public void CheckForReadEstoragePermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = false;
            try {
                Method methodCheckPermission = Activity.class.getMethod("checkSelfPermission", String.class);
                Object resultObj =  methodCheckPermission.invoke(act, Manifest.permission.READ_EXTERNAL_STORAGE);
                int result = Integer.parseInt(resultObj.toString());
                if(result == PackageManager.PERMISSION_GRANTED)
                    permissionGranted = true;
            } catch (Exception ex) {
            }

            if (permissionGranted == false) {
                try {
                    Method methodRequestPermission = Activity.class.getMethod("requestPermissions", new Class[]{String[].class,int.class});
                    methodRequestPermission.invoke(act, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 74565);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Same steps for CALL_PHONE; all six methods use the same request code, so a result handler
     * tells them apart only by the permission names it receives.
     */
    public void CheckForcallphonePermission(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = false;
            try {
                Method methodCheckPermission = Activity.class.getMethod("checkSelfPermission", String.class);
                Object resultObj =  methodCheckPermission.invoke(act, Manifest.permission.CALL_PHONE);
                int result = Integer.parseInt(resultObj.toString());
                if(result == PackageManager.PERMISSION_GRANTED)
                    permissionGranted = true;
            } catch (Exception ex) {
            }

            if (permissionGranted == false) {
                try {
                    Method methodRequestPermission = Activity.class.getMethod("requestPermissions", new Class[]{String[].class,int.class});
                    methodRequestPermission.invoke(act, new String[]{ Manifest.permission.CALL_PHONE }, 74565);
                } catch (Exception ee) {
                }
            }
        }
    }

    /**
     * Returns true when the mobile network or Wi-Fi is in the CONNECTED state and false otherwise;
     * other transports such as Ethernet are not looked at.
     */
    public boolean connectionAvail(Context context) {
        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo takes the legacy TYPE_* constants, and only the CONNECTED state counts;
        // CONNECTING does not. A device with no mobile radio, such as a Wi-Fi-only tablet, has no
        // mobile info at all.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile is tested first and Wi-Fi is read only when mobile is not connected, because ||
        // stops at the first true operand.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
            connected = true;

        return connected;

    }

    /**
     * Validates a user through Validate_User and returns the text of the reply's first property;
     * the installed app's version name travels with the credentials as app_ver.
     */
    public String GetString(String userId, String password, String encryptCode,Context context) throws Exception {

        String OPERATION_NAME = "Validate_User";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        // Replaced by the package's versionName below; if the lookup fails it keeps its initial
        // value and the request still goes out.
        String kversion = "";

        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            kversion = info.versionName;
            Log.e("Alex ver .... " , "-"+kversion);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Alex err " , "-"+kversion);
        }
        // The operation name set here is also the name of the request element inside the envelope
        // body.
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        // ksoap2 keeps properties in insertion order, so this order is the element order in the
        // request body.
        request.addProperty("userid", userId);
        request.addProperty("password", password);
        request.addProperty("encrypt_code", encryptCode);
        request.addProperty("app_ver", kversion);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        // Selects ksoap2's encoding for .NET services, used by every call in this class.
        envelope.dotNet = true;
        // The request becomes the envelope's outgoing body; the reply is parsed into the same
        // envelope.
        envelope.setOutputSoapObject(request);

        // The second argument is the timeout in milliseconds: 1200000 ms is 20 minutes, so a
        // stalled call can hold its thread that long.
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            // Sends the request and blocks for the reply; on the main thread Android rejects
            // network I/O with NetworkOnMainThreadException, so callers run this on a background
            // thread.
            httpTransport.call(SOAP_ACTION, envelope);
            // bodyIn is the parsed response body, read here as a SoapObject whose first child
            // carries the operation's result.
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;

            // getPropertyAsString(0) gives the text of the body's first child as the service sent
            // it; callers interpret that string themselves.
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch (Exception e) {
            // Rethrown as is, so the caller sees the original exception type and message.
            throw e;
        }

    }

    /**
     * Sends an idea record through Update_Idea and returns the first property of the response as a
     * string. Each argument goes under the key written beside it.
     */
    public String Save_Idea(String EMPID,String ccode,String NAME,String ITYPE ,String BRIEF ,String IMPACT ,String CROSS_FUNC ,String CROSS_FUNC_DESC,String IMP_METHOD,String INV, String ROI,String  TIME_FRAME,String SPL_IDENTI,Context context) throws Exception {

        // Its SOAP_ACTION is the namespace followed by Update_Idea, built the same way as in every
        // other call.
        String OPERATION_NAME = "Update_Idea";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("EMPID", EMPID);
        request.addProperty("ccode", ccode);
        request.addProperty("NAME", NAME);
        request.addProperty("ITYPE", ITYPE);
        request.addProperty("BRIEF", BRIEF);
        request.addProperty("IMPACT", IMPACT);
        request.addProperty("CROSS_FUNC", CROSS_FUNC);
        request.addProperty("CROSS_FUNC_DESC", CROSS_FUNC_DESC);
        request.addProperty("IMP_METHOD", IMP_METHOD);
        request.addProperty("INV", INV);
        request.addProperty("ROI", ROI);
        request.addProperty("TIME_FRAME", TIME_FRAME);
        request.addProperty("SPL_IDENTI", SPL_IDENTI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // Update calls use this 20-minute timeout, while most list and detail calls use a
        // 40-minute one.
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            // The service's reply to the update comes back as the text of the body's first child.
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch( Exception e)
        {
            throw e;
        }
    }

    /**
     * Calls Get_Emp_Details with the password under the key password, unlike Get_emp_details which
     * sends it as ccode, and returns a nested SoapObject rather than a string.
     */
    public SoapObject Get_emp_details_old(String userid, String password,Context context) throws Exception {


        String OPERATION_NAME = "Get_Emp_Details";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("password",password);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 2400000 ms is 40 minutes, twice the timeout of the update calls.
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first child of the response body; the next two lines take
            // its second child and then that child's first child.
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            // A reply with fewer children, or with a plain value where an object is expected,
            // throws here and is logged and rethrown below.
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            // Only the exception's message is logged before it is rethrown unchanged.
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Requests the first page of Get_Ideas_v1: search is empty and the range is fixed from from_id
     * 1 to to_id 10.
     */
    public SoapObject Get_IdeasList(String userid, String password,String sort_dir,String field, Context context) throws Exception {


        String OPERATION_NAME = "Get_Ideas_v1";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        // The password argument goes under the key ccode, as in every list call below.
        request.addProperty("ccode",password);
        request.addProperty("sort_dir", sort_dir);
        request.addProperty("field",field);
        request.addProperty("search","");
        // Passed here as Integer values, while the longer overload passes Strings for the same two
        // keys.
        request.addProperty("from_id",1);
        request.addProperty("to_id",10);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // Unwrapped the same way as Get_emp_details_old: second child of the response, then
            // its first child.
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Same Get_Ideas_v1 operation, but the caller sets the search text and the from_id and to_id
     * strings.
     */
    public SoapObject Get_IdeasList(String userid, String password,String sort_dir,String field,String search,String from_id,String to_id, Context context) throws Exception {


        String OPERATION_NAME = "Get_Ideas_v1";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("sort_dir", sort_dir);
        request.addProperty("field",field);
        request.addProperty("search",search);
        // The range strings go out exactly as given; nothing here checks that they are numbers or
        // in order.
        request.addProperty("from_id",from_id);
        request.addProperty("to_id",to_id);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Calls Get_Ideas_fav with the user, ccode and sort settings only, with no search or range,
     * and unwraps the reply like the other list calls.
     */
    public SoapObject Get_IdeasList_fav(String userid, String password, String sort_dir, String field, Context context) throws Exception {


        String OPERATION_NAME = "Get_Ideas_fav";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("sort_dir", sort_dir);
        request.addProperty("field",field);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }
    /**
     * Dashboard call: cur_userid is sent alongside the caller's own userid and ccode.
     */
    public SoapObject Get_IdeasList_dashboard(String userid, String password,String cur_userid, Context context) throws Exception {


        String OPERATION_NAME = "Get_Ideas_dashboard";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("cur_userid", cur_userid);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            // The reply is unwrapped to the first child of the second child, as in the list calls.
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }
    /**
     * Same three properties as Get_IdeasList_dashboard, sent to Get_Problems_dashboard.
     */
    public SoapObject Get_ProblemList_dashboard(String userid, String password,String cur_userid, Context context) throws Exception {


        String OPERATION_NAME = "Get_Problems_dashboard";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("cur_userid", cur_userid);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }
    /**
     * Same request shape again, for Get_Problems_soln_dashboard.
     */
    public SoapObject Get_SolutionList_dashboard(String userid, String password,String cur_userid, Context context) throws Exception {


        String OPERATION_NAME = "Get_Problems_soln_dashboard";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("cur_userid", cur_userid);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }
    /**
     * Get_Ideas_Leader takes only userid and ccode, with no sort or range values.
     */
    public SoapObject Get_Ideas_leader(String userid, String password,Context context) throws Exception {


        String OPERATION_NAME = "Get_Ideas_Leader";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Sends a problem record through Update_Problem. Its keys match Save_Idea's through
     * CROSS_FUNC_DESC and then continue with LOSS, PRETURN and SPL_IDENTI; the first property of
     * the reply comes back as a string.
     */
    public String Save_Problem(String EMPID,String ccode,String NAME,String ITYPE ,String BRIEF ,String IMPACT ,String CROSS_FUNC ,String CROSS_FUNC_DESC,String LOSS,String PRETURN,String  SPL_IDENTI,Context context) throws Exception {

        String OPERATION_NAME = "Update_Problem";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("EMPID", EMPID);
        request.addProperty("ccode", ccode);
        request.addProperty("NAME", NAME);
        request.addProperty("ITYPE", ITYPE);
        request.addProperty("BRIEF", BRIEF);
        request.addProperty("IMPACT", IMPACT);
        request.addProperty("CROSS_FUNC", CROSS_FUNC);
        request.addProperty("CROSS_FUNC_DESC", CROSS_FUNC_DESC);
        request.addProperty("LOSS", LOSS);
        request.addProperty("PRETURN", PRETURN);
        request.addProperty("SPL_IDENTI", SPL_IDENTI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // Same 20-minute timeout as the other update calls.
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch( Exception e)
        {
            throw e;
        }
    }

    /**
     * This short overload calls Get_Problems while the longer one calls Get_Problems_v1, unlike
     * the two Get_IdeasList overloads, which both call Get_Ideas_v1; it sends no search text or
     * range.
     */
    public SoapObject Get_ProblemList(String userid, String password,String sort_dir,String field, Context context) throws Exception {


        String OPERATION_NAME = "Get_Problems";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("sort_dir", sort_dir);
        request.addProperty("field",field);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }
    /**
     * Get_Problems_v1 with caller-chosen search text and from_id and to_id strings, mirroring the
     * longer Get_IdeasList overload.
     */
    public SoapObject Get_ProblemList(String userid, String password,String sort_dir,String field,String search,String from_id,String to_id, Context context) throws Exception {


        String OPERATION_NAME = "Get_Problems_v1";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("sort_dir", sort_dir);
        request.addProperty("field",field);
        request.addProperty("search",search);
        request.addProperty("from_id",from_id);
        request.addProperty("to_id",to_id);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * The third value goes under cur_user here, not cur_userid as in the dashboard calls, so the
     * two keys are not interchangeable.
     */
    public SoapObject Get_idea_count(String userid, String password,String cur_userid, Context context) throws Exception {


        String OPERATION_NAME = "Get_Idea_count";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("cur_user",cur_userid);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // The count comes back in the same nested shape as the lists, not as a plain string.
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Posts a comment for the item whose ID is given and returns the first property of the reply
     * as a string.
     */
    public String  Insert_Comments(String EMPID,String ccode,String ID,String COMMENTS,Context context) throws Exception {

        String OPERATION_NAME = "Insert_Comments";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("EMPID", EMPID);
        request.addProperty("ccode", ccode);
        request.addProperty("ID", ID);
        request.addProperty("COMMENTS", COMMENTS);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // Read through bodyIn like the other update calls, not through getResponse.
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch( Exception e)
        {
            throw e;
        }
    }

    /**
     * Reads the comments for one id; this read call uses the lower-case keys userid, ccode and id,
     * unlike the upper-case keys of the update calls.
     */
    public SoapObject Get_comments(String userid, String password,String id,Context context) throws Exception {


        String OPERATION_NAME = "Get_Comments";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("id", id);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Get_Likes sends a status value along with the id, and its reply is unwrapped like the list
     * calls.
     */
    public SoapObject Get_likes(String userid, String password,String id,String status,Context context) throws Exception {


        String OPERATION_NAME = "Get_Likes";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE+ OPERATION_NAME;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("userid",userid);
        request.addProperty("ccode",password);
        request.addProperty("id", id);
        request.addProperty("status", status);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS,2400000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject )envelope.getResponse();
            SoapObject rest_msg = (SoapObject) resultsRequestSOAP.getProperty(1);
            SoapObject rest_msg_detail = (SoapObject) rest_msg.getProperty(0);
            return (rest_msg_detail);
        } catch (Exception e) {
            Log.e("Alex err kws " , e.getMessage());
            throw e;
        }

    }

    /**
     * Insert_Likes uses the upper-case keys of the update calls: userid goes as EMPID, id as ID
     * and status as ILIKE.
     */
    public String Set_likes(String userid, String password,String id,String status,Context context) throws Exception {

        String OPERATION_NAME = "Insert_Likes";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("EMPID", userid);
        request.addProperty("ccode", password);
        request.addProperty("ID", id);
        request.addProperty("ILIKE", status);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch( Exception e)
        {
            throw e;
        }
    }

    /**
     * Insert_reads is sent EMPID, ccode and ID only, with no status value.
     */
    public String Set_Reads(String userid, String password,String id,Context context) throws Exception {

        String OPERATION_NAME = "Insert_reads";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("EMPID", userid);
        request.addProperty("ccode", password);
        request.addProperty("ID", id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch( Exception e)
        {
            throw e;
        }
    }
    /**
     * Same keys as Set_likes, including ILIKE for the status, but sent to the Insert_Fav
     * operation.
     */
    public String Set_favs(String userid, String password,String id,String status,Context context) throws Exception {

        String OPERATION_NAME = "Insert_Fav";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);

        request.addProperty("EMPID", userid);
        request.addProperty("ccode", password);
        request.addProperty("ID", id);
        request.addProperty("ILIKE", status);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch( Exception e)
        {
            throw e;
        }
    }

    /**
     * send_otpemail receives only the userid; the version name is looked up and logged but not
     * added to this request.
     */
    public String GenOTP(String userId, Context context) throws Exception {

        String OPERATION_NAME = "send_otpemail";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        String kversion = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            kversion = info.versionName;
            Log.e("Alex ver .... " , "-"+kversion);
        } catch (Exception e) {
            Log.e("Alex err " , "-"+kversion);
        }
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        request.addProperty("userid", userId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // The reply's first property is returned as text, the same way as the update calls.
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * Calls Get_Emp_Details again, with the password under ccode and the 20-minute timeout. It
     * returns the reply's first property as a string, not the nested object Get_emp_details_old
     * returns.
     */
    public String Get_emp_details(String userId, String password, Context context) throws Exception {

        String OPERATION_NAME = "Get_Emp_Details";
        String SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
        String kversion = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            kversion = info.versionName;
            Log.e("Alex ver .... " , "-"+kversion);
        } catch (Exception e) {
            Log.e("Alex err " , "-"+kversion);
        }
        // Only userid and ccode go into the request; the version looked up above is not sent.
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        request.addProperty("userid", userId);
        request.addProperty("ccode", password);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS_ORDERS, 1200000);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
            // The text of the body's first child is returned to the caller without further
            // parsing.
            return resultsRequestSOAP.getPropertyAsString(0);

        } catch (Exception e) {
            throw e;
        }
    }

}
