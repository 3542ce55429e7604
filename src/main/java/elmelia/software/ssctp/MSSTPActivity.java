/*
 * Home screen with three buttons leading to BoardActivity, SeventyDaysPlan and SuccessTips.
 * onCreate colours the action bar like the other screens, then inflates sscprep and wires each
 * button to start its activity. The other screens return here through their home buttons and menu
 * items.
 */
package elmelia.software.ssctp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MSSTPActivity extends Activity {
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();  
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#666633")); 
		actionBar.setBackgroundDrawable(colorDrawable);
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();  // deprecated
		display.getHeight();  // deprecated
		setContentView(R.layout.sscprep);
		
		Button btn_mcq = findViewById(R.id.mcq);		
		Button btn_seventy_days = findViewById(R.id.seventy_days);		
		Button btn_success_tips = findViewById(R.id.success_tips);		
		
		// Each listener builds an explicit intent to its target class and leaves this screen on
		// the back stack.
		btn_mcq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(MSSTPActivity.this,  BoardActivity.class);
		        startActivity(intent);		 
			}
		});
		
		btn_seventy_days.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(MSSTPActivity.this, SeventyDaysPlan.class);
		        startActivity(intent);		 
			}
		});
		
		btn_success_tips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(MSSTPActivity.this, SuccessTips.class);
		        startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Returns true without inflating a menu, so this screen shows no msst items, unlike the
	 * others, which inflate R.menu.msst.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
    	    return true;
    	}
}
