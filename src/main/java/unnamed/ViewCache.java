/*
 * Caches child view lookups for each row in the row's tag, as a SparseArray keyed by view id.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * 
 * <pre>
 * 视图缓存类：缓存item视图
 * 优化关键: SparseArray 与 setTag & getTag 函数
 * </pre>
 */
public class ViewCache {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parentView,
			int viewId) {
		// The parent's tag must be unset or already this cache; any other tag makes the cast
		// throw.
		SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();

		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			parentView.setTag(viewHolder);
		}

		View childView = viewHolder.get(viewId);

		if (childView == null) {
			childView = parentView.findViewById(viewId);
			viewHolder.put(viewId, childView);
		}

		return (T) childView;
	}
}
