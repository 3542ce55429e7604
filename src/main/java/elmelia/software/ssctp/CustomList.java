package elmelia.software.ssctp;

import android.app.Activity;

/**
 * The list_row adapter of CustomListview for rows that have a label and an image but no
 * description: the description line stays empty.
 */
public class CustomList extends CustomListview {

	public CustomList(Activity context, String[] titles, Integer[] imageId) {
		super(context, titles, imageId, null, new String[titles.length]);
	}
}
