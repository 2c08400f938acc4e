/*
 * Collects an address and an optional date range and posts them to a mail-sending endpoint. The
 * constructor inflates the layout and attaches listeners to the save button, the close icon and
 * both date views. showDatePicker is package-visible so those listeners can call it. It opens a
 * picker whose confirm writes the chosen date into startDateView or endDateView through the shared
 * year, month, day and calendar fields. sendEmail builds the form and hands the reply to
 * EmailSendCallback. onCreate sets the window width when the dialog is first shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.dialog.HttpClient;
import com.selvivik.widget.dialog.ViewDialog;
import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EmailDialog extends Dialog {
    private MadeButton saveButton;
    private ImageView closeButton;

    EmailCallback callback;

    private Context context;
    private View rootView;

    EditText emailEdit;
    /**
     * Package-visible so that DatePickerConfirmListener can write the formatted date into them.
     */
    TextView startDateView, endDateView;

    /**
     * Shared picker state: showDatePicker seeds these with today's date, and
     * DatePickerConfirmListener reads them to set calendar; month is zero-based.
     */
    int year, month, day;
    Calendar calendar;
    private int pickerMode = 0;

    public EmailDialog(Context context) {
        super(context, R.style.dialog_untran);
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080 px wide display gives (int)(1080 * 0.85F) = 918 px.
        lp.width = (int) (d.getWidth() * 0.85F);
        window.setAttributes(lp);
    }

    /**
     * Posts the fields to AppConstants.SEND_EMAIL with the headers from AppUtils.getHeader();
     * EmailSendCallback handles the reply and reports it with a toast.
     */
    public void sendEmail(String startDate, String endDate, String account) {
        Map<String, String> mValues = new HashMap<>();
        // An empty or null date is left out of the form rather than sent blank, so no key for it
        // is sent at all.
        if (!TextUtils.isEmpty(startDate)) {
            mValues.put("start_date", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            mValues.put("end_date", endDate);
        }
        // The address is put in unconditionally, whatever its value.
        mValues.put("email", account);
        String url = AppConstants.SEND_EMAIL;
        HttpClient.getInstance().url(url).header(AppUtils.getHeader()).post(mValues).start(new EmailSendCallback(this));
    }

    public void setSweeDialogInter(EmailCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        this.context = context;

        rootView = View.inflate(context, R.layout.dialog_order_vip, null);
        saveButton = (MadeButton) rootView.findViewById(R.id.btn_save);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        startDateView = (TextView) rootView.findViewById(R.id.tv_start_time);
        endDateView = (TextView) rootView.findViewById(R.id.tv_end_time);
        emailEdit = (EditText) rootView.findViewById(R.id.et_email);

        setContentView(rootView);
        setOnShowListener(new DialogShowListener(this));

        saveButton.setOnClickListener(new SendEmailClickListener(this));
        closeButton.setOnClickListener(new DismissClickListener(this));
        startDateView.setOnClickListener(new StartDateClickListener(this));
        endDateView.setOnClickListener(new EndDateClickListener(this));
    }


    /**
     * Builds a new picker on each call; a dateTarget of 0 makes confirm fill startDateView, and
     * any other value fills endDateView.
     */
    void showDatePicker(int dateTarget) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_datepicker, null);
        ViewDialog pickerDialog = new ViewDialog(contentView, R.style.AngDownViewDialog);

        DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);

        TextView title = (TextView) contentView.findViewById(R.id.dialog_data);
        title.setText(context.getString(R.string.select_date));

        // Each call resets calendar and year, month and day to the current date, so the picker
        // always opens on today rather than on an earlier pick.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // DateChangedListener receives this dialog, the same object whose fields
        // DatePickerConfirmListener reads when the user confirms.
        datePicker.init(year, month, day, new DateChangedListener(this));
        contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new DatePickerCancelListener(this, pickerDialog));
        contentView.findViewById(R.id.dialog_confirm).setOnClickListener(new DatePickerConfirmListener(this, dateTarget, pickerDialog));

        pickerDialog.setCancelable(true);
        pickerDialog.show();
    }

}
