/*
 * Records the latest vertical scroll offset of one answer page in the pager's shared per-page
 * array.
 */
package unnamed;

import com.dranetra.fragments.AnswerFragment;
import com.dranetra.views.AnswerViewPager;

public class AnswerPageIndexListener implements AnswerFragment.AnswerScrollListener {

	final AnswerViewPager pager;
	final int index;

	public AnswerPageIndexListener(AnswerViewPager pager, int page_index) {
		this.pager = pager;
		this.index = page_index;
	}

	@Override
	public void onScrolled(int scrollY) {
		// E.g. page 2 at scrollY 340 sets slot 2 to 340; index must lie within the array.
		AnswerViewPager.getWebViewScrollYs(pager)[index] = scrollY;
	}
}
