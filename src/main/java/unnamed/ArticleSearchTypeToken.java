/*
 * Subclasses Gson's TypeToken so that getType() yields List<ArticleSearchModel> for
 * ArticleSearchRequest's decoding; the owner field is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.dranetra.model.ArticleSearchModel;

import java.util.List;

class ArticleSearchTypeToken extends TypeToken<List<ArticleSearchModel>> {

	final ArticleSearchRequest owner;
	
	ArticleSearchTypeToken(ArticleSearchRequest owner){
		this.owner=owner;
	}
	
}
