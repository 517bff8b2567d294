/*
 * Collects a problem report on one screen and sends it through kws in the background. onCreate
 * wires up the text fields, a yes/no radio group that shows or hides the cross-function field, two
 * seek bars labelled with the stored currency, and seven category buttons that set typeofidea
 * through change_idea_colors. Submitting runs checkvalidation, asks for confirmation in
 * show_Confirm, and validates again in bt_action_save, after which withProblemSaveClass packs the
 * fields into a string array for the Save_Problem task. bt_action_save builds the thank-you dialog
 * into save_popup, which onPostExecute shows on success; its close button opens Four and finishes
 * this activity.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class create_problem extends AppCompatActivity implements  View.OnFocusChangeListener
{

    /**
     * Shared helper used for the connectionAvail check in withProblemSaveClass and for the
     * Save_Problem call in the task's doInBackground.
     */
    KWS kws=new KWS();
    private PopupWindow pw;
    /**
     * Built by bt_action_save right after the task is started, and shown only by
     * Save_Problem.onPostExecute when the result holds no "ERROR".
     */
    AlertDialog save_popup;
    /**
     * Set in Save_Problem.onPreExecute and dismissed in onPostExecute; it is a field so that both
     * callbacks reach the same dialog.
     */
    ProgressDialog pd;
    EditText et_problem_name,et_problem_brief,et_problem_impact,et_cross_function_prob,et_special_ident_prob;
    RadioGroup radioGroup;
    /**
     * Category sent as myparam[3]; onCreate overwrites this start value with "Finance" through
     * load_typeofidea, and each category button replaces it through change_idea_colors.
     */
    String typeofidea="Manufacturing Problem";
    TextView tv_loss_prb1,tv_loss_prb2,tv_loss_prb3,tv_ret_prb1,tv_ret_prb2,tv_ret_prb3;
    SharedPreferences share;
    SharedPreferences.Editor ed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_create_problem);
        // Keeps the keyboard closed when the screen opens, even though the name field is given
        // focus at the end of onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Keys read from this store here are "curr", "Userid" and "Password".
        share=getSharedPreferences("IDEASTORE",MODE_PRIVATE);

        // name your Views here
        et_problem_name = (EditText) findViewById(R.id.et_problem_name);
        et_problem_brief = (EditText) findViewById(R.id.et_problem_brief);
        et_problem_impact = (EditText) findViewById(R.id.et_problem_impact);
        et_cross_function_prob = (EditText) findViewById(R.id.et_cross_function_prob);
        et_special_ident_prob = (EditText) findViewById(R.id.et_special_ident_prob);

        radioGroup = (RadioGroup) findViewById(R.id.rb_crossfunc_prob);

        // Every text field shares the activity's onFocusChange, which flags short input when focus
        // leaves the field.
        et_problem_name.setOnFocusChangeListener(this);
        et_problem_name.setOnFocusChangeListener(this);
        et_problem_brief.setOnFocusChangeListener(this);
        et_problem_impact.setOnFocusChangeListener(this);
        et_cross_function_prob.setOnFocusChangeListener(this);
        et_special_ident_prob.setOnFocusChangeListener(this);

        tv_loss_prb1= (TextView) findViewById(R.id.tv_loss_prb1);
        tv_loss_prb2= (TextView) findViewById(R.id.tv_loss_prb2);
        tv_loss_prb3= (TextView) findViewById(R.id.tv_loss_prb3);

        tv_ret_prb1= (TextView) findViewById(R.id.tv_ret_prb1);
        tv_ret_prb2= (TextView) findViewById(R.id.tv_ret_prb2);
        tv_ret_prb3= (TextView) findViewById(R.id.tv_ret_prb3);

        // A missing "curr" key yields "", so the labels then read just "1 ", "25 " and "50 ".
        String vcurr = share.getString("curr","");

        // These are fixed marks beside the loss and return seek bars; they do not follow the bars'
        // progress.
        tv_loss_prb1.setText("1 " + vcurr);
        tv_loss_prb2.setText("25 " + vcurr);
        tv_loss_prb3.setText("50 " + vcurr);

        tv_ret_prb1.setText("1 " + vcurr);
        tv_ret_prb2.setText("25 " + vcurr);
        tv_ret_prb3.setText("50 " + vcurr);


        // toolbar
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("QUERY ENTRY");

        // collapsing layout
        CollapsingToolbarLayout ctl=(CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        ctl.setExpandedTitleTextAppearance(R.style.collapsedappbar);
        ctl.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        // Selects category 1 at start, so the form opens with Finance highlighted and typeofidea
        // set to "Finance".
        load_typeofidea();


        // radio
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e(" Test "," T " + Integer.toString(checkedId));
                // Only the yes button shows the cross-function field; any other id, including -1
                // when the group is cleared, hides it and moves focus to the group so the hidden
                // field cannot keep focus.
                if(checkedId == R.id.rb_yes)
                {
                    et_cross_function_prob.setVisibility(View.VISIBLE);
                    et_cross_function_prob.requestFocus();
                }
                else
                {
                    et_cross_function_prob.setVisibility(View.GONE);
                    radioGroup.requestFocus();
                }
            }
        });

        // loss seek bar
        SeekBar sb_loss=(SeekBar)findViewById(R.id.sb_loss);
        sb_loss.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The currency is read again on each change, and the label is the progress
                // followed directly by it with no space, e.g. progress 25 with "EUR" shows
                // "25EUR".
                TextView tv_loss=(TextView) findViewById(R.id.tv_loss);
                String vcurr = share.getString("curr","");
                tv_loss.setText(String.valueOf(progress) + vcurr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // return seek bar
        SeekBar sb_return=(SeekBar)findViewById(R.id.sb_return);
        sb_return.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same format as the loss label; withProblemSaveClass sends the raw progress, not
                // this text, as myparam[9].
                TextView tv_return=(TextView) findViewById(R.id.tv_return);
                String vcurr = share.getString("curr","");
                tv_return.setText(String.valueOf(progress) + vcurr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // image button click
        ImageButton bt_finance=(ImageButton)findViewById(R.id.bt_finance);
        ImageButton bt_hr=(ImageButton)findViewById(R.id.bt_hr);
        ImageButton bt_it  =(ImageButton)findViewById(R.id.bt_it);
        ImageButton bt_manufacturing=(ImageButton)findViewById(R.id.bt_manufacturing);
        ImageButton bt_marketing=(ImageButton)findViewById(R.id.bt_marketing);
        ImageButton bt_supplychain =(ImageButton)findViewById(R.id.bt_supplychain);
        ImageButton bt_others =(ImageButton)findViewById(R.id.bt_others);

        // Each button passes a fixed index, from 1 for Finance through 7 for Others, matching the
        // branches in change_idea_colors.
        bt_finance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(1);
            }
        });
        bt_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(2);            }
        });
        bt_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(3);
            }
        });
        bt_manufacturing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(4);
            }
        });

        bt_marketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(5);
            }
        });


        bt_supplychain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(6);
            }
        });

        bt_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_idea_colors(7);
            }
        });

        // Starts input at the name field; its length check fires when the user moves on.
        et_problem_name.requestFocus();

    }

    /**
     * Checks a field as the user leaves it: on focus loss, text under 5 characters gets an error,
     * so 5 characters pass here while checkvalidation needs 6. For the cross-function field this
     * applies only while yes is checked; otherwise any focus change clears its error and drops
     * focus, so the hidden field keeps no stale error.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // check to see if the source view is an EditText
        // if it is, we can cast it as one so that we can call methods of the class, such as getText()
        if (v instanceof EditText) {
            /*
            getText is a method of the TextView class which EditText extends. Since we are checking to see
            if the source view is an EditText, casting it should be okay.
             */
            EditText check_field = (EditText) v;
            if(check_field.getId() == R.id.et_cross_function_prob)
            {
               if(radioGroup.getCheckedRadioButtonId()==R.id.rb_yes)
                 {
                    if (!hasFocus && check_field.getText().length() < 5)
                    {
                        check_field.setError("Minimum 5 char. required");
                    }

                 }
                else
                 {
                  check_field.setError(null);
                  check_field.clearFocus();
                 }

            }
            else
             {
               if (!hasFocus && check_field.getText().length() < 5)
               {
                check_field.setError("Minimum 5 char. required");
               }
             }


        }
    }
    /**
     * Clears every category first and then highlights the chosen one, so at most one button and
     * one badge are marked at a time. Example: change_idea_colors(3) resets all seven, gives bt_it
     * the layout_bg_round_dd_1 background, shows badge_notification_2b and sets typeofidea to
     * "IT". An id outside 1 to 7 leaves all buttons plain, all badges hidden and typeofidea
     * unchanged.
     */
    void change_idea_colors(int ideaId)
    {
        ImageButton bt_finance=(ImageButton)findViewById(R.id.bt_finance);
        ImageButton bt_hr=(ImageButton)findViewById(R.id.bt_hr);
        ImageButton bt_it  =(ImageButton)findViewById(R.id.bt_it);
        ImageButton bt_manufacturing=(ImageButton)findViewById(R.id.bt_manufacturing);
        ImageButton bt_marketing=(ImageButton)findViewById(R.id.bt_marketing);
        ImageButton bt_others=(ImageButton)findViewById(R.id.bt_others);
        ImageButton bt_supplychain =(ImageButton)findViewById(R.id.bt_supplychain);

        TextView badge_notification_2=(TextView)findViewById(R.id.badge_notification_2);
        TextView badge_notification_2a=(TextView)findViewById(R.id.badge_notification_2a);
        TextView badge_notification_2b=(TextView)findViewById(R.id.badge_notification_2b);
        TextView badge_notification_2c=(TextView)findViewById(R.id.badge_notification_2c);
        TextView badge_notification_2d=(TextView)findViewById(R.id.badge_notification_2d);
        TextView badge_notification_2e=(TextView)findViewById(R.id.badge_notification_2e);
        TextView badge_notification_2f=(TextView)findViewById(R.id.badge_notification_2f);

        // make all images color normal
        bt_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));
        bt_hr.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));
        bt_it.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));
        bt_manufacturing.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));
        bt_marketing.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));
        bt_others.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));
        bt_supplychain.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd));

        badge_notification_2.setVisibility(View.GONE) ;
        badge_notification_2a.setVisibility(View.GONE) ;
        badge_notification_2b.setVisibility(View.GONE) ;
        badge_notification_2c.setVisibility(View.GONE) ;
        badge_notification_2d.setVisibility(View.GONE) ;
        badge_notification_2e.setVisibility(View.GONE) ;
        badge_notification_2f.setVisibility(View.GONE) ;

        // badge_notification_2 belongs to Finance, and the suffixes a to f follow HR, IT,
        // Manufacturing, Marketing, Supply Chain and Others in turn.
        if(ideaId==1)
        {
            bt_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2.setVisibility(View.VISIBLE) ;
            typeofidea="Finance";
        }

        if(ideaId==2)
        {
            bt_hr.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2a.setVisibility(View.VISIBLE) ;
            typeofidea="HR";
        }
        if(ideaId==3)
        {
            bt_it.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2b.setVisibility(View.VISIBLE) ;
            typeofidea="IT";
        }
        if(ideaId==4)
        {
            bt_manufacturing.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2c.setVisibility(View.VISIBLE) ;
            typeofidea="Manufacturing";
        }
        if(ideaId==5)
        {
            bt_marketing.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2d.setVisibility(View.VISIBLE) ;
            typeofidea="Marketing";
        }
        if(ideaId==6)
        {
            bt_supplychain.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2e.setVisibility(View.VISIBLE) ;
            typeofidea="Supply Chain";
        }
        if(ideaId==7)
        {
            bt_others.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_round_dd_1));
            badge_notification_2f.setVisibility(View.VISIBLE) ;
            typeofidea="Others";
        }

    }

    /**
     * Checks the fields in form order, stops at the first failure and moves focus there. A field
     * fails when its text has 5 characters or fewer, e.g. "Leaks" fails and "Leaked" passes. After
     * name, brief and impact pass, a short cross-function text fails only when yes is checked;
     * otherwise the check falls through to the special-identification field.
     */
    boolean checkvalidation(View view)
    {
       boolean kbool=true;
       if(et_problem_name.getText().toString().length()<=5)
        {
         kbool=false;
         et_problem_name.requestFocus();
        }
       else if(et_problem_brief.getText().toString().length()<=5)
        {
         kbool=false;
         et_problem_brief.requestFocus();
        }
       else if(et_problem_impact.getText().toString().length()<=5)
        {
         kbool=false;
         et_problem_impact.requestFocus();

        }
       else if(et_cross_function_prob.getText().toString().length()<=5)
        {
          // A short cross-function text is ignored when the answer is not yes, because the field
          // is hidden then; the special-identification field is checked here instead of in the
          // last branch.
          if (radioGroup.getCheckedRadioButtonId() == R.id.rb_yes)
          {
              kbool = false;
              et_cross_function_prob.requestFocus();
          }else if (et_special_ident_prob.getText().toString().length()<=5){
              kbool = false;
              et_special_ident_prob.requestFocus();
          }
        } else if (et_special_ident_prob.getText().toString().length()<=5)
       {
           kbool=false;
           et_special_ident_prob.requestFocus();
       }

        // One Snackbar covers every failure, anchored to the view passed in; the newly focused
        // field shows which one failed.
        if(kbool==false)
         {
          Snackbar snackbar = Snackbar.make(view, "All fields are mandetory & minimum 5 char. required..!", Snackbar.LENGTH_LONG);
          snackbar.show();
         }
        return  kbool;
    }

    /**
     * Second step of submission, reached only after bt_idea_sub_click has validated; the view is
     * kept so that bt_action_save can validate again and anchor its Snackbar.
     */
    void show_Confirm(View v)
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Confirm");
        builder1.setMessage("Do you want to submit the query ?");
        builder1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm dialog is closed before the save, which runs in the background.
                dialog.dismiss();
                bt_action_save(v);
            }
        });

        builder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }

    /**
     * Validates again, starts the save, then builds the thank-you dialog without showing it.
     * onPostExecute runs on the main thread, which stays busy in this method until it returns, so
     * the dialog is stored in save_popup before the task can read it. When withProblemSaveClass
     * throws, the user has already seen a Toast and no dialog is built.
     */
    void bt_action_save(View view)
    {

        if(checkvalidation(view))
        {
            try {
                // Save_Problem shows the popup once the service has taken the query.
                withProblemSaveClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final View customView = getLayoutInflater().inflate(R.layout.idea_save_popup, null);
                // Not cancelable, so the close button is the only way out and it leads on to
                // show_list.
                builder.setView(customView).setCancelable(false);
                TextView tv_popup_sv_msg = (TextView) customView.findViewById(R.id.tv_popup_sv_msg);

                // Html.fromHtml renders the h1, b and br tags, so the first two lines appear as a
                // large bold heading and the rest as plain broken lines.
                String pmsg=" <h1> <b> Your Query posted </b>  ";
                pmsg=pmsg + "<br> Thanks for sharing your issue </h1>";
                pmsg=pmsg + " Northwind Solution team will ";
                pmsg=pmsg + "<br> post this query on the app and you";
                pmsg=pmsg + "<br> will soon hear for a solution ! ";

                tv_popup_sv_msg.setTextColor(Color.parseColor("#6e3579"));
                tv_popup_sv_msg.setText(Html.fromHtml(pmsg));

                final AlertDialog alert = builder.create();
                // The transparent window background lets the idea_save_popup layout supply its own
                // background instead of the default dialog frame.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                save_popup = alert;

                // close save button dialog
                final Button closeButton = (Button) customView.findViewById(R.id.bt_popup_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing this dialog is the route from a successful save to the list
                        // screen.
                        alert.dismiss();
                        show_list();
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Entry point for submission; a failed check shows the Snackbar and the confirm dialog never
     * appears.
     */
    public void bt_idea_sub_click(View view)
    {
        if(checkvalidation(view))
             {
                 show_Confirm(view);
             }
    }


    /**
     * Opens Four with req_from "P" and finishes this activity, so Back does not return to the
     * submitted form.
     */
    void show_list()
    {

        Intent myIntent_comment = new Intent(this, Four.class);
        myIntent_comment.putExtra("req_from", "P");
        startActivity(myIntent_comment);
        finish();

    }
    void load_typeofidea()
    {
        change_idea_colors(1);
    }

    /**
     * Checks kws.connectionAvail before starting Save_Problem; when it returns false, this shows a
     * Toast and throws so that bt_action_save skips the popup.
     */
    void  withProblemSaveClass() throws Exception
    {
        Save_Problem saveTask=new Save_Problem();
        if(!kws.connectionAvail(this))
        {
            Toast.makeText(this, " Network not available please check...! ", Toast.LENGTH_LONG).show();
            throw  new Exception("Network not available please check...! ");
        }
        else
        {
            try
            {
                // Slots 0 to 10 are filled below and passed in that order to kws.Save_Problem.
                String[] myparam=new String[14];

                RadioGroup rb_crossfunc_prob = (RadioGroup) findViewById(R.id.rb_crossfunc_prob);
                // The checked radio button's own text, not its id, is sent as myparam[6].
                RadioButton rb_crossfunc=(RadioButton)findViewById(rb_crossfunc_prob.getCheckedRadioButtonId());
                SeekBar sb_loss=(SeekBar)findViewById(R.id.sb_loss);
                SeekBar sb_return=(SeekBar) findViewById(R.id.sb_return);

                myparam[0]=share.getString("Userid","");
                myparam[1]=share.getString("Password","");
                myparam[2]=et_problem_name.getText().toString();
                myparam[3]=this.typeofidea;
                myparam[4]=et_problem_brief.getText().toString();
                myparam[5]=et_problem_impact.getText().toString();
                myparam[6]=rb_crossfunc.getText().toString();
                // Sent whatever the answer is; when no is checked, this is whatever text the
                // hidden field still holds.
                myparam[7]=et_cross_function_prob.getText().toString();
                // Progress values go as decimal strings, e.g. a loss bar at 25 gives "25".
                myparam[8]=Integer.toString(sb_loss.getProgress());
                myparam[9]=Integer.toString(sb_return.getProgress());
                myparam[10]=et_special_ident_prob.getText().toString();

                // The save runs in the background. doInBackground turns its own exceptions into a
                // " Error : -" string for onPostExecute, so only failures while building the
                // parameters reach the catch below.
                saveTask.execute(myparam);


            }
            catch (Exception e)
            {
                // Shows and logs the failure, then rethrows so bt_action_save does not build the
                // popup.
                Toast.makeText(getApplicationContext(), " Error " +  e.getMessage() , Toast.LENGTH_LONG).show();
                Log.e("Alex err 2 ","-"+e.getMessage());
                throw e;
            }

        }


    }
    /**
     * Runs the blocking kws.Save_Problem call off the main thread and brackets it with the shared
     * progress dialog pd; onPreExecute and onPostExecute run on the main thread.
     */
    public class Save_Problem extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = ProgressDialog.show(create_problem.this, getString(R.string.app_name),"Verfying please wait....");
        }

        @Override
        protected String doInBackground(String... params) {

            String s;
                try {
                    // The eleven parameters go through in myparam's order, followed by the
                    // activity as context.
                    s=kws.Save_Problem (params[0], params[1], params[2],params[3],params[4], params[5],params[6],params[7],params[8],params[9],params[10],create_problem.this);
                } catch (Exception e) {

                    Log.e("Alex err 4 ", "-" + e.getMessage());
                    s = " Error : -" + e.getMessage();
                }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs for both success and error strings, because doInBackground never throws. A
            // failure, from the service or from doInBackground, is shown instead of the popup.
            pd.dismiss();
            // The match ignores case and looks anywhere in the string, so a result such as " Error
            // : -timeout" raises a Toast, and so would any service reply that contains "error".
            if (result.toUpperCase().contains("ERROR")) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            } else {
                save_popup.show();
            }

        }
    }

}
