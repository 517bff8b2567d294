/*
 * Shows one idea read-only from the extras of the Intent that started the activity, marks it as
 * read on the server and lets the user add it to favourites, comment on it or share it by email.
 * onCreate fills the text views, sets three touch-blocked seek bars from the numeric extras, shows
 * only the property panel that matches the idea type and wires up the three action views.
 * read_method and fav_method each pass the stored user id, the password and uuid to a background
 * task that calls KWS. cur_status holds the favourite flag: fav_method flips it, and Set_Favs
 * restores it after a failed call.
 */
package com.dorvitia.brainwave.first;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class show_idea extends AppCompatActivity {
    /**
     * Shared by both background tasks for the server calls; each task runs on a worker thread.
     */
    KWS kws = new KWS();
    SharedPreferences share;
    SharedPreferences.Editor ed;
    ProgressDialog pd;
    private PopupWindow pw;
    /**
     * status is the favourite flag as it arrives in the extras ("0" means not a favourite).
     * cur_status is the current flag as "Y" or "N", read and written by fav_method and Set_Favs.
     * uuid identifies the idea in every server call.
     */
    String status, cur_status, req_from, name, uuid;
    TextView tv_detail_idea_fav, lb_inv1, lb_inv2, lb_inv3,
            lb_inv1_1, lb_inv2_1, lb_inv3_1;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_idea);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("VIEW IDEA");
        // Holds the login the server calls need; read_method and fav_method read "Userid" and
        // "Password" from it, with "" if either is absent.
        share = getSharedPreferences("IDEASTORE", MODE_PRIVATE);
        setSupportActionBar(toolbar);

        tv_detail_idea_fav = (TextView) findViewById(R.id.tv_detail_idea_fav);

        final CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        ctl.setExpandedTitleTextAppearance(R.style.collapsedappbar);
        ctl.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        // getExtras() must be non-null, so this activity has to be started with extras. uuid goes
        // into the field because read_method and fav_method read it later.
        uuid = getIntent().getExtras().getString("uuid");
        String name = getIntent().getExtras().getString("name");
        String brief = getIntent().getExtras().getString("brief"); //Description
        String itype = getIntent().getExtras().getString("itype");
        String impact = getIntent().getExtras().getString("impact");
        String cross_func = getIntent().getExtras().getString("cross_func");
        String cross_func_desc = getIntent().getExtras().getString("cross_func_desc");
        String imp_method = getIntent().getExtras().getString("imp_method");
        String inv = getIntent().getExtras().getString("inv");
        String roi = getIntent().getExtras().getString("roi");
        String time_frame = getIntent().getExtras().getString("time_frame");
        String spl_identi = getIntent().getExtras().getString("spl_identi");
        String empname = getIntent().getExtras().getString("empname");
        String desig = getIntent().getExtras().getString("desig");
        String curr = getIntent().getExtras().getString("curr");

        status = getIntent().getExtras().getString("status");

        TextView et_idea_name = (TextView) findViewById(R.id.et_idea_name);
        TextView tv_typeofIdea = (TextView) findViewById(R.id.tv_typeofIdea);
        TextView et_idea_brief = (TextView) findViewById(R.id.et_idea_brief);
        TextView et_idea_impact = (TextView) findViewById(R.id.et_idea_impact);
        TextView et_cross_function = (TextView) findViewById(R.id.et_cross_function);
        TextView et_imple_method = (TextView) findViewById(R.id.et_imple_method);

//    Get Labels
        TextView tv_inv = (TextView) findViewById(R.id.tv_inv);
        TextView tv_ret_inv = (TextView) findViewById(R.id.tv_ret_inv);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);

//    SeekBar
        SeekBar sb_inv = (SeekBar) findViewById(R.id.sb_inv);
        SeekBar sb_ret_inv = (SeekBar) findViewById(R.id.sb_ret_inv);
        SeekBar sb_time = (SeekBar) findViewById(R.id.sb_time);

//   Get scale labels
        lb_inv1 = (TextView) findViewById(R.id.lb_inv1);
        lb_inv2 = (TextView) findViewById(R.id.lb_inv2);
        lb_inv3 = (TextView) findViewById(R.id.lb_inv3);

