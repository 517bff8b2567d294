/*
 * Shows one query read-only from the extras of the Intent that started the activity, with actions
 * to comment on it or share it by email. onCreate reads every extra into locals, fills the text
 * views, sets two touch-blocked seek bars from the loss and return amounts and shows only the
 * department panel that matches the query type. Its Intent to the comments screen is built once
 * and also supplies the text for the email share. Unlike the idea screen, it makes no server call.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

public class show_problem extends AppCompatActivity {

    KWS kws = new KWS();
    SharedPreferences share;
    SharedPreferences.Editor ed;
    ProgressDialog pd;
    private PopupWindow pw;

    String uuid = "", id = "", empid = "", empname = "", desig = "", dt = "";
    String name = "", brief = "", itype = "", impact = "";
    String cross_func = "", cross_func_desc = "", loss = "", preturn = "",
            spl_identi = "", curr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_problem);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("VIEW QUERY");
        setSupportActionBar(toolbar);

        final CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        ctl.setExpandedTitleTextAppearance(R.style.collapsedappbar);
        ctl.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        // These locals hide the same-named fields, which keep their "" initial values; all code
        // below uses the locals.
        String empname = getIntent().getExtras().getString("empname");
        String desig = getIntent().getExtras().getString("desig");

        String uuid = getIntent().getExtras().getString("uuid");
        String name = getIntent().getExtras().getString("name");
        String brief = getIntent().getExtras().getString("brief"); //Description
        String itype = getIntent().getExtras().getString("itype");
        String impact = getIntent().getExtras().getString("impact");
        String cross_func = getIntent().getExtras().getString("cross_func");
        String cross_func_desc = getIntent().getExtras().getString("cross_func_desc");
        String loss = getIntent().getExtras().getString("loss");
        String preturn = getIntent().getExtras().getString("preturn");
        String spl_identi = getIntent().getExtras().getString("spl_identi");
        String curr = getIntent().getExtras().getString("curr");

        TextView et_problem_name = (TextView) findViewById(R.id.et_problem_name);
        TextView tv_typeofIdea = (TextView) findViewById(R.id.tv_typeofIdea);
        TextView et_problem_brief = (TextView) findViewById(R.id.et_problem_brief);
        TextView et_problem_impact = (TextView) findViewById(R.id.et_problem_impact);
        TextView et_cross_function = (TextView) findViewById(R.id.et_cross_function_prob);

        //    Get Labels
        TextView tv_loss = (TextView) findViewById(R.id.tv_loss);
        TextView tv_return = (TextView) findViewById(R.id.tv_return);

        //    SeekBar
        SeekBar sb_loss = (SeekBar) findViewById(R.id.sb_loss);
        SeekBar sb_return = (SeekBar) findViewById(R.id.sb_return);

        // Amounts are shown with the currency code after them, e.g. loss "12" and curr "EUR" give
        // "12 EUR".
        tv_loss.setText(loss + " " + curr);
        tv_return.setText(preturn + " " + curr);

        //   Get scale labels
        TextView tv_loss_prb1 = (TextView) findViewById(R.id.tv_loss_prb1);
        TextView tv_loss_prb2 = (TextView) findViewById(R.id.tv_loss_prb2);
        TextView tv_loss_prb3 = (TextView) findViewById(R.id.tv_loss_prb3);
        TextView tv_ret_prb1 = (TextView) findViewById(R.id.tv_ret_prb1);
        TextView tv_ret_prb2 = (TextView) findViewById(R.id.tv_ret_prb2);
        TextView tv_ret_prb3 = (TextView) findViewById(R.id.tv_ret_prb3);

        // Fixed tick captions under both seek bars; only the currency part comes from the extras.
        tv_loss_prb1.setText("1 " + curr);
        tv_loss_prb2.setText("25 " + curr);
        tv_loss_prb3.setText("50 " + curr);

        tv_ret_prb1.setText("1 " + curr);
        tv_ret_prb2.setText("25 " + curr);
        tv_ret_prb3.setText("50 " + curr);

        // Seek bars are display-only: swallow all touches
        sb_loss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        sb_return.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        TextView et_special_ident = (TextView) findViewById(R.id.et_special_ident_prob);

        TextView tv_crossfunc = (TextView) findViewById(R.id.tv_crossfunc);
        tv_crossfunc.setText(" Cross Functions if Any  - " + cross_func);

        et_problem_name.setText(name);
        tv_typeofIdea.setText(itype);
        et_problem_brief.setText(brief);
        et_problem_impact.setText(impact);
        et_cross_function.setText(cross_func_desc);

        et_special_ident.setText(spl_identi);

        // cross_func must be present for equalsIgnoreCase; any capitalisation of "no" hides the
        // description view.
        if (cross_func.equalsIgnoreCase("No")) {
            et_cross_function.setVisibility(View.GONE);
        }

        // loss and preturn must be decimal integer strings, or parseInt throws and onCreate fails;
        // for example "12" gives progress 12, and SeekBar clamps values outside its range.
        sb_loss.setProgress(Integer.parseInt(loss));
        sb_return.setProgress(Integer.parseInt(preturn));

///////////////////////////////properties/////////////////////////////
        LinearLayout ll_finance = (LinearLayout) findViewById(R.id.bt_finance_lyt);
        LinearLayout ll_hr = (LinearLayout) findViewById(R.id.bt_hr_lyt);
        LinearLayout ll_it = (LinearLayout) findViewById(R.id.bt_it_lyt);
        LinearLayout ll_manufacturing = (LinearLayout) findViewById(R.id.bt_manufacturing_lyt);
        LinearLayout ll_marketing = (LinearLayout) findViewById(R.id.bt_marketing_lyt);
        LinearLayout ll_supplychain = (LinearLayout) findViewById(R.id.bt_supplychain_lyt);
        LinearLayout ll_others = (LinearLayout) findViewById(R.id.bt_others_lyt);

        // All seven panels start hidden, so a query type that matches none of the tests below
        // shows no panel.
        ll_finance.setVisibility(View.GONE);
        ll_hr.setVisibility(View.GONE);
        ll_it.setVisibility(View.GONE);
        ll_manufacturing.setVisibility(View.GONE);
        ll_marketing.setVisibility(View.GONE);
        ll_supplychain.setVisibility(View.GONE);
        ll_others.setVisibility(View.GONE);

        // matches() compares the whole upper-cased string against a pattern with no special
        // characters, so it acts as a case-insensitive equality: "Finance" matches, "Finance team"
        // does not. At most one panel becomes visible because the patterns differ.
        if (itype.toUpperCase().matches("FINANCE")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_finance_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("HR")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_hr_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        // Only the exact two letters match, in any case: "it" or "It" shows the IT panel, while
        // "IT support" does not.
        if (itype.toUpperCase().matches("IT")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_it_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("MANUFACTURING")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_manufacturing_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("MARKETING")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_marketing_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("SUPPLY CHAIN")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_supplychain_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("OTHERS")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_others_lyt);
            ll.setVisibility(View.VISIBLE);
        }

        if (itype.toUpperCase().matches("HR")) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.bt_hr_lyt);
            ll.setVisibility(View.VISIBLE);
        }

///////////////////////////////////Comments//////////////////////////////////////
        final Intent myIntent_comment = new Intent(show_problem.this, comments.class);
        myIntent_comment.putExtra("uuid", uuid);
        myIntent_comment.putExtra("name", name);
        myIntent_comment.putExtra("req_from", "P");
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
                // mailto links, i.e. email clients.
                Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.parse("mailto:"));
                // toString is called on each of name, itype, brief, empname and desig, so all five
                // must have been non-null extras, or the tap throws.
                intent.putExtra(Intent.EXTRA_SUBJECT, "BrainWave Query - " + myIntent_comment.getExtras().get("name").toString());
                intent.putExtra(Intent.EXTRA_TEXT, "Query Name :" + myIntent_comment.getExtras().get("name").toString() + "\n\nQuery Type : "
                        + myIntent_comment.getExtras().get("itype").toString() + "\n\nBrief : \n" + myIntent_comment.getExtras().get("brief").toString()
                        + "\n\nPosted by :\n" + myIntent_comment.getExtras().get("empname").toString() + "\n"
                        + myIntent_comment.getExtras().get("desig").toString() + "\n\nFor more information please visit Brainwave App");

                // With no app able to handle mailto, the tap does nothing instead of throwing
                // ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes only this screen, returning to whatever started it.
        this.finish();
    }
}
