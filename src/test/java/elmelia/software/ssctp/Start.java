/*
 * Keeps its own back stack in a deque whose head is the screen on top. Each tap acts on that head
 * and idles the looper; follow then pops the head if it is finishing and pushes a screen for every
 * started intent that names a class, and print renders the new head's visible views and any open
 * dialog. Once the stack is empty, the remaining taps are skipped.
 */
package elmelia.software.ssctp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import quizserver.QuizServer;

/**
 * The app's start: Robolectric is its Android host here, so this opens the launcher screen as a
 * phone would and performs the taps given in -Dtaps, in order, printing the screen after each. It
 * asserts nothing. A tap is a view id to click (mcq), a list id with a row (list_board:3), a menu
 * item (menu:home), a dialog button (dialog:Settings), the device's back key (back), or offline,
 * which drops the network.
 * The quiz server's stand-in answers the app's requests meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * This order is used both to find a dialog button by its label and to print the buttons.
	 */
	private static final int[] DIALOG_BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};

	/**
	 * Only the head is ever checked for finishing, so a lower screen that finishes stays on the
	 * stack.
	 */
	private final Deque<Activity> screens = new ArrayDeque<>();

	@Test
	public void run() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Closing the server also clears the proxy properties, even when a tap throws.
		try (QuizServer server = QuizServer.start()) {
			screens.push(Robolectric.buildActivity(MSSTPActivity.class).setup().get());
			print("start");
			// With no property, the split yields one blank entry, so only the start screen is
			// printed.
			for (String tap : System.getProperty("taps", "").split(",")) {
				if (tap.isBlank() || screens.isEmpty()) {
					continue;
				}
				tap(tap.trim());
				follow();
				print(tap.trim());
			}
		}
	}

	private void tap(String tap) {
		Activity top = screens.peek();
		// Limit 2 keeps whatever follows the first colon together as one part.
		String[] part = tap.split(":", 2);
		if (tap.equals("offline")) {
			ConnectivityManager cm = (ConnectivityManager) top.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setActiveNetworkInfo(null);
		} else if (part[0].equals("menu")) {
			shadowOf(top).clickMenuItem(id(part[1]));
		} else if (part[0].equals("dialog")) {
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Every button whose label equals the given text is clicked.
			for (int which : DIALOG_BUTTONS) {
				Button button = dialog.getButton(which);
				if (button != null && button.getText().toString().equals(part[1])) {
					button.performClick();
				}
			}
		} else if (tap.equals("back")) {
			// Back is expected to finish the top screen, which follow then pops.
			top.onBackPressed();
		} else {
			View view = top.findViewById(id(part[0]));
			if (view == null) {
				System.out.println("  no view " + part[0] + " on this screen");
			} else if (part.length == 2) {
				ListView list = (ListView) view;
				int row = Integer.parseInt(part[1]);
				// A row that is not a child is off screen: with 4 rows shown from 0, row 5 gives
				// null, so the list scrolls to it and lays out before the offset is worked out
				// again.
				if (list.getChildAt(row - list.getFirstVisiblePosition()) == null) {
					list.setSelection(row); // scrolls the row into view, as a user would
					shadowOf(Looper.getMainLooper()).idle();
				}
				list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
			} else {
				view.performClick();
			}
		}
		// Lets posted work and dialogs settle before follow reads the started intents.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drops the screen that finished and opens those that the tap started. */
	private void follow() throws ClassNotFoundException {
		// All intents are drained first, so the finishing check below looks at the tapped screen,
		// not one pushed afterwards.
		List<Intent> started = new ArrayList<>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			started.add(i);
		}
		// A menu home tap that finishes the screen and starts home pops one and pushes one, so the
		// depth is unchanged.
		if (screens.peek().isFinishing()) {
			screens.pop();
		}
		for (Intent intent : started) {
			// An intent with only an action, such as the settings screen, is reported rather than
			// opened.
			if (intent.getComponent() == null) {
				System.out.println("  opens outside the app: " + intent.getAction());
				continue;
			}
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screens.push(Robolectric.buildActivity(screen, intent).setup().get());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void print(String tap) {
		if (screens.isEmpty()) {
			System.out.println("after " + tap + ": the app is closed");
			return;
		}
		Activity top = screens.peek();
		System.out.println("after " + tap + ": " + top.getClass().getSimpleName() + " \"" + top.getTitle() + "\"");
		describe(top.findViewById(android.R.id.content), "  ");
		// The latest dialog may already be dismissed, hence the isShowing check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("  dialog \"" + shadowOf((AlertDialog) dialog).getTitle() + "\": " + shadowOf((AlertDialog) dialog).getMessage());
			for (int which : DIALOG_BUTTONS) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					System.out.println("    [" + button.getText() + "]");
				}
			}
		}
	}

	private void describe(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view without a positive id has no entry name to look up.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			System.out.println(indent + id + ": " + list.getCount() + " rows");
			for (int row = 0; row < list.getCount(); row++) {
				View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
				// Rows off screen are built through the adapter so that every row is printed, not
				// just the visible ones.
				if (rowView == null) {
					rowView = list.getAdapter().getView(row, null, list);
				}
				List<String> texts = new ArrayList<>();
				texts(rowView, texts);
				String colour = rowView.getBackground() instanceof ColorDrawable
						? String.format(" (background #%06X)", ((ColorDrawable) rowView.getBackground()).getColor() & 0xFFFFFF) : "";
				System.out.println(indent + "  " + row + ": " + String.join(" / ", texts) + colour);
			}
		} else if (view instanceof Button) {
			System.out.println(indent + "[" + ((Button) view).getText() + "]" + (id.isEmpty() ? "" : " " + id));
		} else if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void texts(View view, List<String> texts) {
		// Empty texts are skipped, so blank lines add no separator.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static int id(String name) {
		// getIdentifier returns 0 when no id has that name.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "elmelia.software.ssctp");
	}
}
