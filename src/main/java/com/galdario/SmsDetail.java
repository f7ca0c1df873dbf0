/*
 * Shows one story at a time from a list handed over by the launching intent, and lets the user
 * step through it with next and previous buttons or horizontal swipes, and share, copy or star the
 * current entry. Every navigation path moves the shared currentIndex and then rewrites the
 * counter, body text, author and star icon from stories.get(currentIndex). A star tap changes the
 * in-memory Story and writes the change to StoryDatabase under tablePosition. The database is
 * opened in onCreate before any listener can fire and is closed in onDestroy.
 */
package com.galdario;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import common.database.StoryDatabase;
import common.model.Story;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * currentIndex selects the shown entry of stories, and favFlag holds that entry's favorite value,
 * "1" meaning starred; every handler below reads and writes these same fields.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SmsDetail extends AppCompatActivity implements View.OnClickListener {
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private GestureDetector gestureDetector;
    TextView moreText;
    ScrollView scrollView;
    ImageButton prevButton;
	ImageButton nextButton;
	ImageButton shareButton;
	ImageButton copyButton;
	ImageButton favButton;
	ImageView exploreImage;
	ArrayList<Story> stories;
	/**
	 * Filled in onCreate with the strings "0" to "n-1", one per story.
	 */
	ArrayList<String> positions = new ArrayList<>();
	RelativeLayout mainCover;

	PopupWindow popupWindow;
	/**
	 * Counts navigation steps and wraps back to 0 on reaching 10; the swipe and next paths also
	 * reset cycleIndex at that point.
	 */
	int clickCount = 0;
	int cycleIndex;

	RelativeLayout storyCover;
	TextView counterText;
	View.OnTouchListener touchListener;
	int textColor;
	TextView storyText;
	StoryDatabase database;
	/**
	 * Zero-based index into stories, kept in 0..size-1 by the bound checks in each navigation
	 * path; the counter shows it plus one, so index 0 of 12 reads "1/12".
	 */
	int currentIndex;

    TextView authorText;

	String favFlag;
	/**
	 * Read from the "positiontable" extra and passed with the story id to addFavorite and
	 * removeFavorite.
	 */
	int tablePosition;


	/**
	 * Must run after mainCover and storyCover are looked up in onCreate. Setting a click listener
	 * makes each cover clickable, so it keeps receiving the move and up events that the
	 * GestureDetector needs to recognise a fling.
	 */
	private void initGestures() {

		gestureDetector = new GestureDetector(this, new SwipeListener());
		touchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		storyCover.setOnClickListener(this);
		storyCover.setOnTouchListener(touchListener);
		mainCover.setOnClickListener(this);
		mainCover.setOnTouchListener(touchListener);
	}
	/**
	 * Turns a horizontal fling over either cover into a page turn, using the same update steps as
	 * the buttons.
	 */
	class SwipeListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// A fling that travels more than 250 px vertically counts as a scroll, not a page
				// turn.
				if (Math.abs(e1.getY() - e2.getY()) > 250)
					return false;

				// Start x 500, end x 300, velocityX -900: 200 > 120 and 900 > 200, so this moves
				// to the next entry; a drag the other way with the same numbers moves back.
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {

					if(currentIndex < stories.size()-1){
						currentIndex++;
						mainCover.startAnimation(slideInAnimation);
						counterText.setText(currentIndex + 1 + "/" + stories.size() );
						// Only the text before the first "Read more" is shown; content without
						// that marker is shown whole.
						storyText.setText(stories.get(currentIndex).getContent().split("Read more",0)[0]+"");
						authorText.setText(""+stories.get(currentIndex).getAuthor());
						favFlag=stories.get(currentIndex).getFavorite();
						clickCount++;
						if(clickCount==10){
							cycleIndex=0;
							clickCount=0;
						}
						if(favFlag.equals("1")) {
							favButton.setImageResource(R.drawable.star_pressed);
						}else{
							favButton.setImageResource(R.drawable.star);
						}
					}

				} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {

					if(currentIndex > 0){
						currentIndex--;
						mainCover.startAnimation(slideOutAnimation);
						counterText.setText(currentIndex + 1 + "/" + stories.size() );
						storyText.setText(stories.get(currentIndex).getContent().split("Read more",0)[0]+"");
						authorText.setText(""+stories.get(currentIndex).getAuthor());
						favFlag=stories.get(currentIndex).getFavorite();
						clickCount++;
						if(clickCount==10){
							cycleIndex=0;
							clickCount=0;
						}
						if(favFlag.equals("1")) {
							favButton.setImageResource(R.drawable.star_pressed);
						}else{
							favButton.setImageResource(R.drawable.star);
						}
					}

				}
			} catch (Exception ex) {
			}
			// Returns false whatever happens, so the fling is not reported as consumed.
			return false;
		}
	}
	/**
	 * createDatabase runs before openDatabase; an IOException from it stops the activity with an
	 * Error, and an SQLException from opening is passed on unchanged.
	 */
	private void initDatabase() {
		try {
			database = new StoryDatabase(SmsDetail.this);
			database.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			database.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;

		}
	}

	/**
	 * Below API 11 the older text ClipboardManager takes the text directly; from API 11 on it is
	 * wrapped in a plain-text ClipData labelled "Copy". Any exception is caught, so a failed copy
	 * is not reported.
	 */
	@SuppressLint("NewApi")
    public void copyToClipboard(String text) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copy", text);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception ex) {
        }
    }

	/**
	 * The order matters: views are looked up, the database opened and gestures wired before the
	 * intent extras are read, and the extras "pos", "positiontable" and "sentitynew" must be
	 * present with pos inside the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storydetail);
		AdView mAdView = findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
        moreText = findViewById(R.id.txtmoree);
        authorText = findViewById(R.id.txtauthordetail);
        scrollView = findViewById(R.id.scroll_detmainn);
		SharedPreferences colorsPrefs = this.getSharedPreferences("colors", MODE_PRIVATE);
		initDatabase();
		// 0 is the default, meaning no stored color; see the check at 234.
		textColor= colorsPrefs.getInt("text", 0);
		counterText = findViewById(R.id.txt_counter);
		colorsPrefs.getInt("textsize", 16);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_sideon);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_sideoff);
		storyText = findViewById(R.id.txt_story_detail);
		prevButton = findViewById(R.id.imgbutto_prev);
		nextButton = findViewById(R.id.imgbutt_next);
		shareButton = findViewById(R.id.imgbtn_st_share);
		copyButton = findViewById(R.id.imgbtn_st_copy);
		favButton = findViewById(R.id.imgbtn_st_fav);
		exploreImage= findViewById(R.id.imgexploresss);

		mainCover = findViewById(R.id.sms_main_cover);
		storyCover = findViewById(R.id.storymain_coversss);

		initGestures();
		// The popup is inflated once here and reused; the tap handler below only toggles it.
		popupWindow = new PopupWindow(getLayoutInflater().inflate(R.layout.popup_more, null),
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        moreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else{
                    popupWindow.showAsDropDown(moreText);
                }
            }
        });

		Intent intent = getIntent();
		// getExtras() assumes the intent carries a bundle.
		currentIndex = intent.getExtras().getInt("pos");
		tablePosition =intent.getExtras().getInt("positiontable");
		stories = intent.getParcelableArrayListExtra("sentitynew");
		counterText.setText( currentIndex + 1 + "/" + stories.size() );
		favFlag=stories.get(currentIndex).getFavorite();
		if(favFlag.equals("1")) {
			favButton.setImageResource(R.drawable.star_pressed);
		}else{
			favButton.setImageResource(R.drawable.star);
		}
		for (int i=0;i<stories.size();i++){

			Log.d("valll "+i,"AA "+stories.get(i).getTitle());
		}

		// A stored color of 0 cannot be told apart from "no color", so in that case the layout's
		// own text color stays.
		if(textColor !=0){
			storyText.setTextColor(textColor);
		}
			for (int i=0;i<stories.size();i++) {
				positions.add("" + i);
			}

		storyText.setText("" + stories.get(currentIndex).getContent().split("Read more", 0)[0]);

        authorText.setText(""+stories.get(currentIndex).getAuthor());

        // Shares the same trimmed text that is shown, with an empty subject, through the system
        // chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			    sharingIntent.setType("text/plain");
			    // The chosen share target is cleared from this task when the task is reset from
			    // the launcher.
			    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			    String shareSubject = "";
				String body =""+stories.get(currentIndex).getContent().split("Read more", 0)[0];
			    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			    sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
			    startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});

		copyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				copyToClipboard( ""+stories.get(currentIndex).getContent().split("Read more", 0)[0]);
				Toast.makeText(getApplicationContext(), "Copy", Toast.LENGTH_LONG).show();

			}
		});



        // Moves back one entry with the slide-out animation; nothing happens on the first entry.
        prevButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentIndex > 0){
					currentIndex--;
					mainCover.startAnimation(slideOutAnimation);
					counterText.setText( currentIndex + 1 + "/" + stories.size() );
					storyText.setText(""+stories.get(currentIndex).getContent().split("Read more", 0)[0]);

                    authorText.setText(""+stories.get(currentIndex).getAuthor());
					favFlag=stories.get(currentIndex).getFavorite();
					favButton.setImageResource(favFlag.equals("1") ? R.drawable.star_pressed : R.drawable.star);

					// Scrolls back to the top so the new entry starts at its first line.
					scrollView.fullScroll(ScrollView.FOCUS_UP);

					clickCount++;
					if(clickCount==10){
					clickCount=0;
					}

				}
				
			}
		});
		
		
		// Moves forward one entry with the slide-in animation; nothing happens on the last entry.
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentIndex < stories.size()-1){


					currentIndex++;
					mainCover.startAnimation(slideInAnimation);
					counterText.setText( currentIndex + 1 + "/" + stories.size()  );
					storyText.setText(""+stories.get(currentIndex).getContent().split("Read more", 0)[0]);
					authorText.setText(""+stories.get(currentIndex).getAuthor());

					favFlag=stories.get(currentIndex).getFavorite();
					favButton.setImageResource(favFlag.equals("1") ? R.drawable.star_pressed : R.drawable.star);

					scrollView.fullScroll(ScrollView.FOCUS_UP);

					clickCount++;
					if(clickCount==10){
						cycleIndex=0;
						clickCount=0;
					}

				}
			}
		});


		exploreImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		
		// Reads the flag from the Story itself, flips it, updates the icon and writes the change
		// to the database. Because the Story in the list is changed too, paging away and back
		// shows the new state.
		favButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 	favFlag=stories.get(currentIndex).getFavorite();
					if(favFlag.equals("1")){
						stories.get(currentIndex).setFavorite("0");
						favButton.setImageResource(R.drawable.star);
						database.removeFavorite(stories.get(currentIndex).getId(),tablePosition);
					}else{
						stories.get(currentIndex).setFavorite("1");
						database.addFavorite(stories.get(currentIndex).getId(),tablePosition);
						favButton.setImageResource(R.drawable.star_pressed);
					}

			}
		});

		
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * Closes the database opened by initDatabase in onCreate.
	 */
	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Link items open a VIEW intent and return at once; the two share items fall through to the
	 * shared code below; any other id goes straight to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		int id = item.getItemId();

		if (id == R.id.action_moreapp) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"));
			startActivity(intent);
			return super.onOptionsItemSelected(item);

		}else if(id== R.id.action_moreapp2){
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
			startActivity(intent);
			return super.onOptionsItemSelected(item);

		}else if(id== R.id.action_moreapp3){
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
			startActivity(intent);
			return super.onOptionsItemSelected(item);

		}
		else if(id==R.id.action_rate){
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galdario"));
			startActivity(intent);
			return super.onOptionsItemSelected(item);
		}else if(id==R.id.action_share){
			intent = new Intent(Intent.ACTION_SEND);

		}else if(id==R.id.action_share2){
			intent = new Intent(android.content.Intent.ACTION_SEND);
		}else{
			return super.onOptionsItemSelected(item);
		}
		// Reached only for action_share and action_share2; both send the same fixed subject and
		// body through a chooser.
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Jokes 2023");
		String shareBody = "Hi I have downloaded Hindi Jokes app \nIt is a best app for read Jokes and laugh.\nYou should also try\n https://play.google.com/store/apps/details?id=com.galdario";
		intent.putExtra(Intent.EXTRA_TEXT, shareBody);
		intent = Intent.createChooser(intent, "Share via");
		startActivity(intent);
		return super.onOptionsItemSelected(item);
	}


}
