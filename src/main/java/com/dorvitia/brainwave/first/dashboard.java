/*
 * Shows a dashboard for one employee: on start and on each summary button it calls web-service
 * methods on a background thread and draws the returned SOAP rows on the UI thread. The employee
 * id comes from the launching intent or, failing that, from stored preferences, and the password
 * always comes from preferences; both reach each task as the first two entries of its parameter
 * array. Opening the screen, or tapping the idea button, runs a counts task that fills the summary
 * numbers alongside an idea-list task, while the other two buttons each run one list task. The
 * three list tasks share the pd dialog field, the same row layout and the same table, each
 * replacing the table's rows and heading, and a tap on a row opens a detail screen with that row's
 * fields as intent extras.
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

/**
 * Activity holding the employee id and the shared dialog that the inner tasks read and write,
 * since inner classes reach these fields directly.
 */
public class dashboard extends AppCompatActivity {

    KWS kws = new KWS();
    /**
     * Set by whichever list task started most recently, and dismissed by a list task when its
     * result arrives.
     */
    ProgressDialog pd;
    /**
     * Opened in onCreate before any load method runs; the load methods read "Password" from it, so
     * it must not be null by then.
     */
    SharedPreferences share;
    SharedPreferences.Editor ed;
    private PopupWindow pw;
    /**
     * empid is sent to the service as both the first and the third argument of every call; empname
     * only sets the title.
     */
    String empid, empname;

