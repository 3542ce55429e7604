/*
 * Drives the app's screens under Robolectric while a local QuizServer answers their HTTP requests,
 * and asserts on what each tap shows, stores and starts. Each hop follows the same path: open or
 * opens builds a screen and idles the main looper, click or tap acts on it and idles again, and
 * opens then takes the next started intent, checks its class and builds it. Tests share the
 * "MyPrefs" preferences and ExamResultCalculation's static counters with the app, seeding and
 * reading both directly.
 */
package elmelia.software.ssctp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import quizserver.QuizServer;

/** The app's jobs, run as a user taps through them, with the quiz server's stand-in behind them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Started for each test and closed after it, which also clears the JVM proxy properties that
	 * send the app's HTTP calls to it.
	 */
	private QuizServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Runs AsyncTask work inline on the calling thread, so a fetch from the server has
		// finished by the time the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = QuizServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// Tests set and read ExamResultCalculation's static fields directly, so it is cleared
		// before each one.
		new ExamResultCalculation().clear();
	}

	@After
	public void tearDown() {
		server.close();
	}

	/**
	 * setup drives the activity through create, start and resume; idling afterwards runs anything
	 * it posted before the caller inspects its views.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the screen that the last tap started, which must be of the given class. */
	private static <T extends Activity> T opens(Class<T> screen) {
		// Removes and returns the oldest intent started since the last call, so consecutive calls
		// match consecutive starts; null means nothing was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View tap(Activity activity, int listId, int row) {
		ListView list = activity.findViewById(listId);
		// row is an adapter position, but getChildAt counts only the rows on screen, so the first
		// visible position is subtracted: with row 2 first visible, row 3 is child 1. An
		// off-screen row gives null.
		View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
		list.performItemClick(rowView, row, list.getItemIdAtPosition(row));
		shadowOf(Looper.getMainLooper()).idle();
		return rowView;
	}

	private static String text(Activity activity, int listId, int row) {
		ListView list = activity.findViewById(listId);
		// Builds a fresh row through getView with no recycled view, so rows scrolled out of sight
		// can be read as well.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title)).getText().toString();
	}

	private static int colour(View view) {
		// 0 stands for any background that is not a plain colour; it also equals
		// Color.TRANSPARENT.
		return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
	}

	/** Home, MCQ, the first board, then the given group's given subject. */
	private static Question question(int group, int subject) {
		// Each opens call checks that the previous step started the expected screen, so a broken
		// chain fails at that hop.
		click(open(MSSTPActivity.class, null), R.id.mcq);
		tap(opens(BoardActivity.class), R.id.list_board, 0);
		tap(opens(ExamGroup.class), R.id.list_examgroup, group);
		tap(opens(Subject.class), R.id.list_subject, subject);
		return opens(Question.class);
	}

	@Test
	public void homeOpensBoardsPlanAndTips() {
		MSSTPActivity home = open(MSSTPActivity.class, null);
		click(home, R.id.mcq);
		opens(BoardActivity.class);
		click(home, R.id.seventy_days);
		opens(SeventyDaysPlan.class);
		click(home, R.id.success_tips);
		opens(SuccessTips.class);
	}

	@Test
	public void boardsListEightBoardsWithArrowsAndOpenGroups() {
		BoardActivity boards = open(BoardActivity.class, null);
		ListView list = boards.findViewById(R.id.list_board);
		assertEquals(8, list.getCount());
		assertEquals("Sylhet Board", text(boards, R.id.list_board, 7));
		ImageView arrow = list.getAdapter().getView(7, null, list).findViewById(R.id.thumbnail);
		assertEquals(R.drawable.parrow_right, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		tap(boards, R.id.list_board, 5);
		opens(ExamGroup.class);
		click(boards, R.id.back_button_home);
		opens(MSSTPActivity.class);
	}

	@Test
	public void groupTapStoresTheGroupAndOpensSubjects() {
		// A nonzero success count is seeded so that the group tap's reset to 0 can be seen.
		prefs.edit().putInt("numberofsuccess", 4).commit();
		ExamGroup groups = open(ExamGroup.class, null);
		tap(groups, R.id.list_examgroup, 2);
		opens(Subject.class);
		assertEquals("2", prefs.getString("Groupname", null));
		assertEquals("http://quiz-host.example/msstp/", prefs.getString("LinkName", null));
		assertEquals(0, prefs.getInt("numberofsuccess", -1));
		click(groups, R.id.back_button_examgroup);
		opens(BoardActivity.class);
		click(groups, R.id.back_button_Home);
		opens(MSSTPActivity.class);
	}

	@Test
	public void offlineGroupTapShowsConnectionErrorAndSettingsLeaves() {
		ExamGroup groups = open(ExamGroup.class, null);
		ConnectivityManager cm = (ConnectivityManager) groups.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the group tap is expected to show the error dialog rather
		// than store a group.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(groups, R.id.list_examgroup, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Error", shadowOf(dialog).getTitle().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertNull(prefs.getString("Groupname", null));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		assertTrue(groups.isFinishing());
	}

	@Test
	public void subjectsOfEachGroupComeFromTheServer() {
		ExamGroup groups = open(ExamGroup.class, null);
		String[] first = {"Physics", "Accounting", "History"};
		// The same group screen is tapped for groups 0 to 2, each expected to list first the
		// subject QuizServer has first for it.
		for (int group = 0; group < 3; group++) {
			tap(groups, R.id.list_examgroup, group);
			assertEquals(first[group], text(opens(Subject.class), R.id.list_subject, 0));
		}
	}

	@Test
	public void subjectTapStoresTheSubjectAndOpensItsQuestion() {
		tap(open(ExamGroup.class, null), R.id.list_examgroup, 1);
		Subject subjects = opens(Subject.class);
		assertEquals("Finance and Banking", text(subjects, R.id.list_subject, 1));
		ExamResultCalculation.numberofsuccess = 3;
		tap(subjects, R.id.list_subject, 1);
		// The stored id is the Menu_Item_Id the server sent for the tapped row.
		assertEquals("62", prefs.getString("SubjectID", null));
		assertEquals("Finance and Banking", prefs.getString("SubjectName", null));
		assertEquals(0, ExamResultCalculation.numberofsuccess);
		Question question = opens(Question.class);
		// QuizServer serves a subject's questions in turn, so this is the subject's first one.
		assertEquals("Which bank is the central bank of Bangladesh?", ((TextView) question.findViewById(R.id.questionName)).getText());
		click(subjects, R.id.back_button_Home);
		opens(MSSTPActivity.class);
		click(subjects, R.id.back_button_board);
		assertTrue(subjects.isFinishing());
		// Without LinkName, the Question opened below is expected to start no screen; the null
		// check also shows that back_button_board started nothing.
		prefs.edit().remove("LinkName").commit();
		open(Question.class, null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void rightOptionTurnsGreenAndScoresOnce() {
		Question question = question(0, 0);
		View right = tap(question, R.id.list_question, 1);
		assertEquals(Color.GREEN, colour(right));
		// A second tap on the right option must not lift the count past 1.
		tap(question, R.id.list_question, 1);
		assertEquals(1, ExamResultCalculation.numberofsuccess);
		assertEquals("Newton", text(question, R.id.list_question, 1));
	}

	@Test
	public void wrongOptionTurnsRedShowsTheRightOneAndScoresNothing() {
		Question question = question(0, 0);
		View wrong = tap(question, R.id.list_question, 0);
		assertEquals(Color.RED, colour(wrong));
		// After a wrong tap, the right option's row, child 1 since nothing is scrolled, is
		// expected to turn green as well.
		assertEquals(Color.GREEN, colour(((ListView) question.findViewById(R.id.list_question)).getChildAt(1)));
		tap(question, R.id.list_question, 1);
		assertEquals(0, ExamResultCalculation.numberofsuccess);
		click(question, R.id.next_button_question);
		Question scrolled = opens(Question.class);
		ListView list = scrolled.findViewById(R.id.list_question);
		// The second question's right option is row 2; scrolling to row 3 makes it a child the tap
		// helper can reach.
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, colour(tap(scrolled, R.id.list_question, 3)));
		assertEquals(Color.GREEN, colour(list.getChildAt(2 - list.getFirstVisiblePosition())));
		click(scrolled, R.id.next_button_question);
		Question unanswered = opens(Question.class);
		// Emptying Question's list of right options leaves none, so any tap is expected to count
		// as wrong.
		unanswered.CorrectOptionList.clear();
		assertEquals(Color.RED, colour(tap(unanswered, R.id.list_question, 0)));
	}

	@Test
	public void questionButtonsOpenTheNextQuestionResultSubjectsAndHome() {
		Question question = question(0, 0);
		for (int next : new int[] {R.id.next_button_question, R.id.next_button_question_footer, R.id.skip_button_question}) {
			click(question, next);
			opens(Question.class);
		}
		// A null view is enough for nextQuestion, whose new screen shows the subject's next served
		// question.
		question.nextQuestion(null);
		assertEquals("Which of these is a vector quantity?", ((TextView) opens(Question.class).findViewById(R.id.questionName)).getText());
		click(question, R.id.finish_button_question_footer);
		opens(ExamResult.class);
		click(question, R.id.back_button_question_footer);
		opens(Subject.class);
		click(question, R.id.home_btn);
		opens(MSSTPActivity.class);
	}

	@Test
	public void resultShowsTheScoreAndTryAgainStartsOver() {
		prefs.edit().putString("SubjectName", "Physics").commit();
		// With 2 of 3 right, the expected 66% and 34% show that success is truncated from 66.67
		// and failure is 100 minus it.
		ExamResultCalculation.numberOfQuestion = 3;
		ExamResultCalculation.numberofsuccess = 2;
		ExamResult result = open(ExamResult.class, null);
		assertEquals("Subject Name : Physics", text(result, R.id.list_main, 0));
		assertEquals("Number Of Question : 3", text(result, R.id.list_main, 1));
		assertEquals("Percentage of Success : 66%", text(result, R.id.list_main, 2));
		assertEquals("Percentage of Failur : 34%", text(result, R.id.list_main, 3));
		assertEquals("Total Exam Time : 0 Minutes. 0 Sec ", text(result, R.id.list_main, 4));
		click(result, R.id.tryagain);
		// Try again is expected to reset the question count and start a new Question.
		assertEquals(0, ExamResultCalculation.numberOfQuestion);
		opens(Question.class);
		click(result, R.id.gohome);
		opens(MSSTPActivity.class);
	}

	@Test
	public void resultWithNoSuccessIsAllFailure() {
		ExamResultCalculation.numberOfQuestion = 2;
		ExamResult result = open(ExamResult.class, null);
		assertEquals("Percentage of Success : 0%", text(result, R.id.list_main, 2));
		assertEquals("Percentage of Failur : 100%", text(result, R.id.list_main, 3));
	}

	@Test
	public void examTimeIsWholeMinutesAndLeftoverSeconds() {
		Calendar start = Calendar.getInstance();
		Calendar end = (Calendar) start.clone();
		// 125300 ms is 125 s plus 300 ms: 2 whole minutes, 5 seconds left over, milliseconds
		// dropped.
		end.setTimeInMillis(start.getTimeInMillis() + 125300);
		assertEquals("2 Minutes. 5 Sec ", ExamResultCalculation.getTimeDif(start, end));
	}

	@Test
	public void informationScreensShowTheirText() {
		SeventyDaysPlan[] screens = {open(SeventyDaysPlan.class, null), open(SuccessTips.class, null)};
		int[] texts = {R.string.seventy_days_text, R.string.success_tips_text};
		for (int i = 0; i < 2; i++) {
			// The content view's first child is the inflated layout, whose child at index 1 is
			// expected to hold the body text in both layouts.
			ViewGroup page = (ViewGroup) ((ViewGroup) screens[i].findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(screens[i].getString(texts[i]), ((TextView) page.getChildAt(1)).getText().toString());
		}
	}

	@Test
	public void menuBackClosesAndHomeOpensHome() {
		// Screens are opened directly, without the taps that would store these values, so they are
		// seeded first.
		prefs.edit().putString("Groupname", "0").putString("LinkName", "http://quiz-host.example/msstp/").putString("SubjectID", "51").commit();
		for (Class<? extends Activity> screen : List.of(BoardActivity.class, ExamGroup.class, Subject.class, Question.class, ExamResult.class)) {
			// One instance checks that Back finishes the screen; a second checks that Home starts
			// the home screen and finishes itself.
			Activity back = open(screen, null);
			Menu menu = new RoboMenu(back);
			back.onCreateOptionsMenu(menu);
			assertEquals("Back", menu.findItem(R.id.backIcon).getTitle().toString());
			shadowOf(back).clickMenuItem(R.id.backIcon);
			assertTrue(back.isFinishing());
			Activity home = open(screen, null);
			shadowOf(home).clickMenuItem(R.id.home);
			opens(MSSTPActivity.class);
			assertTrue(home.isFinishing());
		}
	}

	@Test
	public void customListviewRowShowsTitleDescriptionAndImage() {
		Activity activity = open(SuccessTips.class, null);
		// The fourth array is not checked against the row; SuccessTips is only the activity the
		// row is inflated in.
		CustomListview adapter = new CustomListview(activity, new String[] {"Dhaka"}, new Integer[] {R.drawable.circle},
				new String[] {"5"}, new String[] {"Capital"});
		View row = adapter.getView(0, null, new ListView(activity));
		assertEquals("Dhaka", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Capital", ((TextView) row.findViewById(R.id.genre)).getText().toString());
		assertEquals(R.drawable.circle, shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
	}
}
