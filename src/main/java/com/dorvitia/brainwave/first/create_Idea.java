/*
 * Runs the screen where a user fills in and submits an idea. The form has six text fields, a
 * yes/no radio group that shows or hides the cross-function field, three seek bars and four
 * category buttons that set typeofidea. Submitting goes through bt_idea_sub_click,
 * checkvalidation, show_Confirm, bt_action_save and withIdeaSaveClass, which packs the form into a
 * string array for the Save_Idea task. That task calls KWS in the background and, on a reply
 * without "Error", shows the save_popup that bt_action_save built. Closing the popup opens the
 * Four screen and ends this one. The "IDEASTORE" preferences supply the currency suffix and the
 * stored credentials that go with each idea.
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
import android.view.LayoutInflater;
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

/**
 * Serves as the focus listener for all six text fields, so one onFocusChange call applies the
 * five-character rule to whichever field loses focus.
 */
public class create_Idea extends AppCompatActivity implements View.OnFocusChangeListener {

    /**
     * Assigned only in withClass, which uses it to write the login fields into share.
     */
    SharedPreferences.Editor editor;
    /**
     * The "IDEASTORE" preferences. They provide the "curr" suffix for the amount labels and the
     * "Userid" and "Password" values sent with each idea.
     */
    SharedPreferences share;
    private PopupWindow popupWindow;
    /**
     * Built in bt_action_save and shown later by Save_Idea.onPostExecute, so the field carries the
     * dialog from one to the other.
     */
    AlertDialog save_popup;
    /**
     * Starts equal to the value that change_idea_colors(1) sets, and is sent as myparam[3].
     */
    String typeofidea = "Revenue Creation";
    RadioGroup radioGroup;

    TextView lb_inv1,lb_inv2,lb_inv3,
            lb_inv1_1,lb_inv2_1,lb_inv3_1;

