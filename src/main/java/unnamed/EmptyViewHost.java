/*
 * Declares one callback for handing a view to an implementing host.
 */
package unnamed;

import android.view.View;

public interface EmptyViewHost {

	void setEmptyViewInternal(View emptyView);
	
}
