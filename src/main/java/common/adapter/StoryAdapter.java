package common.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdario.R;
import com.galdario.SmsDetail;

import common.model.AppPromo;
import common.model.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stories and the app promotions of the list screen, in display order. A story row
 * opens SmsDetail on that story; a promotion row opens the app's store address.
 */
public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_STORY = 0;
	private static final int TYPE_PROMO = 1;

	private Context context;
	private List<Object> items;
	private int tablePosition;
	private ArrayList<Story> stories;

	/**
	 * tablePosition is the category that the stories were read from. The caller's other values
	 * (0, "english", 0, false) choose nothing in this app and are not kept.
	 */
	public StoryAdapter(Context context, List<Object> items, int tablePosition, int selected, String language,
			int offset, ArrayList<Story> stories, boolean flag) {
		this.context = context;
		this.items = items;
		this.tablePosition = tablePosition;
		this.stories = stories;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position) instanceof AppPromo ? TYPE_PROMO : TYPE_STORY;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == TYPE_PROMO ? R.layout.row_app : R.layout.row_story;
		View view = LayoutInflater.from(context).inflate(layout, parent, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final Object item = items.get(position);
		if (item instanceof AppPromo) {
			final AppPromo app = (AppPromo) item;
			((ImageView) holder.itemView.findViewById(R.id.img_app_icon)).setImageResource(app.getIcon());
			((TextView) holder.itemView.findViewById(R.id.txt_app_name)).setText(app.getName());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
				}
			});
		} else {
			((TextView) holder.itemView.findViewById(R.id.txt_story_title)).setText(((Story) item).getTitle());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SmsDetail.class);
					intent.putExtra("pos", stories.indexOf(item));
					intent.putExtra("positiontable", tablePosition);
					intent.putParcelableArrayListExtra("sentitynew", stories);
					context.startActivity(intent);
				}
			});
		}
	}
}
