/*
 * Shows a list of areas under the area id given in the arguments, fetching it once per fragment
 * instance. onCreate reads "area_id" (default "0") and "area_type", so the fragment must be
 * created with arguments. onCreateView builds the list and either fills the adapter from areas
 * already stored or shows a loading dialog and starts AreaLoadCallback. The static methods let
 * outside classes read the area type and adapter and store the loaded list.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.model.AreaModel;
import com.dranetra.views.CustomListView;

import java.util.List;

import unnamed.AppLog;
import unnamed.AreaItemClickListener;
import unnamed.AreaListAdapter;
import unnamed.AreaLoadCallback;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AreaFragment extends Fragment {
    private static final String TAG = AreaFragment.class.getSimpleName();
    private List<AreaModel> areas;
    private AreaListAdapter adapter;
    private String areaId = "0";
    private int areaType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must not be null here; "area_type" defaults to 0 when absent.
        areaId = bundle.getString("area_id", "0");
        areaType = bundle.getInt("area_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        CustomListView listView = new CustomListView(getActivity());
        PullToRefreshListView pullListView= listView.getListView();
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullListView.getListView().setDivider(null);
        AppLog.logDebug(TAG, TAG + ": onCreateView");
        adapter = new AreaListAdapter(getActivity());
        pullListView.setAdapter(adapter);
        // A recreated view reuses the stored list instead of requesting it again.
        if (areas != null) {
            adapter.setItems(areas);
        } else {
            requestAreas();
        }
        // Row taps go to AreaItemClickListener, which is given this fragment.
        pullListView.setOnItemClickListener(new AreaItemClickListener(this));
        return listView;
    }

    private void requestAreas() {

        DialogManager.getInstance().show(getActivity());
        new AreaLoadCallback(this, areaId).request();
    }


    public static int getAreaType(AreaFragment areaFragment) {
        return areaFragment.areaType;
    }

    /**
     * Stores the list and returns it; it does not fill the adapter, so callers must set items on
     * the adapter themselves.
     */
    public static List setAreas(AreaFragment areaFragment, List areas) {
        areaFragment.areas = areas;
        return areas;
    }

    public static AreaListAdapter getAdapter(AreaFragment areaFragment) {
        return areaFragment.adapter;
    }


}
