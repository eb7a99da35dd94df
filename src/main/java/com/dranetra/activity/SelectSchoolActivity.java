/*
 * Drives a four-level drill-down inside one container. onCreate puts the top area list in place,
 * and each AreaSelectEvent received on the main thread swaps in the next level. The event's level
 * picks what comes next: a province leads to area type 1, a city to area type 2, and anything else
 * to the school list. The activity is registered on the default EventBus from onCreate until
 * onDestroy, so events arrive only while it exists.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.fragments.AreaFragment;
import com.dranetra.fragments.SchoolFragment;

import de.greenrobot.event.EventBus;

import unnamed.AreaSelectEvent;
import unnamed.SelectSchoolBackClickListener;

/**
 * The school picker of the profile: provinces, then cities, then districts (AreaFragment), then
 * the district's schools (SchoolFragment), each level on the back stack. SchoolFragment posts the
 * picked school as a KeyValue and closes the screen.
 */
public class SelectSchoolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_school);
		((TextView) findViewById(R.id.tv_title)).setText("选择学校");
		findViewById(R.id.bt_left).setOnClickListener(new SelectSchoolBackClickListener(this));
		EventBus.getDefault().register(this);
		// This runs only on a fresh start, because after recreation the fragment manager restores
		// the current level and its back stack by itself. Adding the list again would put a second
		// top list into the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_select_school, areaFragment("0", 0)).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Builds an area list fragment whose arguments carry the parent area id and a level number.
	 * For example, ("0", 0) gives the top level.
	 */
	private Fragment areaFragment(String areaId, int areaType) {
		Bundle bundle = new Bundle();
		bundle.putString("area_id", areaId);
		bundle.putInt("area_type", areaType);
		AreaFragment fragment = new AreaFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public void onEventMainThread(AreaSelectEvent event) {
		Fragment next;
		if (event.level == AreaSelectEvent.AreaLevel.PROVINCE) {
			next = areaFragment(event.areaId, 1);
		} else if (event.level == AreaSelectEvent.AreaLevel.CITY) {
			next = areaFragment(event.areaId, 2);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("area_id", event.areaId);
			bundle.putString("a_level", "3");
			next = new SchoolFragment();
			next.setArguments(bundle);
		}
		// Using replace with addToBackStack(null) means Back returns to the previous level's list
		// instead of closing the screen.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_select_school, next)
				.addToBackStack(null).commit();
	}
}
