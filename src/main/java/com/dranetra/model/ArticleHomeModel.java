/*
 * Gson shape of the article home reply: three sections, feature, hot and english, each holding an
 * articles list and a words list whose element type differs by section. All nested classes are
 * inner rather than static, so each instance holds a reference to its enclosing object, and
 * serializing a section also writes that enclosing ArticleHomeModel.
 */
package com.dranetra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleHomeModel implements Serializable{

    /**
     * Each field name matches its JSON key and shares its name with its lowercase type.
     */
    public feature feature;
    public hot hot;
    public english english;

    public class feature implements Serializable {

        /**
         * SerializedName maps the JSON keys articles and words onto these field names; the same
         * pair repeats in every section.
         */
        @SerializedName("articles")
        public List<Articles> articleList;

        @SerializedName("words")
        public List<FeatureWords> wordList;
    }

    public class hot implements Serializable {

        @SerializedName("articles")
        public List<Articles> articleList;

        @SerializedName("words")
        public List<HotWords> wordList;
    }

    public class english implements Serializable {

        @SerializedName("articles")
        public List<Articles> articleList;

        @SerializedName("words")
        public List<EnglishWords> wordList;
    }

    public class Articles implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("genre")
        public String genre;

        @SerializedName("title")
        public String title;

        @SerializedName("word_cnt")
        public String word_cnt;

        @SerializedName("grade")
        public String grade;

        @SerializedName("content")
        public String content;

        /**
         * type is read as a number, while word_cnt and the other article fields are kept as
         * strings.
         */
        @SerializedName("type")
        public int type;

        @SerializedName("language")
        public String language;

    }

    public class FeatureWords implements Serializable {

        @SerializedName("key")
        public String key;

        @SerializedName("title")
        public String title;

    }

    public class HotWords implements Serializable {
        @SerializedName("hk_keyword")
        public String hk_keyword;

        @SerializedName("hk_num")
        public String hk_num;

        /**
         * A numeric flag; ArticleKeywordModel documents its values.
         */
        @SerializedName("hot")
        public int hot;
    }
    /**
     * k and v are copied into EnArticleModel key and value in the header rows, but into hk_num and
     * hk_keyword by getEnglishArticle.
     */
    public class EnglishWords implements Serializable {
        @SerializedName("k")
        public String k;

        @SerializedName("v")
        public String v;
    }

}
