/*
 * Feeds one keyword grid in a mode fixed at construction. TYPE_HOT rows use the hot-topic layout
 * and show a hot marker when an item's hot flag is 1, while TYPE_FEATURE and TYPE_ENGLISH rows use
 * the other layout with the marker hidden. English rows display an EnArticleModel's value, and the
 * other modes show hk_keyword. The constructor keeps the given list by reference, so addItems
 * rewrites the caller's list in place, whereas setItems swaps in another list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ArticleKeywordModel;
import com.dranetra.model.EnArticleModel;

import java.util.List;

public class KeywordAdapter extends BaseListAdapter<ArticleKeywordModel> {

	private List<ArticleKeywordModel> keywords;
	/**
	 * One of the TYPE_ constants below, set from the constructor's type argument and never changed
	 * afterwards.
	 */
	private int viewType=TYPE_FEATURE;
	public static final int TYPE_FEATURE=0;
	public static final int TYPE_HOT=1;
	public static final int TYPE_ENGLISH=2;
	
	public KeywordAdapter(Context context,List<ArticleKeywordModel> hotWords,int type) {
		super(context);
		this.keywords=hotWords;
		this.viewType=type;
	}

	@Override
	public List<ArticleKeywordModel> getItems() {
		return keywords;
	}
	
	/**
	 * A null list empties the grid; otherwise the items are copied into the current list. The grid
	 * refreshes in both cases.
	 */
	@Override
	public void addItems(List<ArticleKeywordModel> items) {
		keywords.clear();
		if(items!=null){
			keywords.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void setItems(List<ArticleKeywordModel> items){
		keywords=items;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder viewHolder;
		// The layout is chosen on inflation from viewType; because viewType is fixed, every
		// recycled view already matches this adapter's mode.
		if(convertView==null){
			viewHolder=new KeywordViewHolder();
			if(viewType==TYPE_HOT){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_composition_hot_topic, null);
				viewHolder.title=(TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.hotMark=(RelativeLayout) convertView.findViewById(R.id.tv_hot);
				// Hot-mark visibility is set here on inflation and again on every bind below, from
				// the item at that position.
				if(keywords.get(position).hot==1){
					viewHolder.hotMark.setVisibility(View.VISIBLE);
				}
			}else{
				convertView=LayoutInflater.from(context).inflate(R.layout.item_composition_good, null);
				viewHolder.title=(TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.hotMark=(RelativeLayout) convertView.findViewById(R.id.tv_hot);
				viewHolder.hotMark.setVisibility(View.GONE);
			}
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(KeywordViewHolder) convertView.getTag();
		}
		// Re-applied on every bind because a recycled view may still show the previous item's
		// marker.
		if(viewType==TYPE_HOT){
			viewHolder.hotMark.setVisibility(keywords.get(position).hot==1?View.VISIBLE:View.GONE);
		}
		// In English mode, an item that is not an EnArticleModel fails the cast; the exception is
		// printed and the title keeps its previous text.
		try {
			if(viewType == TYPE_ENGLISH){
				viewHolder.title.setText(((EnArticleModel)keywords.get(position)).value);	
			}else{
				viewHolder.title.setText(keywords.get(position).hk_keyword);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	class KeywordViewHolder{
		TextView title;
		RelativeLayout hotMark;
	}
}
