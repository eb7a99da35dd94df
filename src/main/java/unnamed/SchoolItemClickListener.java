/*
 * When a school row is tapped, posts a KeyValue holding its school_id and name on the EventBus and
 * finishes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.fragments.SchoolFragment;
import com.dranetra.model.SchoolModel;

import de.greenrobot.event.EventBus;

public class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    public SchoolItemClickListener(SchoolFragment fragment){
        this.fragment =  fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 1 maps to adapter item 0; position 0 would ask for index -1 and throw.
        SchoolModel model = SchoolFragment
                .getAdapter(this.fragment).getItems().get(position - 1);
        KeyValue kv = new KeyValue();
        kv.value = model.name;
        kv.key = model.school_id;
        EventBus.getDefault().post(kv);
        fragment.getActivity().finish();
    }

    final SchoolFragment fragment;
}
