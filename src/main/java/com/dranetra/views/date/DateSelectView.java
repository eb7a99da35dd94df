/*
 * Shows a month calendar whose pages flip by horizontal flings or by calls to showNextMonth and
 * showPreviousMonth. Construction inflates the layout, puts a seven-column weekday header in the
 * title container and a ViewFlipper holding grids for the current, next and previous month in the
 * content container, then loads the slide animations. displayCalendar, currentMonth and
 * currentYear are the shared state. Flips step the month fields and displayCalendar.
 * loadMonthPages, run at construction or through reload, rebuilds the three grids from
 * displayCalendar and reports the year and one-based month to the MonthChangeListener.
 */
package com.dranetra.views.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dranetra.R;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarAdapter;
import unnamed.CalendarGridView;
import unnamed.EverySecondAnimationEndListener;
import unnamed.TwoDigitFormat;

public class DateSelectView extends RelativeLayout implements View.OnTouchListener {
    boolean isInitialized = false;
    RelativeLayout titleContainer, contentContainer;
    /**
     * Anchor for building month pages; setupFlipper sets it through getCalendarStartDate, and
     * initCalendar afterwards moves it back to a Monday.
     */
    private Calendar displayCalendar = Calendar.getInstance();
    /**
     * getCalendarStartDate compares its time with zero: on zero the view starts from the current
     * time, otherwise from this calendar's time.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar todayCalendar = Calendar.getInstance();
    private GridView weekGrid;
    private GridView prevMonthGrid;
    private GridView currentMonthGrid;
    private GridView nextMonthGrid;
    private CalendarAdapter currentMonthAdapter;
    private CalendarAdapter prevMonthAdapter;
    private CalendarAdapter nextMonthAdapter;
    /**
     * Zero-based month (0 to 11) and full year, kept apart from displayCalendar; nextMonth and
     * previousMonth wrap them and reload rebuilds pages from them.
     */
    private int currentMonth = 0;
    private int currentYear = 0;
    /**
     * Applied to the today and display calendars; the header labels are fixed to start on Monday
     * as well.
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    private Context context;
    private ViewFlipper flipper;
    private Animation slideLeftInAnim;
    private Animation slideLeftOutAnim;
    private Animation slideRightInAnim;
    private Animation slideRightOutAnim;
    private MonthChangeListener monthChangeListener;
    GestureDetector gestureDetector = null;

    /**
     * One listener shared by all four slide animations.
     */
    Animation.AnimationListener animationListener = new EverySecondAnimationEndListener(this);

