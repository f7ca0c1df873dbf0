/*
 * Tests of StoryDatabase against the bundled stories.db: the category filter, id order, the
 * mapping of columns into Story, and that createDatabase leaves an existing copy alone. Each
 * open() builds a new helper over the same file, so a favorite written through one helper is read
 * back through another.
 */
package common.database;

import common.model.Story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoryDatabaseTest {
	private StoryDatabase open() throws Exception {
		StoryDatabase database = new StoryDatabase(RuntimeEnvironment.getApplication());
		database.createDatabase();
		database.openDatabase();
		return database;
	}

	@Test
	public void returnsTheStoriesOfOneCategoryInOrder() throws Exception {
		ArrayList<Story> stories = open().getStories(0);
		assertEquals(15, stories.size());
		assertEquals("The Late Bus", stories.get(0).getTitle());
		assertEquals("Ravi", stories.get(0).getAuthor());
		assertEquals("The Mirror", stories.get(14).getTitle());
		assertEquals("0", stories.get(0).getFavorite());
		assertEquals("The Rain Song", open().getStories(1).get(0).getTitle());
	}

	@Test
	public void secondCreateKeepsTheFavorites() throws Exception {
		StoryDatabase database = open();
		// The row is chosen by id and category 0, as setFavorite matches both. The second open()
		// finds the file already present and skips the copy, so the "1" is still there.
		database.addFavorite(database.getStories(0).get(3).getId(), 0);

		assertEquals("1", open().getStories(0).get(3).getFavorite());
	}
}
