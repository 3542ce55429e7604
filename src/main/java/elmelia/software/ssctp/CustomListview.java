package elmelia.software.ssctp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The row count comes from titles, so imageId and list_menu_des must each be at least as long as titles.
 * Otherwise getView throws ArrayIndexOutOfBoundsException. rating is stored but never read.
 */
public class CustomListview extends ArrayAdapter<String>{

	private final Activity context;
	private final String[] titles;
	private final String[] rating;
	private final Integer[] imageId;
	private final String[] list_menu_des;

	public CustomListview(Activity context, String[] titles,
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
		// A fresh row is inflated on every call, and the passed-in view is not reused.
		View rowView= inflater.inflate(R.layout.list_row, null, true);
		TextView txtTitle = rowView.findViewById(R.id.title);
		TextView genre = rowView.findViewById(R.id.genre);
		ImageView imageView = rowView.findViewById(R.id.thumbnail);

		genre.setText(list_menu_des[position]);
		txtTitle.setText(titles[position]);
		imageView.setImageResource(imageId[position]);

		return rowView;
	} 
}
