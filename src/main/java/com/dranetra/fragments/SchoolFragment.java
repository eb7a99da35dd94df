/*
 * Lists the schools of an area and filters them as the user types. onCreate reads area_id and
 * a_level from the arguments. onCreateView sets up the list with pull-to-refresh disabled,
 * attaches the adapter, the item listener and the search watcher, then calls loadSchools.
 * loadSchools shows a loading dialog and starts a SchoolListCallback request. Static accessors let
 * that callback and the item listener reach the adapter and store the full list, which the filter
 * reads on every text change.
 */
package com.dranetra.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.model.SchoolModel;
import com.dranetra.views.CustomListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonUtil;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SchoolItemClickListener;
import unnamed.SchoolListCallback;

public class SchoolFragment extends Fragment implements TextWatcher
{
	private static final String TAG = SchoolFragment.class.getSimpleName();

    private SchoolAdapter adapter;
    private String areaId;
    private String areaLevel;

    private List<SchoolModel> schoolList;

    // 供外部监听器访问的静态方法
    public static SchoolAdapter getAdapter(SchoolFragment fragment)
    {
        return fragment.adapter;
    }

    /**
     * Stores the list as the full unfiltered source and returns the same reference.
     */
    public static List setSchoolList(SchoolFragment fragment, List list)
    {
        fragment.schoolList = list;
        return list;
    }

    /**
     * 加载学校列表
     */
    private void loadSchools()
    {
        DialogManager.getInstance().show(this.getActivity());
        new SchoolListCallback(this, areaId, areaLevel).request();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The arguments must be present; a fragment created without them fails here.
        areaId = getArguments().getString("area_id");
        areaLevel = getArguments().getString("a_level");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fm_school, null);

        CustomListView customListView = (CustomListView) rootView.findViewById(R.id.customListView);
        PullToRefreshListView pullToRefreshListView = customListView.getListView();

        EditText searchEdit = (EditText) rootView.findViewById(R.id.edit_search);

        // Pull-to-refresh is turned off and the divider removed.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.getListView().setDivider(null);

        adapter = new SchoolAdapter(this.getActivity());
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(new SchoolItemClickListener(this));
        searchEdit.addTextChangedListener(this);
        // Runs after the adapter is assigned, so code reaching it through getAdapter finds it set.
        loadSchools();

        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Whitespace at the ends is trimmed first, so "  No.1 " filters as "No.1".
        String keyword = s.toString().trim();

        adapter.filterSchools(keyword);
    }

    public class SchoolAdapter extends BaseListAdapter<SchoolModel>
    {
        public SchoolAdapter(Context context)
        {
            super(context);
        }

        public void filterSchools(String keyword)
        {
            // An empty keyword shows the stored full list itself. Otherwise a new list holds the
            // schools whose name contains the keyword as a case-sensitive substring, keeping their
            // original order.
            if(TextUtils.isEmpty(keyword))
            {
                this.items = schoolList;
                this.notifyDataSetChanged();
            }
            else
            {
                List<SchoolModel> filteredList = new ArrayList<SchoolModel>();

                for(SchoolModel school : schoolList)
                {
                    if(school.name.contains(keyword))
                    {
                        filteredList.add(school);
                    }
                }

                this.items = filteredList;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup)
        {
            SchoolViewHolder viewHolder;

            // The holder is created once per inflated row and reused through the view tag when a
            // row is recycled.
            if (contentView == null)
            {
                viewHolder = new SchoolViewHolder();

                contentView = this.inflater.inflate(R.layout.item_select_area, null);
                viewHolder.nameText = (TextView) contentView.findViewById(R.id.tv_name);
                contentView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (SchoolViewHolder) contentView.getTag();
            }

            // Only the first row gets a 10 dp top padding; every other row is explicitly set to 0,
            // so a recycled first-row view loses it.
            int dipTop = 0;

            if(position == 0)
            {
                dipTop = CommonUtil.dipToPx(this.context, 10);
            }

            contentView.setPadding(0, dipTop, 0, 0);
            viewHolder.nameText.setText(this.items.get(position).name);

            return contentView;
        }
    }

    /**
     * Caches the name view for row reuse in SchoolAdapter.getView.
     */
    class SchoolViewHolder
    {
        TextView nameText;
    }
}
