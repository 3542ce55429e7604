package elmelia.software.ssctp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Same constructor shape as CustomListview, but only the title is filled. imageId, rating and
 * list_menu_des may be any length, and titles alone sets the row count.
 */
public class CustomListviewResult extends ArrayAdapter<String>{

	private final Activity context;
	private final String[] titles;
	private final String[] rating;
	private final Integer[] imageId;
	private final String[] list_menu_des;


	public CustomListviewResult(Activity context, String[] titles,
			Integer[] imageId, String[] rating , String[] list_menu_des) { 
		super(context, R.layout.list_row, titles);
		this.context = context;
		this.titles = titles;
		this.rating = rating;
		this.imageId = imageId;
		this.list_menu_des = list_menu_des;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// The super constructor is given list_row, but rows here are built from list_row_result.
		View rowView= inflater.inflate(R.layout.list_row_result, null, true);
		TextView txtTitle = rowView.findViewById(R.id.title);
		TextView genre = rowView.findViewById(R.id.genre);
		ImageView thumbnail = rowView.findViewById(R.id.thumbnail);
		
		txtTitle.setText(titles[position]);
		return rowView;  
	}  
}
