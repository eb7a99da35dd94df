/*
 * Backs a list that mixes keyword grids with article rows: positions 0, 4 and 8 hold a grid of
 * feature words, hot words or English words, and every other position shows one article. Binding a
 * grid row creates a new KeywordAdapter in the shared keywordAdapter field and fills keywordTypes
 * or englishTypes from the JSON cached in PreferenceStore. It then starts a request whose callback
 * feeds the fresh response through the same parse method. The click listeners and request
 * callbacks in this package read keywordAdapter, keywordTypes, englishTypes and context straight
 * from this adapter, so keywordAdapter refers to the grid bound most recently.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ArticleHelperItemModel;
import com.dranetra.model.ArticleKeywordModel;
import com.dranetra.model.EnArticleModel;
import com.dranetra.views.GridViewForListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleHelperAdapter extends BaseListAdapter<ArticleHelperItemModel> {

	/**
	 * Feature-word types parsed from the "article_type" response; ComposeItemClickListener passes
	 * this list on as the "list" extra.
	 */
	List<ArticleKeywordModel> keywordTypes = new ArrayList<ArticleKeywordModel>();
	/**
	 * English types parsed from the "article_en_type" response, stored as EnArticleModel items;
	 * EnglishCompClickListener passes this list on as the "list" extra.
	 */
	List<ArticleKeywordModel> englishTypes = new ArrayList<ArticleKeywordModel>();
	/**
	 * Replaced on every grid-row bind; the parse methods, listeners and request callbacks all
	 * reach the grid's items and refresh through this field.
	 */
	KeywordAdapter keywordAdapter;
	/**
	 * getItemViewType and bindView choose the row kind from the position alone, so entries 0, 4
	 * and 8 here must be the ones that carry the keyword lists.
	 */
	private List<ArticleHelperItemModel> helperItems = new ArrayList<ArticleHelperItemModel>();
	
	public ArticleHelperAdapter(Context context) {
		super(context);
	}

	private class TopicViewHolder {
		GridViewForListView gridView;
		TextView change;
	}
	
	private class ArticleViewHolder {
		TextView title;
		TextView grade;
		TextView wordCount;
		TextView genre;
		TextView you;
		TextView content;
		View split;
	}
	
	/**
	 * Fills a row: type 0 builds the grid for the keyword row at that position, and type 1 copies
	 * the article fields into the text views. It resets every visibility it may change, so a
	 * reused view doesn't keep the previous row's state.
	 */
	private void bindView(Object holder,List<ArticleHelperItemModel> items,int position,int type){
		if(type==0){
			TopicViewHolder topicViewHolder=(TopicViewHolder) holder;
			final List<ArticleKeywordModel> featureWords=items.get(position).getFeatureWords();
			final List<ArticleKeywordModel> hotWords=items.get(position).getHotWords();
			final List<ArticleKeywordModel> englishWords=items.get(position).getEnglishWords();
			
			if(position==0){
				keywordAdapter =new KeywordAdapter(context,featureWords,KeywordAdapter.TYPE_FEATURE);
				topicViewHolder.gridView.setAdapter(keywordAdapter);
				
				// keywordAdapter is assigned before the cached types are loaded because the parse
				// method ends with notifyDataSetChanged on it. The cached load shows the types at
				// once, and each bind of this row then starts a new request to refresh them.
				loadKeywordTypes();
				topicViewHolder.change.setVisibility(View.GONE);
				topicViewHolder.gridView.setOnItemClickListener(new ComposeItemClickListener(this));
				requestKeywordTypes();
			}
			// Only the hot-words grid shows the change button, which fetches another page of hot
			// topics into this grid.
			if(position==4){
				keywordAdapter =new KeywordAdapter(context,hotWords,KeywordAdapter.TYPE_HOT);
				topicViewHolder.change.setVisibility(View.VISIBLE);
				topicViewHolder.gridView.setAdapter(keywordAdapter);
				
				topicViewHolder.change.setOnClickListener(new ChangeTopicClickListener(this));
				topicViewHolder.gridView.setOnItemClickListener(new HotWordClickListener(this));
			}
			
			if(position==8){
				keywordAdapter =new KeywordAdapter(context,englishWords,KeywordAdapter.TYPE_ENGLISH);
				topicViewHolder.change.setVisibility(View.GONE);
				topicViewHolder.gridView.setAdapter(keywordAdapter);
				
				loadEnglishTypes();
				topicViewHolder.gridView.setOnItemClickListener(new EnglishCompClickListener(this));
				requestEnglishTypes();
			}
		}else{
			// 作文主体内容
			ArticleViewHolder viewholder=(ArticleViewHolder)holder;
			// The word count and the user-article marker go back to their defaults first and are
			// adjusted below, since this view may have shown another article.
			viewholder.wordCount.setVisibility(View.VISIBLE);
			viewholder.you.setVisibility(View.GONE);
			// 对高亮加以控制
			String title = items.get(position).getArticle_title().trim ().replace ("$R", "<font color=#00B3EC>")
					.replace ("$E", "</font>");
			// The $R and $E markers in the title become an opening and a closing font tag, e.g.
			// "a$Rb$E" becomes "a<font color=#00B3EC>b</font>", so Html.fromHtml shows b in the
			// highlight color.
			viewholder.title.setText (Html.fromHtml (title));
			viewholder.content.setText(items.get(position).getContent());
			viewholder.grade.setText(items.get(position).getGrade());
			viewholder.wordCount.setText(items.get(position).getWord_cnt());
			viewholder.genre.setText(items.get(position).getGenre());
			// Type 1 marks the article as the user's own, which shows the "you" label.
			if(items.get(position).getType()==1){
				viewholder.you.setVisibility(View.VISIBLE);
			}
			// Rows after the English grid at position 8 show no word count.
			if(position > 8){
				viewholder.wordCount.setVisibility(View.GONE);
			}
			viewholder.split.setVisibility(View.VISIBLE);
			// Positions 3 and 7 sit directly above the grids at 4 and 8, so their split line is
			// hidden.
			if(position == 3||position == 7){
				viewholder.split.setVisibility(View.GONE);
			}
		}
	}
	
	/*解析英文作文分类*/
	synchronized void parseEnglishTypes(String json) {
		// The "code" field must equal ApiConstants.zeroString, and "msg" must be a
		// DesCrypto-encrypted JSON array of objects with "k" and "v" fields. A blank input,
		// another code, a blank msg or an empty array leaves englishTypes untouched. Both parse
		// methods are synchronized on this adapter, so a cached load and a network callback can't
		// interleave their clear-and-refill of a list. Any parse or decrypt exception is printed
		// and swallowed.
		if(StringUtil.isBlank(json)){
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.optString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = jsonObject.optString("msg");
				if(StringUtil.isNotBlank(msg)){
					String data = DesCrypto.decrypt(msg);
					JSONArray array = new JSONArray(data);
					if(array==null||array.length()<=0){
						return;
					}
					// The raw, still-encrypted response is cached only once it yields a non-empty
					// array, so loadEnglishTypes can replay it through this method on a later
					// bind.
					PreferenceStore.putStringPref("article_en_type", json);
					englishTypes.clear();
					for (int i = 0; i < array.length(); i++) {
						EnArticleModel item=new EnArticleModel();
						item.key=array.optJSONObject(i).optString("k");
						item.value=array.optJSONObject(i).optString("v");
						englishTypes.add(item);
					}
					keywordAdapter.notifyDataSetChanged();
	            }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*解析作文主题词*/
	synchronized void parseKeywordTypes(String json) {
		// Uses the same format as parseEnglishTypes, but each array element carries "key" and
		// "title", which are stored as hk_num and hk_keyword, and the cache key is "article_type".
		if(StringUtil.isBlank(json)){
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.optString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = jsonObject.optString("msg");
				if(StringUtil.isNotBlank(msg)){
					String data = DesCrypto.decrypt(msg);
					JSONArray array = new JSONArray(data);
					if(array==null||array.length()<=0){
						return;
					}
					PreferenceStore.putStringPref("article_type", json);
					keywordTypes.clear();
					for (int i = 0; i < array.length(); i++) {
						ArticleKeywordModel item=new ArticleKeywordModel();
						item.hk_num=array.optJSONObject(i).optString("key");
						item.hk_keyword=array.optJSONObject(i).optString("title");
						keywordTypes.add(item);
					}
					// Refreshes the last bound grid; keywordTypes itself is read only when
					// ComposeItemClickListener handles a tapped feature word.
					keywordAdapter.notifyDataSetChanged();
	            }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The response reaches parseEnglishTypes through EnglishTypeRequestCallback.onResult.
	 */
	private void requestEnglishTypes() {
		PlainTokenTask task = new EnglishTypeRequestCallback(this);
		task.request();
	}
	
	/**
	 * Replays the response last cached by parseKeywordTypes, so types are available before the
	 * network request answers.
	 */
	private void loadKeywordTypes() {
		String json = PreferenceStore.getStringPref("article_type");
		parseKeywordTypes(json);
	}
	
	private void loadEnglishTypes() {
		String json = PreferenceStore.getStringPref("article_en_type");
		parseEnglishTypes(json);
	}
	
	@Override
	public List<ArticleHelperItemModel> getItems() {
		return helperItems;
	}

	/**
	 * Replaces the rows without calling notifyDataSetChanged, so the caller must refresh the list
	 * afterwards.
	 */
	@Override
	public void addItems(List<ArticleHelperItemModel> items) {
		helperItems.clear();
		helperItems.addAll(items);
	}
	
	/**
	 * Asks for page 1 with six entries and an empty label. KeywordRequestCallback writes the
	 * result into keywordAdapter and dismisses the dialog shown by ChangeTopicClickListener.
	 */
	void requestHotTopics() {
		final int PAGE_SIZE = 6;
		final String LABEL_C = "";
		GetArticleKeywordTask task = new KeywordRequestCallback(this,1, PAGE_SIZE, LABEL_C);
		task.request();
	}
	
	/**
	 * The response reaches parseKeywordTypes through KeywordTypeRequestCallback.onResponseText.
	 */
	public void requestKeywordTypes(){
		StringCallbackTask task =new KeywordTypeRequestCallback(this);
		task.request();
	}

	@Override
	public int getCount() {
		return helperItems.size();
	}

	@Override
	public Object getItem(int position) {
		return helperItems.get(position);
	}

	/**
	 * With two layouts declared, the list view recycles grid rows only into grid positions and
	 * article rows only into article positions, which keeps the holder casts in getView valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Maps positions 0, 4 and 8 to the grid layout and all others to the article layout; e.g.
	 * position 5 gives 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position == 0 || position == 4 || position == 8)				
			return 0;
		else								
			return 1;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder articleViewHolder=null;
		TopicViewHolder topicViewHolder = null;
		int type = getItemViewType(position);
		// A new view gets its holder built and stored as its tag; a recycled view already carries
		// the holder for its type.
		if (convertView == null) {
			if(type==0){
				convertView = LayoutInflater.from (context).inflate (R.layout.item_article_help_title, null);
				topicViewHolder=new TopicViewHolder();
				topicViewHolder.gridView=(GridViewForListView) convertView.findViewById(R.id.gridview);
				topicViewHolder.change=(TextView) convertView.findViewById(R.id.tv_change);
				convertView.setTag(topicViewHolder);
			}else{
				convertView = LayoutInflater.from (context).inflate (R.layout.item_article_helper, null);
				articleViewHolder = new ArticleViewHolder();
				articleViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
				articleViewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
				articleViewHolder.grade = (TextView) convertView.findViewById(R.id.tv_a_grade);
				articleViewHolder.wordCount = (TextView) convertView.findViewById(R.id.tv_num_words);
				articleViewHolder.genre = (TextView) convertView.findViewById(R.id.tv_a_type);
				articleViewHolder.you = (TextView) convertView.findViewById(R.id.tv_you);
				articleViewHolder.split = convertView.findViewById(R.id.item_article_split);
				convertView.setTag(articleViewHolder);
			}
		}
		else{
			if(type==1){
				articleViewHolder = (ArticleViewHolder) convertView.getTag ();
			}else{
				topicViewHolder = (TopicViewHolder) convertView.getTag ();
			}
		}
		if(type==1){
			bindView(articleViewHolder, helperItems, position,type);
		}else{
			bindView(topicViewHolder, helperItems, position,type);
		}
		return convertView;
	}

	
}