//   Get scale labels 2
        lb_inv1_1 = (TextView) findViewById(R.id.lb_inv1_1);
        lb_inv2_1 = (TextView) findViewById(R.id.lb_inv2_1);
        lb_inv3_1 = (TextView) findViewById(R.id.lb_inv3_1);


        // The amounts are shown with the currency code after them, e.g. inv "30" and curr "USD"
        // give "30 USD"; the time frame is shown as days.
        tv_inv.setText(inv + " " + curr);
        tv_ret_inv.setText(roi + " " + curr);
        tv_time.setText(time_frame + " Days");

        // Fixed tick captions under the two money seek bars; only the currency part comes from the
        // extras.
        lb_inv1.setText("1 " + curr);
        lb_inv2.setText("25 " + curr);
        lb_inv3.setText("50 " + curr);

        lb_inv1_1.setText("1 " + curr);
        lb_inv2_1.setText("25 " + curr);
        lb_inv3_1.setText("50 " + curr);


        // cross_func must be present, since equalsIgnoreCase is called on it. A value such as "no"
        // or "NO" also hides the description view.
        if (cross_func.equalsIgnoreCase("No")) {
            et_cross_function.setVisibility(View.GONE);
        }

        // Seek bars are display-only: swallow all touches
        sb_inv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        sb_ret_inv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        sb_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        TextView et_special_ident = (TextView) findViewById(R.id.et_special_ident);

        TextView tv_crossfunc = (TextView) findViewById(R.id.tv_crossfunc);
        tv_crossfunc.setText(" Cross Functions if Any  - " + cross_func);


        et_idea_name.setText(name);
        tv_typeofIdea.setText(itype);
        et_idea_brief.setText(brief);
        et_idea_impact.setText(impact);
        et_cross_function.setText(cross_func_desc);
        et_imple_method.setText(imp_method);
        et_special_ident.setText(spl_identi);

        // inv, roi and time_frame must be decimal integer strings, or parseInt throws and onCreate
        // fails. For example "30" gives progress 30; SeekBar clamps any value outside its range to
        // the nearest end.
        sb_inv.setProgress(Integer.parseInt(inv));
        sb_ret_inv.setProgress(Integer.parseInt(roi));
        sb_time.setProgress(Integer.parseInt(time_frame));

