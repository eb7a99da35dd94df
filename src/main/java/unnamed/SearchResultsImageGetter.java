/*
 * Supplies the same drawable for every image tag in the parsed HTML and ignores the source string.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.dranetra.R;
import com.dranetra.activity.SearchResultsActivity;

/**
 * 为Html中的图片提供笔形图标
 */
@SuppressWarnings("deprecation")
public class SearchResultsImageGetter implements Html.ImageGetter {
    final SearchResultsActivity activity;

    public SearchResultsImageGetter(SearchResultsActivity activity) {
        this.activity = activity;
    }


    @Override
    public Drawable getDrawable(String source) {
        // Each call reloads the drawable and overwrites activity.popupBackground, so the field
        // holds the drawable from the last image tag parsed.
        activity.popupBackground = activity.getResources().getDrawable(R.drawable.pen);
        // Bounds must be set or the image is drawn at zero size; here both sides are 23 dp.
        activity.popupBackground.setBounds(0, 0, DensityUtils.dpToPx(23.0F), DensityUtils.dpToPx(23.0F));
        return activity.popupBackground;
    }
}
