/*
 * Story carries one row of the bundled database from the list screen to the detail screen. It is
 * Parcelable so that a whole ArrayList of stories can travel in an Intent extra. The favorite flag
 * is the only field that can change after construction.
 */
package common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One story of the bundled database. The favorite flag is "1" for a favorite and "0" otherwise.
 */
public class Story implements Parcelable {
	private int id;
	private String title;
	private String content;
	private String author;
	private String favorite;

	public Story(int id, String title, String content, String author, String favorite) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.author = author;
		this.favorite = favorite;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAuthor() {
		return author;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is id, title, content, author, favorite; createFromParcel reads in the
		// same order, and any change on one side must be made on the other too, or the strings
		// land in the wrong fields.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(author);
		dest.writeString(favorite);
	}

	public static final Creator<Story> CREATOR = new Creator<Story>() {
		@Override
		public Story createFromParcel(Parcel in) {
			return new Story(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public Story[] newArray(int size) {
			return new Story[size];
		}
	};
}