    public DateSelectView(Context context) {
        super(context);
        initView(context);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DateSelectView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        // Inflating with attachToRoot true adds the layout under this view, so both containers can
        // be found right after.
        LayoutInflater.from(context).inflate(R.layout.view_date_select, this, true);
        this.titleContainer = (RelativeLayout) this.findViewById(R.id.rl_container_title);
        this.contentContainer = (RelativeLayout) this.findViewById(R.id.rl_container_content);

        // setupFlipper runs first and already builds the pages from the start date; initCalendar
        // then records the month and year and shifts displayCalendar, which only later rebuilds
        // see.
        setupFlipper();
        initCalendar();

        // animations
        slideLeftInAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_left_in);
        slideLeftOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_left_out);
        slideRightInAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_right_in);
        slideRightOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.slide_right_out);

        slideLeftInAnim.setAnimationListener(animationListener);
        slideLeftOutAnim.setAnimationListener(animationListener);
        slideRightInAnim.setAnimationListener(animationListener);
        slideRightOutAnim.setAnimationListener(animationListener);
        // Receives the touches that onTouch forwards from the month grids.
        gestureDetector = new GestureDetector(this.context, new GestureListener());
    }

    // Rebuilds the month pages of the given view
    public static void reload(DateSelectView view) {
        // Day 1 of the tracked month, so currentMonth 2 gives the first of March in currentYear;
        // loadMonthPages then rebuilds the pages and notifies the listener.
        view.displayCalendar.set(view.currentYear, view.currentMonth, 1);
        view.loadMonthPages();
    }

    private void initCalendar() {
        // Moving to the first day before reading the month keeps the month and year of the start
        // date.
        displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.currentMonth = displayCalendar.get(Calendar.MONTH);
        this.currentYear = displayCalendar.get(Calendar.YEAR);
        String date = displayCalendar.get(Calendar.YEAR) + "-" + TwoDigitFormat.formatTwoDigits(displayCalendar.get(Calendar.MONTH) + 1);
        int offset = 0;

        // locate the first cell of the month
        offset = (displayCalendar.get(Calendar.DAY_OF_WEEK) - 2);
        // Sunday gives -1 and becomes 6, since the Monday-first week puts Sunday last.
        if (offset < 0) {
            offset = 6;
        }
        // Adding a negative DAY_OF_WEEK moves back that many days, possibly into the previous
        // month, while currentMonth and currentYear keep the month read above.
        displayCalendar.add(Calendar.DAY_OF_WEEK, -offset);
    }

    private void setupFlipper() {
        flipper = new ViewFlipper(context);
        flipper.setId(55);

        // getCalendarStartDate returns displayCalendar itself, so this assignment keeps the same
        // object.
        displayCalendar = getCalendarStartDate();
        setupWeekHeader();
        RelativeLayout.LayoutParams weekGridLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the header below the view with id 99 in the title container.
        weekGridLayoutParams.addRule(RelativeLayout.BELOW, 99);
        titleContainer.addView(weekGrid, weekGridLayoutParams);
        loadMonthPages();
        RelativeLayout.LayoutParams flipperLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentContainer.addView(flipper, flipperLayoutParams);

    }

    private void setupWeekHeader() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // MyGridView measures to the full height of its rows, so the one-row header is neither
        // clipped nor scrolled.
        weekGrid = new MyGridView(context);
        weekGrid.setLayoutParams(params);
        weekGrid.setNumColumns(7);
        weekGrid.setGravity(Gravity.CENTER);
        weekGrid.setVerticalSpacing(10);
        weekGrid.setHorizontalSpacing(10);
        WeekHeaderAdapter adapter = new WeekHeaderAdapter(context);
        weekGrid.setAdapter(adapter);
    }

    private void loadMonthPages() {

        // create a calendar object for month calculations
        Calendar cal_p = Calendar.getInstance();
        Calendar cal_c = Calendar.getInstance();
        Calendar cal_n = Calendar.getInstance();

        cal_p.setTime(displayCalendar.getTime());
        cal_c.setTime(displayCalendar.getTime());
        cal_n.setTime(displayCalendar.getTime());

        prevMonthGrid = new CalendarGridView(context);  // last month
        // One month back: a display date of the first of March gives the first of February.
        cal_p.add(Calendar.MONTH, -1);
        prevMonthAdapter = new CalendarAdapter(context, cal_p);  //显示前一个月
        prevMonthGrid.setAdapter(prevMonthAdapter);
        prevMonthGrid.setId(55);

        currentMonthGrid = new CalendarGridView(context);   // current month
        currentMonthAdapter = new CalendarAdapter(context, cal_c);  //显示当前的月份
        currentMonthGrid.setAdapter(currentMonthAdapter);
        currentMonthGrid.setId(55);

        nextMonthGrid = new CalendarGridView(context);
        cal_n.add(Calendar.MONTH, 1);
        nextMonthAdapter = new CalendarAdapter(context, cal_n);  //显示后一个月
        nextMonthGrid.setAdapter(nextMonthAdapter);
        nextMonthGrid.setId(55);

        currentMonthGrid.setOnTouchListener(this);
        prevMonthGrid.setOnTouchListener(this);
        nextMonthGrid.setOnTouchListener(this);

        // Clearing first stops repeated rebuilds, such as from reload, stacking extra pages.
        if (flipper.getChildCount() != 0) {
            flipper.removeAllViews();
        }
        // Child order is current, next, previous: showNext from the current page reaches next, and
        // showPrevious wraps from the first child to the last, the previous month.
        flipper.addView(currentMonthGrid);
        flipper.addView(nextMonthGrid);
        flipper.addView(prevMonthGrid);

        String date = displayCalendar.get(Calendar.YEAR) + "-" + TwoDigitFormat.formatTwoDigits(displayCalendar.get(Calendar.MONTH) + 1);

        // Calendar months are zero-based, so one is added: March is MONTH 2 and is reported as 3.
        notifyMonthChanged(displayCalendar.get(Calendar.YEAR), displayCalendar.get(Calendar.MONTH) + 1);
    }

    private Calendar getCalendarStartDate() {

        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        todayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);

        if (startCalendar.getTimeInMillis() == 0) {

            displayCalendar.setTimeInMillis(System.currentTimeMillis());
            displayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);

        } else {

            displayCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            displayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);

        }
        // Returns the field itself, not a copy.
        return displayCalendar;
    }

    private void nextMonth() {
        // Increment the month and change year if needed
        this.currentMonth++;
        // Wraps December (11) to January (0) of the following year.
        if (this.currentMonth == 12) {
            this.currentMonth = 0;
            this.currentYear++;
        }
        // Update calendar to reflect month or year change
        this.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 is set before the month, so the result is the first of the new month even when the
        // old day number, such as 31, does not exist in it.
        this.displayCalendar.set(Calendar.MONTH, this.currentMonth);
        this.displayCalendar.set(Calendar.YEAR, this.currentYear);
    }

    private void previousMonth() {
        // Decrement the month and change year if needed
        this.currentMonth--;
        // Wraps January (0) to December (11) of the year before.
        if (this.currentMonth == -1) {
            this.currentMonth = 11;
            this.currentYear--;
        }
        // Update calendar to reflect month or year change
        this.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.displayCalendar.set(Calendar.MONTH, this.currentMonth);
        this.displayCalendar.set(Calendar.YEAR, this.currentYear);
    }

    public void showNextMonth() {
        // Animations are set before showNext so this flip uses them; no pages are rebuilt and the
        // listener is not called.
        this.flipper.setInAnimation(slideLeftInAnim);
        this.flipper.setOutAnimation(slideLeftOutAnim);
        this.flipper.showNext();
        this.nextMonth();
    }

    /**
     * Passes the year and one-based month to the listener, if one is set.
     */
    public void notifyMonthChanged(int year, int month) {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged(year, month);
        }
    }

    public void showPreviousMonth() {
        // Mirror of showNextMonth, using the right-slide animations and showPrevious.
        this.flipper.setInAnimation(slideRightInAnim);
        this.flipper.setOutAnimation(slideRightOutAnim);
        this.flipper.showPrevious();

        this.previousMonth();
    }

    public void clearHighlight() {
        // Passes null as the marked dates of the current month's adapter; the previous and next
        // pages are left as they are.
        if (currentMonthAdapter != null) {
            currentMonthAdapter.setMarkedDates(null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on any of the three month grids go to the detector; the result is true only when
        // a fling flipped the month.
        return gestureDetector.onTouchEvent(event);
    }

    public void setHightLightItem(List<String> dates) {
        // Only the current month's page is marked.
        if (currentMonthAdapter != null) {
            currentMonthAdapter.setMarkedDates(dates);
        }

    }

    public void setMonthChangeListener(MonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    /**
     * Receives the year and a month numbered 1 to 12.
     */
    public interface MonthChangeListener {
        public abstract void onMonthChanged(int year, int month);
    }

    /**
     * Supplies seven fixed labels, Monday through Sunday, as string resource ids.
     */
    public class WeekHeaderAdapter extends BaseAdapter {
        private Context context;
        int[] weekDayLabels = {R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat, R.string.Sun};

        public WeekHeaderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return weekDayLabels.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the resource id boxed as an Integer, which getView casts back.
            return weekDayLabels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new layout and label are built on each call; convertView is not reused.
            LinearLayout weekLayout = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setFocusable(false);
            label.setBackgroundColor(Color.TRANSPARENT);
            weekLayout.setOrientation(LinearLayout.HORIZONTAL);
            label.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            label.setTextColor(context.getResources().getColor(R.color.Text));
            label.setText((Integer) getItem(position));
            weekLayout.addView(label, params);
            return weekLayout;
        }

    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Flings moving more than 250 pixels vertically are not treated as month swipes.
                if (Math.abs(e1.getY() - e2.getY()) > 250) {
                    return false;
                }

                // A leftward move over 120 pixels with horizontal speed over 200 shows the next
                // month: e1 at x 400 and e2 at x 250 gives 150.
                if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {

                    flipper.setInAnimation(slideLeftInAnim);
                    flipper.setOutAnimation(slideLeftOutAnim);
                    flipper.showNext();
                    nextMonth();
                    return true;

                } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {

                    // A rightward move past the same thresholds shows the previous month.
                    flipper.setInAnimation(slideRightInAnim);
                    flipper.setOutAnimation(slideRightOutAnim);
                    flipper.showPrevious();
                    previousMonth();
                    return true;
                }

            } catch (Exception e) {

            }
            // Reached when no threshold matched or when the catch above swallowed an exception.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps are not consumed.
            return false;
        }
    }

}