    EditText et_idea_name,et_cross_function,et_idea_brief,et_idea_impact,
            et_imple_method,et_special_ident;
    /**
     * Shared by both tasks. Each onPreExecute replaces it with a new dialog, and the matching
     * onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    KWS webService = new KWS();

    TextView tv_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android throws when the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.activity_create__idea);
        // Keeps the soft keyboard closed when the screen opens, even though et_idea_name gets
        // focus at the end of onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        share=getSharedPreferences(
                "IDEASTORE", MODE_PRIVATE);




        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CREATE IDEA");
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout ctl  = (CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);
        // With a transparent expanded title, "CREATE IDEA" is seen only once the toolbar
        // collapses, in white.
        ctl.setExpandedTitleColor(Color.TRANSPARENT);

        ctl.setCollapsedTitleTextColor(Color.WHITE);


        et_idea_name = (EditText) findViewById(R.id.et_idea_name);
        et_cross_function = (EditText) findViewById(R.id.et_cross_function);
        et_idea_brief = (EditText) findViewById(R.id.et_idea_brief);
        et_idea_impact = (EditText) findViewById(R.id.et_idea_impact);
        et_imple_method = (EditText) findViewById(R.id.et_imple_method);
        et_special_ident = (EditText) findViewById(R.id.et_special_ident);


        lb_inv1 = (TextView) findViewById(R.id.lb_inv1);
        lb_inv2 = (TextView) findViewById(R.id.lb_inv2);
        lb_inv3 = (TextView) findViewById(R.id.lb_inv3);

        lb_inv1_1 = (TextView) findViewById(R.id.lb_inv1_1);
        lb_inv2_1 = (TextView) findViewById(R.id.lb_inv2_1);
        lb_inv3_1 = (TextView) findViewById(R.id.lb_inv3_1);

        // An empty default leaves just the numbers. For example, with "curr" stored as "USD" the
        // middle labels read "25 USD".
        String vcurr = share.getString("curr","");
        lb_inv1.setText("1 "+vcurr);
        lb_inv2.setText("25 "+vcurr);
        lb_inv3.setText("50 "+vcurr);

        lb_inv1_1.setText("1 "+vcurr);
        lb_inv2_1.setText("25 "+vcurr);
        lb_inv3_1.setText("50 "+vcurr);

        radioGroup = (RadioGroup) findViewById(R.id.rb_crossfunc);

        // The activity is the one listener for every field, and onFocusChange tells the fields
        // apart by view id.
        et_idea_name.setOnFocusChangeListener(this);
        et_cross_function.setOnFocusChangeListener(this);
        et_idea_brief.setOnFocusChangeListener(this);
        et_idea_impact.setOnFocusChangeListener(this);
        et_imple_method.setOnFocusChangeListener(this);
        et_special_ident.setOnFocusChangeListener(this);

        // Highlights the first category so that the screen matches typeofidea's starting value.
        load_typeofidea();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {

                // Logs the id of the newly checked radio button.
                Log.e(" Test "," T "+Integer.toString(i));

                // The cross-function field is only shown when "yes" is chosen
                if(i==R.id.rb_yes){
                    et_cross_function.setVisibility(View.VISIBLE);
                    // Moves focus into the field that has just appeared so the user can type into
                    // it.
                    et_cross_function.requestFocus();

                } else {
                    // Hiding the field does not clear its text. That text is still sent as
                    // myparam[7], and checkvalidation skips its length check when "yes" is not
                    // checked.
                    et_cross_function.setVisibility(View.GONE);


                    radioGroup.requestFocus();
                }

                // Runs after either branch, so focus finally rests on the group even when the
                // "yes" branch had moved it to the text field.
                radioGroup.requestFocus();

            }
        });

        SeekBar sb_inv = (SeekBar)findViewById(R.id.sb_inv);
        sb_inv.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label is looked up again and the currency read again on every change.
                // Progress 40 with "curr" set to "USD" shows "40USD", with no space, unlike the
                // fixed labels.
                TextView tv_inv = (TextView) findViewById(R.id.tv_inv);
                String vcurr = share.getString("curr","");
                tv_inv.setText(String.valueOf(i)+vcurr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SeekBar sb_ret_inv = (SeekBar)findViewById(R.id.sb_ret_inv);
        sb_ret_inv.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                TextView tv_ret_inv = (TextView) findViewById(R.id.tv_ret_inv);
                // Same display as the investment bar, here for the return on investment. Only the
                // raw progress number is sent later.
                String vcurr = share.getString("curr","");
                tv_ret_inv.setText(String.valueOf(i)+vcurr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SeekBar sb_time = (SeekBar)findViewById(R.id.sb_time);
        sb_time.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                TextView tv_time = (TextView) findViewById(R.id.tv_time);
                // For example, progress 30 displays "30 Days ".
                tv_time.setText(String.valueOf(i)+" Days ");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each category button passes its number, 1 to 4, to change_idea_colors, which makes that
        // button the only highlighted one.
        ImageButton bt_revenu_creation = (ImageButton) findViewById(R.id.bt_revenu_creation);
        ImageButton bt_cost_reduction = (ImageButton) findViewById(R.id.bt_cost_reduction);
        ImageButton bt_manpower = (ImageButton) findViewById(R.id.bt_manpower);
        ImageButton bt_yield_imprv = (ImageButton) findViewById(R.id.bt_yield_imprv);

        bt_revenu_creation.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_idea_colors(1);
            }
        });
        bt_cost_reduction.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_idea_colors(2);
            }
        });
        bt_manpower.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_idea_colors(3);
            }
        });
        bt_yield_imprv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_idea_colors(4);
            }
        });

        // Puts the cursor in the first field. Leaving it later triggers the length check in
        // onFocusChange.
        et_idea_name.requestFocus();
    }

    /**
     * Sets an error only when a field loses focus with fewer than 5 characters. The cross-function
     * field is judged only while "yes" is checked. Otherwise its error is cleared and it gives up
     * focus, so a hidden field shows no stale error.
     */
    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        if (view instanceof EditText) {
            EditText check_field = (EditText) view;
           if(check_field.getId()==R.id.et_cross_function) {
               if(radioGroup.getCheckedRadioButtonId()==R.id.rb_yes) {
                   if (!hasfocus && check_field.getText().length() < 5) {
                       check_field.setError("Minimum 5 char. required");
                   }
               }
               else
               {
                   check_field.setError(null);
                   check_field.clearFocus();
               }
           } else {
               if (!hasfocus && check_field.getText().length() < 5) {
                   check_field.setError("Minimum 5 char. required");
               }
           }
        }
    }

    /**
     * First resets all four buttons to the plain background and hides all four badges, then marks
     * the one chosen. kid 1 to 4 map to "Revenue Creation", "Cost Reduction", "Process
     * Improvement" and "Yield Improvement". Any other value leaves every button plain and
     * typeofidea unchanged.
     */
    void change_idea_colors(int kid) {

        ImageButton bt_revenu_creation = (ImageButton) findViewById(R.id.bt_revenu_creation);
        ImageButton bt_cost_reduction = (ImageButton) findViewById(R.id.bt_cost_reduction);
        ImageButton bt_manpower = (ImageButton) findViewById(R.id.bt_manpower);
        ImageButton bt_yield_imprv = (ImageButton) findViewById(R.id.bt_yield_imprv);

        TextView badge_notification_2 = (TextView) findViewById(R.id.badge_notification_2);
        TextView badge_notification_2a = (TextView) findViewById(R.id.badge_notification_2a);
        TextView badge_notification_2b = (TextView) findViewById(R.id.badge_notification_2b);
        TextView badge_notification_2c = (TextView) findViewById(R.id.badge_notification_2c);

        bt_revenu_creation.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd));
        bt_cost_reduction.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd));
        bt_manpower.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd));
        bt_yield_imprv.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd));

        badge_notification_2.setVisibility(View.GONE);
        badge_notification_2a.setVisibility(View.GONE);
        badge_notification_2b.setVisibility(View.GONE);
        badge_notification_2c.setVisibility(View.GONE);


        if(kid==1) {
            bt_revenu_creation.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd_1));
            badge_notification_2.setVisibility(View.VISIBLE);
            typeofidea = "Revenue Creation";
            bt_revenu_creation.requestFocus();
        }
        if(kid==2) {
            bt_cost_reduction.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd_1));
            badge_notification_2a.setVisibility(View.VISIBLE);
            typeofidea = "Cost Reduction";
            bt_cost_reduction.requestFocus();
        }
        if(kid==3) {
            bt_manpower.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd_1));
            badge_notification_2b.setVisibility(View.VISIBLE);
            typeofidea = "Process Improvement";
            bt_manpower.requestFocus();
        }
        if(kid==4) {
            bt_yield_imprv.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_bg_round_dd_1));
            badge_notification_2c.setVisibility(View.VISIBLE);
            typeofidea = "Yield Improvement";
            bt_yield_imprv.requestFocus();
        }
    }

    /**
     * Checks fields in a fixed order (name, brief, impact, cross-function only when "yes" is
     * checked, implementation, special) and stops at the first one shorter than 5 characters,
     * giving it focus. Spaces count, so "abcd" fails and five spaces pass. view is only the
     * snackbar anchor.
     */
    boolean checkvalidation(View view) {
        boolean kbool=true;

        if(et_idea_name.getText().toString().length()<5) {
            kbool=false;
            et_idea_name.requestFocus();
        }  else if(et_idea_brief.getText().toString().length()<5) {
            kbool=false;
            et_idea_brief.requestFocus();
        } else if(et_idea_impact.getText().toString().length()<5) {
            kbool=false;
            et_idea_impact.requestFocus();
        } else if(et_cross_function.getText().toString().length()<5
                && radioGroup.getCheckedRadioButtonId()==R.id.rb_yes) {
            kbool=false;
            et_cross_function.requestFocus();
        }  else if(et_imple_method.getText().toString().length()<5) {
            kbool=false;
            et_imple_method.requestFocus();
        } else if(et_special_ident.getText().toString().length()<5) {
            kbool=false;
            et_special_ident.requestFocus();
        }

        if(!kbool)
        {
            Snackbar snackbar = Snackbar.make(view, "All fields are mandetory & minimum 5 char. required..!" , Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return  kbool;
    }

    /**
     * "YES" closes the dialog and runs bt_action_save. "NO" only closes it, and the form stays as
     * it was.
     */
    void show_Confirm(final View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Confirm");
        builder1.setMessage("Do you want to submit the idea ?");
        builder1.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // v is only used as the snackbar anchor when checkvalidation runs again
                        // inside bt_action_save.
                        bt_action_save(v);
                    }
                });

        builder1.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    void bt_action_save( View view) {

    // Validation is repeated here because the form could have changed between the first check and
    // the user's answer to the confirm dialog.
    if(checkvalidation(view)) {

        try {
            // This must run before the popup is built. If it throws, the empty catch below ends
            // the method with no popup and no navigation. Save_Idea shows the popup once the
            // service has taken the idea.
            withIdeaSaveClass();
            // Building the popup after the task has started still works. onPostExecute runs on the
            // main thread only after this method returns, so save_popup is set by the time it is
            // shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater = getLayoutInflater();
            View customView = inflater.inflate(R.layout.idea_save_popup, null);
            // With cancelling turned off, Back or an outside touch cannot close the popup. The
            // close button is the only way out, and it leads to show_list.
            builder.setView(customView).setCancelable(false);

            TextView tv_popup_sv_msg = (TextView) customView.findViewById(R.id.tv_popup_sv_msg);
            // The text is HTML and is turned into styled text by Html.fromHtml below.
            String pmsg = " <h1> <b>  Congratulation! </b>  ";
            pmsg += "<br> Small or Big an Idea makes a difference </h1>";

            pmsg += " Thanks for submitting your idea ";
            pmsg += "<br> Our BrainWave Team will get back to you";
            pmsg += "<br> Shortly, Keep Contributing ! ";

            tv_popup_sv_msg.setTextColor(Color.parseColor("#6e3579"));

            tv_popup_sv_msg.setText(Html.fromHtml(pmsg));
            final AlertDialog alert = builder.create();
            // A transparent window background lets the popup layout's own shape show, with no
            // default dialog frame.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            save_popup = alert;
            Button closeButton = (Button) customView.findViewById(R.id.bt_popup_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alert.dismiss();
                    // The list screen opens only after the user closes the popup, and this form
                    // finishes so that Back does not return to it.
                    show_list();
                }
            });


        } catch (Exception ex) {

        }
    }
    }

    /**
     * Validates before asking for confirmation, so the confirm dialog appears only for a form that
     * passes.
     */
    public void bt_idea_sub_click( View view) {
        if(checkvalidation(view))
        show_Confirm(view);
    }

    /**
     * Calling finish right after starting Four removes this form from the back stack.
     */
    void show_list() {
        Intent idea_intent = new Intent(this,Four.class);
        startActivity(idea_intent);
        finish();
    }

    /**
     * Selects category 1 through change_idea_colors, which applies the highlight and sets
     * typeofidea.
     */
    void load_typeofidea() {
        change_idea_colors(1);
    }

    /**
     * Runs GetStringTast, then blocks on get() until its reply arrives. The reply is split on ":"
     * and, when field 0 is "true", fields are stored by position: 2 to utype, 3 to sap_code, 6 to
     * sap_divcode, 7 to infi_divcode and 8 to infi_code. For example, "true:a:b:c:d:e:f:g:h"
     * stores utype "b" and infi_code "h".
     */
    void withClass() {
        GetStringTast gt = new GetStringTast();

        if (!webService.connectionAvail(this)) {
            Toast.makeText(this, " Network not available please check...! ", Toast.LENGTH_LONG).show();
        }
        else
        {
            try {
                String kval = gt.execute().get().toString();

                // A reply with fewer than nine fields throws an index error on one of the reads
                // below. The catch at the end turns that into a toast.
                String[] arr_kval = kval.split(":");
                Log.e(" login ", "-" + kval);
                Log.e(" login ", "-" + arr_kval[0]);
                Log.e(" login ", "-" + arr_kval[1]);
                Log.e(" login ", "-" + arr_kval[2]);
                Log.e(" login ", "-" + arr_kval[3]);
                Log.e(" login ", "-" + arr_kval[4]);
                if (arr_kval[0].equalsIgnoreCase("true")) {

                    editor = share.edit();
                    editor.putString("Userid","USER_ID_PLACEHOLDER");
                    editor.putString("Password","PASSWORD_PLACEHOLDER");
                    editor.putString("infi_code",arr_kval[8]);
                    editor.putString("sap_code",arr_kval[3]);
                    editor.putString("infi_divcode",arr_kval[7]);
                    editor.putString("sap_divcode",arr_kval[6]);
                    editor.putString("utype",arr_kval[2]);

                    Log.e(" Test ", share.getString("infi_code", ""));
                    Log.e(" Test ", share.getString("sap_code", ""));
                    Log.e(" Test ", share.getString("infi_divcode", ""));
                    Log.e(" Test ", share.getString("sap_divcode", ""));
                    Log.e(" Test ", share.getString("utype", ""));

                    // commit writes the preferences synchronously before the success toast is
                    // shown.
                    editor.commit();

                    Toast.makeText(getApplicationContext(), "User authenticated successfully.", Toast.LENGTH_SHORT).show();


                } else {
                    if (kval.equalsIgnoreCase("vchange")) {
                    }
                }

            } catch (Exception e) {
                // Covers errors from the task's get() and from reading reply fields out of range.
                Toast.makeText(getApplicationContext(), " Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("Jordan err 1 ", "-" + e.getMessage());
            }
        }
    }

    /**
     * This collects the form into myparam and sends it through Save_Idea. It throws when the
     * network is unavailable or when building the request fails; Save_Idea reports a failed send.
     */
    void withIdeaSaveClass() throws Exception {
        Save_Idea gt = new Save_Idea();
        try {
            if (!webService.connectionAvail(this)) {
                throw new Exception("Network not available please check...! ");
            }
            else
            {
                // The array has 14 slots. Save_Idea reads indices 0 through 12.
                String[] myparam = new String[14];

                RadioGroup rb_crossfunc_grp = (RadioGroup) findViewById(R.id.rb_crossfunc);
                // The checked button is looked up from the group's checked id, and its label text
                // is sent as myparam[6].
                RadioButton rb_crossfunc = (RadioButton) findViewById(rb_crossfunc_grp.getCheckedRadioButtonId());

                SeekBar sb_inv = (SeekBar)findViewById(R.id.sb_inv);
                SeekBar sb_ret_inv = (SeekBar)findViewById(R.id.sb_ret_inv);
                SeekBar sb_time = (SeekBar)findViewById(R.id.sb_time);

                // The credentials come from the preferences and default to empty when none are
                // stored.
                myparam[0]=share.getString("Userid","");
                myparam[1]=share.getString("Password","");
                myparam[2]=et_idea_name.getText().toString();
                myparam[3]=typeofidea;
                myparam[4]=et_idea_brief.getText().toString();
                myparam[5]=et_idea_impact.getText().toString();
                myparam[6]=rb_crossfunc.getText().toString();
                myparam[7]=et_cross_function.getText().toString();
                myparam[8]=et_imple_method.getText().toString();
                // The seek bars are sent as plain progress numbers. The currency and " Days "
                // suffixes are only for display.
                myparam[9]= Integer.toString(sb_inv.getProgress());
                myparam[10]=Integer.toString(sb_ret_inv.getProgress());
                myparam[11]=Integer.toString(sb_time.getProgress());
                myparam[12]=et_special_ident.getText().toString();

                // The save runs in the background; Save_Idea.onPostExecute reads the reply.
                gt.execute(myparam);
            }
        }
        catch (Exception ex)
        {
            // The toast is shown here and the exception is rethrown, so bt_action_save stops
            // before building the popup.
            Toast.makeText(getApplicationContext(), " Error " + ex.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("Jordan err 2 ", "-" + ex.getMessage());
            throw ex;
        }
    }

    /**
     * onPreExecute shows a progress dialog on the main thread. doInBackground passes the 13 form
     * values and this activity to KWS.Save_Idea. onPostExecute gets rid of the dialog and decides
     * from the reply text whether the success popup appears.
     */
    public class Save_Idea extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces any earlier progressDialog. The matching onPostExecute dismisses whichever
            // dialog is current.
            progressDialog = ProgressDialog.show(create_Idea.this, getString(R.string.app_name), "Verfying please wait....");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String kval = webService.Save_Idea(params[0],params[1],params[2],
                        params[3],params[4],params[5],
                        params[6],params[7],params[8],
                        params[9],params[10],params[11],
                        params[12],create_Idea.this);

                Log.e("Jordan msg 1 ", "-" + kval);
                return kval;
            } catch (Exception e) {
                Log.e("Jordan err 4 ", "-" + e.getMessage());
                // On failure an error string is returned instead of throwing, so onPostExecute
                // always receives a String.
                return " Error : -" + e.getMessage();
            }
        }

        /**
         * A failure comes back as text containing "Error", from the service or from
         * doInBackground: it is shown and the popup is not. Any other reply shows the popup, with
         * the toast for "true", compared ignoring case.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Upper-casing makes the check match "Error", "error" or "ERROR" anywhere in the
            // reply, including the " Error : -" prefix that doInBackground builds.
            if (result.toUpperCase().contains("ERROR")) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            } else {
                if (result.equalsIgnoreCase("true")) {
                    Toast.makeText(getApplicationContext(), "User authenticated successfully.", Toast.LENGTH_SHORT).show();
                }
                // save_popup was set by bt_action_save after it started this task.
                save_popup.show();
            }
        }
    }

    /**
     * Sends fixed credentials and a fixed third argument to KWS.GetString. Its result reaches
     * withClass through get(), so onPostExecute only closes the progress dialog.
     */
    public class GetStringTast extends AsyncTask<Void,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(create_Idea.this, getString(R.string.app_name), "Verfying please wait....");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return webService.GetString("USER_ID_PLACEHOLDER","PASSWORD_PLACEHOLDER","jordan",create_Idea.this);
            } catch (Exception e) {
                Log.e("Jordan err 3 ", "-" + e.getMessage());
                // An exception becomes " Error : -" plus its message. Splitting that on ":" in
                // withClass gives too few fields, so that path ends in withClass's catch.
                return " Error : -" + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }
    }

}
