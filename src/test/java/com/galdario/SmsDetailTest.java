/*
 * Robolectric tests of the SmsDetail screen. Before each test the first three stories of category
 * 0 are read from the bundled database. SmsDetail is then started with the same three extras that
 * StoryAdapter sends. The tests drive its buttons, swipes, popup and options menu, and check the
 * shown text, counter, author and star, plus the clipboard, the started intents and the favorite
 * column of the database. The database field stays open for the whole test, so rows the activity
 * writes can be read back through it.
 */
package com.galdario;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import common.database.StoryDatabase;
import common.model.Story;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsDetailTest {
	/**
	 * The content of the story at index 1, including its trailing space; tests started at pos 1
	 * compare the shown text to it exactly.
	 */
	private static final String PHONE_BILL = "Father: Who ran up this phone bill? Son: Not me, I only sent messages. ";
	private StoryDatabase database;
	private ArrayList<Story> stories;

	/** The first three stories of category 0, as the list hands them on; the third is a favorite. */
	@Before
	public void readStories() throws Exception {
		database = new StoryDatabase(RuntimeEnvironment.getApplication());
		database.createDatabase();
		database.openDatabase();
		// subList returns a view of the list that getStories built; copying it gives a separate
		// ArrayList of three, the type putParcelableArrayListExtra needs.
		stories = new ArrayList<>(database.getStories(0).subList(0, 3));
		// Only this in-memory copy changes; the database row is not written. The stories handed to
		// SmsDetail therefore carry a flag that the database does not hold.
		stories.get(2).setFavorite("1");
	}

	/**
	 * pos is a zero-based index into stories, and the counter shows it plus one over the list
	 * size; for example, start(1) shows "2/3".
	 */
	private SmsDetail start(int pos) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsDetail.class).putExtra("pos", pos)
				.putExtra("positiontable", 0).putParcelableArrayListExtra("sentitynew", stories);
		return Robolectric.buildActivity(SmsDetail.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int star(SmsDetail activity) {
		// getCreatedFromResId gives the drawable resource the star button was set from, so star
		// and star_pressed are compared by resource id.
		return shadowOf(((ImageButton) activity.findViewById(R.id.imgbtn_st_fav)).getDrawable()).getCreatedFromResId();
	}

	private static void assertShows(SmsDetail activity, String counter, String author, int star) {
		assertEquals(counter, text(activity, R.id.txt_counter));
		assertEquals(author, text(activity, R.id.txtauthordetail));
		assertEquals(star, star(activity));
	}

	/** A horizontal drag across the story, as a finger makes it. */
	private static void swipe(SmsDetail activity, float fromX, float toX) {
		// Down, move and up all share the down time t, are 50 ms apart and stay at y = 50. The
		// move goes through the midpoint; for example, 400 to 100 passes 250. A drag from high x
		// to low x goes to the next story, and a drag from low x to high x goes to the previous
		// one.
		View cover = activity.findViewById(R.id.storymain_coversss);
		long t = SystemClock.uptimeMillis();
		cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void showsTheStoryBeforeReadMoreWithAuthorCounterStarAndSavedColor() {
		// The color is committed before the activity starts, so it is already in the "colors"
		// preferences when SmsDetail builds its text view.
		RuntimeEnvironment.getApplication().getSharedPreferences("colors", Context.MODE_PRIVATE).edit().putInt("text", Color.RED).commit();
		SmsDetail activity = start(1);

		assertEquals(PHONE_BILL, text(activity, R.id.txt_story_detail));
		assertShows(activity, "2/3", "Meena", R.drawable.star);
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.txt_story_detail)).getCurrentTextColor());
	}

	@Test
	public void buttonsAndSwipesMoveOneStoryAndStopAtEitherEnd() {
		SmsDetail activity = start(1);

		// The moves run from index 1 forward to the last story. Another next click and a leftward
		// swipe there leave "3/3". A rightward swipe goes back one story and a leftward swipe
		// comes forward again. Two previous clicks reach "1/3", and a further click and a
		// rightward swipe stay on the first story.
		activity.findViewById(R.id.imgbutt_next).performClick();
		assertEquals(stories.get(2).getContent(), text(activity, R.id.txt_story_detail));
		assertShows(activity, "3/3", "Arjun", R.drawable.star_pressed);
		activity.findViewById(R.id.imgbutt_next).performClick();
		swipe(activity, 400, 100);
		assertShows(activity, "3/3", "Arjun", R.drawable.star_pressed);

		swipe(activity, 100, 400);
		assertEquals(PHONE_BILL, text(activity, R.id.txt_story_detail));
		assertShows(activity, "2/3", "Meena", R.drawable.star);
		swipe(activity, 400, 100);
		assertShows(activity, "3/3", "Arjun", R.drawable.star_pressed);

		activity.findViewById(R.id.imgbutto_prev).performClick();
		activity.findViewById(R.id.imgbutto_prev).performClick();
		assertShows(activity, "1/3", "Ravi", R.drawable.star);
		activity.findViewById(R.id.imgbutto_prev).performClick();
		swipe(activity, 100, 400);
		assertShows(activity, "1/3", "Ravi", R.drawable.star);
	}

	@Test
	public void shareOpensAChooserWithTheStory() {
		SmsDetail activity = start(1);
		activity.findViewById(R.id.imgbtn_st_share).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the send intent in EXTRA_INTENT, and the story text sits in that inner
		// intent's EXTRA_TEXT.
		assertEquals(PHONE_BILL, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTheStoryOnTheClipboard() {
		SmsDetail activity = start(1);
		activity.findViewById(R.id.imgbtn_st_copy).performClick();

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(PHONE_BILL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copy", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void starFlipsTheButtonAndTheDatabaseRow() {
		// Index 0 is the first story of category 0, whose flag is "0" in the database. Each click
		// turns both the drawable and the row, which is read again through the same database
		// field.
		SmsDetail activity = start(0);
		View star = activity.findViewById(R.id.imgbtn_st_fav);

		star.performClick();
		assertEquals(R.drawable.star_pressed, star(activity));
		assertEquals("1", database.getStories(0).get(0).getFavorite());
		star.performClick();
		assertEquals(R.drawable.star, star(activity));
		assertEquals("0", database.getStories(0).get(0).getFavorite());
	}

	@Test
	public void moreShowsThenHidesItsPopup() {
		SmsDetail activity = start(0);
		View more = activity.findViewById(R.id.txtmoree);

		more.performClick();
		assertTrue(activity.popupWindow.isShowing());
		more.performClick();
		assertFalse(activity.popupWindow.isShowing());
	}

	/** Both screens share the options menu. */
	@Test
	public void optionsMenuOpensStoreAddressesAndShareChooser() {
		// Paused AsyncTasks now run at once on the calling thread, so SubCatActivityTest.start()
		// returns with its list loaded.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Activity activity : new Activity[] { SubCatActivityTest.start(), start(0) }) {
			// A PopupMenu with no anchor only supplies an empty Menu for onCreateOptionsMenu to
			// fill.
			Menu menu = new PopupMenu(activity, null).getMenu();
			activity.onCreateOptionsMenu(menu);

			// Each selection starts one activity, and getNextStartedActivity takes them in order,
			// so each check follows its own selection.
			activity.onOptionsItemSelected(menu.findItem(R.id.action_moreapp3));
			assertEquals("https://play.google.com/store/apps/details?id=com.app.gkquiz",
					shadowOf(activity).getNextStartedActivity().getDataString());
			activity.onOptionsItemSelected(menu.findItem(R.id.action_rate));
			assertEquals("https://play.google.com/store/apps/details?id=com.galdario",
					shadowOf(activity).getNextStartedActivity().getDataString());

			activity.onOptionsItemSelected(menu.findItem(R.id.action_share2));
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
			assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
					.startsWith("Hi I have downloaded Hindi Jokes app"));
		}
	}
}
