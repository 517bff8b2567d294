/*
 * Shows the signed-in user's favourite ideas as a table fetched from a SOAP service, and lets each
 * one be opened or removed. onCreate sets up a full-screen collapsing toolbar, opens the
 * "IDEASTORE" preferences and calls load_ideas, which starts GetTableTest with the stored Userid
 * and Password. GetTableTest shows a progress dialog, calls KWS.Get_IdeasList_fav off the main
 * thread and inflates one row per returned record. Tapping a row opens show_idea with that idea's
 * fields as extras. The row's delete button runs fav_method, whose Set_Favs task sends the change
 * and then calls load_ideas again, so the table is rebuilt after every removal.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;

public class favourites extends AppCompatActivity {
    /**
     * Used only by Set_Favs; GetTableTest creates its own KWS instance.
     */
    KWS kws = new KWS();
    private PopupWindow pw;
    /**
     * Assigned in GetTableTest.onPreExecute and dismissed in its onPostExecute, so each reload
     * replaces the dialog held here.
     */
    ProgressDialog pd;
    /**
     * Must be assigned before load_ideas or fav_method run, because both read the stored
     * credentials from it.
     */
    SharedPreferences share;
    SharedPreferences.Editor ed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_favourites);

        // Missing keys fall back to "", so a user with nothing stored sends empty credentials
        // rather than failing here.
        share = getSharedPreferences("IDEASTORE", MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Favourites");
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout ctl =  (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // A transparent expanded title hides the text while the bar is open; it appears in white
        // only once the toolbar collapses.
        ctl.setExpandedTitleColor(Color.TRANSPARENT);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        load_ideas();


    }

    private void load_ideas(){

        TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
        // Rows are cleared before the fetch, so stale rows never show while loading, and an empty
        // or failed reply leaves the table empty.
        t1.removeAllViews();

        // Only the first two slots are filled, and GetTableTest reads only params[0] and
        // params[1].
        String[] myparam = new String[3];
        myparam[0] = share.getString("Userid","");
        myparam[1] = share.getString("Password","");

        // ---------------------------------------- load Table data from webservice ---------------------------------
        GetTableTest gt = new GetTableTest();
        // execute returns at once; the table is filled later in GetTableTest.onPostExecute on the
        // main thread.
        gt.execute(myparam);
        // ---------------------------------------- load Table data from webservice ---------------------------------
    }

    public void bt_fav_dele(View v){
        Snackbar snackbar = Snackbar
                .make(getWindow().getDecorView().getRootView(), " bt clicked .. ", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void bt_share_details(View v){

        Snackbar snackbar = Snackbar
                .make(getWindow().getDecorView().getRootView(), " bt clicked .. ", Snackbar.LENGTH_LONG);
        snackbar.show();



    }

    /**
     * Called from each row's delete button with that row's uuid. It sends user, password, uuid and
     * the flag "N" through Set_Favs, in the order that Set_Favs passes on to KWS.Set_favs.
     */
    void fav_method(String uuid){
        // ---------------------------------------- Remove from Favourites ---------------------------------
        String[] myparam;
        myparam = new String[4];
        myparam[0] = share.getString("Userid","");
        myparam[1] = share.getString("Password","");
        myparam[2] = uuid;
        myparam[3] = "N";

        Set_Favs gt = new Set_Favs();
        gt.execute(myparam);
        // ---------------------------------------- Remove from Favourites ---------------------------------

    }


    /**
     * Sends a favourite flag in the background. Any failure is turned into a string containing
     * "Error", so onPostExecute can report it and still reload the list.
     */
    public class Set_Favs extends AsyncTask<String, Void, String> {

        @Override
        protected  void  onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                response = kws.Set_favs(params[0],params[1],params[2], params[3], favourites.this);
                Log.e("Alex msg 1 ",  "-" + response);
            } catch (Exception e) {
                Log.e("Alex err 4 ", "-" + e.getMessage());
                // For example, an exception with message "timeout" becomes " Error : -timeout",
                // which the uppercase check in onPostExecute matches.
                response = " Error : -" + e.getMessage();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The check is case-insensitive and applies to the server's own reply too, so any
            // reply containing "error" is also shown as a toast.
            if (result.toUpperCase().contains("ERROR")) {
                Toast.makeText(favourites.this, result, Toast.LENGTH_LONG).show();
            }
            // The list is reloaded whether or not the call failed, so the table shows the server's
            // current favourites.
            load_ideas();
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the favourites list and builds the table. A null result from doInBackground stands
     * for any failed call.
     */
    public class GetTableTest extends AsyncTask<String, Void, SoapObject> {
        KWS ws1 = new KWS();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the back key can dismiss it, but the task keeps running
            // and onPostExecute still fills the table.
            pd = ProgressDialog.show(favourites.this, getString(R.string.app_name),
                    "Loading Ideas....");
            pd.setCancelable(true);
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject response = null;
            try {
                // The third and fourth arguments are sent as empty strings; only the credentials
                // vary.
                response = ws1.Get_IdeasList_fav(params[0],params[1],"","", favourites.this);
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


            // Each catch branch only logs, so every kind of failure returns null and is reported
            // as " Bad Network ".
            return response;
        }

        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);

            pd.dismiss();
            try {

                // A null table gets both a toast and a snackbar; the rows cleared by load_ideas
                // stay empty.
                if (table == null) {
                    Toast.makeText(favourites.this, " Bad Network ", Toast.LENGTH_LONG).show();
                     Snackbar snackbar = Snackbar
                            .make(getWindow().getDecorView().getRootView(), " Bad Network ", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                else if(table.getPropertyCount() < 1){
                    // With zero records, the table stays as load_ideas left it, cleared.
                    Toast.makeText(favourites.this, " No records found ..", Toast.LENGTH_LONG).show();
                }else {


                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    t1.removeAllViews();

                    // Each top-level property of the reply is one idea record, itself a SoapObject
                    // with named fields.
                    for (int i = 0; i < table.getPropertyCount(); i++) {
                        // inflate from xml and get row fields

                        LayoutInflater inflater = getLayoutInflater();
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_favourites, t1, false);


                        if( i % 2 == 0){
                        }

                        // read from webservice -------------------------------
                        SoapObject tableRowData = (SoapObject) table.getProperty(i);

                        try {

                            // If any named field is absent, the lookup throws. The inner catch
                            // then toasts the message, and the row is still added with whatever
                            // text it already had.
                            String uuid = tableRowData.getProperty("UUID").toString();
                            String id = tableRowData.getProperty("ID").toString();
                            String empid = tableRowData.getProperty("EMPID").toString();
                            String empname = tableRowData.getProperty("EMPNAME").toString();
                            String name = tableRowData.getProperty("NAME").toString();
                            String brief = tableRowData.getProperty("BRIEF").toString();
                            String dt = tableRowData.getProperty("DT").toString();
                            String position = tableRowData.getProperty("POSITION").toString();

                            String itype = tableRowData.getProperty("ITYPE").toString();
                            String impact = tableRowData.getProperty("IMPACT").toString();
                            String cross_func = tableRowData.getProperty("CROSS_FUNC").toString();
                            String cross_func_desc = tableRowData.getProperty("CROSS_FUNC_DESC").toString();
                            String imp_method = tableRowData.getProperty("IMP_METHOD").toString();
                            String inv = tableRowData.getProperty("INV").toString();
                            String roi = tableRowData.getProperty("ROI").toString();
                            String time_frame = tableRowData.getProperty("TIME_FRAME").toString();
                            String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString();
                            String curr = tableRowData.getProperty("CURR").toString();



                            TextView tv_detail_title = (TextView) tbrow.findViewById(R.id.tv_detail_title);
                            TextView tv_detail_idea_desc = (TextView) tbrow.findViewById(R.id.tv_detail_idea_desc);




                            tv_detail_title.setText(name);
                            tv_detail_idea_desc.setText(brief);

                            Log.e("Alex ideas new ",  "-" + uuid);


                            // One Intent is built per row and captured by both listeners, so each
                            // row opens and removes its own idea. "status" is always "0", and
                            // POSITION is passed as "desig".
                            final Intent myIntent = new Intent(favourites.this, show_idea.class);
                            myIntent.putExtra("uuid", uuid);
                            myIntent.putExtra("name", name);
                            myIntent.putExtra("itype", itype);
                            myIntent.putExtra("brief", brief);
                            myIntent.putExtra("impact", impact);
                            myIntent.putExtra("cross_func", cross_func);
                            myIntent.putExtra("cross_func_desc", cross_func_desc);
                            myIntent.putExtra("imp_method", imp_method);
                            myIntent.putExtra("inv", inv);
                            myIntent.putExtra("roi", roi);
                            myIntent.putExtra("time_frame", time_frame);
                            myIntent.putExtra("spl_identi", spl_identi);
                            myIntent.putExtra("status","0");
                            myIntent.putExtra("curr",curr);
                            myIntent.putExtra("empname",empname);
                            myIntent.putExtra("desig",position);


                            tbrow.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View arg0) {
                                    startActivity(myIntent);
                                }
                            });


                            // Delete methods
                            ImageButton bt_dele = (ImageButton) tbrow.findViewById(R.id.bt_revenu_creation);
                            bt_dele.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                   fav_method(myIntent.getExtras().get("uuid").toString());
                                }
                            });

                        } catch (Exception e) {
                            // A failure inside one record is shown but does not stop the loop; the
                            // partly filled row is still added below.
                            Toast.makeText(favourites.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // read from webservice -------------------------------
                        t1.addView(tbrow);
                    }
                }

            } catch (Exception e) {
                // This catches failures outside the per-row try, such as a record that is not a
                // SoapObject at the cast. Rows added before it stay in the table, and the rest are
                // skipped.
                Log.e("Alex err 2 ", "-" + e.getMessage());
                Log.e("Alex err 2 ", "-" + e.toString());
            }
        }

    }

}
