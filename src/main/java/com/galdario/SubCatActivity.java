/*
 * Lists the stories of one category, picked by the "pos" extra, in a RecyclerView with app
 * promotion cards mixed in. onCreate opens StoryDatabase and starts LoadTask, which shows a
 * non-cancelable progress dialog, queries the stories on a background thread, then on the UI
 * thread dismisses the dialog, inserts the promotion entries into displayItems and sets a new
 * StoryAdapter. displayItems holds both Story and AppPromo objects, while allItems holds only
 * stories, and both are handed to the adapter.
 */
package com.galdario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import common.adapter.StoryAdapter;
import common.database.StoryDatabase;
import common.model.AppPromo;
import common.model.ItemSpacingDecoration;
import common.model.Story;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SubCatActivity extends AppCompatActivity{
    StoryDatabase database;
	ArrayList<Story> items = new ArrayList<>();
    ArrayList<Story> allItems = new ArrayList<>();
	ProgressDialog progressDialog;
	int position;
	RecyclerView recyclerView;
	StoryAdapter adapter;
	/**
	 * The list the RecyclerView actually shows, with stories and AppPromo cards mixed; indexes
	 * here include the inserted promotions.
	 */
	private List<Object> displayItems = new ArrayList<>();
	ArrayList<AppPromo> apps = new ArrayList<>();
	/**
	 * The loop bound is checked again after each insert, so the list's growth counts. With 20
	 * stories: insert at 0 (size 21), at 13 (size 22), then 26 > 22 stops, giving two cards. With
	 * no stories, one card is still inserted at 0.
	 */
	private void buildAppList() {
		apps.clear();
		AppPromo health = new AppPromo("Health Tips", "https://play.google.com/store/apps/details?id=com.example.healthtips", R.drawable.app_icon_healthtips);
		apps.add(health);

		AppPromo shayari = new AppPromo("Hindi Shayari 2023","https://play.google.com/store/apps/details?id=com.exampleshayari",R.drawable.shayari2020);
		apps.add(shayari);

		AppPromo lovesms = new AppPromo("Love Sms Messages 2023","https://play.google.com/store/apps/details?id=com.examplestudio.lovesms",R.drawable.loveicon125);
		apps.add(lovesms);

		AppPromo workout = new AppPromo("7 Minute Workout","https://play.google.com/store/apps/details?id=com.sevenmin.workout",R.drawable.appiconworkout);
		apps.add(workout);

		AppPromo kahaniya = new AppPromo("Hindi Kahaniya","https://play.google.com/store/apps/details?id=com.fun.stories",R.drawable.rounded_corners125);
		apps.add(kahaniya);

		AppPromo smsMessages = new AppPromo("2023 Sms Messages 10000","https://play.google.com/store/apps/details?id=com.example.smshub",R.drawable.smsmessage10000);
		apps.add(smsMessages);
		final int COUNT = 6;
		int k = 0;
		// Insert a promoted app every 13 items; after all apps are used once, pick random ones
		for (int i = 0; i <= displayItems.size(); i+=13) {
			if(k < COUNT) {
				displayItems.add(i, apps.get(k));
				k++;
			}else
			{
				// A random pick can repeat an app already shown.
				Random random = new Random();
				// nextInt(COUNT) gives 0 to 5, the six apps above.
				int appIndex = 0 + random.nextInt(COUNT);
				displayItems.add(i, apps.get(appIndex));
			}
		}

	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private boolean isLoaded(){
			return true;
		}

	/**
	 * Uses the Holo light theme from API 11 on. The dialog cannot be cancelled, so it stays until
	 * dismissProgress runs in onPostExecute.
	 */
	private void showProgress() {
		progressDialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage("Loading..");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Must finish before LoadTask starts, because loadStories queries database on the background
	 * thread.
	 */
	private void initDatabase() {
		try {
			database = new StoryDatabase(SubCatActivity.this);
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
	 * Runs on LoadTask's background thread and appends the category's stories to both displayItems
	 * and allItems; it must finish before buildAppList inserts promotions, so those positions
	 * count stories.
	 */
	public void loadStories() {
	    items = database.getStories(position);
        displayItems.addAll(items);
        allItems.addAll(items);
	}

	/**
	 * The AsyncTask order is onPreExecute (show dialog), doInBackground (query), onPostExecute
	 * (dismiss dialog, insert promotions, set adapter).
	 */
	class LoadTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			loadStories();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgress();

			if (isLoaded()) {
				Random random = new Random();
				int cutAt = 0 + random.nextInt(4);
			}

            // Done after loading so that promotion positions fall between stories.
            buildAppList();
            // Lets refresh the adapter.
            adapter = new StoryAdapter(SubCatActivity.this, displayItems, 0, 0,"english",0,allItems,false );
            recyclerView.setAdapter(adapter);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
        }
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listactivity);
        AdView mAdView = findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

		recyclerView = findViewById(R.id.listpreparation);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(10,1);
		recyclerView.addItemDecoration(itemDecoration);
		// Falls back to category 0 when no "pos" extra is given.
		position = getIntent().getIntExtra("pos", 0);
		initDatabase();
		// Started only after initDatabase, because the task's background step reads database.
		new LoadTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Link items open a VIEW intent and return; the two share items fall through to a text share
	 * with a fixed subject and body; other ids go to the superclass.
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
