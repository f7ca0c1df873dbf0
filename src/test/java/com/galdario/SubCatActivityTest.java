/*
 * Robolectric tests of the SubCatActivity list screen. They cover its loading dialog, the mix of
 * stories and promotions shown through StoryAdapter, and the intent that a click on each kind of
 * row starts. The @Before method runs AsyncTasks inline, so idling the main looper finishes the
 * load. row() forces a layout tall enough for any row to have a view holder. start() is also used
 * by SmsDetailTest.
 */
package com.galdario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import common.model.Story;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubCatActivityTest {
	@Before
	public void loadInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Lays the whole list out and returns the row at that position. */
	static View row(SubCatActivity activity, int position) {
		RecyclerView list = activity.findViewById(R.id.listpreparation);
		// An exact 480 by 10000 pixel size lays out all 17 rows; a shorter list would leave lower
		// positions without a holder, and findViewHolderForAdapterPosition would return null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 10000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static SubCatActivity start() {
		SubCatActivity activity = Robolectric.buildActivity(SubCatActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void listsStoriesWithPromotionsEveryThirteenRowsAfterLoading() {
		// Only create() runs at first, so the dialog can be checked before the main looper is
		// idled and the load completes.
		ActivityController<SubCatActivity> controller = Robolectric.buildActivity(SubCatActivity.class).create();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Loading..", shadowOf(dialog).getMessage().toString());
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		SubCatActivity activity = controller.start().resume().visible().get();
		RecyclerView list = activity.findViewById(R.id.listpreparation);
		// Category 0 has 15 stories plus 2 promotions. The promotions sit at rows 0 and 13, with
		// stories at rows 1 to 12 and 14 to 16.
		assertEquals(15 + 2, list.getAdapter().getItemCount());
		assertEquals("Health Tips", ((TextView) row(activity, 0).findViewById(R.id.txt_app_name)).getText());
		assertEquals("The Late Bus", ((TextView) row(activity, 1).findViewById(R.id.txt_story_title)).getText());
		assertEquals("The Wedding", ((TextView) row(activity, 12).findViewById(R.id.txt_story_title)).getText());
		assertEquals("Hindi Shayari 2023", ((TextView) row(activity, 13).findViewById(R.id.txt_app_name)).getText());
		assertEquals("The Mirror", ((TextView) row(activity, 16).findViewById(R.id.txt_story_title)).getText());
	}

	@Test
	public void storyRowOpensDetailAtItsIndexAmongTheStories() {
		SubCatActivity activity = start();
		// Row 14 holds the 13th story, because rows 0 and 13 are promotions. The adapter sends
		// stories.indexOf of the item, not the row position, so "pos" is 12.
		row(activity, 14).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SmsDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(12, intent.getIntExtra("pos", -1));
		assertEquals(0, intent.getIntExtra("positiontable", -1));
		ArrayList<Story> stories = intent.getParcelableArrayListExtra("sentitynew");
		// The intent carries the whole list of 15 stories, not the mixed item list.
		assertEquals(15, stories.size());
		assertEquals("The Gym", stories.get(12).getTitle());
	}

	@Test
	public void promotionRowOpensItsStoreAddress() {
		SubCatActivity activity = start();
		row(activity, 13).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.exampleshayari", intent.getDataString());
	}
}
