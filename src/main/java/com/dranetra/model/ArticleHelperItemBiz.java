/*
 * Turns one ArticleHomeModel reply into lists for display. getArticleHelperItems builds one flat
 * list in which a keyword-header item comes before each of the feature, hot and English article
 * runs, and each header carries all three keyword groups. The three get*Article methods each turn
 * one section's word list into ArticleKeywordModel entries. Each call replaces the shared items or
 * lists field with a new list, so a list returned earlier keeps its contents.
 */
package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

public class ArticleHelperItemBiz {

    private List<ArticleHelperItemModel> items;
    private List<ArticleKeywordModel> lists = null;

    private List<ArticleHomeModel.Articles> englishList;
    private List<ArticleHomeModel.Articles> featureList;
    private List<ArticleHomeModel.Articles> hotList;

    public List<ArticleHelperItemModel> getArticleHelperItems(ArticleHomeModel wordBean) {

        items = new ArrayList<ArticleHelperItemModel>();

        // The sections and their article lists must not be null; if every list is empty, the
        // result is just the three header items.
        featureList = wordBean.feature.articleList;
        hotList = wordBean.hot.articleList;
        englishList = wordBean.english.articleList;
        // These mark the header slots. For example, with 2 feature, 1 hot and 3 English articles
        // they are 3, 5 and 9. That gives headers at 0, 3 and 5, feature articles at 1–2, the hot
        // article at 4, English articles at 6–8, and nine items in all.
        int positionFeature = 1+ featureList.size();
        int positionHot = 1+ hotList.size() + positionFeature;
        int positionEnglish = 1 + englishList.size() + positionHot;
        for (int j = 0; j < positionEnglish; j++) {

            ArticleHelperItemModel item = new ArticleHelperItemModel();
            // 添加优题热点
            if (j > 0 && j < positionFeature) {

                // j-1 skips the header at index 0.
                setArticleAttr(item, featureList.get(j-1));
            } else if (j > positionFeature && j < positionHot) {

                // Subtracting positionFeature+1 maps the first slot after the second header to hot
                // index 0.
                setArticleAttr(item, hotList.get(j-positionFeature-1));
            }
            //添加英语热点
            else if (j > positionHot) {

                // Uses the same offset scheme as the hot run, counted from the third header at
                // positionHot.
                setArticleAttr(item, englishList.get(j-positionHot-1));
            } else {

                // 添加优题库热点
                for (int k = 0; k < wordBean.feature.wordList.size(); k++) {

                    // This branch runs for j equal to 0, positionFeature and positionHot, so each
                    // of the three headers gets its own new copy of every keyword group; here a
                    // feature word's title becomes the keyword and its key becomes the id.
                    ArticleKeywordModel keywordBean = new ArticleKeywordModel();
                    keywordBean.hk_keyword = wordBean.feature.wordList.get(k).title;
                    keywordBean.hk_num = wordBean.feature.wordList.get(k).key;
                    item.getFeatureWords().add(keywordBean);
                }
                // 添加语文热点
                for (int k = 0; k < wordBean.hot.wordList.size(); k++) {

                    ArticleKeywordModel keywordBean = new ArticleKeywordModel();
                    keywordBean.hk_keyword = wordBean.hot.wordList.get(k).hk_keyword;
                    keywordBean.hk_num = wordBean.hot.wordList.get(k).hk_num;
                    // Only the hot group copies the hot flag; feature keywords keep the default 0.
                    keywordBean.hot = wordBean.hot.wordList.get(k).hot;
                    item.getHotWords().add(keywordBean);
                }
                // 添加英语热点
                for (int k = 0; k < wordBean.english.wordList.size(); k++) {

                    // English words become EnArticleModel entries that keep k and v in key and
                    // value and leave hk_keyword and hk_num unset; they fit the keyword list
                    // because EnArticleModel extends ArticleKeywordModel.
                    EnArticleModel enArticleModel = new EnArticleModel();
                    enArticleModel.key = wordBean.english.wordList.get(k).k;
                    enArticleModel.value = wordBean.english.wordList.get(k).v;
                    item.getEnglishWords().add(enArticleModel);
                }
            }
            items.add(item);
        }
        return items;
    }


    public List<ArticleKeywordModel> getEnglishArticle(ArticleHomeModel wordBean) {

        lists = new ArrayList<ArticleKeywordModel>();
            List<ArticleHomeModel.EnglishWords> wordLists = wordBean.english.wordList;
            for (int k = 0; k < wordLists.size(); k++) {
                ArticleKeywordModel keywordBean = new ArticleKeywordModel();
                // Unlike the header rows, this method puts v into the keyword text and k into the
                // id.
                keywordBean.hk_keyword = wordLists.get(k).v;
                keywordBean.hk_num = wordLists.get(k).k;
                lists.add(keywordBean);
            }
        return lists;
    }

    public List<ArticleKeywordModel> getFeatureArticle(ArticleHomeModel wordBean) {

        lists = new ArrayList<ArticleKeywordModel>();
        List<ArticleHomeModel.FeatureWords> wordLists = wordBean.feature.wordList;
        for (int k = 0; k < wordLists.size(); k++) {
            ArticleKeywordModel keywordBean = new ArticleKeywordModel();
            keywordBean.hk_keyword = wordLists.get(k).title;
            keywordBean.hk_num = wordLists.get(k).key;
            lists.add(keywordBean);
        }
        return lists;
    }

    public List<ArticleKeywordModel> getHotArticle(ArticleHomeModel wordBean) {

        lists = new ArrayList<ArticleKeywordModel>();
        List<ArticleHomeModel.HotWords> wordLists = wordBean.hot.wordList;
        for (int k = 0; k < wordLists.size(); k++) {
            ArticleKeywordModel keywordBean = new ArticleKeywordModel();
            keywordBean.hk_keyword = wordLists.get(k).hk_keyword;
            keywordBean.hk_num = wordLists.get(k).hk_num;
            lists.add(keywordBean);
        }
        return lists;
    }
    /**
     * Copies every article field except language onto the item.
     */
    public void setArticleAttr(ArticleHelperItemModel item, ArticleHomeModel.Articles article) {

        item.setId(article.id);
        item.setArticle_title(article.title);
        item.setContent(article.content);
        item.setGenre(article.genre);
        item.setWord_cnt(article.word_cnt);
        item.setGrade(article.grade);
        item.setType(article.type);
    }
}
