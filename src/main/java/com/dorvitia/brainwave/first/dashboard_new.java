/*
 * Shows an employee dashboard. On start it picks whose records to show, then fetches that
 * employee's counters and idea list from a SOAP service through KWS on background AsyncTasks. The
 * button handlers reload one shared table with ideas, queries or solutions, each through its own
 * task that builds rows from a common row layout and links each row to a detail screen. Every task
 * receives the stored user id, the stored password and the chosen employee id in that order. All
 * list tasks write into the same table and list-title view, so whichever finishes last decides
 * what is on screen.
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

public class dashboard_new extends AppCompatActivity {

	KWS kws = new KWS();
	/**
	 * Opened in onCreate on the IDEASTORE preferences. Its Userid and Password entries are read
	 * again on every load, so a change there applies to the next request.
	 */
	SharedPreferences share;
	SharedPreferences.Editor ed;
	private PopupWindow pw;
	TextView tv_listtitle;
	/**
	 * empid is set once in onCreate and read by every load method, so it fixes whose records the
	 * dashboard shows for the activity's life. empname is only set when it arrives in the extras.
	 */
	String empid,empname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Title removal and the fullscreen flag come before setContentView, because Android
		// rejects window features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		setContentView(R.layout.activity_dashboard_new);
		share = getSharedPreferences("IDEASTORE", MODE_PRIVATE);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("DASH BOARD");
		setSupportActionBar(toolbar);


		CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
		// With the expanded title transparent, the DASH BOARD title appears, in white, only once
		// the toolbar collapses.
		ctl.setExpandedTitleColor(Color.TRANSPARENT);
		ctl.setCollapsedTitleTextColor(Color.WHITE);


		//use the employee passed in the extras, if any

		if (getIntent().hasExtra("empid")) {
			// Opening with extras shows another employee's dashboard: their name goes into the
			// header and their id is sent with every request. Without extras the header text is
			// left as the layout sets it.
			empid = getIntent().getExtras().getString("empid");
			empname = getIntent().getExtras().getString("empname");
			TextView db_title = (TextView) findViewById(R.id.db_title);
			db_title.setText(empname);

		} else {
			//default logged in user
			empid = share.getString("Userid", "");

		}

		// Looked up before load_ideas runs, because the list tasks write the list title into it
		// when they finish.
		tv_listtitle = (TextView) findViewById(R.id.tv_listtitle);

		// Ideas are the default, so the dashboard opens showing the idea counters and the idea
		// table.
		load_ideas();

	}

	public void bt_idea_total_clicked(View v) {
		/* load ideas  */
		load_ideas();
	}

	/**
	 * Each reload replaces the table's contents, because every list task clears the table before
	 * adding rows.
	 */
	public void bt_solun_total_clicked(View v) {
		load_solutions();
	}

	public void bt_problem_total_clicked(View v) {
		load_problems();
	}

	public void bt_draft_clicked(View v) {
	}

	public void bt_approved_clicked(View v) {
	}

	public void bt_pending_clicked(View v) {
	}

	public void bt_rejected_clicked(View v) {
	}

	/**
	 * Starts two independent tasks on the same parameters. The count task fills the header
	 * counters without a dialog, and the list task shows a dialog and fills the table. Their order
	 * of completion doesn't matter because they write to different views.
	 */
	private void load_ideas() {


		// The tasks depend on this order: [0] stored user id, [1] stored password, [2] dashboard
		// employee id, [3] type letter. A missing preference becomes an empty string, not null.
		String[] myparam = { share.getString("Userid", ""),
				share.getString("Password", ""), empid, "I" };
		//get the idea count
		GetTableTest_ideacount gt_cnt = new dashboard_new.GetTableTest_ideacount();
		gt_cnt.execute(myparam);

		//get the ideas
		GetTableTest gt = new dashboard_new.GetTableTest();
		gt.execute(myparam);


	}

	/**
	 * Only the list is reloaded; the header counters keep whatever the last count task wrote.
	 * GetProblems reads only the first three slots, so the "P" here is not used by it.
	 */
	private void load_problems() {

		String[] myparam = { share.getString("Userid", ""),
				share.getString("Password", ""), empid, "P" };

		GetProblems gt = new dashboard_new.GetProblems();
		gt.execute(myparam);


	}

	/**
	 * Three parameters are enough because GetSolutions reads only slots 0 to 2.
	 */
	private void load_solutions() {

		String[] myparam = { share.getString("Userid", ""),
				share.getString("Password", ""), empid };

		GetSolutions gt = new dashboard_new.GetSolutions();
		gt.execute(myparam);


	}

	/**
	 * Fetches the idea list for params[0..2] and rebuilds the shared table from it. A failed call
	 * reaches onPostExecute as null.
	 */
	public class GetTableTest extends AsyncTask<String, Void, SoapObject> {

		KWS webService = new KWS();
		// Each list task keeps its own dialog, so a load started while another runs closes only
		// its own.
		ProgressDialog pd;

		// Before starting background thread Show Progress Dialog

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog can be dismissed by the user, but that does not cancel the task, so the
			// table still refreshes when the result arrives.
			pd = ProgressDialog.show(dashboard_new.this,dashboard_new.this.getString(R.string.app_name),
					"Loading Ideas....");
			pd.setCancelable(true);
		}

		@Override
		protected SoapObject doInBackground(String... params) {
			// Starting from null means any exception caught below returns null, which
			// onPostExecute reports as a bad network.
			SoapObject result = null;
			try {
				result = webService.Get_IdeasList_dashboard(params[0],params[1],params[2],dashboard_new.this);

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

			return result;

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			// The dialog is closed before any parsing, so an exception while building rows cannot
			// leave it on screen.
			pd.dismiss();
			try {

				// Null means the call threw, and zero properties means the service returned an
				// empty list. In both cases the table keeps its previous rows and title.
				if (result == null) {
					Toast.makeText(
							dashboard_new.this,
							" Bad Network ",
							Toast.LENGTH_LONG).show();

				}

				else if (result.getPropertyCount() < 1) {
					Toast.makeText(
							dashboard_new.this,
							" No records found ..",
							Toast.LENGTH_LONG).show();
				} else {
					// Inflate your row "template" and fill out the fields.
					TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
					// Clearing first makes each load replace, rather than append to, whatever list
					// the table showed before.
					t1.removeAllViews();


					// Each top-level property is one record, itself a SoapObject whose named
					// fields are read below.
					for (int i = 0; i < result.getPropertyCount(); i++) {

						LayoutInflater inflater = getLayoutInflater();
						TableRow tbrow = (TableRow) inflater.inflate(
								R.layout.lyt_idea_lake_dashboard, t1, false);

						if (i % 2 == 0) {
						}

						SoapObject tableRowData = (SoapObject) result.getProperty(i);

						// If reading any field fails, its message is shown in a toast, but the row
						// is still added below with whatever had been set before the failure.
						try {

							String uuid = tableRowData.getProperty("UUID").toString();
							String id = tableRowData.getProperty("ID").toString();
							// These locals shadow the activity's empid and empname fields, so the
							// intent below carries the row's own employee, not the dashboard's.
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
							String status = tableRowData.getProperty("STATUS").toString();
							String curr = tableRowData.getProperty("CURR").toString();


							TextView tv_detail_title = (TextView) tbrow
									.findViewById(R.id.tv_detail_title);

							TextView tv_detail_idea_desc = (TextView) tbrow
									.findViewById(R.id.tv_detail_idea_desc);

							TextView tv_status = (TextView) tbrow
									.findViewById(R.id.tv_status);

							tv_detail_title.setText(name);
							tv_detail_idea_desc.setText(brief);

							//Status Flag Set Color
							if (status.equalsIgnoreCase("A")){
								// Matching ignores case, so "a" or "A" gives a green Approved and
								// "r" or "R" a red Rejected; any other value hides the label. Each
								// row is freshly inflated, so a hidden label never carries over to
								// the next row.
								tv_status.setText("Approved");
								tv_status.setTextColor(Color.GREEN);
							}else if (status.equalsIgnoreCase("R")){
								tv_status.setText("Rejected");
								tv_status.setTextColor(Color.RED);
							}else {
								tv_status.setVisibility(View.GONE);

							}


							Log.e("Alex ideas new ", "-" + uuid);


							// Each row builds its own final Intent, which its listener captures,
							// so tapping the third row opens the third record in show_idea.
							// POSITION travels under the key "desig".
							final Intent myIntent = new Intent(dashboard_new.this,
									show_idea.class);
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
							myIntent.putExtra("curr", curr);
							myIntent.putExtra("empname", empname);
							myIntent.putExtra("desig", position);

							tbrow.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

									startActivity(myIntent);

								}
							});


						} catch (Exception e) {
							Toast.makeText(dashboard_new.this, e.getMessage(), Toast.LENGTH_LONG).show();

						}

						// The row is added whether or not the field reading above succeeded.
						t1.addView(tbrow);
					}

					// The title changes only after a non-empty result, so a failed or empty load
					// leaves the previous list's title in place.
					tv_listtitle.setText("Idea List");

				}
			} catch (Exception e) {
				// Anything thrown outside the per-row handler, such as a failed cast of a
				// property, is only logged, and the table stays as far as it got.
				Log.e("Alex err 2 ", "-" + e.getMessage());
				Log.e("Alex err 2 ", "-" + e.toString());
			}
		}
	}

	/**
	 * Fills the dashboard's counter views from Get_idea_count. It shows no dialog, so it runs
	 * alongside the idea list task without a second spinner.
	 */
	public class GetTableTest_ideacount extends AsyncTask<String, Void, SoapObject> {

		KWS webService = new KWS();

		/**
		 * Written on the background thread and read in onPostExecute. AsyncTask runs those two
		 * steps in that order, so the value set here is the one seen there.
		 */
		String f_type = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected SoapObject doInBackground(String... params) {
			SoapObject result = null;
			try {
				// Assigned before the call, so the type is kept even when the call throws.
				f_type = params[3];
				result = webService.Get_idea_count(params[0],params[1],params[2],dashboard_new.this);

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

			return result;

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			try {

				if (result == null) {
					Toast.makeText(
							dashboard_new.this,
							" Bad Network ",
							Toast.LENGTH_LONG).show();

				}

				else if (result.getPropertyCount() < 1) {
					Toast.makeText(
							dashboard_new.this,
							" No records found ..",
							Toast.LENGTH_LONG).show();
				} else {



					// Every record writes to the same views, so with more than one record the last
					// one wins. For example, records with POINT 10 and then 25 leave 25 on screen.
					for (int i = 0; i < result.getPropertyCount(); i++) {

						SoapObject tableRowData = (SoapObject) result.getProperty(i);

						try {

							String points = tableRowData.getProperty("POINT").toString();
							String all_total = tableRowData.getProperty("ALL_IDEAS").toString();
							String all_problem = tableRowData.getProperty("ALL_PROBLEM").toString();
							String all_soln = tableRowData.getProperty("ALL_SOLN").toString();
							String total = tableRowData.getProperty("TOTAL").toString();
							String total_problem = tableRowData.getProperty("TOT_PROBLEM").toString();
							String total_soln = tableRowData.getProperty("TOT_SOLN").toString();
							String draft = tableRowData.getProperty("DRAFT").toString();
							String approved = tableRowData.getProperty("APPROVED").toString();
							String pending = tableRowData.getProperty("PENDING").toString();
							String rejected = tableRowData.getProperty("REJECTED").toString();

							// These _P counts are the alternative status figures, used only by the
							// "P" branch below.
							String approved_p = tableRowData.getProperty("APPROVED_P").toString();
							String pending_p = tableRowData.getProperty("PENDING_P").toString();
							String rejected_p = tableRowData.getProperty("REJECTED_P").toString();

							TextView tv_score = (TextView) dashboard_new.this
									.findViewById(R.id.tv_score);

							TextView all_idea_total = (TextView) dashboard_new.this
									.findViewById(R.id.all_idea_total);

							TextView all_problem_total = (TextView) dashboard_new.this
									.findViewById(R.id.all_problem_total);

							TextView all_soln_total = (TextView) dashboard_new.this
									.findViewById(R.id.all_soln_total);

							TextView tv_idea_total = (TextView) dashboard_new.this
									.findViewById(R.id.tv_idea_total);

							TextView tv_problem_total = (TextView) dashboard_new.this
									.findViewById(R.id.tv_problem_total);

							TextView tv_soln_total = (TextView) dashboard_new.this
									.findViewById(R.id.tv_soln_total);

							TextView tv_idea_drafts = (TextView) dashboard_new.this
									.findViewById(R.id.tv_idea_drafts);

							TextView tv_idea_approved = (TextView) dashboard_new.this
									.findViewById(R.id.tv_idea_approved);

							TextView tv_idea_pending = (TextView) dashboard_new.this
									.findViewById(R.id.tv_idea_pending);

							TextView tv_idea_rejected = (TextView) dashboard_new.this
									.findViewById(R.id.tv_idea_rejected);




							// The counts are appended after a leading label, so an ALL_IDEAS of 12
							// shows " Total Ideas 12", including the leading space.
							all_idea_total.setText(" Total Ideas " + all_total );
							all_problem_total.setText(" Total Queries " + all_problem);
							all_soln_total.setText(" Total Solutions " + all_soln);

							tv_score.setText(points);
							tv_idea_total.setText(total);
							tv_problem_total.setText(total_problem);
							tv_soln_total.setText(total_soln);

							// These writes happen unconditionally, so the status counters show the
							// idea figures unless the "P" branch below replaces them.
							tv_idea_drafts.setText(draft);
							tv_idea_approved.setText(approved);
							tv_idea_pending.setText(pending);
							tv_idea_rejected.setText(rejected);

							if (f_type=="I"){
								tv_idea_approved.setText(approved);
								tv_idea_pending.setText(pending);
								tv_idea_rejected.setText(rejected);

							}

							// When this branch runs, it overwrites the three status counters with
							// the _P figures. Drafts have no _P figure and keep the value set
							// above.
							if (f_type=="P"){
								tv_idea_approved.setText(approved_p);
								tv_idea_pending.setText(pending_p);
								tv_idea_rejected.setText(rejected_p);

							}

						} catch (Exception e) {
							// A field that fails to read stops the rest of this record's updates,
							// and any views already set keep their new text.
							Toast.makeText(dashboard_new.this, e.getMessage(), Toast.LENGTH_LONG).show();

						}

					}
				}
			} catch (Exception e) {
				Log.e("Alex err 2 ", "-" + e.getMessage());
				Log.e("Alex err 2 ", "-" + e.toString());
			}
		}
	}

	/**
	 * Follows the same flow as GetTableTest, but calls Get_ProblemList_dashboard, reads LOSS and
	 * PRETURN in place of the idea cost fields, and opens show_problem.
	 */
	public class GetProblems extends AsyncTask<String, Void, SoapObject> {

		KWS webService = new KWS();
		// This task's own dialog, as in GetTableTest.
		ProgressDialog pd;

		// Before starting background thread Show Progress Dialog

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Unlike the idea dialog, this one has an empty title.
			pd = ProgressDialog.show(dashboard_new.this,"",
					"Loading Queries....");
			pd.setCancelable(true);
		}

		@Override
		protected SoapObject doInBackground(String... params) {
			SoapObject result = null;
			try {
				// Only the first three parameters are sent, so the type letter that load_problems
				// adds has no effect here.
				result = webService.Get_ProblemList_dashboard(params[0],params[1],params[2],dashboard_new.this);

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

			return result;

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {

				if (result == null) {
					Toast.makeText(
							dashboard_new.this,
							" Bad Network ",
							Toast.LENGTH_LONG).show();

				}

				else if (result.getPropertyCount() < 1) {
					Toast.makeText(
							dashboard_new.this,
							" No records found ..",
							Toast.LENGTH_LONG).show();
				} else {
					// Inflate your row "template" and fill out the fields.
					TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
					// This task shares the idea table, so clearing it here removes any idea or
					// solution rows shown before.
					t1.removeAllViews();


					for (int i = 0; i < result.getPropertyCount(); i++) {

						LayoutInflater inflater = getLayoutInflater();
						TableRow tbrow = (TableRow) inflater.inflate(
								R.layout.lyt_idea_lake_dashboard, t1, false);

						if (i % 2 == 0) {
						}

						SoapObject tableRowData = (SoapObject) result.getProperty(i);

						try {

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
							String loss = tableRowData.getProperty("LOSS").toString();
							String preturn = tableRowData.getProperty("PRETURN").toString();
							String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString();
							String status = tableRowData.getProperty("STATUS").toString();
							String curr = tableRowData.getProperty("CURR").toString();


							TextView tv_detail_title = (TextView) tbrow
									.findViewById(R.id.tv_detail_title);

							TextView tv_detail_idea_desc = (TextView) tbrow
									.findViewById(R.id.tv_detail_idea_desc);

							TextView tv_status = (TextView) tbrow
									.findViewById(R.id.tv_status);

							tv_detail_title.setText(name);
							tv_detail_idea_desc.setText(brief);

							//Status Flag Set Color
							if (status.equalsIgnoreCase("A")){
								tv_status.setText("Approved");
								tv_status.setTextColor(Color.GREEN);
							}else if (status.equalsIgnoreCase("R")){
								tv_status.setText("Rejected");
								tv_status.setTextColor(Color.RED);
							}else {
								tv_status.setVisibility(View.GONE);

							}


							Log.e("Alex ideas new ", "-" + uuid);


							// Tapping a query row opens show_problem with LOSS and PRETURN under
							// "loss" and "preturn". POSITION goes under "desig", as for ideas.
							final Intent myIntent = new Intent(dashboard_new.this,
									show_problem.class);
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
							myIntent.putExtra("curr", curr);
							myIntent.putExtra("empname", empname);
							myIntent.putExtra("desig", position);

							tbrow.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

									startActivity(myIntent);

								}
							});


						} catch (Exception e) {
							Toast.makeText(dashboard_new.this, e.getMessage(), Toast.LENGTH_LONG).show();

						}

						t1.addView(tbrow);
					}

					// The title is set only after rows were built, so an empty or failed load
					// keeps the previous title.
					tv_listtitle.setText("Queries List");

				}
			} catch (Exception e) {
				Log.e("Alex err 2 ", "-" + e.getMessage());
				Log.e("Alex err 2 ", "-" + e.toString());
			}
		}
	}

	/**
	 * Lists solutions in the shared table. STATUS is never read, so the row's status view is left
	 * as the layout defines it. Tapping a row opens show_problem with the same extra keys a query
	 * row uses.
	 */
	public class GetSolutions extends AsyncTask<String, Void, SoapObject> {

		KWS webService = new KWS();
		// This task's own dialog, as in GetTableTest.
		ProgressDialog pd;

		// Before starting background thread Show Progress Dialog

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = ProgressDialog.show(dashboard_new.this,"",
					"Loading Solutions....");
			pd.setCancelable(true);
		}

		@Override
		protected SoapObject doInBackground(String... params) {
			SoapObject result = null;
			try {
				// Uses the user id, password and employee id from the three-slot array built by
				// load_solutions.
				result = webService.Get_SolutionList_dashboard(params[0],params[1],params[2],dashboard_new.this);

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

			return result;

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {

				if (result == null) {
					Toast.makeText(
							dashboard_new.this,
							" Bad Network ",
							Toast.LENGTH_LONG).show();

				}

				else if (result.getPropertyCount() < 1) {
					Toast.makeText(
							dashboard_new.this,
							" No records found ..",
							Toast.LENGTH_LONG).show();
				} else {

					// Inflate your row "template" and fill out the fields.
					TableLayout t1 = (TableLayout) findViewById(R.id.myidealist);
					// Clearing here replaces any idea or query rows from an earlier load.
					t1.removeAllViews();



					for (int i = 0; i < result.getPropertyCount(); i++) {

						LayoutInflater inflater = getLayoutInflater();
						TableRow tbrow = (TableRow) inflater.inflate(
								R.layout.lyt_idea_lake_dashboard, t1, false);

						if (i % 2 == 0) {
						}

						SoapObject tableRowData = (SoapObject) result.getProperty(i);

						try {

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
							String loss = tableRowData.getProperty("LOSS").toString();
							String preturn = tableRowData.getProperty("PRETURN").toString();
							String spl_identi = tableRowData.getProperty("SPL_IDENTI").toString();
							String curr = tableRowData.getProperty("CURR").toString();


							TextView tv_detail_title = (TextView) tbrow
									.findViewById(R.id.tv_detail_title);

							TextView tv_detail_idea_desc = (TextView) tbrow
									.findViewById(R.id.tv_detail_idea_desc);

							tv_detail_title.setText(name);
							tv_detail_idea_desc.setText(brief);

							Log.e("Alex ideas new ", "-" + uuid);


							// Each row's final Intent is captured by its own listener, so every
							// row opens its own record.
							final Intent myIntent = new Intent(dashboard_new.this,
									show_problem.class);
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
							myIntent.putExtra("curr", curr);
							myIntent.putExtra("empname", empname);
							myIntent.putExtra("desig", position);

							tbrow.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

									startActivity(myIntent);

								}
							});


						} catch (Exception e) {
							Toast.makeText(dashboard_new.this, e.getMessage(), Toast.LENGTH_LONG).show();

						}

						t1.addView(tbrow);
					}

					// As in the other list tasks, the title changes only on a non-empty result.
					tv_listtitle.setText("Solutions List");
				}
			} catch (Exception e) {
				Log.e("Alex err 2 ", "-" + e.getMessage());
				Log.e("Alex err 2 ", "-" + e.toString());
			}
		}
	}


}
