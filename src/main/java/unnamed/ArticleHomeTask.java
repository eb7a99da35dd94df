/*
 * Requests article home data, which GsonRequestTask parses into the given class.
 */
package unnamed;

import com.dranetra.model.ArticleHomeModel;

public class ArticleHomeTask extends GsonRequestTask<ArticleHomeModel> {

    public ArticleHomeTask(Class clazz) {
        super(ApiConstants.articleHomeUrl, clazz);
    }
}
