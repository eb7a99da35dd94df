/*
 * Shows rows of the item_hjzy layout from an ArrayAdapter of plain objects, inflating each row
 * once and reusing it through a holder kept in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

import java.util.List;

public class TutorListAdapter extends ArrayAdapter<Object>{
	
	private LayoutInflater inflater;

	public TutorListAdapter(Context context, List<Object> list) {
		super(context, 0, list);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TutorViewHolder holder;
		if (convertView == null) {
			// Inflates against parent without attaching it, so the layout's params apply; the root
			// must be a RelativeLayout for the cast in TutorViewHolder.create.
			convertView = inflater.inflate(R.layout.item_hjzy, parent, false);
			holder = TutorViewHolder.create((RelativeLayout) convertView);
			convertView.setTag(holder);
		} else {
			holder = (TutorViewHolder) convertView.getTag();
		}
		getItem(position);
		
		// rootLayout is the same view as convertView, so returning it returns the recycled row.
		return holder.rootLayout;
	}

	/**
	 * Holds the row's root and six child views, found once, so rebinding a recycled row needs no
	 * lookups.
	 */
	static class TutorViewHolder {

		public final RelativeLayout rootLayout;
		public final ImageView avatarImage;
		public final LinearLayout contentLayout;
		public final TextView nameText;
		public final TextView subjectText;
		public final TextView gradeText;
		public final ImageView extraImage;
		
		private TutorViewHolder(RelativeLayout rootLayout,
				ImageView avatarImage,LinearLayout contentLayout,
				TextView nameText,TextView subjectText,TextView gradeText,ImageView extraImage) {
			
			this.rootLayout = rootLayout;
			this.avatarImage = avatarImage;
			this.contentLayout = contentLayout;	
			this.nameText = nameText;
			this.subjectText = subjectText;
			this.gradeText = gradeText;
			this.extraImage = extraImage;
			
		}

		/**
		 * Looks up each child by id inside the given root; the returned holder keeps them for the
		 * life of the row.
		 */
		public static TutorViewHolder create(RelativeLayout rootLayout) {

			ImageView avatarImage = (ImageView) rootLayout.findViewById(R.id.iv_face);
			LinearLayout contentLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_content);
			TextView nameText = (TextView) rootLayout.findViewById(R.id.tv_name);
			TextView subjectText = (TextView) rootLayout.findViewById(R.id.tv_suject);
			TextView gradeText = (TextView) rootLayout.findViewById(R.id.tv_grade);
			ImageView extraImage = (ImageView) rootLayout.findViewById(R.id.imageView2);
			return new TutorViewHolder(rootLayout, avatarImage,contentLayout,
					nameText,subjectText,gradeText,extraImage);
		}

	}
}
