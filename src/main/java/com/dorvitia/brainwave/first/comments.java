/*
 * Comment thread for one item picked by the uuid extra: it loads the existing comments into a
 * table and posts new ones, sending the Userid and Password saved by the login screen with each
 * call. Get_Comments shows a progress dialog in onPreExecute and stores it in the shared pd field.
 * Save_Comments dismisses that same field when it finishes and, on success, reloads the list,
 * which opens a fresh dialog. onCreate always starts a load, and execute runs onPreExecute at
 * once, so pd is set before any post can finish. Back returns to Four and passes req_from along.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;

public class comments extends AppCompatActivity {
    /**
     * Copied from the launching intent; uuid picks the thread for both loading and saving, while
     * req_from is only handed back to Four.
     */
    String uuid,name,req_from;
    EditText et_comments_idea;
    ProgressDialog pd;
    /**
     * Used by the connectivity check and by Save_Comments; Get_Comments uses its own KWS instance.
     */
    KWS kws = new KWS();
    SharedPreferences share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_comments);
        // This is the same preferences file the login screen writes.
        share=getSharedPreferences("IDEASTORE",Context.MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("COMMENTS");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        CollapsingToolbarLayout collapsingToolbarLayout=(CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);

        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        // getExtras() is used without a check, so the starting intent must carry extras; a missing
        // key leaves that field null.
        uuid=getIntent().getExtras().getString("uuid");
        name=getIntent().getExtras().getString("name");
        req_from=getIntent().getExtras().getString("req_from");
        et_comments_idea=(EditText)findViewById(R.id.et_comments_idea);
        load_comments();


    }

    @Override
    public void onBackPressed() {
        // Back always opens a new Four instead of the previous screen, and this activity finishes
        // so it is not left underneath.
        Intent myIntent_comment = new Intent(this, Four.class);
        myIntent_comment.putExtra("req_from",req_from);
        startActivity(myIntent_comment);
        finish();
    }

    public void bt_comment_post(View view)
    {
        try
        {
            // Empty text marks the field with an error and sends nothing.
            if(et_comments_idea.getText().length()<=0)
            {
                et_comments_idea.setError("Enter comments");
            }
            else
            {

                save_comments_method();

            }
        }
        catch (Exception ex)
        {

        }

    }


    void save_comments_method()
    {

        Save_Comments gt =new Save_Comments();
        // Without a connection nothing is sent and the typed text stays in the field.
        if(!(kws.connectionAvail(this)))
        {
            Toast.makeText(this, " Network not available please check...! ",Toast.LENGTH_LONG).show();

        }
        else {

            try
            {
                // The order matches the arguments of Insert_Comments: user id, password, thread
                // uuid, then the comment text.
                String myparam[]= new String[5];
                myparam[0]=share.getString("Userid","");
                myparam[1]=share.getString("Password","");
                myparam[2]=uuid;
                myparam[3]=et_comments_idea.getText().toString();

                gt.execute(myparam);
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(), " Error " + ex.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("Alex err 2 ", "-" + ex.getMessage());
            }
        }
    }


    public class Save_Comments extends AsyncTask<String,Void,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String s="";
            try {

                s=kws.Insert_Comments(params[0],params[1],params[2],params[3],comments.this);

            } catch (Exception e) {
                Log.e("Alex err 4 ", "-" + e.getMessage());
                // The exception becomes text containing "Error", which onPostExecute shows in full
                // as a refusal.
                s=" Error : -" + e.getMessage();
            }
            return s;
        }


        // The list is loaded again only once the comment is in, and the text is kept if the
        // service refused it.
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pd.dismiss();
            // The test ignores case, so "Error", "error" or "ERROR" anywhere in the reply counts
            // as failure.
            if(s.toUpperCase().contains("ERROR"))
            {
                Toast.makeText(comments.this, s, Toast.LENGTH_LONG).show();
            }
            else
            {
                et_comments_idea.setText("");
                load_comments();
            }

        }
    }

    private void load_comments()
    {
        // Slots 0 to 2 carry the user id, password and uuid, and Get_Comments reads only those
        // three.
        String myparam[]= new String[4];
        myparam[0]=share.getString("Userid","");
        myparam[1]=share.getString("Password","");
        myparam[2]=uuid;

        comments.Get_Comments gt= new comments.Get_Comments();
        gt.execute(myparam);

    }

   /**
    * Fetches the thread as a SoapObject whose properties are the rows, and rebuilds the table from
    * them.
    */
   public class Get_Comments extends AsyncTask<String, Void, SoapObject> {
       KWS ws1 = new KWS();

       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           // The dialog is cancelable, so Back closes it without stopping the task, and the table
           // is still filled when the result arrives.
           pd = ProgressDialog.show(comments.this, getString(R.string.app_name), "Loading Comments....");
           pd.setCancelable(true);
       }

       @Override
       protected SoapObject doInBackground(String... params) {
           SoapObject table = null;
           try {

               table = ws1.Get_comments(params[0], params[1], params[2], comments.this);

           } catch (ConnectTimeoutException ex) {
               Log.e("Alex err 1.0 ", "-" +  ex.getMessage());
               Log.e("Alex err 1.0 ", "-" +  ex.toString());
           }
           catch (IOException io)
           {
               Log.e("Alex err 1.1 ", "-" +  io.getMessage());
               Log.e("Alex err 1.1 ", "-" +  io.toString());
           }
           catch (Exception ex) {
               Log.e("Alex err 1.2 ", "-" + ex.getMessage());
               Log.e("Alex err 1.2 ", "-" +  ex.toString());
           }
           // Null means the call failed for any reason; the three catch blocks differ only in what
           // they log, and onPostExecute reports null as a network problem.
           return table;
       }


       @Override
       protected void onPostExecute(SoapObject table1) {
           super.onPostExecute(table1);
           pd.dismiss();
           try {
               // There are three outcomes: no result, an empty result that leaves any earlier rows
               // in place, or a rebuild of the whole table.
               if(table1==null)
               {
                   Toast.makeText(comments.this, " Bad Network ", Toast.LENGTH_LONG).show();
               }

               else if(table1.getPropertyCount()<1)
               {
                   Toast.makeText(comments.this, " No records found ..", Toast.LENGTH_LONG).show();
               }
               else
               {

                   TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                   // Clearing first keeps a reload, such as the one after a successful post, from
                   // adding to the old rows.
                   t1.removeAllViews();


                   for (int i = 0; i < table1.getPropertyCount(); i++) {

                       LayoutInflater inflater = getLayoutInflater();
                       TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_comments, t1, false);
                       // Each property is itself a SoapObject holding the named fields of one
                       // comment; only the comment, name, date and position reach the row.
                       SoapObject tableRowData = (SoapObject) table1.getProperty(i);
                       try {
                           // A missing field throws here, before any text has been set.
                           String uuid = tableRowData.getProperty("UUID").toString();
                           String empid = tableRowData.getProperty("EMPID").toString();
                           String empname = tableRowData.getProperty("EMPNAME").toString();
                           String empdesig=tableRowData.getProperty("POSITION").toString();
                           String comment = tableRowData.getProperty("COMMENTS").toString();
                           String dt = tableRowData.getProperty("DT").toString();

                           TextView tv_comments = (TextView) tbrow.findViewById(R.id.tv_comments);
                           TextView tv_empname = (TextView) tbrow.findViewById(R.id.tv_empname);
                           TextView tv_cmt_dt = (TextView) tbrow.findViewById(R.id.tv_cmt_dt);
                           TextView tv_emp_desig = (TextView) tbrow.findViewById(R.id.tv_emp_desig);

                           tv_comments.setText(comment);
                           tv_empname.setText(empname);
                           tv_cmt_dt.setText(dt);
                           tv_emp_desig.setText(empdesig);
                           Log.e("Alex ideas ", "-" + comment);
                       }
                       catch (Exception ex) {
                           // The row is still added below and shows the layout's default text for
                           // any field not yet set.
                           Toast.makeText(comments.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                       }
                       t1.addView(tbrow);
                   }
                   // Blank trailing row
                   LayoutInflater inflater = getLayoutInflater();
                   // This row comes from a separate layout and is added after the loop, so it
                   // follows the last comment on every load that has rows.
                   TableRow tbrow = (TableRow) inflater.inflate(R.layout.idea_lake_blank, t1, false);
                   t1.addView(tbrow);
               }
           }
           catch (Exception ex)
           {
               // A failure while building the rows is only logged; the dialog was already
               // dismissed above.
               Log.e("Alex err 2 ", "-" + ex.getMessage());
               Log.e("Alex err 2 ", "-" + ex.toString());
           }
       }
   }

}