///////////////////////////////properties/////////////////////////////


        LinearLayout ll_revenue = (LinearLayout) findViewById(R.id.bt_revenu_creation_lyt);
        LinearLayout ll_cost_reduction = (LinearLayout) findViewById(R.id.bt_cost_reduction_lyt);
        LinearLayout ll_process_improv = (LinearLayout) findViewById(R.id.bt_process_imp_lyt);
        LinearLayout ll_yield_improv = (LinearLayout) findViewById(R.id.bt_yield_improv_lyt);

        // All four panels start hidden, so an idea type that matches none of the tests below shows
        // no panel.
        ll_revenue.setVisibility(View.GONE);
        ll_cost_reduction.setVisibility(View.GONE);
        ll_process_improv.setVisibility(View.GONE);
        ll_yield_improv.setVisibility(View.GONE);

        // matches() tests the whole string as a regex, and these patterns contain no special
        // characters, so each test is a case-insensitive full equality: "Revenue creation" becomes
        // "REVENUE CREATION" and matches, but "Revenue creation plan" does not. Because the four
        // patterns differ, at most one panel becomes visible.
        if (itype.toUpperCase().matches("REVENUE CREATION")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_revenu_creation_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("COST REDUCTION")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_cost_reduction_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("PROCESS IMPROVEMENT")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_process_imp_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("YIELD IMPROVEMENT")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_yield_improv_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        // Built once and kept final so the click listeners can reach it. Besides starting the
        // comments screen, its extras are read back as the source of the share text; req_from "I"
        // marks the request as coming from an idea.
        final Intent myIntent_comment = new Intent(show_idea.this, comments.class);
        myIntent_comment.putExtra("uuid", uuid);
        myIntent_comment.putExtra("name", name);
        myIntent_comment.putExtra("req_from", "I");
        myIntent_comment.putExtra("itype", itype);
        myIntent_comment.putExtra("brief", brief);
        myIntent_comment.putExtra("itype", itype);
        myIntent_comment.putExtra("empname", empname);
        myIntent_comment.putExtra("desig", desig);

        final TextView tv_detail_idea_comment = (TextView) findViewById(R.id.tv_detail_idea_comment);
        final TextView tv_share_idea = (TextView) findViewById(R.id.tv_share_idea);

        tv_detail_idea_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(myIntent_comment);
            }
        });

        tv_share_idea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare "mailto:" URI is offered only to apps that handle
                // mailto links, so the user picks an email app rather than any share target.
                Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.parse("mailto:"));
                // get(...).toString() needs each of name, itype, brief, empname and desig to have
                // been a non-null extra, or the tap throws.
                intent.putExtra(Intent.EXTRA_SUBJECT, "BrainWave - " + myIntent_comment.getExtras().get("name").toString());
                intent.putExtra(Intent.EXTRA_TEXT, "Idea Name :" + myIntent_comment.getExtras().get("name").toString() + "\n\nIdea Type : "
                        + myIntent_comment.getExtras().get("itype").toString() + "\n\nBrief : \n" + myIntent_comment.getExtras().get("brief").toString()
                        + "\n\nPosted by :\n" + myIntent_comment.getExtras().get("empname").toString() + "\n"
                        + myIntent_comment.getExtras().get("desig").toString() + "\n\nFor more information please visit Brainwave App");

                // If no installed app handles the mail intent, the tap does nothing rather than
                // throwing ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        tv_detail_idea_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fav_method();
            }
        });


        // A missing status counts as "0", not a favourite.
        if (status == null) {
            status = "0";
        }
        // A non-favourite idea shows the "Add to Favourites" control; any other status hides it,
        // so an idea that is already a favourite cannot be toggled from this screen.
        if (status.equals("0")) {
            cur_status = "N";
            tv_detail_idea_fav.setText(" Add to Favourites ");
        } else {
            cur_status = "Y";
            tv_detail_idea_fav.setVisibility(View.GONE);
        }


        // Runs last, after uuid has been set, so every opening of the screen sends one read
        // report.
        read_method();
    }

    @Override
    public void onBackPressed() {
        // Closes only this screen, returning to whatever started it.
        this.finish();
    }

    /**
     * Sends user id, password and uuid in slots 0 to 2 to Set_Reads; the reply is only logged.
     */
    void read_method() {
        String[] myparam = new String[4];
        myparam[0] = share.getString("Userid", "");
        myparam[1] = share.getString("Password", "");
        myparam[2] = uuid;
        Set_Reads gt = new Set_Reads();
        gt.execute(myparam);
    }

    /**
     * Flips cur_status ("N" to "Y" hides the control, "Y" to "N" shows the add label), then sends
     * the new flag in slot 3 together with the login and uuid.
     */
    void fav_method() {
        String[] myparam = new String[4];
        // The label or visibility changes before the request is sent; Set_Favs puts the control
        // back if the request fails.
        if (cur_status.equals("Y")) {
            cur_status = "N";
            tv_detail_idea_fav.setText(" Add to Favourites ");
        } else {
            cur_status = "Y";
            tv_detail_idea_fav.setVisibility(View.GONE);
        }
        myparam[0] = share.getString("Userid", "");
        myparam[1] = share.getString("Password", "");
        myparam[2] = uuid;
        myparam[3] = cur_status;
        Set_Favs gt = new Set_Favs();
        gt.execute(myparam);
    }

    /**
     * Background call that reports the idea as read. Errors are turned into a string and logged,
     * and nothing on screen changes.
     */
    public class Set_Reads extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                // Passes the activity as the Context KWS needs; this call runs off the main
                // thread.
                result = kws.Set_Reads(params[0], params[1], params[2], show_idea.this);
                Log.e("Alex msg 1 ", "-" + result);
            } catch (Exception e) {
                // Any exception becomes a result string that starts with " Error : -", so the
                // caller still receives a result instead of the task failing.
                result = " Error : -" + e.getMessage();
                Log.e("Alex err 4 ", "-" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is not used; the read report has no effect on the screen.
            super.onPostExecute(result);
        }
    }

    /**
     * Sends params[3], "Y" or "N", as the favourite flag for the idea in params[2]. On a failure the
     * control shows again, so the user can try once more.
     */
    public class Set_Favs extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                result = kws.Set_favs(params[0], params[1], params[2], params[3], show_idea.this);
                Log.e("Alex msg 1 ", "-" + result);
            } catch (Exception e) {
                result = " Error : -" + e.getMessage();
                Log.e("Alex err 4 ", "-" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Matches both the " Error : -" string built in doInBackground and any server reply
            // containing "error" in any case. In either case the user sees the text, the flag goes
            // back to "N" and the control shows again, so the next tap sends "Y" again.
            if (result.toUpperCase().contains("ERROR")) {
                Toast.makeText(show_idea.this, result, Toast.LENGTH_LONG).show();
                cur_status = "N";
                tv_detail_idea_fav.setVisibility(View.VISIBLE);
            }
        }
    }
}
