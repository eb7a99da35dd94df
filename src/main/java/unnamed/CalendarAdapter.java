/*
 * Supplies the 42 day cells of a month view to a grid. The constructor moves the given Calendar to
 * the Monday on or before the first of its month and snapshots six weeks of consecutive dates,
 * which getView renders as day numbers. Text colour separates days outside the month, today, and
 * dates later than the moment the adapter was built. setMarkedDates swaps in a list of date
 * strings, then refreshes the grid; cells whose formatted date is in that list get a round
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    Resources resources;
    ArrayList<Date> dates;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds date strings compared against DateFormatUtil output; null means no cell is marked.
     */
    public List<String> markedDates;

    private Calendar calendar = Calendar.getInstance();
    private Calendar spareCalendar = Calendar.getInstance();
    /**
     * Captured once when the adapter is created and never refreshed, so both the "today" colour
     * and the "after" test stay tied to that instant.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * Calendar's zero-based month of the first day being shown, set by alignToWeekStart and used
     * to grey out leading and trailing days.
     */
    private int currentMonth = 0;

    public CalendarAdapter(Context context, Calendar calendar) {
        this.calendar = calendar;
        this.context = context;
        resources = context.getResources();
        // buildDates advances the Calendar passed in, so after construction that object sits 42
        // days past the grid's first cell.
        dates = buildDates();
        inflater = LayoutInflater.from(context);
    }

    private void alignToWeekStart(){
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = this.calendar.get(Calendar.MONTH);
        int dayOfWeek = this.calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 2 gives days since Monday,
        // with Sunday (-1) wrapped to 6. Example: a month starting on Wednesday (4) gives 2, and
        // the calendar steps back two days to Monday.
        dayOfWeek -= 2;
        if(dayOfWeek<0){
            dayOfWeek = 6;
        }

        this.calendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
    }

    private boolean isSameDay(Date first, Date second){
        // Compares local year, month and day-of-month only, so times of day do not matter.
        return  (first.getYear()==second.getYear() && first.getMonth()== second.getMonth() && (first.getDate() == second.getDate()));
    }

    public static boolean isMarked(List<String> markedDates, Date date){
        boolean marked = false;
        // Each list entry must match DateFormatUtil's format for this date exactly; the scan stops
        // at the first match.
        String formatted = (DateFormatUtil.formatDate(date));
        if(markedDates != null){
            for(int i=0;i<markedDates.size();i++){
                if(StringUtil.isStringEqual(formatted, markedDates.get(i))){
                    marked = true;
                    break;
                }
            }
        }
        return marked;
    }

    private ArrayList<Date> buildDates(){
        this.alignToWeekStart();
        ArrayList<Date> dates_temp = new ArrayList<Date>();
        // Six rows of seven cells always cover a month: at most 6 leading days plus 31 days is 37.
        // getTime is read before each one-day step, so every entry is its own Date.
        for(int i=1;i<=42;i++){
            Date date = this.calendar.getTime();
            dates_temp.add(date);
            this.calendar.add(Calendar.DATE, 1);
        }
        return  dates_temp;
    }

    private boolean isAfter(Date date, Date reference){
        return date.after(reference);
    }

    public void setMarkedDates(List<String> markedDates){
        this.markedDates = markedDates;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.dates.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        DateViewHolder holder;

        // Inflates and tags a holder only for a fresh view; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_date, parent, false);
            holder = DateViewHolder.create((LinearLayout)view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DateViewHolder) view.getTag();
        }

        holder.container.setId(position + 5000);
        Date date = (Date)getItem(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int month = dateCal.get(Calendar.MONTH);

        // Later rules override earlier ones: month colour, then today's colour, then the grey used
        // for dates after the creation instant, and finally white for marked dates.
        if (month == currentMonth) {
            holder.label.setTextColor(resources.getColor(R.color.Text));
        } else {
            holder.label.setTextColor(resources.getColor(R.color.noMonth));
        }

        if (isSameDay(today.getTime(), date)) {
            holder.label.setTextColor(resources.getColor(R.color.calendar_today));
        }

        if (isAfter(date, today.getTime())) {
            holder.label.setTextColor(resources.getColor(R.color.noMonth));
        }

        if (isMarked(markedDates, date)) {
            holder.label.setBackgroundResource(R.drawable.shape_calendar_round_bg);
            holder.label.setTextColor(resources.getColor(R.color.white));
        } else {
            // Resource 0 clears a round background left over from a recycled marked cell.
            holder.label.setBackgroundResource(0);
        }

        int day = date.getDate();
        holder.label.setText(String.valueOf(day));
        holder.label.setId(position+500);
        // The label's tag carries the Date this cell shows.
        holder.label.setTag(date);

        return holder.container;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class DateViewHolder {
        public final LinearLayout container;
        public final TextView label;

        private DateViewHolder(LinearLayout container, TextView label) {
            this.container = container;
            this.label = label;
        }

        public static DateViewHolder create(LinearLayout container) {
            LinearLayout _container = (LinearLayout) container.findViewById(R.id.ll_container);
            TextView _label = (TextView) container.findViewById(R.id.tv_name);

            return new DateViewHolder(_container, _label);
        }
    }
}
