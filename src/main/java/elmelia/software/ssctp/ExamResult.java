/*
 * Shows a summary of the finished quiz, built from the static counters in ExamResultCalculation
 * and the subject name in MyPrefs. onCreate stops the exam timer with finalDateTime, computes
 * integer success and failure percentages, and feeds five summary lines to CustomListviewResult,
 * which draws only the titles. Try again resets the counters and start time through clear before
 * opening Question; go home opens MSSTPActivity.
 */
package elmelia.software.ssctp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class ExamResult extends Activity { 

	int QuestionQty;
	int QuestionSuccessQty;
	String SubjectName;
	String LinkUrl;
	String GroupName;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_exam_result);
		//****Action bar color set
		ActionBar actionBar = getActionBar();  
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#666633")); 
		actionBar.setBackgroundDrawable(colorDrawable);

		ExamResultCalculation examcalc = new ExamResultCalculation();

		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		// The counts come from static fields, not from preferences, so they hold whatever the quiz
		// screens accumulated in this process.
		QuestionQty = ExamResultCalculation.numberOfQuestion;
		QuestionSuccessQty = ExamResultCalculation.numberofsuccess;

		// finalDateTime measures from the Calendar stored by the last clear or getDateTime call up
		// to now.
		examcalc.finalDateTime();
		String TotalDateTime = ExamResultCalculation.totalDateTime;

		////****Link name
		pref.getString("LinkName", null);
		SubjectName = (pref.getString("SubjectName","No Subject In Here"));
		int percentageOfSuccess = 0;

		// Skipping the division when there are no successes leaves 0%. Integer division truncates:
		// 7 of 9 correct gives 700/9 = 77%, and failure is then 23%, so the two always add up to
		// 100.
		if (QuestionSuccessQty != 0){
			percentageOfSuccess = QuestionSuccessQty*100/QuestionQty;
		}
		int percentageOfFailure = 100 - percentageOfSuccess;

		String[] list_menu_rating = new String[] {
				"SSC Exam",
				"SSC Exam",
				"SSC Exam",
				"SSC Exam",
				"SSC Exam",
		};
		String[] list_menu_des = new String[] {
				"Exam Result - Sure Success",
				"Exam Result - Sure Success",
				"Exam Result - Sure Success",
				"Exam Result - Sure Success",
				"Exam Result - Sure Success",
				"Exam Result - Sure Success",
		};

		// Five rows; CustomListviewResult takes its row count from this array, so the shorter
		// imageId and the other arrays do not limit it.
		String[] front_menu = new String[] {
				"Subject Name : " +SubjectName,
				"Number Of Question : " +QuestionQty,
				"Percentage of Success : " +Integer.toString(percentageOfSuccess) + "%",
				"Percentage of Failur : " +Integer.toString(percentageOfFailure) +"%",
				"Total Exam Time : " +TotalDateTime,
		}; 
		Integer[] imageId = {
				R.drawable.success_80_80,
				R.drawable.success_80_80,
				R.drawable.success_80_80,
		};
		CustomListviewResult adapter = new 
				CustomListviewResult(ExamResult.this,  front_menu, imageId ,list_menu_rating , list_menu_des);
		ListView list_main=findViewById(R.id.list_main);
		list_main.setAdapter(adapter);
		Button gohome_frm_button = findViewById(R.id.gohome);
		Button tryagain = findViewById(R.id.tryagain);
		tryagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ExamResult.this, Question.class);
				// clear zeroes the shared counters and restarts the timer, so it must run before
				// Question begins counting again.
				ExamResultCalculation examcalc = new ExamResultCalculation();
				examcalc.clear();
				startActivity(intent);
			}
		});
		gohome_frm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ExamResult.this, MSSTPActivity.class);
				startActivity(intent);
			}
		});


	}

	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.backIcon) {
			finish();
		} else if (item.getItemId() == R.id.home) {
			Intent intent = new Intent(this, MSSTPActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}  


	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.msst, menu);
		return true;
	}
}
