/*
 * Shows the complaint reasons for a tutor, lets the user toggle one reason, tracks typed text, and
 * submits a complaint. The reason list comes from the cached TutorConfigModel when it is
 * non-empty; otherwise a SuggestConfigCallback request supplies it. A tap toggles the adapter's
 * selection and copies the chosen reason's type into complainType, where "0" means nothing is
 * chosen. bindViews then requires a reason or some text before sending ComplaintSubmitListener
 * with the tutorId taken from the intent.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.TutorConfigModel;

import java.util.List;

import unnamed.ComplaintSubmitListener;
import unnamed.DialogManager;
import unnamed.SuggestComplaintListener;
import unnamed.SuggestConfigCallback;
import unnamed.SuggestTextWatcher;
import unnamed.ToastUtil;

public class MicroGuidanceSuggestActivity extends ActivityFrame implements AdapterView.OnItemClickListener{

    private ListView listView;
    private ComplainAdapter adapter;

    private TextView wordCountView;

    private EditText contentInput;

    /**
     * Intent extra "tutor_id", read in onCreate before initViews and sent with the complaint.
     */
    private String tutorId;
    private List<TutorConfigModel.TutorComplain> complains;

    /**
     * Type of the chosen reason, or "0" when no row is selected.
     */
    private String complainType = "0";

    public void initViews(){
        View content = LayoutInflater.from(this).inflate(
                R.layout.activity_microguidance_suggest,
                null
        );

        setFrameContent(content);

        listView = (ListView) content.findViewById(R.id.listview);
        contentInput = (EditText) content.findViewById(R.id.edit_content);
        wordCountView = (TextView) content.findViewById(R.id.tv_number_words);

        adapter = new ComplainAdapter();
        listView.setAdapter(adapter);

        // Only a non-null, non-empty cached list is used; an empty list triggers a fresh request
        // instead.
        if(TutorConfigModel.getInstance().tutorComplainList != null && TutorConfigModel.getInstance().tutorComplainList.size() > 0){
            complains = TutorConfigModel.getInstance().tutorComplainList;
            adapter.setComplains(complains);
        }else{
            SuggestConfigCallback callback = new SuggestConfigCallback(this);
            callback.request();
        }
        // The submit button and text watcher are handled by helper classes that receive this
        // activity.
        findViewById(R.id.btn_submit).setOnClickListener(new SuggestComplaintListener(this));
        contentInput.addTextChangedListener(new SuggestTextWatcher(this));
        listView.setOnItemClickListener(this);
    }

    /**
     * These static accessors give code holding the activity access to its private views, adapter
     * and list.
     */
    public static EditText getContentInput(MicroGuidanceSuggestActivity activity) {
        return activity.contentInput;
    }

    public static TextView getWordCountView(MicroGuidanceSuggestActivity activity) {
        return activity.wordCountView;
    }

    public static ComplainAdapter getAdapter(MicroGuidanceSuggestActivity activity) {
        return activity.adapter;
    }

    public static List<TutorConfigModel.TutorComplain> getComplains(MicroGuidanceSuggestActivity activity) {
        return activity.complains;
    }

    /**
     * onItemClick indexes this activity-level list, so it must hold the same list the adapter
     * shows, or positions will not line up.
     */
    public static void setComplains(MicroGuidanceSuggestActivity activity, List<TutorConfigModel.TutorComplain> complains) {
        activity.complains = complains;
    }

    public void bindViews(){
        String content = contentInput.getText().toString().trim();
        // Submission is blocked only when no reason is chosen and the trimmed text is empty.
        // Either one alone is enough: no reason with text "late" still sends, with type "0".
        if(("0").equals(complainType) && TextUtils.isEmpty(content)){
            ToastUtil.showShortToast("请选择投诉理由");
        }else{
            DialogManager.getInstance().show(this);
            new ComplaintSubmitListener(this, tutorId, complainType, content).request();
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected row clears it (index -1, type "0"); tapping another row selects it
        // and takes its type.
        adapter.toggleSelection(position);
        if(adapter.getSelectedIndex() == -1){
            complainType = "0";
        }else{
            complainType = complains.get(position).type;
        }
    }

    public class ComplainAdapter extends BaseAdapter{

        private List<TutorConfigModel.TutorComplain> complains;
        /**
         * -1 means no row is selected; toggleSelection switches between -1 and the tapped
         * position.
         */
        private int selectedIndex = -1;

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void toggleSelection(int position){
            if(position == selectedIndex){
                selectedIndex = -1;
            }else{
                selectedIndex = position;
            }
            notifyDataSetChanged();
        }

        public void setComplains(List<TutorConfigModel.TutorComplain> complains){
            this.complains = complains;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return complains == null ? 0:complains.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a missing or empty list instead of indexing into it.
            return complains == null || complains.size() == 0 ? null : complains.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View content = convertView;
            if( content == null){
                content = LayoutInflater.from(MicroGuidanceSuggestActivity.this).inflate(
                        R.layout.item_microguidance_complain,
                        null
                );
            }

            TutorConfigModel.TutorComplain complain = complains.get(position);

            TextView tvContent = (TextView) content.findViewById(R.id.tv_content);
            ImageView ivTag = (ImageView) content.findViewById(R.id.iv_tag);

            tvContent.setText(complain.content+"");
            // Only the selected row shows the tag icon; INVISIBLE keeps the icon's space so rows
            // keep the same layout.
            ivTag.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            return content;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    void onInitData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tutorId is read before initViews wires the submit listener, so it is set before any
        // submission.
        tutorId = getIntent().getStringExtra("tutor_id");
        initViews();
        onLoadData();
        onInitData();
    }

    @Override
    public void onLoadData() {
        titleText.setText("投诉理由");
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }
}
