package common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.model.Story;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The stories, read from the SQLite file bundled in assets. The file is copied into the app's
 * databases folder once; the favorites are kept in that copy.
 */
public class StoryDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "stories.db";
	private Context context;
	private SQLiteDatabase database;

	public StoryDatabase(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Copies the bundled file unless a copy is already there, so that its favorites stay.
	 */
	public void createDatabase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	public void openDatabase() throws SQLException {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * The stories of one category, in their stored order.
	 */
	public ArrayList<Story> getStories(int position) {
		ArrayList<Story> stories = new ArrayList<>();
		try (Cursor cursor = database.rawQuery(
				"SELECT id, title, content, author, favorite FROM stories WHERE category = ? ORDER BY id",
				new String[] { String.valueOf(position) })) {
			while (cursor.moveToNext()) {
				stories.add(new Story(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4)));
			}
		}
		return stories;
	}

	public void addFavorite(int id, int tablePosition) {
		setFavorite(id, tablePosition, "1");
	}

	public void removeFavorite(int id, int tablePosition) {
		setFavorite(id, tablePosition, "0");
	}

	private void setFavorite(int id, int tablePosition, String favorite) {
		database.execSQL("UPDATE stories SET favorite = ? WHERE id = ? AND category = ?",
				new Object[] { favorite, id, tablePosition });
	}

	@Override
	public synchronized void close() {
		database.close();
		super.close();
	}

	/**
	 * The tables come with the bundled file, so there is nothing to create or upgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
