/*
 * Login screen that sends an employee id and a password to KWS on AsyncTasks. On success it saves
 * the returned profile to the "IDEASTORE" preferences and moves to Four. onCreate first tries the
 * saved Userid and Password, so a returning user need not type anything. The OTP button asks KWS
 * to generate an OTP for the typed id, and login_click later sends the typed OTP as the password.
 * Each background task turns an exception into a string containing "Error", so onPostExecute can
 * branch on a single case-insensitive "ERROR" test.
 */
package com.dorvitia.brainwave.first;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Third extends AppCompatActivity {
    EditText et_empid,et_otp;
    SharedPreferences share;
    SharedPreferences.Editor ed;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_third);
        et_empid=(EditText)findViewById(R.id.et_empid);
        et_otp=(EditText)findViewById(R.id.et_otp);
        // This private store is also opened by name in the comments screen, which reads Userid and
        // Password from it for every request.
        share=getSharedPreferences("IDEASTORE",Context.MODE_PRIVATE);
        stored_login();

    }

    /**
     * Posts a notification with fixed text under id 0, so a repeated call replaces the earlier
     * notification instead of adding another.
     */
    public void send_notif()
    {

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification= new Notification.Builder(this.getApplicationContext())
                .setContentTitle("Testing")
                .setContentText("Alex Morgan")
                .setSmallIcon(R.drawable.ic_home_icon_menu)
                .build();
        // With this flag the notification disappears when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0,notification);

    }

    /**
     * Runs KWS.GenOTP for the id in params[0] off the main thread; the reply is only checked for
     * the word error and is never shown.
     */
    public class SendOTP extends AsyncTask<String,Void,String>
{

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {
        String s="";
        try {
            KWS ws = new KWS();
            s=ws.GenOTP(params[0],Third.this);
        } catch (Exception e) {
            Log.e("Alex err ", "-" + e.getMessage());
            // Turning the exception into text containing "Error" sends it to the failure toast in
            // onPostExecute.
            s=" Error : -" + e.getMessage();
        }
        return s;
    }

    @Override
    protected void onPostExecute(String kval) {
        super.onPostExecute(kval);
        if(kval.toUpperCase().contains("ERROR"))
        {
            Toast.makeText(Third.this, " Unable to send OTP. Please check your employee id ",Toast.LENGTH_LONG).show();
        }
        else
        {

            Toast.makeText(Third.this, " Your OTP is send on your official email ID ",Toast.LENGTH_LONG).show();
        }

    }
}

    public void otp_click(View v)
    {
        SendOTP otp = new SendOTP();
        try
        {
            String[] myparam= new String[2];
            myparam[0]=et_empid.getText().toString();
            myparam[1]=share.getString("Password","");
            otp.execute(myparam);


        }
        catch (Exception ex)
        {
            Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();

        }

    }

    // Logs in automatically with saved credentials, if any
    void stored_login()
    {
        String vempid=share.getString("Userid","");
        String vpass=share.getString("Password","");
        if(vempid!=null && vempid!=("")) {
            check_login(vempid,vpass);
        }

    }

    /**
     * Packs the pair in the order Get_Logindetails reads it, id first and password second, and
     * starts the task; the result arrives later in its onPostExecute.
     */
    void check_login(String userid,String password)
    {
        String[] myparam= new String[2];
        myparam[0]=userid;
        myparam[1]=password;
        Get_Logindetails getlog = new Get_Logindetails();
        try
        {
            getlog.execute(myparam);

        }
        catch (Exception ex)
        {
            Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();

        }
    }

    public class Get_Logindetails extends AsyncTask<String,Void,String>
    {
        /**
         * These fields carry the credentials from the background thread to onPostExecute, so
         * exactly the pair the server accepted is saved.
         */
        String userid,password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String s="";
            userid=params[0];
            password=params[1];
            try {
                KWS ws = new KWS();
                s=ws.Get_emp_details(params[0],params[1],Third.this);
            } catch (Exception e) {
                Log.e("Alex err ", "-" + e.getMessage());
                s=" Error : -" + e.getMessage();
            }
            return s;
        }

        // Server answers "name:designation:location:curr" on success
        @Override
        protected void onPostExecute(String logval) {
            super.onPostExecute(logval);
            // A reply without a colon cannot be a profile, so it is rewritten to "error" and joins
            // the real error replies in the failure branch.
            if(!logval.contains(":"))
            {
                logval="error";
            }

            if(logval.toUpperCase().contains("ERROR"))
            {
                Toast.makeText(Third.this, "Unable to login " ,Toast.LENGTH_LONG).show();
                TextView tv_msg =(TextView) findViewById(R.id.tv_msg);
                tv_msg.setText(" Invalid User ");

            }
            else
            {

                // For example, "A:B:C:D" stores empname A, desig B, location C and curr D; at
                // least four fields are needed, and any after the fourth are dropped.
                String arr_kval[]=logval.split(":");
                ed=share.edit();
                ed.putString("Userid",userid);
                ed.putString("Password",password);
                ed.putString("empname",arr_kval[0]);
                ed.putString("desig",arr_kval[1]);
                ed.putString("location",arr_kval[2]);
                ed.putString("curr",arr_kval[3]);

                // commit writes the values before it returns, so they are in place before Four is
                // started.
                ed.commit();
                startActivity(new Intent(Third.this,Four.class));
                finish();
            }
        }
    }


    public void bt_contact_link(View v)
    {
        Intent kintn = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that send email.
        kintn.setType("message/rfc822");
        String myemail [] = {"group_mobility_support@company.example"};
        kintn.putExtra(Intent.EXTRA_EMAIL, myemail);
        kintn.putExtra(Intent.EXTRA_SUBJECT, " Brain Wave App Feedback ");
        startActivity(kintn);
    }

    public void login_click(View v)
    {
        // Only the id is checked for emptiness. The OTP field goes to check_login as the password,
        // and on success it is what is saved under Password for later automatic logins.
        if(!(et_empid.getText().toString().matches("")))
        {
            String kempid = et_empid.getText().toString();
            String kotp = et_otp.getText().toString();
            check_login(kempid,kotp);
        }
        else
        {
            Toast.makeText(this, "Enter Employee Code" ,Toast.LENGTH_LONG).show();

        }
    }


    public void klogin(String userid,String password)
    {
        // Shows the two values joined together, then logs in like login_click but without the
        // empty-id check.
        Toast.makeText(this,userid+ password,Toast.LENGTH_LONG).show();
        check_login(userid,password);

    }

}
