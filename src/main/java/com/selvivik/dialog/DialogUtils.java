/*
 * Static helpers that build and show the app's dialogs. Alert, item, input and loading dialogs get
 * their settings packed into a Bundle under fixed keys, which the dialog classes read. The two
 * wheel pickers inflate a layout, wire click and selection listeners that hold the wheels and
 * dialog, and pin the window full-width to the screen bottom. Every entry point casts the Context
 * to Activity. Each returns null without showing anything when that Activity is finishing.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.R;
import com.base.dialog.ConfirmDialogListener;
import com.base.dialog.DialogClickListener;
import com.base.dialog.InputDialogListener;
import com.base.dialog.SelectDialogListener;
import com.selvivik.widget.dialog.AlertItemDialog;
import com.selvivik.widget.dialog.AlertMessageDialog;
import com.selvivik.widget.dialog.CustomViewDialog;
import com.selvivik.widget.dialog.DownItemDialog;
import com.selvivik.widget.dialog.InputDialog;
import com.selvivik.widget.wheelview.DateRange;
import com.selvivik.widget.wheelview.WheelDateUtils;
import com.selvivik.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogUtils {

    @SuppressWarnings("unchecked")
    public static Dialog showAlert(Context context, String title, String content, String[] strings, int[] colors,
                                   ConfirmDialogListener confirmDialogListener) {
        // A Context that is not an Activity makes this cast throw ClassCastException; a finishing
        // Activity gets no dialog and a null result.
        if (((Activity) context).isFinishing()) {
            return null;
        }
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", content);
        // strings and colors are matched by position: button i uses strings[i] with colors[i].
        b.putStringArray("string_array", strings);
        b.putIntArray("int_array", colors);
        AlertMessageDialog dialog = new AlertMessageDialog(context, b);
        dialog.setOnAlertClickListener(confirmDialogListener);
        // Only the alert blocks outside touches; the other Bundle-based dialogs keep the Dialog
        // default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static Dialog showAlertItem(final Context context, String title, String[] strings,
                                       final DialogClickListener dialogListener) {
        if (((Activity) context).isFinishing()) {
            return null;
        }
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putStringArray("string_array", strings);
        AlertItemDialog dialog = new AlertItemDialog(context, b);
        dialog.setOnAlertItemClickListener(dialogListener);
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static Dialog showDownInput(final Context context, String title, String hintTitle, String content, int maxLines,
                                       int inputNumber, String inputType, boolean inputnull, InputDialogListener dialogListener) {
        if (((Activity) context).isFinishing()) {
            return null;
        }
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("hint", hintTitle);
        b.putString("content", content);
        // maxLines is stored under "number" and inputNumber under "height"; the input dialog reads
        // these keys, so renaming either side breaks the pairing.
        b.putInt("number", maxLines);
        b.putInt("height", inputNumber);
        b.putString("input_type", inputType);
        b.putBoolean("is_null", inputnull); // 输入框是否可为空
        InputDialog dialog = new InputDialog(context, b);
        dialog.setOnInputAlertClickListener(dialogListener);
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static Dialog showDownItem(Context context, String title, String[] strings, int[] colors,
                                      DialogClickListener dialogListener) {
        if (((Activity) context).isFinishing()) {
            return null;
        }
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putStringArray("string_array", strings);
        b.putIntArray("int_array", colors);
        DownItemDialog dialog = new DownItemDialog(context, b);
        dialog.setOnAlertItemClickListener(dialogListener);
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static Dialog showLoading(Context context, String text, int id, boolean isOutside, boolean isCancel) {
        if (((Activity) context).isFinishing()) {
            return null;
        }
        Bundle b = new Bundle();
        b.putInt("resource_id", id);
        b.putString("title", text);
        Dialog dialog = new CustomViewDialog(context, b);
        // isOutside controls dismissal by touching outside, isCancel controls dismissal by the
        // back key; both false makes the loading dialog closable only from code.
        dialog.setCanceledOnTouchOutside(isOutside); // 点击外部能否消失
        dialog.setCancelable(isCancel); // 按返回键能否消失
        dialog.show();
        return dialog;
    }

    /**
     * One-button alert using the default confirm text and the base colour.
     */
    public static Dialog showOk(Activity activity, String title, String content, ConfirmDialogListener confirmDialogListener) {
        return showAlert(activity, title, content, new String[]{activity.getString(R.string.ang_determine)},
                new int[]{activity.getResources().getColor(R.color.ang_color_base)}, confirmDialogListener);
    }

    public static Dialog showOk(Activity activity, String title, String content, String confirm, ConfirmDialogListener confirmDialogListener) {
        return showAlert(activity, title, content, new String[]{confirm},
                new int[]{activity.getResources().getColor(R.color.ang_color_base)}, confirmDialogListener);
    }

    /**
     * Cancel sits at index 0 in grey and confirm at index 1 in the base colour, so the listener
     * sees cancel as the first button.
     */
    public static Dialog showOkCancel(Activity activity, String title, String content, ConfirmDialogListener confirmDialogListener) {
        return showAlert(activity, title, content, new String[]{activity.getString(R.string.ang_cancel), activity.getString(R.string.ang_determine)},
                new int[]{activity.getResources().getColor(R.color.ang_999999), activity.getResources().getColor(R.color.ang_color_base)}, confirmDialogListener);
    }

    public static Dialog showOkCancel(Activity activity, String title, String content, String cancel, String confirm, ConfirmDialogListener confirmDialogListener) {
        return showAlert(activity, title, content, new String[]{cancel, confirm},
                new int[]{activity.getResources().getColor(R.color.ang_999999), activity.getResources().getColor(R.color.ang_color_base)}, confirmDialogListener);
    }

    // 滚轮选择弹框
    public static Dialog ShowWheel(Context context, List<String> arraysource, String tvTitle, SelectDialogListener listener) {

        // Single-column picker: the wheel starts on the entry equal to tvTitle, and the listener
        // receives the chosen text and index on confirm.
        if (((Activity) context).isFinishing()) {
            return null;
        }

        final Dialog dialog = new Dialog(context, R.style.AngDownViewDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ang_view_dialog_wheel_a, null);

        TextView tvConfirm = view.findViewById(R.id.dialog_confirm);
        TextView tvDimiss = view.findViewById(R.id.dialog_cancel);
        WheelView wvYear = view.findViewById(R.id.wheel_view);
        // If tvTitle is not in the list, indexOf gives -1 and that is what the wheel receives as
        // its start position.
        wvYear.setItems(arraysource, arraysource.indexOf(tvTitle));

        // 设置监听
        tvConfirm.setOnClickListener(new WheelConfirmClickListener(listener, wvYear, dialog));
        tvDimiss.setOnClickListener(new WheelCancelClickListener(listener, dialog));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the decor padding plus MATCH_PARENT width lets the sheet span the full
            // screen width at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.ang_white);
            //设置动画
            window.setWindowAnimations(R.style.AngDownDialogAnim);
        }
        dialog.show();
        return dialog;
    }

    //时间选择器
    public static Dialog ShowWheelRtc(Context context, SelectDialogListener timeInputConfirmButtonListener) {
        // Three-wheel picker covering the 30 days from now; day, hour and minute wheels all start
        // at index 0, and the label shows the combined time with ":00" seconds.
        if (((Activity) context).isFinishing()) {
            return null;
        }

        final Dialog dialog = new Dialog(context, R.style.AngDownViewDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ang_view_dialog_wheel_b, null);

        TextView tvConfirm = view.findViewById(R.id.dialog_confirm);
        TextView tvData = view.findViewById(R.id.dialog_data);
        TextView tvDimiss = view.findViewById(R.id.dialog_cancel);

        WheelView day = view.findViewById(R.id.wheel_view1);
        WheelView hour = view.findViewById(R.id.wheel_view2);
        WheelView minute = view.findViewById(R.id.wheel_view3);

        // 生成从今天起30天的日期列表及对应的小时、分钟列表
        DateRange dateRange = buildDefaultDateRange();
        List<String> dateList = WheelDateUtils.buildDays(dateRange);
        List<String> hourList = WheelDateUtils.buildHourListStart(dateRange);
        List<String> minuteList = WheelDateUtils.buildMinuteListStart(dateRange);
        day.setItems(dateList, 0);
        hour.setItems(hourList, 0);
        minute.setItems(minuteList, 0);
        // The label is filled once here because the selection listeners only fire on later
        // changes.
        String dateInitStr = formatDateTime(day.getSelectedItem(), hour.getSelectedItem(), minute.getSelectedItem()) + ":00";
        tvData.setText(dateInitStr);

        // Changes cascade downward: a day change rebuilds hours and minutes, an hour change
        // rebuilds minutes, and a minute change only relabels. All three listeners share the same
        // dateRange and label.
        day.setOnItemSelectedListener(new DayWheelListener(day, dateRange, hour, minute, tvData));
        hour.setOnItemSelectedListener(new HourWheelListener(day, hour, dateRange, minute, tvData));
        minute.setOnItemSelectedListener(new MinuteWheelListener(day, hour, minute, tvData));

        //设置监听
        tvConfirm.setOnClickListener(new TimeInputConfirmClickListener(tvData, timeInputConfirmButtonListener, minute, dialog));
        // The confirm listener receives the minute wheel, so the position passed to confirm() is
        // the minute index, while the text is the label's full date-time.
        tvDimiss.setOnClickListener(new DialogCancelClickListener(timeInputConfirmButtonListener, dialog));

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.ang_white);
            //设置动画
            window.setWindowAnimations(R.style.AngDownDialogAnim);
        }

        dialog.show();
        return dialog;
    }

    // 拼接用户选择的日期和时间
    static String formatDateTime(String days, String hours, String mins) {
        // Hours and minutes are joined into one string and parsed together with the day. Only the
        // re-formatted time part is used; the day text is prepended unchanged.
        Date date = WheelDateUtils.dateTimeFromCustomStr(days, hours + mins);
        return days + " " + WheelDateUtils.timeToStr(date);
    }

    // 从当前时间起30天的日期范围
    private static DateRange buildDefaultDateRange() {
        // Two separate Calendars, so the start keeps the current instant while the end moves 30
        // days ahead. DAY_OF_YEAR addition carries over month and year ends.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DAY_OF_YEAR, 30);

        DateRange dateRange = new DateRange();
        dateRange.setStart_time(cal1.getTime());
        dateRange.setEnd_time(cal2.getTime());
        return dateRange;
    }

}
