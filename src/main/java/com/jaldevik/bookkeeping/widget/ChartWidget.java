/*
 * Builds and drives a bottom-anchored dialog with year, month and day wheels bounded by a start
 * and end date-time given to the constructor. The constructor checks and parses both bounds,
 * creates the dialog once and looks up its views. show must then be called: it copies the bounds
 * into integer fields, fills the three lists, attaches wheel and text listeners, selects the
 * requested date and displays the dialog. The working calendar current, together with monthCurr,
 * dayCurr and dayCount, is shared state that refreshMonths, refreshDays and updateDateText read
 * and rewrite as the wheels move. Until valid is true, every public method returns at once.
 */
package com.jaldevik.bookkeeping.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.flyco.tablayout.SegmentTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义的时间滚轮
 * 1 设置滚轮标题
 * 2 设置最大最小选项
 * 3 选项是否进行循环显示
 * 4 可以调用show（string）来设置当前位置
 */
public class ChartWidget {
    private TextView titleText;
    private TextView cancelText;
    private TextView selectText;
    TextView beginText, endText;
    private DatePickerView yearPicker;
    private DatePickerView monthPicker;
    private DatePickerView dayPicker;
    private TextView monthText;
    private TextView dayText;
    Dialog dialog;
    private Calendar startCalendar, endCalendar;
    Calendar current;
    private LinearLayout beginEndLayout;
    View beginView, endView;
    /**
     * Integer copies of the bounds filled by captureRange; months here are 1-based, unlike
     * Calendar.MONTH.
     */
    private int yearStart, monthStart, dayStart, hourStart, minuteStart;
    private int yearEnd, monthEnd, dayEnd;
    /**
     * Size of the day list at the last rebuild; refreshDays compares the new size with it to tell
     * whether the list shrank.
     */
    private int dayCount;
    private ArrayList<String> yearList;
    private ArrayList<String> monthList;
    private ArrayList<String> dayList;

    /**
     * Two-digit strings of the month and day last selected, used to restore the same position
     * after a list is rebuilt.
     */
    String monthCurr,dayCurr;

    /**
     * Bit set of TimeFlag values, starting at 3 (HOUR and MINUTE both set); toggleFlags flips bits
     * in it.
     */
    private int timeFlags = TimeFlag.HOUR.value + TimeFlag.MINUTE.value;

    /**
     * Set by captureRange; populateLists tests yearChange, then monthChange, then dayChange, so
     * the first true one decides the shape of the initial lists.
     */
    private boolean yearChange;
    private boolean monthChange;
    private boolean dayChange;

    /**
     * Gate for the public methods: set only when both bounds parse, and cleared again by show when
     * its date has the wrong format.
     */
    private boolean valid = false;

    Context context;
    DateTimePickCallback listener;

    private String title;

    private SegmentTabLayout tabLayout;
    private  String[] mTitles ={"按日","按月","按年"};

    /**
     * Defaults to 1, matching the tab that bindViews selects; showSpecificTime reads it to show or
     * hide the begin/end row.
     */
    int pickMode =1;//0 按日选择，1按月选择，2按年选择
    /**
     * In updateDateText, 0 sends the formatted selection to endText and any other value to
     * beginText.
     */
    int activeTab = 0;

