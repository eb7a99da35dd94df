/*
 * Passes the English-type response text to the adapter's parseEnglishTypes, which decodes, caches
 * and applies it.
 */
package unnamed;

/*英文作文*/
class EnglishTypeRequestCallback extends PlainTokenTask {

	final ArticleHelperAdapter adapter;
	EnglishTypeRequestCallback(ArticleHelperAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onResult(String result) {
		adapter.parseEnglishTypes(result);
	}

}
