/*
 * Inflates item_feedback_type for each label in the list it is given and reports taps to an
 * optional listener. The list is kept as passed, so changes the caller makes show after a notify
 * call.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;

import java.util.List;

/**
 * The feedback type grid: one label a cell; a tap reports the cell and its position.
 */
public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.TypeHolder> {

    public interface OnItemClickListener {
        void onClickItem(View view, int position);
    }

    private final List<String> items;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemClickListener listener;

    public FeedbackTypeAdapter(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_type, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        holder.typeText.setText(items.get(position));
        // A new click listener is set on each bind, replacing the one left from the cell's earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition reads the position at tap time, so it stays right after
                    // items move. While a layout change is pending it is NO_POSITION (-1), and the
                    // listener gets that value.
                    listener.onClickItem(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing, and onBindViewHolder is then never
        // called.
        return items == null ? 0 : items.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView typeText;

        TypeHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.tv_feedback_item);
        }
    }
}
