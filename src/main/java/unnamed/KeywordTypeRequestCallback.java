/*
 * Passes the feature-word type response text to the adapter's parseKeywordTypes, which decodes,
 * caches and applies it.
 */
package unnamed;

/*作文主题词*/
class KeywordTypeRequestCallback extends StringCallbackTask {

	final ArticleHelperAdapter adapter;
	KeywordTypeRequestCallback(ArticleHelperAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onResponseText(String text) {
		adapter.parseKeywordTypes(text);
	}

}
