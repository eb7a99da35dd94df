/*
 * Shows search results as article rows, each with a highlighted title, an excerpt stripped of
 * paragraph tags, grade, genre, an optional word count and a marker for the user's own articles.
 * setItems supplies the list and appendItems grows it, and both refresh the view; clearItems
 * empties it without a refresh.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ArticleSearchModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchAdapter extends BaseAdapter {

	Context context;
	
	private List<ArticleSearchModel> items;
	
	public ArticleSearchAdapter(Context context){
		this.context=context;
		items = new ArrayList<ArticleSearchModel>();
	}
	
	public void clearItems(){
		items.clear();
	}
	
	/**
	 * Keeps the passed list itself, so later appendItems calls add to the caller's list; a null
	 * list gives a count of zero.
	 */
	public void setItems(List<ArticleSearchModel> items){
		this.items=items;
		notifyDataSetChanged();
	}
	
	public List<ArticleSearchModel> getItems(){
		return items;
	}
	/**
	 * Null or empty input is ignored, with no refresh.
	 */
	public void appendItems(List<ArticleSearchModel> items){
		if(items==null||items.size()==0)
			return;
		
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from (context).inflate (R.layout.item_composition_result, null);
			holder.you = (TextView) convertView.findViewById(R.id.tv_you);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.wordCount = (TextView) convertView.findViewById(R.id.tv_num_words);
			holder.grade = (TextView) convertView.findViewById(R.id.tv_a_grade);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.genre = (TextView) convertView.findViewById(R.id.tv_a_type);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag ();
		}
		ArticleSearchModel itemModel = items.get (position);
		// A null language or "1" gets a word count, shown only when it is non-zero, e.g. 350
		// becomes "350 字"; any other language hides it.
		if(itemModel.language==null||itemModel.language.equals("1")){
			holder.wordCount.setVisibility(View.VISIBLE);
			if(itemModel.word_cnt !=0){
					holder.wordCount.setText(itemModel.word_cnt+" 字");
				}else{
					holder.wordCount.setVisibility(View.GONE);
				}
		}else{
		   holder.wordCount.setVisibility(View.GONE);
		}
		
		if(itemModel.type == 1){
			// 1为用户作文
			holder.you.setVisibility(View.VISIBLE);
		}else{
			holder.you.setVisibility(View.GONE);
		}
		
		if (StringUtil.isNotBlank (itemModel.title)) {
			// A blank title clears the text so a recycled row loses its old title; otherwise $R
			// and $E become the highlight font tags.
			String title = itemModel.title.trim ().replace ("$R", "<font color=#00B3EC>")
					.replace ("$E", "</font>");
			holder.title.setText (Html.fromHtml (title));
		} else {
			holder.title.setText ("");
		}
		if(StringUtil.isNotBlank (itemModel.content)){
			// Removes the paragraph tags and appends an ellipsis, e.g. "<p>abc</p>" becomes
			// "abc...".
			String excerpt =itemModel.content.replace("<p>", "").replace("</p>","")+"...";
			holder.content.setText(excerpt);
		}else{
			holder.content.setText("");
		}
		holder.grade.setText(itemModel.grade);
		holder.genre.setText(itemModel.genre);
			
		// Only the first row gets 12dp of top padding; other rows reset it to zero because a
		// recycled first-row view keeps its padding.
		if(position==0){
			convertView.setPadding(0, DeviceUtils2.dipToPx(context, 12), 0, 0);
		}else{
			convertView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView grade;
		TextView wordCount;
		TextView genre;
		TextView you;
		TextView content;
		
	}

}
