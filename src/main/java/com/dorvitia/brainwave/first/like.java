/*
 * Shows who liked an idea and lets the user like or unlike it. onCreate reads uuid, name, status
 * and req_from from the launching Intent, tints the like button from status and calls load_likes.
 * Get_Likes then fetches the likers through KWS.Get_likes and builds one row each, plus a trailing
 * blank row. Pressing the button flips cur_status and the tint, clears the table and runs
 * Set_Likes; its onPostExecute calls load_likes again. The back key opens Four with req_from
 * instead of returning normally.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;

public class like extends AppCompatActivity {
KWS kws = new KWS();
SharedPreferences share;
/**
 * Taken from the launching Intent; uuid is sent with every like and list request.
 */
String uuid, name;
String status; // to check like or unlike - 0 or 1 values
/**
 * Passed on to Four when the back key is pressed.
 */
String req_from;
/**
 * "Y" or "N": the state sent by the next toggle, kept in step with the button's tint.
 */
String cur_status; // To set the current icon color
/**
 * Assigned by each Get_Likes run and dismissed in both tasks' onPostExecute.
 */
ProgressDialog pd;
ImageButton bt_like_button;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_like);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("LIKES");
    CollapsingToolbarLayout ctl =  (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
    ctl.setExpandedTitleTextAppearance(R.style.collapsedappbar);
    ctl.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);
    ctl.setCollapsedTitleTextColor(Color.WHITE);

    share = getSharedPreferences("IDEASTORE", MODE_PRIVATE);

    // The launching Intent must carry these extras; getExtras() would return null without them.
    uuid = this.getIntent().getExtras().getString("uuid");
    name = this.getIntent().getExtras().getString("name");
    status = this.getIntent().getExtras().getString("status");
    req_from = this.getIntent().getExtras().getString("req_from");

    bt_like_button = (ImageButton) findViewById(R.id.bt_like_button);

    // Only "0" counts as not liked; any other value starts the button in the liked state.
    if(status.equals("0")){
        cur_status = "N";
        DrawableCompat.setTint(bt_like_button.getDrawable(), ContextCompat.getColor(this, R.color.colorAccent));
    }else{
        cur_status = "Y";
        DrawableCompat.setTint(bt_like_button.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
    }

    load_likes();

  }

    @Override
    public void onBackPressed() {
        // Starts a new Four with req_from and finishes this screen; super.onBackPressed is not
        // called.
        Intent myIntent_comment = new Intent(like.this, Four.class);
        myIntent_comment.putExtra("req_from", req_from);
        startActivity(myIntent_comment);
        // finish is to remove this activity from memory
        finish();
    }


  /**
   * Flips the like state, then saves it. For example, if cur_status is "N", it becomes "Y", the
   * button turns primary colour, "liked .." is shown, and "Y" is sent.
   */
  public void bt_like_clicked(View view) {

      String[] myparam = new String[4];

      if(cur_status.equals("Y")){
          cur_status = "N";
          DrawableCompat.setTint(bt_like_button.getDrawable(), ContextCompat.getColor(this, R.color.colorAccent));
      } else {
          cur_status = "Y";
          DrawableCompat.setTint(bt_like_button.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
          Toast.makeText(like.this, "liked ..", Toast.LENGTH_LONG).show();
      }

      myparam[0] = share.getString("Userid","");
      myparam[1] = share.getString("Password","");
      myparam[2] = uuid;
      // The new state is sent, not the state the screen was opened with.
      myparam[3] = cur_status;

      Set_Likes gt = new Set_Likes();
      gt.execute(myparam);

      TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
      // The list stays empty until Set_Likes finishes and load_likes refills it.
      t1.removeAllViews();

  }

    /**
     * Saves the like state in the background. On failure it returns a string containing "Error"
     * instead of throwing.
     */
    public class Set_Likes extends AsyncTask<String, Void, String> {

        @Override
        protected  void  onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                response = kws.Set_likes(params[0],params[1],params[2], params[3], like.this);
                Log.e("Alex msg 1 ",  "-" + response);
            } catch (Exception e) {
                Log.e("Alex err 4 ", "-" + e.getMessage());
                // The "Error" prefix makes the uppercase check in onPostExecute catch any
                // exception, e.g. " Error : -timeout".
                response = " Error : -" + e.getMessage();
            }
            return response;
        }

        // The list is loaded again once the like is saved, or shown as it stands if it failed.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Any reply containing "error", in any case, is also shown as a toast.
            if (result.toUpperCase().contains("ERROR")) {
                Toast.makeText(like.this, result, Toast.LENGTH_LONG).show();
            }
            load_likes();
        }
    }

    /**
     * Requests the list of likers. The fourth value is the status from the launching Intent, which
     * toggling does not change.
     */
    private void load_likes(){

        String[] myparam;
        myparam = new String[4];
        myparam[0] = share.getString("Userid","");
        myparam[1] = share.getString("Password","");
        myparam[2] = uuid;
        myparam[3] = status;

        // ---------------------------------------- Show likes webservice ---------------------------------
        Get_Likes gt = new Get_Likes();
        gt.execute(myparam);
        // ---------------------------------------- Show likes webservice ---------------------------------
    }

    /**
     * Fetches the likers and fills the table. A null result stands for any failed call.
     */
    public class Get_Likes extends AsyncTask<String, Void, SoapObject> {

        KWS ws1 = new KWS();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog held in pd, which later onPostExecute calls dismiss.
            pd = ProgressDialog.show(like.this, getString(R.string.app_name),
                    "Loading likes....");
           pd.setCancelable(true);

        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject response = null;
            try {
                // The arguments are user, password, idea uuid and the original status, in the
                // order load_likes filled them.
                response = ws1.Get_likes(params[0],params[1],params[2],params[3], like.this);
            } catch (ConnectTimeoutException e) {
                Log.e("Alex err 1.0 ", "-" + e.getMessage());
                Log.e("Alex err 1.0 ", "-" + e.toString());
            } catch (IOException e) {
                Log.e("Alex err 1.1 ", "-" + e.getMessage());
                Log.e("Alex err 1.1 ", "-" + e.toString());
            } catch (Exception e) {
                Log.e("Alex err 1.2 ", "-" + e.getMessage());
                Log.e("Alex err 1.2 ", "-" + e.toString());
            }


            // Every catch branch only logs, so any failure is reported as " Bad Network ".
            return response;
        }

        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);

            pd.dismiss();

            try {

                if (table == null) {
                    Toast.makeText(like.this, " Bad Network ", Toast.LENGTH_LONG).show();

                }

                else if(table.getPropertyCount() < 1){
                    // With zero likers, the table stays as bt_like_clicked or the layout left it.
                    Toast.makeText(like.this, " No records found ..", Toast.LENGTH_LONG).show();
                }else {

                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    t1.removeAllViews();

                    for (int i = 0; i < table.getPropertyCount(); i++) {
                        // inflate from xml and get row fields

                        LayoutInflater inflater = getLayoutInflater();
                        // Inflated against t1 without attaching; the row is added after its fields
                        // are set.
                        TableRow tbrow =(TableRow)inflater.inflate(R.layout.lyt_likes, t1, false);


                        // read from webservice -------------------------------
                        SoapObject tableRowData = (SoapObject) table.getProperty(i);

                        try {

                            // A missing field makes its lookup throw. The inner catch toasts the
                            // message and the row is still added.
                            String uuid = tableRowData.getProperty("UUID").toString();
                            String empid = tableRowData.getProperty("EMPID").toString();
                            String empname = tableRowData.getProperty("EMPNAME").toString();
                            String empdesig = tableRowData.getProperty("POSITION").toString();
                            String comment = tableRowData.getProperty("COMMENTS").toString();
                            String dt = tableRowData.getProperty("DT").toString();

                            TextView tv_comments = (TextView) tbrow.findViewById(R.id.tv_comments);
                            TextView tv_empname = (TextView) tbrow.findViewById(R.id.tv_empname);
                            TextView tv_emp_desig = (TextView) tbrow.findViewById(R.id.tv_emp_desig);

                            tv_empname.setText(empname);
                            tv_emp_desig.setText(empdesig);


                            Log.e("Alex likes ",  "-" + comment);

                        } catch (Exception e) {
                            Toast.makeText(like.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // read from webservice -------------------------------
                        t1.addView(tbrow);
                    }


                    // to add the blank row
                    LayoutInflater inflater1 = getLayoutInflater();
                    // The blank row is appended once after all records, and only when at least one
                    // record came back.
                    TableRow tbrow1 = (TableRow) inflater1.inflate(R.layout.idea_lake_blank, t1, false);
                    t1.addView(tbrow1);

                }

            } catch (Exception e) {
                // This catches failures outside the per-row try, such as a record that is not a
                // SoapObject. Rows added before it remain, and no blank row is appended.
                Log.e("Alex err 2 ", "-" + e.getMessage());
                Log.e("Alex err 2 ", "-" + e.toString());
            }
        }

    }

}
