package elmelia.software.ssctp;

import android.app.Activity;

/**
 * The list_row adapter of CustomListview for rows that have a label and an image but no
 * description: the description line stays empty.
 */
public class CustomList extends CustomListview {

	public CustomList(Activity context, String[] web, Integer[] imageId) {
		super(context, web, imageId, null, new String[web.length]);
	}
}
