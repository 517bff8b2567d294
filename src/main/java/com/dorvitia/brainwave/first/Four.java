/*
 * Shows a list of ideas or queries in one TableLayout, filled from ksoap2 SoapObject tables that
 * two AsyncTask classes fetch through KWS, using the user id and password kept in the IDEASTORE
 * preferences. The req_from field picks the mode: "P" means queries and any other value means
 * ideas. Every path that changes mode, sort order or search text clears the table, resets the
 * range to records 1–50 and calls load_ideas or load_problems, which retitle the toolbar and start
 * a task. Each task shows the shared progress dialog, calls the service off the main thread, then
 * inflates one row per record, with click handlers that open detail, comment or like screens. In
 * idea mode, scrolling to the bottom appends the next range without clearing the table.
 */
package com.dorvitia.brainwave.first;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.serialization.SoapObject;

public class Four extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared by both list tasks: each onPreExecute stores its new dialog here, and each
     * onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    ProgressDialog pd;
    SharedPreferences share;
    ImageView imageView;
    /**
     * req_from is "P" for query mode and anything else for idea mode. ksort_dir only ever holds
     * "1" or "2" and is sent unchanged as the sort direction.
     */
    String req_from,ksort_dir;
    EditText et_idea_search;
    /**
     * from_no and to_no bound the record range of the next request and are sent as strings.
     * interval_no is the step added for each page loaded by scrolling.
     */
    int from_no,to_no,interval_no;
    /**
     * Kept as a field so setActionBar can detach the toggle from the previous load before it
     * creates a new one.
     */
    ActionBarDrawerToggle toggle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView below, because Android throws
        // if a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ksort_dir = "1";
        // Callers choose the list through the req_from extra; without that extra the screen opens
        // in idea mode.
        if (getIntent().hasExtra("req_from")) {
            req_from = getIntent().getExtras().getString("req_from");
        } else {
            req_from = "I";
        }
        setContentView(R.layout.activity_four);
        // The same private preferences file feeds the drawer header here and the user id and
        // password of every request; logout clears it.
        share = this.getSharedPreferences("IDEASTORE", MODE_PRIVATE);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        et_idea_search =  (EditText) findViewById(R.id.et_idea_search);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view1);
        navigationView.setNavigationItemSelectedListener(this);

        // The three header TextViews come from the drawer's first header view, not from the
        // activity layout.
        final TextView tv_head_nm = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_head_nm);
        final TextView tv_detail_desig = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_detail_desig);
        final TextView tv_detail_dt = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_detail_dt);

        tv_head_nm.setText(share.getString("empname", ""));
        tv_detail_desig.setText(share.getString("desig", ""));
        tv_detail_dt.setText(share.getString("location", ""));

        // The first request always covers records 1 to 50. interval_no matches that width so
        // scrolled pages have the same size.
        from_no = 1;
        to_no = 50;
        interval_no = 50;

        // The literal "1" sent below equals the value ksort_dir has just been given, so the first
        // load uses the default sort.
        if (req_from.equals("P")) {
            // from_no was set to 1 just above, so this test always passes and the table starts
            // empty before the first page.
            if(from_no==1) {
                TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                t1.removeAllViews();
            }
            load_problems("1", "", et_idea_search.getText().toString(),
                    String.valueOf(from_no),
                    String.valueOf(to_no)

            );
        } else {
            if(from_no==1) {
                TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                t1.removeAllViews();
            }
            load_ideas("1", "", et_idea_search.getText().toString(),
                    String.valueOf(from_no),
                    String.valueOf(to_no));
        }

        NestedScrollView nestedSV = findViewById(R.id.nestedSV);

        // The scroll listener is attached only when the layout contains nestedSV; without it the
        // list stays at its first page.
        if( nestedSV != null )
        {
            nestedSV.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
                    // Bottom means scrollY equals the content height minus the viewport height.
                    // For example, 3000 px of content in a 1200 px view matches only at scrollY
                    // 1800. In query mode the bottom is ignored, so query lists never page.
                    String TAG = "nested_sync";
                    // Reached the bottom: load the next page of ideas
                    if( scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() ) )
                    {
                        if (!req_from.equals("P")) {
                            // The range advances from the old upper bound: after 1–50 the next
                            // request is 50–100, then 100–150. The table is not cleared here, so
                            // new rows are appended, and the current sort and search text are
                            // reused.
                            from_no = to_no;
                            to_no =  to_no + interval_no;
                            Log.e(TAG, "new values " + String.valueOf(from_no) + " " + String.valueOf(to_no));
                            load_ideas(ksort_dir, "", et_idea_search.getText().toString(),
                                    String.valueOf(from_no),
                                    String.valueOf(to_no));
                        }
                    }
                }
            } );
        }

    }

    /**
     * Has the public void (View) form that a layout's android:onClick needs. It restarts the
     * current mode from records 1–50 with the typed search text and the current sort, clearing old
     * rows first so results don't mix.
     */
    public void bt_search_data(View view) {
        TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
        t1.removeAllViews();
        from_no = 1;
        to_no = 50;
        if (req_from.equals("P")) {
            load_problems(ksort_dir, "", et_idea_search.getText().toString(),
                    String.valueOf(from_no),
                    String.valueOf(to_no)
            );
        } else {
            load_ideas(ksort_dir, "", et_idea_search.getText().toString(),
                    String.valueOf(from_no),
                    String.valueOf(to_no)
            );
        }
    }

    /**
     * Runs on every load, so the title switches between IDEA LAKE and QUERY LAKE together with the
     * list. It sets the same title on both the Toolbar and the CollapsingToolbarLayout, because
     * the collapsing layout draws its own title.
     */
    void setActionBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout ctl = findViewById(R.id.toolbar_layout);
        ctl.setTitle(title);
        ctl.setExpandedTitleTextAppearance(R.style.collapsedappbar);
        ctl.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout1);

        // Each load sets the bar up again, so the toggle of the load before is taken off first.
        drawer.removeDrawerListener(toggle);
        // The new toggle links the drawer to the toolbar's navigation icon. syncState draws the
        // icon to match whether the drawer is currently open.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the first Back press; only a Back press with the drawer closed
        // reaches the default handling, which finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout1);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        CollapsingToolbarLayout ctl = findViewById(R.id.toolbar_layout);
        // Switching mode clears the table and resets the range to 1–50 but keeps ksort_dir and the
        // search text, so the new list keeps the chosen order and filter.
        if (id == R.id.idealake) {
            req_from = "I";
            TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
            t1.removeAllViews();
            from_no = 1;
            to_no = 50;
            load_ideas(ksort_dir, "",et_idea_search.getText().toString(),
                    String.valueOf(from_no),
                    String.valueOf(to_no)
                    );
        }
        else if(id==R.id.problemlake){
            req_from="P";
            TableLayout tt1=(TableLayout)findViewById(R.id.myidealist);
            tt1.removeAllViews();
            from_no = 1;
            to_no = 50;
            load_problems(ksort_dir,"",et_idea_search.getText().toString(),
                    String.valueOf(from_no),
                    String.valueOf(to_no)
                    );
        }else if (id == R.id.contact_us) {
            // ACTION_SEND with the message/rfc822 type asks for an app that handles mail.
            // startActivity throws ActivityNotFoundException if no installed app accepts the
            // intent.
            final Intent kintn = new Intent(Intent.ACTION_SEND);
            kintn.setType("message/rfc822");
            kintn.putExtra(Intent.EXTRA_EMAIL, new String[]{"mobility_support@example.com"});
            kintn.putExtra(Intent.EXTRA_SUBJECT, " Brain Wave App Feedback ");
            startActivity(kintn);
        } else if (id == R.id.logout) {
            logout();
        } else if (id == R.id.faq) {
            // The document opens in whatever app handles ACTION_VIEW for that URL. As with the
            // mail intent, having no matching app throws.
            Uri uri1 = Uri.parse("http://docs.example/FAQ.pdf");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
            startActivity(intent1);
        } else if (id == R.id.howitworks) {
            Uri uri = Uri.parse("http://docs.example/How_it_works.pdf");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        // Reached for every item, including logout after finish(), so the drawer is always closed
        // and the item is always reported as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout1);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Like the other bt_ handlers, it takes a View so it can be bound from layout XML. It only
     * starts the create screen and leaves this list as it is.
     */
    public void bt_create_idea(View view) {
        Intent myintend = new Intent(this, create_Idea.class);
        startActivity(myintend);
    }
    public void bt_create_problem(View view) {
        Intent myintend = new Intent(this, create_problem.class);
        startActivity(myintend);
    }

    /**
     * Assumes the first child of the BottomNavigationView is its BottomNavigationMenuView and that
     * every item view contains a view with id icon. If either is not true, the cast or the icon
     * lookup fails.
     */
    void change_bottom_size()
    {
        BottomNavigationView navigation  = (BottomNavigationView) findViewById(R.id.navigation);

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // applyDimension multiplies 42 by the display density and the cast drops any fraction.
            // At density 2.0 an icon becomes 84 by 84 px; at density 2.625 it becomes 110.25,
            // stored as 110 px.
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

    }
    /**
     * Handles the bottom bar. Returning true marks the tapped item as selected, and returning
     * false for unknown ids leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    start_dashboard();
                    return true;
                case R.id.navigation_favourites:
                    start_favourites();
                    return true;
                case R.id.navigation_sort_view:
                    // ksort_dir is only ever assigned the literals "1" and "2", which Java
                    // interns, so this reference comparison tracks the toggle. Each tap flips the
                    // value and shows the matching toast.
                    if(ksort_dir=="1"){
                        ksort_dir="2";
                        Toast.makeText(Four.this,"Records sorted in asending order",Toast.LENGTH_SHORT).show();
                    }else{
                        ksort_dir="1";
                        Toast.makeText(Four.this,"Records sorted in desending order",Toast.LENGTH_SHORT).show();
                    }
                    // A new order changes which records fall in each range, so the table is
                    // cleared and loading restarts at records 1–50 in the current mode.
                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    t1.removeAllViews();
                    from_no = 1;
                    to_no = 50;
                    if (req_from.equals("P")) {
                        load_problems(ksort_dir, "", et_idea_search.getText().toString(),
                                String.valueOf(from_no),
                                String.valueOf(to_no)
                        );
                    }else{
                        load_ideas(ksort_dir,"",et_idea_search.getText().toString(),
                                String.valueOf(from_no),
                                String.valueOf(to_no)
                        );
                    }
                    return true;
                case R.id.navigation_leader_board:
                    start_leaderboard();
                    return true;
            }
            return false;
        }
    };

    /**
     * start_dashboard, start_favourites and start_leaderboard each push a new activity and keep
     * this list on the back stack.
     */
    public void start_dashboard() {
        Intent myintend = new Intent(this, dashboard_new.class);
        startActivity(myintend);
    }
    public void start_favourites() {
        Intent myintend = new Intent(this, favourites.class);
        startActivity(myintend);
    }
    public void start_leaderboard() {
        Intent myintend = new Intent(this, leaderboard.class);
        startActivity(myintend);
    }
    /**
     * clear() removes every key in IDEASTORE, including Userid, Password and the drawer header
     * values. commit() writes synchronously, so the data is gone before finish() closes the
     * screen.
     */
    private void logout() {
        SharedPreferences.Editor ed = share.edit();
        ed.clear();
        ed.commit();
        finish();
    }

    private void load_ideas(String sortdirection, String field) {
        setActionBar("IDEA LAKE");
        String[] myparam = new String[]{
                share.getString("Userid", ""),
                share.getString("Password", ""),
                sortdirection,
                field
        };
        GetTableTest gt = new GetTableTest();
        gt.execute(myparam);
    }

    /**
     * Builds the seven-value parameter array in the order GetTableTest reads it: user id,
     * password, sort direction, field, search text, first record, last record. Missing preferences
     * are sent as empty strings.
     */
    private void load_ideas(String sortdirection, String field, String search,String fromd_id,String to_id)
    {
        setActionBar("IDEA LAKE");
        String[] myparam = new String[]{
                share.getString("Userid", ""),
                share.getString("Password", ""),
                sortdirection,
                field,
                search,
                fromd_id,
                to_id
        };
        GetTableTest gt = new GetTableTest();
        gt.execute(myparam);
    }
    /**
     * Same parameter order as load_ideas, but it runs GetTableTest_problem and sets the QUERY LAKE
     * title.
     */
    private void load_problems(String sortdirection,String field,String search,String fromd_id,String to_id)
    {
        setActionBar("QUERY LAKE");
        String[] myparam = new String[] {
                share.getString("Userid", ""),
                share.getString("Password", ""),
                sortdirection,
                field,
                search,
                fromd_id,
                to_id
        };

        GetTableTest_problem gt = new GetTableTest_problem();
        gt.execute(myparam);
    }

    /**
     * Fetches one range of ideas and appends one row per record to the table. Rows are only ever
     * added here, so clearing the table is the caller's job.
     */
    public class GetTableTest extends AsyncTask<String, Void, SoapObject> {
        KWS ws1;

        public GetTableTest() {
            ws1 = new KWS();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Because the dialog is cancelable, Back dismisses it, but cancelling the dialog does
            // not cancel the task, which still fills the table when it finishes.
            pd = ProgressDialog.show(Four.this, getString(R.string.app_name), "Loading Ideas....");
            pd.setCancelable(true);
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            // Every failure is logged and turned into null, so onPostExecute cannot tell a timeout
            // from other errors and shows the same network message for all of them.
            SoapObject usertableData;
            try {
                usertableData = ws1.Get_IdeasList(params[0], params[1], params[2], params[3],params[4],params[5],params[6],Four.this);
            } catch (ConnectTimeoutException ce1) {
                Log.e("App err 1.0 ", "-" + ce1.getMessage());
                Log.e("App err 1.0 ", "-" + ce1.toString());
                return null;
            } catch (IOException ie1) {
                Log.e("App err 1.1 ", "-" + ie1.getMessage());
                Log.e("App err 1.1 ", "-" + ie1.toString());
                return null;
            } catch (Exception e) {
                Log.e("App err 1.2 ", "-" + e.getMessage());
                Log.e("App err 1.2 ", "-" + e.toString());
                return null;
            }
            return usertableData;
        }

        @Override
        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);
            // The dialog is dismissed before the result is checked, so it closes on success, on an
            // empty result and on failure alike.
            pd.dismiss();
            try {
                // null means the call failed. Zero child properties means the range held no
                // records, which is also what a scroll past the last record returns. Otherwise
                // each child property is one record.
                if (table == null) {
                    Toast.makeText(Four.this, " Bad Network ", Toast.LENGTH_LONG).show();
                }
                else if (table.getPropertyCount() <1) {
                    Toast.makeText(Four.this, " No records found ..", Toast.LENGTH_LONG).show();
                } else {
                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    for (int i = 0; i < table.getPropertyCount(); i++) {
                        LayoutInflater inflater = getLayoutInflater();
                        // Passing t1 with attachToRoot false gives the row the table's layout
                        // parameters without adding it yet; it is added only after its views are
                        // filled.
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_idea_lake, t1, false);
                        LinearLayout ll = (LinearLayout) tbrow.findViewById(R.id.iLake_layout);
                        GridLayout gl = (GridLayout) tbrow.findViewById(R.id.iLake_layout_gr1);
                        // The imageView field is overwritten for each row, so after the loop it
                        // points at the last row's photo view.
                        imageView = (ImageView) tbrow.findViewById(R.id.iv_photo);
                        // The index restarts at 0 for each page. Even rows get layout_bg; odd rows
                        // get layout_bg_alt and a fixed color on their grid.
                        if (i%2 == 0) {
                            ll.setBackground(ContextCompat.getDrawable(Four.this, R.drawable.layout_bg));
                        } else {
                            ll.setBackground(ContextCompat.getDrawable(Four.this, R.drawable.layout_bg_alt));
                            gl.setBackgroundColor(Color.parseColor("#a62879"));
                        }
                        // Each child property is cast to a SoapObject holding one record whose
                        // fields are looked up by name.
                        SoapObject tableRowData = (SoapObject) table.getProperty(i);
                        try {
                            String uuid = tableRowData.getProperty("UUID").toString();
                            // The ID value is read and discarded. If this lookup fails, the
                            // exception skips the rest of this row's setup, like a failure on any
                            // other field.
                            tableRowData.getProperty("ID").toString();
                            String empid = tableRowData.getProperty("EMPID").toString();
                            String empname = tableRowData.getProperty("EMPNAME").toString();
                            String name = tableRowData.getProperty("NAME").toString();
                            String brief = tableRowData.getProperty("BRIEF").toString();
                            String dt = tableRowData.getProperty("DT").toString();
                            String desig = tableRowData.getProperty("POSITION").toString();
                            String itype = tableRowData.getProperty("ITYPE").toString();
                            String impact = tableRowData.getProperty("IMPACT").toString();
                            String cross_func = tableRowData.getProperty("CROSS_FUNC").toString();
                            String cross_func_desc = tableRowData.getProperty("CROSS_FUNC_DESC").toString();
                            String imp_method = tableRowData.getProperty("IMP_METHOD").toString();
                            String inv = tableRowData.getProperty("INV").toString();
                            String roi = tableRowData.getProperty("ROI").toString();
                            String time_frame = tableRowData.getProperty("TIME_FRAME").toString();
                            String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString();
                            String likes = tableRowData.getProperty("LIKES").toString();
                            String tot_likes = tableRowData.getProperty("TOT_LIKES").toString();
                            String tot_comment = tableRowData.getProperty("TOT_COMMENTS").toString();
                            String tot_fav = tableRowData.getProperty("TOT_FAV").toString();
                            String curr = tableRowData.getProperty("CURR").toString();

                            // Only these three employee ids get a bundled photo; every other row
                            // keeps the image the row layout defines.
                            if (empid.equals("247")) {
                                // set proper photo
                                imageView.setImageResource(R.mipmap.ic_247);
                            }
                            if (empid.equals("819095")) {
                                imageView.setImageResource(R.mipmap.ic_a819095);
                            }
                            if (empid.equals("803906")) {
                                imageView.setImageResource(R.mipmap.ic_a803906);
                            }
                            TextView tv_head_nm = (TextView) tbrow.findViewById(R.id.tv_head_nm);
                            TextView tv_detail_desig = (TextView) tbrow.findViewById(R.id.tv_detail_desig);
                            TextView tv_detail_dt = (TextView) tbrow.findViewById(R.id.tv_detail_dt);
                            TextView tv_detail_title = (TextView) tbrow.findViewById(R.id.tv_detail_title);
                            TextView tv_detail_idea_desc = (TextView) tbrow.findViewById(R.id.tv_detail_idea_desc);
                            final TextView tv_detail_idea_comment = (TextView) tbrow.findViewById(R.id.tv_detail_idea_comment);
                            final TextView tv_detail_idea_likes = (TextView) tbrow.findViewById(R.id.tv_detail_idea_likes);
                            tv_head_nm.setText(empname);

                            tv_detail_title.setText(name);
                            tv_detail_desig.setText(desig);
                            tv_detail_idea_desc.setText(brief);
                            tv_detail_dt.setText(dt);
                            // The counts are shown exactly as the service returns them, with a
                            // fixed word appended, for example "3 comments" and "12 Likes".
                            tv_detail_idea_comment.setText(tot_comment + " comments");
                            tv_detail_idea_likes.setText(tot_likes + " Likes");
                            final Intent myIntent_comment = new Intent(Four.this, comments.class);
                            myIntent_comment.putExtra("uuid", uuid);
                            myIntent_comment.putExtra("name", name);
                            myIntent_comment.putExtra("req_from","I");
                            // Opening comments or likes also finishes this activity, so the list
                            // is not on the back stack afterwards. req_from "I" is the same code
                            // this activity reads from its own extra.
                            tv_detail_idea_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(myIntent_comment);
                                    finish();
                                }
                            });
                            final Intent myIntent_like = new Intent(Four.this, like.class);
                            myIntent_like.putExtra("uuid", uuid);
                            myIntent_like.putExtra("name", name);
                            // The like screen gets the record's LIKES value under "status".
                            myIntent_like.putExtra("status", likes);
                            myIntent_like.putExtra("req_from","I");
                            tv_detail_idea_likes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(myIntent_like);
                                    finish();
                                }
                            });
                            Log.e("App ideas ", "-" + uuid);
                            final Intent myIntent = new Intent(Four.this, show_idea.class);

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
                            // The detail screen's "status" extra carries TOT_FAV, not LIKES as on
                            // the like screen.
                            myIntent.putExtra("status",tot_fav);
                            myIntent.putExtra("empname",empname);
                            myIntent.putExtra("desig",desig);
                            myIntent.putExtra("curr",curr);

                            // Tapping the row itself opens the detail screen without finishing, so
                            // Back returns to the list as it was.
                            tbrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Four.this.startActivity(myIntent);
                                }
                            });
                        } catch (Exception e) {
                            // A record with a missing or failing field still gets its row added
                            // just below, with only the views filled before the failure. The toast
                            // shows the exception message.
                            Toast.makeText(Four.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        t1.addView(tbrow);
                    }
                    // A blank row is appended after each batch, including batches loaded by
                    // scrolling, so one appears after every page.
                    LayoutInflater inflater1 = getLayoutInflater();
                    TableRow tbrow1 = (TableRow) inflater1.inflate(R.layout.idea_lake_blank, t1, false);
                    t1.addView(tbrow1);
                }
            } catch (Exception e) {
                // Errors outside a single row, such as a failed cast of a record, stop the rest of
                // the batch. They are only logged, with no message to the user.
                Log.e("App err 2 ", "-" + e.getMessage());
                Log.e("App err 2 ", "-" + e.toString());
            }
        }
    }

    /**
     * Mirrors GetTableTest for queries. It calls Get_ProblemList, inflates lyt_problem_lake, reads
     * LOSS and PRETURN instead of the investment fields and opens show_problem.
     */
    public class GetTableTest_problem extends AsyncTask<String, Void, SoapObject> {

        KWS ws1;

        public GetTableTest_problem() {
            ws1 = new KWS();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(Four.this, getString(R.string.app_name), "Loading Queries....");
            pd.setCancelable(true);
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject usertableData;
            try {
                // The parameter order matches load_problems, and the activity itself is passed
                // along with the seven strings.
                usertableData = ws1.Get_ProblemList(params[0], params[1], params[2], params[3],params[4],params[5],params[6],Four.this);
            } catch (ConnectTimeoutException ce1) {
                Log.e("App err 1.0 ", "-" + ce1.getMessage());
                Log.e("App err 1.0 ", "-" + ce1.toString());
                return null;
            } catch (IOException ie1) {
                Log.e("App err 1.1 ", "-" + ie1.getMessage());
                Log.e("App err 1.1 ", "-" + ie1.toString());
                return null;
            } catch (Exception e) {
                Log.e("App err 1.2 ", "-" + e.getMessage());
                Log.e("App err 1.2 ", "-" + e.toString());
                return null;
            }
            return usertableData;
        }

        @Override
        protected void onPostExecute(SoapObject table) {
            super.onPostExecute(table);
            pd.dismiss();
            try {
                if (table == null) {
                    Toast.makeText(Four.this, " Bad Network ", Toast.LENGTH_LONG).show();
                }
                else if (table.getPropertyCount() < 1) {
                    Toast.makeText(Four.this, " No records found ..", Toast.LENGTH_LONG).show();
                } else {
                    TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
                    for (int i = 0; i < table.getPropertyCount(); i++) {
                        LayoutInflater inflater = getLayoutInflater();
                        TableRow tbrow = (TableRow) inflater.inflate(R.layout.lyt_problem_lake, t1, false);
                        LinearLayout ll = (LinearLayout) tbrow.findViewById(R.id.iLake_layout);
                        GridLayout gl = (GridLayout) tbrow.findViewById(R.id.iLake_layout_gr1);
                        // The same alternating scheme as the idea rows, with the index restarting
                        // at 0 for each batch.
                        if (i %2 == 0) {
                            ll.setBackground(ContextCompat.getDrawable(Four.this, R.drawable.layout_bg));
                        } else {
                            ll.setBackground(ContextCompat.getDrawable(Four.this, R.drawable.layout_bg_alt));
                            gl.setBackgroundColor(Color.parseColor("#a62879"));
                        }

                        SoapObject tableRowData = (SoapObject) table.getProperty(i);
                        try {
                            final String uuid = tableRowData.getProperty("UUID").toString();
                            tableRowData.getProperty("ID").toString();
                            final String empid = tableRowData.getProperty("EMPID").toString();
                            final String empname = tableRowData.getProperty("EMPNAME").toString();
                            final String name = tableRowData.getProperty("NAME").toString();
                            final String brief = tableRowData.getProperty("BRIEF").toString();
                            final String dt = tableRowData.getProperty("DT").toString();
                            final String desig = tableRowData.getProperty("POSITION").toString();
                            final String itype = tableRowData.getProperty("ITYPE").toString();
                            final String impact = tableRowData.getProperty("IMPACT").toString();
                            final String cross_func = tableRowData.getProperty("CROSS_FUNC").toString();
                            final String cross_func_desc = tableRowData.getProperty("CROSS_FUNC_DESC").toString();
                            // LOSS and PRETURN exist only in query records and are passed to the
                            // detail screen as "loss" and "preturn".
                            final String loss = tableRowData.getProperty("LOSS").toString();
                            final String preturn = tableRowData.getProperty("PRETURN").toString();
                            final String curr = tableRowData.getProperty("CURR").toString();
                            final String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString();
                            final String likes = tableRowData.getProperty("LIKES").toString();
                            final String tot_likes = tableRowData.getProperty("TOT_LIKES").toString();
                            final String tot_comment = tableRowData.getProperty("TOT_COMMENTS").toString();
                            // The photo view is looked up only after all fields are read, so a
                            // record with a failing field keeps the layout's default image.
                            imageView = (ImageView) tbrow.findViewById(R.id.iv_photo);
                            if (empid.equals("247")) {
                                // set proper photo
                                imageView.setImageResource(R.mipmap.ic_247);
                            }
                            if (empid.equals("819095")) {
                                imageView.setImageResource(R.mipmap.ic_a819095);
                            }
                            if (empid.equals("803906")) {
                                imageView.setImageResource(R.mipmap.ic_a803906);
                            }
                            TextView tv_head_nm = (TextView) tbrow.findViewById(R.id.tv_head_nm);
                            TextView tv_detail_desig = (TextView) tbrow.findViewById(R.id.tv_detail_desig);
                            TextView tv_detail_dt = (TextView) tbrow.findViewById(R.id.tv_detail_dt);
                            TextView tv_detail_title = (TextView) tbrow.findViewById(R.id.tv_detail_title);
                            TextView tv_detail_idea_desc = (TextView) tbrow.findViewById(R.id.tv_detail_idea_desc);
                            final TextView tv_detail_idea_comment = (TextView) tbrow.findViewById(R.id.tv_detail_idea_comment);
                            final TextView tv_detail_idea_likes = (TextView) tbrow.findViewById(R.id.tv_detail_idea_likes);
                            tv_head_nm.setText(empname);

                            tv_detail_title.setText(name);
                            tv_detail_desig.setText(desig);
                            tv_detail_idea_desc.setText(brief);
                            tv_detail_dt.setText(dt);
                            tv_detail_idea_comment.setText(tot_comment + " comments");
                            tv_detail_idea_likes.setText(tot_likes + " Likes");
                            final Intent myIntent_comment = new Intent(Four.this, comments.class);
                            myIntent_comment.putExtra("uuid", uuid);
                            myIntent_comment.putExtra("name", name);
                            // "P" marks comments and likes as coming from the query list; both
                            // clicks finish this activity, as in idea mode.
                            myIntent_comment.putExtra("req_from","P");
                            tv_detail_idea_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(myIntent_comment);
                                    finish();
                                }
                            });
                            final Intent myIntent_like = new Intent(Four.this, like.class);
                            myIntent_like.putExtra("uuid", uuid);
                            myIntent_like.putExtra("name", name);
                            myIntent_like.putExtra("status", likes);
                            myIntent_like.putExtra("req_from","P");

                            tv_detail_idea_likes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(myIntent_like);
                                    finish();
                                }
                            });
                            Log.e("App ideas ", "-" + uuid);
                            // Unlike the idea detail intent, this one carries no "status" extra.
                            final Intent myIntent = new Intent(Four.this, show_problem.class);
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
                            myIntent.putExtra("curr",curr);
                            myIntent.putExtra("empname",empname);
                            myIntent.putExtra("desig",desig);
                            tbrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Four.this.startActivity(myIntent);
                                }
                            });
                        } catch (Exception e) {
                            Toast.makeText(Four.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        t1.addView(tbrow);
                    }
                    // The same blank row is added after each query batch as after each idea batch.
                    LayoutInflater inflater1 = getLayoutInflater();
                    TableRow tbrow1 = (TableRow) inflater1.inflate(R.layout.idea_lake_blank, t1, false);
                    t1.addView(tbrow1);
                }
            } catch (Exception e) {
                // As in the idea task, errors outside a single row stop the rest of the batch and
                // are only logged.
                Log.e("App err 2 ", "-" + e.getMessage());
                Log.e("App err 2 ", "-" + e.toString());
            }
        }
    }

    /**
     * Loads one bitmap from the first URL passed to execute and shows it in the ImageView given to
     * the constructor.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // openStream fetches the URL without any check of the response status;
                // decodeStream returns null when the data is not an image.
                InputStream in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the target view, because setImageBitmap(null) removes its
            // image.
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Downloads images through getHttpConnection and shows the result in the activity's imageView
     * field.
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap map = null;
            // Each URL is downloaded in turn, but every result replaces the one before, so only
            // the last URL's bitmap is returned.
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }

        // Sets the Bitmap returned by doInBackground
        @Override
        protected void onPostExecute(Bitmap result) {
            // imageView is the field the list tasks set, so the bitmap lands in whichever row's
            // photo view was assigned last.
            imageView.setImageBitmap(result);
        }

        // Creates Bitmap from InputStream and returns it
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution with no downscaling.
            bmOptions.inSampleSize = 1;

            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.
                        decodeStream(stream, null, bmOptions);
                stream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Returns the response body only for HTTP 200. Any other status, or an exception raised
         * inside the try, yields null instead of an error.
         */
        private InputStream getHttpConnection(String urlString)
                throws IOException {

            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                // A URL whose connection is not an HttpURLConnection fails this cast inside the
                // try, so it also yields null.
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }
}
