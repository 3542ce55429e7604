package elmelia.software.ssctp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/**
 * Information screen opened from home: its title and text come from strings.xml through its layout.
 */
public class SeventyDaysPlan extends Activity {
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#666633"));
		actionBar.setBackgroundDrawable(colorDrawable);
		setContentView(layout());
	}

	int layout() {
		return R.layout.seventy_days_plan;
	}
}
