/*
 * Two-list menu built through its Builder: a first-level and a second-level ListView inflated from
 * one layout, with optional callbacks for taps on each. Row taps arrive through
 * Level1ItemClickListener and Level2ItemClickListener. Before each callback the matching selection
 * flags are cleared, so the callback can mark the new item. Adapter items must be SelectableNode,
 * whose children hold the second-level items.
 */
package unnamed;

import android.content.Context;

import com.dranetra.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class TwoLevelMenu {
	private ListView level2List;
	private ArrayAdapter level1Adapter;
	private ArrayAdapter level2Adapter;
	private Context context;
	private View rootView;


	AdapterView.OnItemClickListener level1Listener;
	AdapterView.OnItemClickListener level2Listener;

	OnLevel1Callback level1Callback;
	OnLevel2Callback level2Callback;

	View rightPanel;
	PopupWindow popupWindow;
	ListView level1List;


	/**
	 * The constructor creates the menu; the setters then install adapters, callbacks and the popup
	 * window. clearSelection reads the first-level adapter, so it must be set before a row tap
	 * reaches a callback.
	 */
	public static class Builder {

		TwoLevelMenu menu;


		public Builder(Context context) {
			menu = new TwoLevelMenu(context);
		}


		public View getView() {
			return menu != null ? menu.getRootView() : null;
		}


		public <T extends ArrayAdapter> void setLevel1Adapter(T adapter) {
			menu.level1Adapter = adapter;
			menu.level1List.setAdapter(menu.level1Adapter);
			menu.level1Adapter.notifyDataSetChanged();
			// Registers a new LayoutHeightSyncListener on each call, so calling this twice adds
			// two.
			menu.level1List.getViewTreeObserver().addOnGlobalFocusChangeListener(new LayoutHeightSyncListener(this));
		}


		public void setPopupWindow(PopupWindow window) {
			menu.popupWindow = window;
		}


		public void setLevel1Callback(OnLevel1Callback level1Callback) {
			menu.level1Callback = level1Callback;
		}


		public void setLevel2Callback(OnLevel2Callback level2Callback) {
			menu.level2Callback = level2Callback;
		}


		public <T extends ArrayAdapter> void setLevel2Adapter(T adapter) {
			menu.level2Adapter = adapter;
			menu.level2List.setAdapter(menu.level2Adapter);
			menu.level2Adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Without a first-level callback, the tap only makes the second-level list visible.
	 */
	void onItemChosen(Object levelOneResource) {
		if (level1Callback == null) {
			show();
		} else {
			clearSelection(1);
			level1Callback.onLevel1Selected(this, levelOneResource);
		}
	}


	private View getRootView() {
		return rootView;
	}


	private TwoLevelMenu(Context context) {
		this.context = context;

		// Inflated with no parent; the caller takes it through Builder.getView and attaches it.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.twolevelmenu, null);
		rootView.findViewById(R.id.root).setOnClickListener(new MenuRootClickListener(this));
		bindViews(rootView);
	}


	final void onLevel2ItemSelected(final Object level2Item) {
		if (level2Callback != null) {
			clearSelection(2);
			level2Callback.onLevel2Selected(this, level2Item);
		}
	}


	public void show() {
		level2List.setVisibility(View.VISIBLE);
	}


	/**
	 * Level 1 clears checked on every first-level item. Level 2 clears selected on every child of
	 * every first-level item, not only those in the visible list, then refreshes the second-level
	 * adapter. Any other level does nothing.
	 */
	public void clearSelection(int level) {
		if (level == 1) {
			for (int i = 0; i < level1Adapter.getCount(); ++i) {
				SelectableNode l1Item = (SelectableNode) level1Adapter.getItem(i);
				l1Item.checked = false;
			}
			level1Adapter.notifyDataSetChanged();
		} else if (level == 2) {
			for (int i = 0; i < level1Adapter.getCount(); ++i) {
				SelectableNode l1Item = (SelectableNode) level1Adapter.getItem(i);
				for (int j = 0; j < l1Item.children.size(); ++j) {
					SelectableNode l2Item = (SelectableNode) l1Item.children.get(j);
					l2Item.selected = false;
				}
			}
			level2Adapter.notifyDataSetChanged();
		}
	}


	public void bindViews(View view) {
		level1List = (ListView) view.findViewById(R.id.lv_level_1);
		level2List = (ListView) view.findViewById(R.id.lv_level_2);
		rightPanel = view.findViewById(R.id.rl_right);

		// Runs from the constructor while both adapters are still null, so the lists start empty
		// until the Builder sets them.
		level1List.setAdapter(level1Adapter);
		level2List.setAdapter(level2Adapter);

		level1Listener = new Level1ItemClickListener(this);
		level2Listener = new Level2ItemClickListener(this);

		level1List.setOnItemClickListener(level1Listener);
		level2List.setOnItemClickListener(level2Listener);

		level2List.setVisibility(View.VISIBLE);
	}


	public interface OnLevel1Callback {
		public void onLevel1Selected(TwoLevelMenu menu, Object levelOneResource);
	}


	public interface OnLevel2Callback {
		public void onLevel2Selected(TwoLevelMenu menu, Object levelTwoResource);
	}
}
