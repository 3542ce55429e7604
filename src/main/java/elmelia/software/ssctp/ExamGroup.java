/*
 * Lets the user pick an exam group and, when a connection is present, seeds shared preferences for
 * the quiz flow before opening Subject. The tapped row position is stored as a string under
 * Groupname, along with the base link, zeroed counters and a placeholder subject, so later screens
 * can read these keys from MyPrefs. Without a connection an alert offers the system settings or
 * exits the process. Buttons lead home to MSSTPActivity or back to BoardActivity, and the action
 * bar menu mirrors the other screens.
 */
package elmelia.software.ssctp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

public class ExamGroup extends Activity {
	/**
	 * Base URL, stored under LinkName on each tap made while connected.
	 */
	public String link = "http://quiz-host.example/msstp/";
	/**
	 * Preferences file name; ExamResult opens the same file by the literal "MyPrefs", so both must
	 * stay equal.
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
	Boolean isInternetPresent = false;
	SharedPreferences sharedpreferences;
	ListView list_examgroup;

	String[] examgroup_menu = new String[] {
			"Science Group",
			"Business Studies",
			"Humanities Group",
	};
	Integer[] imageId = {
			R.drawable.parrow_right,
			R.drawable.parrow_right,
			R.drawable.parrow_right,
	};

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();  
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#666633")); 
		actionBar.setBackgroundDrawable(colorDrawable);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		setContentView(R.layout.exam_group);

		CustomList adapter_exam = new 
				CustomList(ExamGroup.this, examgroup_menu, imageId);
		list_examgroup=findViewById(R.id.list_examgroup);
		list_examgroup.setAdapter(adapter_exam);

		list_examgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index becomes the group id, so tapping Humanities Group stores "2";
				// reordering examgroup_menu changes what is saved.
				String groupPosition = Integer.toString(position);
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					// commit writes synchronously before Subject starts, so the new activity sees
					// these values when it reads them.
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("Groupname",groupPosition);
					editor.putString("LinkName",link);	
					editor.putInt("numnerOfQuestion",0);
					editor.putInt("numberofsuccess",0);
					editor.putString("SubjectName","No Book Here");
					editor.commit();

					Intent i = new Intent(ExamGroup.this, Subject.class); 
					startActivity(i);

				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder( ExamGroup.this);
					builder.setTitle("Connection Error");  
					builder.setMessage("Unable to connect to the Internet");
					builder.setIcon(R.drawable.internet);
					// Not cancelable, so the user must choose Settings or Cancel to dismiss it.
					builder.setCancelable(false);
					builder.setPositiveButton("Settings",  
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent settingCheckingIntent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(settingCheckingIntent);
							// finish drops this screen from the back stack after the settings
							// screen is opened.
							finish();                          
						}  
					});  
					builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {                      

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Cancel ends the whole process, not just this activity.
							System.exit(0);
						}
					});

					builder.create().show();
				}

			}
		});

		Button back_button_Home = findViewById(R.id.back_button_Home);
		Button back_button_examgroup = findViewById(R.id.back_button_examgroup);
		back_button_Home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(ExamGroup.this, MSSTPActivity.class);
				startActivity(intent);		 
			}
		});
		back_button_examgroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(ExamGroup.this, BoardActivity.class);
				startActivity(intent);
			}
		});
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.msst, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// backIcon only finishes this screen; home starts MSSTPActivity and then finishes this
		// screen.
		if (item.getItemId() == R.id.backIcon) {
			finish();
		} else if (item.getItemId() == R.id.home) {
			Intent intent = new Intent(this, MSSTPActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}  	


}
