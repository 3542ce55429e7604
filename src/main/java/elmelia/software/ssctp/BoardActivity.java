/*
 * Shows the list of eight education boards and sends each tap on to the exam group screen.
 * onCreate colours the action bar, inflates the board layout, then binds board_menu and imageId to
 * a CustomList adapter. Every row opens ExamGroup whatever its position, so the chosen board is
 * not passed on. The home button and the action bar home item both start MSSTPActivity, while the
 * back item only finishes this activity.
 */
package elmelia.software.ssctp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

public class BoardActivity extends Activity {
	ListView list_board;
	String[] board_menu = new String[] {
		"Barisal Board",
        "Chittagong Board",
        "Comilla Board",
        "Dhaka Board",
        "Dinajpur Board",
        "Jessore Board",
        "Rajshahi Board",
        "Sylhet Board",
    };
	/**
	 * One arrow icon per board name; the two arrays are paired by index, so adding a board means
	 * adding an entry to both.
	 */
	Integer[] imageId = {
		 R.drawable.parrow_right,
		 R.drawable.parrow_right,
		 R.drawable.parrow_right,
		 R.drawable.parrow_right,
		 R.drawable.parrow_right,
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
 		setContentView(R.layout.board);
 		
 		CustomList adapter_board = new 
		CustomList(BoardActivity.this,  board_menu, imageId);
		list_board=findViewById(R.id.list_board);
		list_board.setAdapter(adapter_board);
		
		list_board.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The intent is started from the application context rather than the activity,
				// which is why FLAG_ACTIVITY_NEW_TASK is set; position and id are ignored.
				Intent intent = new Intent(getApplicationContext(), ExamGroup.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});  
		
		Button back_button_home = findViewById(R.id.back_button_home);	
		
		
		back_button_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(BoardActivity.this, MSSTPActivity.class);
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

    	    // Both menu branches still fall through to the superclass call, so its return value is
    	    // what the framework sees.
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
