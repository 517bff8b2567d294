/*
 * Shows a leaderboard of employees fetched from a SOAP service. Each row shows a name, a position
 * and idea and solution counts. onCreate sets up the full-screen toolbar and credentials and calls
 * load_ideas, which runs GetTableTest. That task shows a progress dialog, calls
 * KWS.Get_Ideas_leader in the background and builds one row per record. Tapping a row's count
 * opens dashboard_new for that employee. The progress dialog field is shared between the task and
 * onDestroy.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;

public class leaderboard extends AppCompatActivity {
KWS kws = new KWS();
private PopupWindow pw;
/**
 * Set in GetTableTest.onPreExecute; both the task's onPostExecute and onDestroy dismiss it.
 */
ProgressDialog pd;
SharedPreferences share;
SharedPreferences.Editor ed;


@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_leaderboard);

        // Must be opened before load_ideas reads the stored Userid and Password.
        share = getSharedPreferences("IDEASTORE", MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("LEADER BOARD");
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout ctl =  (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        ctl.setExpandedTitleColor(Color.TRANSPARENT);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        load_ideas();


        }

@Override
protected void onDestroy() {
        // A loading dialog left showing would leak with the screen; the task's own dismiss after
        // this one does nothing.
        pd.dismiss();
        super.onDestroy();
        }

private void load_ideas(){

        // Only the first two slots are filled, and doInBackground reads only those two.
        String[] myparam = new String[3];
        myparam[0] = share.getString("Userid","");
        myparam[1] = share.getString("Password","");

        // ---------------------------------------- load Table data from webservice ---------------------------------
        GetTableTest gt = new GetTableTest();
        gt.execute(myparam);
        // ---------------------------------------- load Table data from webservice ---------------------------------
        }

/**
 * Fetches the leaderboard and fills the table. A null result stands for any failed call.
 */
public class GetTableTest extends AsyncTask<String, Void, SoapObject> {
    KWS ws1 = new KWS();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = ProgressDialog.show(leaderboard.this, getString(R.string.app_name),
                "Loading Ideas....");
        pd.setCancelable(true);
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        SoapObject response = null;
        try {
            // This service call takes only the user id and password, plus this activity.
            response = ws1.Get_Ideas_leader(params[0],params[1], leaderboard.this);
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


        // Every catch branch only logs, so any failure reaches onPostExecute as null.
        return response;
    }

    protected void onPostExecute(SoapObject table) {
        super.onPostExecute(table);

        pd.dismiss();
        try {

            if (table == null) {
                Toast.makeText(leaderboard.this, " Bad Network ", Toast.LENGTH_LONG).show();
            }

            else if(table.getPropertyCount() < 1){
                // load_ideas does not clear the table here, so a null or empty reply leaves the
                // table as it was.
                Toast.makeText(leaderboard.this, " No records found ..", Toast.LENGTH_LONG).show();
            }else {

                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    // Existing rows are removed only when there are records to replace them.
                    t1.removeAllViews();

                    for (int i = 0; i < table.getPropertyCount(); i++) {
                        // inflate from xml and get row fields

                        LayoutInflater inflater = getLayoutInflater();
                        // Inflated against t1 without attaching, so the row gets t1's layout
                        // params and is added once, at the end of the loop body.
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_idea_lake_leaderboard, t1, false);


                        if( i % 2 == 0){
                        }

                        // read from webservice -------------------------------
                        SoapObject tableRowData = (SoapObject) table.getProperty(i);

                        try {

                            // A missing field makes its lookup throw. The inner catch toasts the
                            // message, and the row is still added with the text set so far.
                            String empid = tableRowData.getProperty("EMPID").toString();
                            String empname = tableRowData.getProperty("EMPNAME").toString();
                            String idea_cnt = tableRowData.getProperty("IDEA_CNT").toString();
                            String soln_cnt = tableRowData.getProperty("SOLUTION").toString();
                            String uuid = "" ;
                            String desig = tableRowData.getProperty("POSITION").toString();


                            TextView tv_head_nm = (TextView) tbrow.findViewById(R.id.tv_head_nm);
                            TextView tv_detail_desig = (TextView) tbrow.findViewById(R.id.tv_detail_desig);
                            TextView bt_idea_cnt = (TextView) tbrow.findViewById(R.id.bt_idea_cnt);

                            tv_head_nm.setText(empname);
                            tv_detail_desig.setText(desig);
                            // For example, IDEA_CNT "4" and SOLUTION "2" give "4 Ideas" and " 2
                            // Solutions " on two lines inside one view.
                            bt_idea_cnt.setText(idea_cnt + " Ideas \n " + soln_cnt +  " Solutions ");

                            Log.e("Alex ideas new ",  "-" + uuid);
                            // Each row gets its own Intent carrying that employee's id and name to
                            // dashboard_new.
                            final Intent myIntent = new Intent(leaderboard.this, dashboard_new.class);
                            myIntent.putExtra("empid", empid);
                            myIntent.putExtra("empname", empname);

                            // Only the count view opens the dashboard; the rest of the row has no
                            // click handler.
                            bt_idea_cnt.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View arg0) {
                                    startActivity(myIntent);
                                }
                            });

                        } catch (Exception e) {
                            // A failure inside one record is shown and the loop continues with the
                            // next record.
                            Toast.makeText(leaderboard.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // read from webservice -------------------------------
                        t1.addView(tbrow);
                    }
                }

        } catch (Exception e) {
            // This catches failures outside the per-row try, such as a record that cannot be cast
            // to SoapObject. Rows added before that point remain.
            Log.e("Alex err 2 ", "-" + e.getMessage());
            Log.e("Alex err 2 ", "-" + e.toString());
        }
    }

}

}