    public ChartWidget(Context context, String title, DateTimePickCallback listener, String startDate, String endDate) {
        // Both bounds must match the pattern strictly; otherwise the constructor stops here, no
        // dialog or views exist, and valid stays false so later calls do nothing.
        if (isValidFormat(startDate,"yyyy-MM-dd HH:mm")&&isValidFormat(endDate,"yyyy-MM-dd HH:mm")){
            valid = true;
        }else {
            return;
        }

        this.context = context;
        this.listener = listener;
        this.title = title;

        current = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        //将字符串转为时间日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The format was already checked, so ParseException is not expected; if one did occur,
        // that calendar would keep the current time.
        try {
            startCalendar.setTime(format.parse(startDate));
            endCalendar.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // createDialog must run before bindViews, because every view is looked up inside the
        // dialog's content.
        createDialog();// 创建Dialog
        bindViews();//绑定控件
    }

    //是否显示 日滚轮循环滚动
    public void setDayIsLoop(boolean isLoop){
        if (!valid)return;
        dayPicker.setIsLoop(isLoop);
    }

    //设置是否 年月日滚轮循环滚动
    public void setIsLoop(boolean isLoop) {
        if (!valid)return;
        yearPicker.setIsLoop(isLoop);
        monthPicker.setIsLoop(isLoop);
        dayPicker.setIsLoop(isLoop);
    }

    //设置月滚轮属性
    public void setMonIsLoop(boolean isLoop){
        if (!valid)return;
        monthPicker.setIsLoop(isLoop);
    }

    /**
     * 按照设置的初始日期，进行初始化列表，选中当前位置
     */
    public void setSelectedTime(String time) {
        if (!valid)return;
        // Only the date part before the first space is used, split into year, month and day
        // strings such as "2023", "05", "09"; any time part is dropped.
        String[] times = time.split(" ")[0].split("-");
        //初始化年份
        yearPicker.setSelected(times[0]);
        current.set(Calendar.YEAR, Integer.parseInt(times[0]));//设置选中年份

        //数据显示清空
        monthList.clear();
        int selectedYear = current.get(Calendar.YEAR);//选中的年份
        if (selectedYear == yearStart) {
            for (int i = monthStart; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
        } else if (selectedYear == yearEnd) {
            for (int i = 1; i <=monthEnd ; i++) {
                monthList.add(format2LenStr(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
        }
        monthPicker.setData(monthList);
        monthPicker.setSelected(times[1]);
        monthCurr = times[1];

        // The day is forced to 1 before the month changes because Calendar is lenient: a calendar
        // on 31 January set to February would roll over to 3 March, and the day list would be
        // built for the wrong month.
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
        pulseView(monthPicker);

        // getActualMaximum gives the length of the selected month, e.g. 29 for February 2024, so
        // the list matches leap years.
        dayList.clear();
        int selectedMonth = current.get(Calendar.MONTH) + 1;//选中的月份
        if (selectedYear==yearStart&&selectedMonth==monthStart){
            for (int i=dayStart;i<=current.getActualMaximum(Calendar.DAY_OF_MONTH);i++){
                dayList.add(format2LenStr(i));
            }
        }else if (selectedYear==yearEnd&&selectedMonth==monthEnd){
            for (int i=1;i<=dayEnd;i++){
                dayList.add(format2LenStr(i));
            }
        }else {
            for (int i=1;i<=current.getActualMaximum(Calendar.DAY_OF_MONTH);i++){
                dayList.add(format2LenStr(i));
            }
        }
        // Remembered so that a later refreshDays can tell whether the day list shrank.
        dayCount = dayList.size();
        dayPicker.setData(dayList);
        dayPicker.setSelected(times[2]);
        dayCurr =times[2];

        current.set(Calendar.DAY_OF_MONTH,Integer.parseInt(times[2]));
        pulseView(dayPicker);
        updateCanScroll();
    }

    //设置年滚轮循环
    public void setYearIsLoop(boolean isLoop) {
        if (!valid) return;
        yearPicker.setIsLoop(isLoop);
    }

    public void show(String selectDate) {
        if (!valid) return;
        if (isValidFormat(selectDate,"yyyy-MM-dd")){
            // A range whose start is not strictly earlier than its end is rejected silently: the
            // dialog is not shown and valid is left unchanged.
            if (startCalendar.getTime().getTime() >= endCalendar.getTime().getTime()) return;
            valid =true;
            // The order matters: captureRange sets the integer bounds and resets current to the
            // start, populateLists builds the lists from those bounds, and setSelectedTime then
            // rebuilds them for the requested date.
            captureRange();

            populateLists();
            bindListeners();
            setSelectedTime(selectDate);
            dialog.show();
            // Simulates a tap on the begin text so that its click listener runs once as the dialog
            // opens.
            beginText.performClick();
        }else {
            valid =false;
        }
    }

    public void showSpecificTime(int timeMode) {
        if (!valid) return;
        if (pickMode == 0) {
            beginEndLayout.setVisibility(View.VISIBLE);
        } else if (pickMode == 1) {
            beginEndLayout.setVisibility(View.GONE);
        } else if (pickMode == 2) {
            beginEndLayout.setVisibility(View.GONE);
        }
        // XOR with both flags flips HOUR and MINUTE on each call: from the initial 3 to 0, and
        // back to 3 on the next call.
        toggleFlags(TimeFlag.HOUR, TimeFlag.MINUTE);
        // timeMode 0 shows year, month and day, 1 hides the day wheel, and 2 leaves only the year
        // wheel.
        if (timeMode == 0) {
            dayPicker.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
            monthText.setVisibility(View.VISIBLE);
            monthPicker.setVisibility(View.VISIBLE);
        } else if (timeMode == 1) {
            dayPicker.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
            monthText.setVisibility(View.VISIBLE);
            monthPicker.setVisibility(View.VISIBLE);
        } else if (timeMode == 2) {
            dayPicker.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
            monthText.setVisibility(View.GONE);
            monthPicker.setVisibility(View.GONE);
        }
    }

    /**
     * 更新DatePickerView 的是否滚动
     */
    private void updateCanScroll() {
        // The year wheel scrolls only with at least two entries, while the month and day wheels
        // scroll whenever their list is non-empty.
        yearPicker.setCanScroll(yearList.size() > 1);
        monthPicker.setCanScroll(monthList.size() > 0);
        dayPicker.setCanScroll(dayList.size() > 0);
    }

    /**
     * Lists are created on first use and then cleared, so later calls refill the same list
     * objects.
     */
    private void resetLists() {
        if (yearList == null) yearList = new ArrayList<>();
        if (monthList == null) monthList = new ArrayList<>();
        if (dayList == null) dayList = new ArrayList<>();

        yearList.clear();
        monthList.clear();
        dayList.clear();
    }

    /**
     * Dialog的实例化
     */
    private void createDialog() {
        // Built once; later calls keep the existing dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.TimePickerDialog);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_date_picker);

            //  获得Dialog的窗口
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window spans the full display width and is anchored at the bottom of the screen.
            lp.width = displayMetrics.widthPixels - 0;

            window.setAttributes(lp);
        }
    }

    /**
     * 指定边界 年月日的
     */
    private void captureRange() {

        yearStart = startCalendar.get(Calendar.YEAR);
        monthStart = startCalendar.get(Calendar.MONTH) + 1;
        dayStart = startCalendar.get(Calendar.DAY_OF_MONTH);
        hourStart = startCalendar.get(Calendar.HOUR_OF_DAY);
        minuteStart = startCalendar.get(Calendar.MINUTE);
        //获取截止的年月日
        yearEnd = endCalendar.get(Calendar.YEAR);
        monthEnd = endCalendar.get(Calendar.MONTH) + 1;
        dayEnd = endCalendar.get(Calendar.DAY_OF_MONTH);

        // dayChange is reached only when yearChange and monthChange are both false, that is, when
        // year and month match.
        yearChange = yearStart != yearEnd;
        monthChange = !yearChange && (monthStart != monthEnd);
        dayChange = !monthChange && (dayStart != dayEnd);
        isSameDayRange = yearStart == yearEnd && monthStart == monthEnd && dayStart == dayEnd;

        // current starts at the range start; setSelectedTime then moves it to the requested date.
        current.setTime(startCalendar.getTime());
    }

    /**
     * 给列表添加数据
     */
    private void populateLists() {
        // At first only the start's year and month are listed in full detail; e.g. 2021-11-20 to
        // 2023-03-05 gives years 2021–2023, months 11–12 and days 20–30, and setSelectedTime
        // rebuilds months and days for the selected year.
        resetLists();
        if (yearChange) {
            for (int i = yearStart; i <= yearEnd; i++) {
                yearList.add(String.valueOf(i));
            }
            for (int i = monthStart; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
            for (int i = dayStart; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayList.add(format2LenStr(i));
            }

        } else if (monthChange) {
            yearList.add(String.valueOf(yearStart));
            for (int i = monthStart; i <= monthEnd; i++) {
                monthList.add(format2LenStr(i));
            }
            for (int i = dayStart; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayList.add(format2LenStr(i));
            }
        } else if (dayChange) {
            yearList.add(String.valueOf(yearStart));
            monthList.add(format2LenStr(monthStart));
            for (int i = dayStart; i <= dayEnd; i++) {
                dayList.add(format2LenStr(i));
            }

        } else if (isSameDayRange) {
            yearList.add(String.valueOf(yearStart));
            monthList.add(format2LenStr(monthStart));
            dayList.add(format2LenStr(dayStart));
        } else if (isSameTimeRange) {
            yearList.add(String.valueOf(yearStart));
            monthList.add(format2LenStr(monthStart));
            dayList.add(format2LenStr(dayStart));
        }
        applyPickerData();
    }

    private boolean isSameDayRange;
    private boolean isSameTimeRange;

    private void bindViews() {
        yearPicker =  dialog.findViewById(R.id.year_pv);
        monthPicker = dialog.findViewById(R.id.month_pv);
        dayPicker = dialog.findViewById(R.id.day_pv);

        titleText = dialog.findViewById(R.id.tv_title);
        cancelText = dialog.findViewById(R.id.tv_cancle);
        selectText = dialog.findViewById(R.id.tv_select);
        monthText = dialog.findViewById(R.id.month_text);
        dayText = dialog.findViewById(R.id.day_text);
        tabLayout  = dialog.findViewById(R.id.tabs_segment);
        beginText = dialog.findViewById(R.id.tv_data_begin);
        endText = dialog.findViewById(R.id.tv_data_end);
        beginView = dialog.findViewById(R.id.view_begin);
        endView = dialog.findViewById(R.id.view_end);
        beginEndLayout = dialog.findViewById(R.id.ll_begin_end);

        titleText.setText(title);
        cancelText.setOnClickListener(new DismissClickListener(this));
        selectText.setOnClickListener(new ConfirmClickListener(this));
        tabLayout.setTabData(mTitles);
        // Tab index 1 matches the default pickMode of 1.
        tabLayout.setCurrentTab(1);
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));


    }

    //设置最终数据 年月日
    private void applyPickerData() {
        yearPicker.setData(yearList);
        monthPicker.setData(monthList);
        dayPicker.setData(dayList);

        // Each wheel starts on its first entry, which for all three is the range start.
        yearPicker.setSelected(0);
        monthPicker.setSelected(0);
        dayPicker.setSelected(0);
        updateCanScroll();
    }

    /**
     * 修改重新设置 月显示，选定的显示如果不能显示，则显示最后一项
     */
    final void refreshMonths() {
        // Rebuilds the months for the year in current; if the previous month number is larger than
        // the new list length, the last entry is used instead, e.g. with end month 03 and
        // monthCurr "08", index 2 is selected and current moves to March.
        monthList.clear();
        int currentYear = current.get(Calendar.YEAR);
        if (currentYear == yearStart) {//如果选中的年等于开始的年，说明在开始和结束之间
            for (int i = monthStart; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
        } else if (currentYear == yearEnd) {//如果选中的等于结束的年，说明在开始的年和结束的年之间
            for (int i = 1; i <= monthEnd; i++) {
                monthList.add(format2LenStr(i));
            }
        } else {//如果在开始和结束的年之间，年份不受影响
            for (int i = 1; i <= 12; i++) {
                monthList.add(format2LenStr(i));
            }
        }
        monthPicker.setData(monthList);
        //如果生成的月份少于12个月则且之前选中的月份超过改长度
        if (monthList.size() < 12 && Integer.valueOf(monthCurr) > monthList.size()) {
            monthPicker.setSelected(monthList.size() - 1);
            current.set(Calendar.DAY_OF_MONTH, 1);
            int selectedMonth = Integer.valueOf(monthList.get(monthList.size() - 1)) - 1;
            current.set(Calendar.MONTH, selectedMonth);
        } else {
            monthPicker.setSelected(monthCurr);
            current.set(Calendar.DAY_OF_MONTH, 1);
            int selectedMonth = Integer.valueOf(monthCurr) - 1;
            current.set(Calendar.MONTH, selectedMonth);
        }

        pulseView(monthPicker);
        // Posts RefreshRunnable to the month picker's queue to run after a 100 ms delay, so it
        // runs after this method has returned.
        monthPicker.postDelayed(new RefreshRunnable(this),100);

    }

    /**
     * 更新文本刷新
     */
    //设置选中的时间的
    final void updateDateText() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        if (activeTab==0){
            endText.setText(SDF.format(current.getTime()));
        } else {
            beginText.setText(SDF.format(current.getTime()));
        }
    }

    /**
     * Pads to two digits so list entries read 01..12 and 01..31: 7 gives "07", while 12 stays
     * "12".
     */
    private String format2LenStr(int num) {
        return (num < 10) ? "0" + String.valueOf(num) : String.valueOf(num);
    }

    /**
     * 重新设置日的显示
     */
    final void refreshDays() {
        // If the list shrank and the former day number exceeds its length, the last day is chosen;
        // e.g. dayCurr "31" moving from January to February 2023 gives 28 entries, so index 27 is
        // selected and dayCurr becomes "28".
        dayList.clear();
        int selectedYear = current.get(Calendar.YEAR);
        int selectedMonth = current.get(Calendar.MONTH) + 1;
        if (selectedYear == yearStart && selectedMonth == monthStart) {
            for (int i = dayStart; i <= current.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayList.add(format2LenStr(i));
            }
        } else if (selectedYear == yearEnd && selectedMonth == monthEnd) {
            for (int i = 1; i <= dayEnd; i++) {
                dayList.add(format2LenStr(i));
            }
        } else {
            for (int i = 1; i <= current.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                dayList.add(format2LenStr(i));
            }
        }
        dayPicker.setData(dayList);
        if (dayList.size() < dayCount && Integer.valueOf(dayCurr) > dayList.size()) {
            dayPicker.setSelected(dayList.size() - 1);
            dayCurr = dayList.get(dayList.size() - 1);
        } else {
            dayPicker.setSelected(dayCurr);
        }
        // The month in current is already fixed at this point, so the day is applied to the right
        // month.
        current.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayCurr));
        // Updated only after the comparison, so the next rebuild compares with this list's size.
        dayCount = dayList.size();

        pulseView(dayPicker);
    }

    /**
     * 滚动监听
     */
    private void bindListeners() {
        yearPicker.setOnSelectListener(new YearSelectListener(this));
        monthPicker.setOnSelectListener(new MonthSelectListener(this));
        dayPicker.setOnSelectListener(new DaySelectListener(this));

        // show triggers the beginText listener itself right after the dialog opens.
        beginText.setOnClickListener(new RangeModeClickListener(this));
        endText.setOnClickListener(new SingleModeClickListener(this));
    }

    /**
     * Flashes a wheel: over 200 ms it fades out and back while growing to 1.3 times its size and
     * returning.
     */
    private void pulseView(View view) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f))
                .setDuration(200)
                .start();
    }

    /**
     * With no flags, the set resets to 3; otherwise each flag's bit is XORed in, so passing the
     * same flag twice cancels out.
     */
    private int toggleFlags(TimeFlag... flags) {
        if (flags == null || flags.length == 0) {
            timeFlags = TimeFlag.HOUR.value + TimeFlag.MINUTE.value;
        } else {
            for (TimeFlag flag : flags) {
                timeFlags = timeFlags ^ flag.value;
            }
        }
        return timeFlags;
    }

    public enum TimeFlag {

        /**
         * The values are distinct bits, so their sum 3 equals the OR of both.
         */
        HOUR(0x01), MINUTE(0x02);
        public int value;

        TimeFlag(int value) {
            this.value = value;
        }
    }

    /**
     * Implemented by the caller; the constructor stores it in listener.
     */
    public interface DateTimePickCallback {
        void handle(int tag, String date, String afterDate);
    }

    private boolean isValidFormat(String str,String pattern){
        SimpleDateFormat sdf=new SimpleDateFormat(pattern,Locale.CHINA);
        boolean isvalid=false;
        try{
            // Non-lenient parsing rejects out-of-range fields such as month 13 or 30 February, and
            // a null string throws and is caught too; parse(String) stops at the end of the
            // pattern, so "2023-05-01 08:30" passes a "yyyy-MM-dd" check.
            sdf.setLenient(false);
            sdf.parse(str);
            isvalid=true;
        }catch (Exception e){
            //如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            isvalid=false;
        }
        return isvalid;
    }

}
