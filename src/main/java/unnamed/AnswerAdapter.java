/*
 * Keeps an in-memory list of star teachers for a ListView and draws each one with a reusable card
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranetra.teacher.model.StarTeacherModel;
import com.dranetra.teacher.views.AnswerTeacherCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Star teachers, one AnswerTeacherCardView (head, name, grade and subject, answers, good rate) a row.
 */
public class AnswerAdapter extends BaseAdapter {
    private final Context context;
    private final List<StarTeacherModel> data = new ArrayList<StarTeacherModel>();

    public AnswerAdapter(Context context) {
        this.context = context;
    }

    public List<StarTeacherModel> getData() {
        return data;
    }

    /**
     * setData empties the list and then appends, so both paths end with a single redraw.
     */
    public void setData(List<StarTeacherModel> teachers) {
        data.clear();
        addData(teachers);
    }

    public void addData(List<StarTeacherModel> teachers) {
        data.addAll(teachers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already a card from an earlier call. The title is therefore hidden
        // only when a card is first made, and it stays hidden on reuse.
        AnswerTeacherCardView card = (AnswerTeacherCardView) convertView;
        if (card == null) {
            card = new AnswerTeacherCardView(context);
            card.getCardTitleText().setVisibility(View.GONE);
        }
        card.setData(data.get(position));
        return card;
    }
}