    /**
     * Heading above the shared list, which each list task rewrites only when it has drawn at least
     * one row.
     */
    TextView tv_listtitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dashboard);

        // Same preferences file that supplies "Userid" and "Password" below.
        share = getSharedPreferences("IDEASTORE", MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("DASH BOARD");

        setSupportActionBar(toolbar);

        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // A transparent expanded title hides the toolbar text while the header is open, and it
        // shows in white once the header collapses.
        ctl.setExpandedTitleColor(Color.TRANSPARENT);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        // An intent carrying "empid" wins, and only then is the name shown in db_title; otherwise
        // the stored user id is used and the title keeps its layout text.
        if (this.getIntent().hasExtra("empid")) {
            empid = this.getIntent().getExtras().getString("empid");
            empname = this.getIntent().getExtras().getString("empname");

            TextView db_title = (TextView)findViewById(R.id.db_title);
            db_title.setText(empname);

        } else {
            // With no stored id this is "", and that empty id is still sent to the service.
            empid = share.getString("Userid", "");
        }
        tv_listtitle = (TextView) findViewById(R.id.tv_listtitle);

        // The idea list is the default view, so the counts and idea tasks start as soon as the
        // screen opens.
        load_ideas();

    }

    /**
     * The View argument lets these act as click handlers; it is ignored, and each handler only
     * reloads one list.
     */
    public void bt_idea_total_clicked (View view) {
        load_ideas();
    }

    public void bt_solun_total_clicked (View view) {
        load_solutions();
    }

    public void bt_problem_total_clicked (View view) {
        load_problems();
    }
    /**
     * Also refreshes the summary counts, which the problem and solution loaders do not.
     */
    private void load_ideas() {
        String emp_id = empid;
        String emp_pwd = share.getString("Password", "");

        // Slot 0 holds the id and slot 1 the password; the tasks read only these two.
        String myparam[] = new String[3];
        myparam[0] = emp_id;
        myparam[1] = emp_pwd;

        // The counts task shows no dialog, so it does not touch pd; neither task waits for the
        // other, and they may finish in either order.
        GetTableTest_ideacount gt_cnt = new GetTableTest_ideacount();
        gt_cnt.execute(myparam);

        GetTableTest gt = new GetTableTest();
        gt.execute(myparam);
    }

    /**
     * Same parameters as load_ideas, but it runs only the problem-list task.
     */
    private void load_problems() {
        String emp_id = empid;
        String emp_pwd = share.getString("Password", "");

        String myparam[] = new String[3];
        myparam[0] = emp_id;
        myparam[1] = emp_pwd;

        GetProblems gt = new GetProblems();
        gt.execute(myparam);
    }

    /**
     * Same parameters as load_ideas, but it runs only the solution-list task.
     */
    private void load_solutions() {
        String emp_id = empid;
        String emp_pwd = share.getString("Password", "");

        String myparam[] = new String[3];
        myparam[0] = emp_id;
        myparam[1] = emp_pwd;

        GetSolutions gt = new GetSolutions();
        gt.execute(myparam);
    }


    /**
     * Fetches the solution list for the current employee and rebuilds the shared table from it,
     * with each row opening the problem detail screen.
     */
    public class GetSolutions extends AsyncTask<String, Void, SoapObject> {
        KWS ws1 = new KWS();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the call, storing the new dialog in the shared pd so
            // onPostExecute can close it.
            pd =ProgressDialog.show(dashboard.this, "", "Loading Solutions....");
            // Cancelable only closes the dialog on Back; the request keeps running and its result
            // is still drawn.
            pd.setCancelable(true);
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject object=null;
            try {
                // Runs on a worker thread; any exception leaves object null, which onPostExecute
                // reports as no records.
                object = ws1.Get_SolutionList_dashboard(params[0],params[1],params[0],dashboard.this);
            } catch (ConnectTimeoutException ex) {
                Log.e("Alex err 1.0 ", "-"+ex.getMessage());
                Log.e("Alex err 1.0 ", "-" + ex.toString());
            } catch (IOException ex) {
                Log.e("Alex err 1.1 ", "-"+ex.getMessage());
                Log.e("Alex err 1.1 ", "-"+ex.toString());
            } catch (Exception ex) {
                Log.e("Alex err 1.2 ", "-"+ex.getMessage());
                Log.e("Alex err 1.2 ", "-"+ex.toString());
            }

            return object;
        }

        @Override
        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);
            // Closed before parsing, so the dialog goes away even if parsing then fails.
            pd.dismiss();

            try{

                // On null or empty results the table and heading are left alone, so the previous
                // list stays on screen under a toast.
                if (table==null){
                    Toast.makeText(dashboard.this, " No records found .. ", Toast.LENGTH_LONG).show();
                }

                else if(table.getPropertyCount()<1)  {
                    Toast.makeText(dashboard.this, " No records found ..", Toast.LENGTH_LONG).show();
                }else {

                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    // Clears the rows of whichever list was shown before, so switching lists
                    // replaces rather than appends.
                    t1.removeAllViews();
                    // One row per child of the result; a result with 3 children gives 3 rows, in
                    // the service's order.
                    for(int i=0;i< table.getPropertyCount();i++)
                    {

                        LayoutInflater inflater = getLayoutInflater();
                        // Passing the table as parent with attach set to false gives the row the
                        // table's layout params; it is added explicitly at the end of the loop.
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_idea_lake_dashboard, t1, false);
                        int q = i % 2;
                        if(q==0 ) {
                        }

                        // Each child is cast to SoapObject, so a child of another type throws
                        // here, outside the inner try, and the outer catch ends the whole loop.
                        SoapObject tableRowData = (SoapObject)  table.getProperty(i);
                        try {
                            // A lookup that fails, or a value that is null, throws into the inner
                            // catch, which skips the remaining steps for this row.
                            final String uuid   = tableRowData.getProperty("UUID").toString();
                            // These lookups keep no value but still throw when the field is
                            // missing or null, so such a row is added with its layout text and no
                            // click handler.
                            tableRowData.getProperty("ID").toString();
                            tableRowData.getProperty("EMPID").toString();
                            tableRowData.getProperty("EMPNAME").toString();
                            String name       = tableRowData.getProperty("NAME").toString();
                            String brief      = tableRowData.getProperty("BRIEF").toString();
                            tableRowData.getProperty("DT").toString();
                            tableRowData.getProperty("POSITION").toString();
                            String itype      = tableRowData.getProperty("ITYPE").toString() ;
                            String impact     = tableRowData.getProperty("IMPACT").toString() ;
                            String cross_func = tableRowData.getProperty("CROSS_FUNC").toString() ;
                            String cross_func_desc = tableRowData.getProperty("CROSS_FUNC_DESC").toString() ;
                            String loss       = tableRowData.getProperty("LOSS").toString() ;
                            String preturn    = tableRowData.getProperty("PRETURN").toString() ;
                            String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString() ;

                            TextView tv_detail_title            = (TextView) tbrow.findViewById(R.id.tv_detail_title);
                            TextView tv_detail_idea_desc        = (TextView) tbrow.findViewById(R.id.tv_detail_idea_desc);

                            tv_detail_title.setText(name);
                            tv_detail_idea_desc.setText(brief);

                            Log.e("Alex ideas new ", "-"+ uuid);
                            // Solutions open the problem detail screen with loss and preturn as
                            // extras, the same extras that the problem list sends.
                            final Intent myIntent = new Intent(dashboard.this, show_problem.class);
                            myIntent.putExtra("uuid", uuid);
                            myIntent.putExtra("name", name);
                            myIntent.putExtra("itype", itype);
                            myIntent.putExtra("brief", brief);
                            myIntent.putExtra("impact", impact);
                            myIntent.putExtra("cross_func", cross_func);
                            myIntent.putExtra("cross_func_desc", cross_func_desc);
                            myIntent.putExtra("loss", loss);
                            myIntent.putExtra("preturn", preturn);
                            myIntent.putExtra("spl_identi", spl_identi);
                            // myIntent is final so the anonymous listener can capture it; each row
                            // keeps its own intent.
                            tbrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    startActivity(myIntent);


                                }
                            });

                        }
                        catch (Exception ex)
                        {
                            // The row is still added after this toast, so a bad record shows as a
                            // row with default text instead of vanishing.
                            Toast.makeText(dashboard.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        t1.addView(tbrow);
                    }

                    // Set only after the loop ends, so it changes only when at least one row came
                    // back.
                    tv_listtitle.setText("Solutions List");

                }


            } catch (Exception ex) {
                // Failures outside a single row, such as a cast error, are only logged, leaving
                // any rows added so far in the table.
                Log.e("Alex err 2 ", "-"+ex.getMessage());
                Log.e("Alex err 2 ", "-"+ex.toString());
            }

        }
    }

    /**
     * Fetches the problem list and fills the shared table in the same way as the solution task,
     * under a different heading and dialog text.
     */
    public class GetProblems extends AsyncTask<String, Void, SoapObject> {
        KWS ws1 = new KWS();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Overwrites pd; if another list task is still running, its later dismiss closes this
            // dialog instead of its own.
            pd =ProgressDialog.show(dashboard.this, "", "Loading Queries....");
            pd.setCancelable(true);
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject object=null;
            try {
                // Same argument pattern as the other calls: id, password, id, then the activity.
                object = ws1.Get_ProblemList_dashboard(params[0],params[1],params[0],dashboard.this);
            } catch (ConnectTimeoutException ex) {
                Log.e("Alex err 1.0 ", "-"+ex.getMessage());
                Log.e("Alex err 1.0 ", "-" + ex.toString());
            } catch (IOException ex) {
                Log.e("Alex err 1.1 ", "-"+ex.getMessage());
                Log.e("Alex err 1.1 ", "-"+ex.toString());
            } catch (Exception ex) {
                Log.e("Alex err 1.2 ", "-"+ex.getMessage());
                Log.e("Alex err 1.2 ", "-"+ex.toString());
            }

            return object;
        }

        @Override
        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);
            pd.dismiss();

            try{

                if (table==null){
                    // A null result, meaning the call failed or returned nothing, and an empty
                    // result both only show a toast.
                    Toast.makeText(dashboard.this, " No Records Found.. ", Toast.LENGTH_LONG).show();
                }

                else if(table.getPropertyCount()<1)  {
                    Toast.makeText(dashboard.this, " No records found ..", Toast.LENGTH_LONG).show();
                }else {

                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    t1.removeAllViews();
                    for(int i=0;i< table.getPropertyCount();i++)
                    {
                        LayoutInflater inflater = getLayoutInflater();
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_idea_lake_dashboard, t1, false);
                        int q = i % 2;
                        if(q==0 ) {
                        }

                        SoapObject tableRowData = (SoapObject)  table.getProperty(i);
                        try {
                            // Reads the same fields as the solution task, so the same
                            // missing-field rule applies to each row.
                            final String uuid   = tableRowData.getProperty("UUID").toString();
                            tableRowData.getProperty("ID").toString();
                            tableRowData.getProperty("EMPID").toString();
                            tableRowData.getProperty("EMPNAME").toString();
                            String name       = tableRowData.getProperty("NAME").toString();
                            String brief      = tableRowData.getProperty("BRIEF").toString();
                            tableRowData.getProperty("DT").toString();
                            tableRowData.getProperty("POSITION").toString();
                            String itype      = tableRowData.getProperty("ITYPE").toString() ;
                            String impact     = tableRowData.getProperty("IMPACT").toString() ;
                            String cross_func = tableRowData.getProperty("CROSS_FUNC").toString() ;
                            String cross_func_desc = tableRowData.getProperty("CROSS_FUNC_DESC").toString() ;
                            String loss       = tableRowData.getProperty("LOSS").toString() ;
                            String preturn    = tableRowData.getProperty("PRETURN").toString() ;
                            String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString() ;

                            TextView tv_detail_title            = (TextView) tbrow.findViewById(R.id.tv_detail_title);
                            TextView tv_detail_idea_desc        = (TextView) tbrow.findViewById(R.id.tv_detail_idea_desc);

                            tv_detail_title.setText(name);
                            tv_detail_idea_desc.setText(brief);

                            Log.e("Alex ideas new ", "-"+ uuid);
                            // Problems open the same detail screen, with the same extras, as
                            // solutions.
                            final Intent myIntent = new Intent(dashboard.this, show_problem.class);
                            myIntent.putExtra("uuid", uuid);
                            myIntent.putExtra("name", name);
                            myIntent.putExtra("itype", itype);
                            myIntent.putExtra("brief", brief);
                            myIntent.putExtra("impact", impact);
                            myIntent.putExtra("cross_func", cross_func);
                            myIntent.putExtra("cross_func_desc", cross_func_desc);
                            myIntent.putExtra("loss", loss);
                            myIntent.putExtra("preturn", preturn);
                            myIntent.putExtra("spl_identi", spl_identi);
                            tbrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    startActivity(myIntent);


                                }
                            });

                        }
                        catch (Exception ex)
                        {
                            Toast.makeText(dashboard.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        t1.addView(tbrow);
                    }

                    // Heading changes only when the table was rebuilt.
                    tv_listtitle.setText("Queries List");

                }


            } catch (Exception ex) {
                Log.e("Alex err 2 ", "-"+ex.getMessage());
                Log.e("Alex err 2 ", "-"+ex.toString());
            }

        }
    }


    /**
     * Fetches summary counts and writes them into fixed text views of the activity, never into the
     * shared table.
     */
    public class GetTableTest_ideacount extends AsyncTask<String, Void, SoapObject> {
        KWS ws1 = new KWS();


        /**
         * No dialog is shown here, so pd and any list dialog are left untouched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject object=null;
            try {
                // Started together with the idea-list task; if both fail, the user gets two
                // no-records toasts.
                object = ws1.Get_idea_count(params[0],params[1],params[0],dashboard.this);
            } catch (ConnectTimeoutException ex) {
                Log.e("Alex err 1.0 ", "-"+ex.getMessage());
                Log.e("Alex err 1.0 ", "-" + ex.toString());
            } catch (IOException ex) {
                Log.e("Alex err 1.1 ", "-"+ex.getMessage());
                Log.e("Alex err 1.1 ", "-"+ex.toString());
            } catch (Exception ex) {
                Log.e("Alex err 1.2 ", "-"+ex.getMessage());
                Log.e("Alex err 1.2 ", "-"+ex.toString());
            }

            return object;
        }

        @Override
        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);
            try{

                // On failure or an empty result the counts keep whatever text they showed before.
                if (table==null){
                    Toast.makeText(dashboard.this, " No Records Found.. ", Toast.LENGTH_LONG).show();
                }

                else if(table.getPropertyCount()<1)  {
                    Toast.makeText(dashboard.this, " No records found ..", Toast.LENGTH_LONG).show();
                }else {

                    // Each row writes to the same views, so the last row wins; with two rows whose
                    // TOTAL values are 5 and 7, the idea total ends as 7.
                    for(int i=0;i< table.getPropertyCount();i++)
                    {
                        SoapObject tableRowData = (SoapObject)  table.getProperty(i);
                        try {
                            // Any missing or null count field throws into the inner catch, leaving
                            // the counts after it unchanged for this row.
                            final String total            = tableRowData.getProperty("TOTAL").toString();
                            final String total_problem    = tableRowData.getProperty("TOT_PROBLEM").toString();
                            final String total_soln       = tableRowData.getProperty("TOT_SOLN").toString();
                            final String draft            = tableRowData.getProperty("DRAFT").toString();
                            String approved               = tableRowData.getProperty("APPROVED").toString();
                            String pending                = tableRowData.getProperty("PENDING").toString();
                            String rejected               = tableRowData.getProperty("REJECTED").toString();

                            // Looked up in the activity layout, not in an inflated row, since
                            // these counters sit in the dashboard header.
                            TextView tv_idea_total      = (TextView) findViewById(R.id.tv_idea_total);
                            TextView tv_problem_total   = (TextView) findViewById(R.id.tv_problem_total);
                            TextView tv_soln_total      = (TextView) findViewById(R.id.tv_soln_total);

                            TextView tv_idea_drafts     = (TextView) findViewById(R.id.tv_idea_drafts);
                            TextView tv_idea_approved   = (TextView) findViewById(R.id.tv_idea_approved);
                            TextView tv_idea_pending    = (TextView) findViewById(R.id.tv_idea_pending);
                            TextView tv_idea_rejected   = (TextView) findViewById(R.id.tv_idea_rejected);

                            tv_idea_total.setText(total);
                            tv_problem_total.setText(total_problem);
                            tv_soln_total.setText(total_soln);

                            tv_idea_drafts.setText(draft);
                            tv_idea_approved.setText(approved);
                            tv_idea_pending.setText(pending);
                            tv_idea_rejected.setText(rejected);

                        }
                        catch (Exception ex)
                        {
                            // A toast for each bad row; later rows are still tried.
                            Toast.makeText(dashboard.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }


            } catch (Exception ex) {
                Log.e("Alex err 2 ", "-"+ex.getMessage());
                Log.e("Alex err 2 ", "-"+ex.toString());
            }
        }
    }


    /**
     * Fetches the idea list and rebuilds the shared table, each row opening the idea detail
     * screen.
     */
    public class GetTableTest extends AsyncTask<String, Void, SoapObject> {
        KWS ws1 = new KWS();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The only list dialog with a title, taken from the app name resource.
            pd =ProgressDialog.show(dashboard.this, getString(R.string.app_name), "Loading Ideas....");
            pd.setCancelable(true);
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject object=null;
            try {
                // Same call shape as the other list tasks, against the idea-list method.
                object = ws1.Get_IdeasList_dashboard(params[0],params[1],params[0],dashboard.this);
            } catch (ConnectTimeoutException ex) {
                Log.e("Alex err 1.0 ", "-"+ex.getMessage());
                Log.e("Alex err 1.0 ", "-" + ex.toString());
            } catch (IOException ex) {
                Log.e("Alex err 1.1 ", "-"+ex.getMessage());
                Log.e("Alex err 1.1 ", "-"+ex.toString());
            } catch (Exception ex) {
                Log.e("Alex err 1.2 ", "-"+ex.getMessage());
                Log.e("Alex err 1.2 ", "-"+ex.toString());
            }

            return object;
        }

        @Override
        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);
            pd.dismiss();

            try{

                if (table==null){
                    Toast.makeText(dashboard.this, " No Records Found.. ", Toast.LENGTH_LONG).show();
                }

                else if(table.getPropertyCount()<1)  {
                    Toast.makeText(dashboard.this, " No records found ..", Toast.LENGTH_LONG).show();
                }else {

                    // Same table as the problem and solution lists, so whichever list task
                    // finishes last decides what is shown.
                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    t1.removeAllViews();
                    for(int i=0;i< table.getPropertyCount();i++)
                    {
                        LayoutInflater inflater = getLayoutInflater();
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_idea_lake_dashboard, t1, false);
                        int q = i % 2;
                        if(q==0 ) {
                        }

                        SoapObject tableRowData = (SoapObject)  table.getProperty(i);
                        try {
                            final String uuid   = tableRowData.getProperty("UUID").toString();
                            tableRowData.getProperty("ID").toString();
                            tableRowData.getProperty("EMPID").toString();
                            tableRowData.getProperty("EMPNAME").toString();
                            String name       = tableRowData.getProperty("NAME").toString();
                            String brief      = tableRowData.getProperty("BRIEF").toString();
                            tableRowData.getProperty("DT").toString();
                            tableRowData.getProperty("POSITION").toString();
                            String itype      = tableRowData.getProperty("ITYPE").toString() ;
                            String impact     = tableRowData.getProperty("IMPACT").toString() ;
                            String cross_func = tableRowData.getProperty("CROSS_FUNC").toString() ;
                            String cross_func_desc = tableRowData.getProperty("CROSS_FUNC_DESC").toString() ;
                            // Ideas carry method, investment, return and time-frame fields instead
                            // of the loss and preturn fields of problems and solutions.
                            String imp_method = tableRowData.getProperty("IMP_METHOD").toString() ;
                            String inv       = tableRowData.getProperty("INV").toString() ;
                            String roi       = tableRowData.getProperty("ROI").toString() ;
                            String time_frame = tableRowData.getProperty("TIME_FRAME").toString() ;
                            String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString() ;

                            TextView tv_detail_title            = (TextView) tbrow.findViewById(R.id.tv_detail_title);
                            TextView tv_detail_idea_desc        = (TextView) tbrow.findViewById(R.id.tv_detail_idea_desc);
                            tv_detail_title.setText(name);
                            tv_detail_idea_desc.setText(brief);

                            Log.e("Alex ideas new ", "-"+ uuid);
                            // Ideas open show_idea, so the extras here must match what that screen
                            // reads.
                            final Intent myIntent = new Intent(dashboard.this, show_idea.class);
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
                            tbrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    startActivity(myIntent);
                                }
                            });

                        }
                        catch (Exception ex)
                        {
                            Toast.makeText(dashboard.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        t1.addView(tbrow);
                    }

                    // Heading is set only when rows were rebuilt; a failed or empty reload keeps
                    // the previous list and heading.
                    tv_listtitle.setText("Idea List");

                }


            } catch (Exception ex) {
                Log.e("Alex err 2 ", "-"+ex.getMessage());
                Log.e("Alex err 2 ", "-"+ex.toString());
            }

        }
    }
}
