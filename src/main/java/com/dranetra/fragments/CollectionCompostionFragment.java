/*
 * Shows a pull-to-refresh list of composition articles with three dropdown filters: grade, word
 * count and genre. Each filter is a full-screen PopupWindow built from a string array and shown
 * below dividerLine. Its dismiss, item-click and background-tap listeners are separate classes
 * that reach this fragment's texts, arrows, adapters and popups through the static getters.
 * Loading goes through loadArticles, which passes every SearchParams field to
 * CollectionArticleListCallback. The public articles list, listAdapter and noDataLayout are left
 * open to that callback and to the refresh listener. onCreateView binds the views and requests
 * page 1 at once.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ArticleDetailActivity;
import com.dranetra.model.ArticleSearchModel;

import java.util.ArrayList;
import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.CollectionArticleListCallback;
import unnamed.CollectionSortDismissListener;
import unnamed.CollectionSortItemClickListener;
import unnamed.CollectionSortCancelListener;
import unnamed.CollectionArticleItemClickListener;
import unnamed.CollectionRefreshListener;
import unnamed.CollectionFilterDismissListener;
import unnamed.CollectionFilterItemClickListener;
import unnamed.CollectionFilterCancelListener;
import unnamed.CollectionSubjectDismissListener;
import unnamed.CollectionSubjectItemClickListener;
import unnamed.CollectionSubjectCancelListener;
import unnamed.DensityUtils;
import unnamed.ArticleSearchAdapter;
import unnamed.CompositionSelectAdapter;

public class CollectionCompostionFragment extends BaseFragment {

    public ArticleSearchAdapter listAdapter;
    /**
     * Handed to listAdapter through setItems when the views are bound. It is public so that other
     * classes can reach it.
     */
    public List<ArticleSearchModel> articles = new ArrayList<ArticleSearchModel>();


    /**
     * Public so that classes outside the fragment can toggle the empty state.
     */
    public LinearLayout noDataLayout;
    private PullToRefreshListView refreshListView;
    private TextView gradeText, wordsText, genreText;
    private ImageView gradeArrow, wordsArrow, genreArrow;
    private PopupWindow gradePopup, wordsPopup, genrePopup;
    private CompositionSelectAdapter gradeAdapter, wordsAdapter, genreAdapter;
    private View dividerLine;

    int page = 1;

    public static PullToRefreshListView getRefreshListView(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.refreshListView;
    }

    /**
     * Must run before any filter is tapped, since onClick shows popups created here. It needs
     * getActivity(), which is available while onCreateView runs.
     */
    private void bindViews(View view) {
        gradeText = (TextView) view.findViewById(R.id.tv_grade);
        gradeArrow = (ImageView) view.findViewById(R.id.iv_grade_arrow);
        wordsText = (TextView) view.findViewById(R.id.tv_number_words);
        wordsArrow = (ImageView) view.findViewById(R.id.iv_number_words_arrow);
        genreText = (TextView) view.findViewById(R.id.tv_genre);
        genreArrow = (ImageView) view.findViewById(R.id.iv_genre_arrow);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        TextView hintText = (TextView) view.findViewById(R.id.tv_no_data);
        hintText.setText("没有更多了哦~");
        gradeText.setOnClickListener(this);
        wordsText.setOnClickListener(this);
        genreText.setOnClickListener(this);
        // The three popups are built before the list is set up. Each one inflates its own copy of
        // composition_select.
        initWordsPopup();
        initGenrePopup();
        initGradePopup();
        dividerLine = view.findViewById(R.id.v_line);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh);
        dividerLine = view.findViewById(R.id.v_line);
        listAdapter = new ArticleSearchAdapter(getActivity());
        listAdapter.setItems(articles);
        refreshListView.setAdapter(listAdapter);
        // refreshListener is a field initializer, so it already exists when the views are bound.
        refreshListView.setOnRefreshListener(refreshListener);
        // Item taps go through CollectionArticleItemClickListener, which can open the detail
        // screen via showArticleDetail.
        refreshListView.getListView().setOnItemClickListener(new CollectionArticleItemClickListener(this));
    }

    public static void showArticleDetail(CollectionCompostionFragment collectionCompostionFragment, String articleId) {
        collectionCompostionFragment.openArticleDetail(articleId);
    }

    /**
     * The article id is passed to ArticleDetailActivity under the extra key "art_id".
     */
    private void openArticleDetail(String iD) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("art_id", iD);
        startActivity(intent);
    }

    public static ImageView getGradeArrow(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.gradeArrow;
    }

    public static TextView getGradeText(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.gradeText;
    }

    public static CompositionSelectAdapter getGradeAdapter(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.gradeAdapter;
    }

    /**
     * Grade choices come from R.array.grade_selections. The popup fills the parent in both
     * directions, so a tap on its background view reaches the cancel listener rather than the
     * screen below.
     */
    private void initGradePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.composition_select, null);
        ListView popupListView = (ListView) view.findViewById(R.id.listview);
        gradeAdapter = new CompositionSelectAdapter(getActivity(), getResources().getStringArray(R.array.grade_selections));
        popupListView.setAdapter(gradeAdapter);
        gradePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gradePopup.setOnDismissListener(new CollectionFilterDismissListener(this));
        gradePopup.setOutsideTouchable(true);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it on older Android versions, so an empty BitmapDrawable is set.
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setFocusable(true);
        popupListView.setOnItemClickListener(new CollectionFilterItemClickListener(this));
        view.setOnClickListener(new CollectionFilterCancelListener(this));
    }

    public static PopupWindow getGradePopup(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.gradePopup;
    }

    /**
     * Same setup as the grade popup, but with the word-count array and the CollectionSubject*
     * listeners.
     */
    private void initWordsPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.composition_select, null);
        ListView popupListView = (ListView) view.findViewById(R.id.listview);
        wordsAdapter = new CompositionSelectAdapter(getActivity(), getResources().getStringArray(R.array.number_words_selections));
        popupListView.setAdapter(wordsAdapter);
        wordsPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wordsPopup.setOnDismissListener(new CollectionSubjectDismissListener(this));
        wordsPopup.setOutsideTouchable(true);
        wordsPopup.setBackgroundDrawable(new BitmapDrawable());
        wordsPopup.setFocusable(true);
        popupListView.setOnItemClickListener(new CollectionSubjectItemClickListener(this));
        view.setOnClickListener(new CollectionSubjectCancelListener(this));
    }

    public static ImageView getWordsArrow(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.wordsArrow;
    }

    /**
     * Same setup as the grade popup, but with the genre array and the CollectionSort* listeners.
     */
    private void initGenrePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.composition_select, null);
        ListView popupListView = (ListView) view.findViewById(R.id.listview);
        genreAdapter = new CompositionSelectAdapter(getActivity(), getResources().getStringArray(R.array.genre_selections));
        popupListView.setAdapter(genreAdapter);
        genrePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        genrePopup.setOnDismissListener(new CollectionSortDismissListener(this));
        genrePopup.setOutsideTouchable(true);
        genrePopup.setBackgroundDrawable(new BitmapDrawable());
        genrePopup.setFocusable(true);
        popupListView.setOnItemClickListener(new CollectionSortItemClickListener(this));
        view.setOnClickListener(new CollectionSortCancelListener(this));
    }

    public static TextView getWordsText(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.wordsText;
    }

    public static CompositionSelectAdapter getWordsAdapter(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.wordsAdapter;
    }

    public static PopupWindow getWordsPopup(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.wordsPopup;
    }

    public static ImageView getGenreArrow(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.genreArrow;
    }

    public static TextView getGenreText(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.genreText;
    }

    public static CompositionSelectAdapter getGenreAdapter(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.genreAdapter;
    }

    public static PopupWindow getGenrePopup(CollectionCompostionFragment collectionCompostionFragment) {
        return collectionCompostionFragment.genrePopup;
    }

    /**
     * Each text field defaults to an empty string and page defaults to 1, and loadArticles sends
     * every field. As a non-static inner class, it can only be created through a fragment
     * instance.
     */
    public class SearchParams {
        public String grade = "";
        public String wordCount = "";
        public String genre = "";
        public String keyword = "";
        public String sortOrder = "";
        public int page = 1;

        SearchParams() {
        }
    }

    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    public SearchParams searchParams;

    PullToRefreshBase.OnRefreshListener2 refreshListener = new CollectionRefreshListener(this);

    @Override
    void onFragmentPreload() {
    }

    /**
     * The page number is sent as a string through concatenation, for example page 2 becomes "2".
     */
    public void loadArticles(SearchParams searchParams) {
        new CollectionArticleListCallback(this, searchParams.grade, searchParams.wordCount, searchParams.genre, searchParams.keyword, searchParams.sortOrder, "" + searchParams.page).request();
    }

    @Override
    void onFragmentPostLoad() {
    }

    @Override
    void onFragmentReady() {
    }

    /**
     * Each filter text opens its own popup below dividerLine, shifted down by 1.5dp converted to
     * pixels. Taps on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == gradeText) {
            gradePopup.showAsDropDown(dividerLine, 0, DensityUtils.dpToPx(1.5f));
        }
        if (view == wordsText) {
            wordsPopup.showAsDropDown(dividerLine, 0, DensityUtils.dpToPx(1.5f));
        }
        if (view == genreText) {
            genrePopup.showAsDropDown(dividerLine, 0, DensityUtils.dpToPx(1.5f));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The order matters: bind the views, run the preload hook, create fresh params at page 1,
        // and only then request the first page.
        View view = inflater.inflate(R.layout.fm_my_comp, null);
        bindViews(view);
        onFragmentPreload();
        searchParams = new SearchParams();
        searchParams.page = 1;
        loadArticles(searchParams);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported under this fragment's own page name, so analytics counts it as a separate page.
        MobclickAgent.onPageEnd("CollectionCompostionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("CollectionCompostionFragment");
    }

}
