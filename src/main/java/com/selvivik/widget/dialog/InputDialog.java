/*
 * Shows a bottom-anchored text input sheet configured from a Bundle: title, hint, initial content,
 * maximum length, field height, input type and whether empty input is allowed. onCreate wires the
 * EditText to four helpers: confirm passes the trimmed text to the listener, cancel only
 * dismisses, InputTextWatcher updates the confirm button and counter on each edit, and
 * InputFocusListener asks for the keyboard when the field gains focus. Several fields are
 * package-visible because those helpers read them while the dialog is open.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.R;
import com.base.dialog.InputDialogListener;
import com.selvivik.dialog.ScreenUtil;

/**
 * 输入弹窗
 */
public class InputDialog extends Dialog {
    /**
     * The input type value that switches the field to decimal numbers; any other value keeps the
     * layout's input type.
     */
    public static final String SC_NUMBERDECIMAL = "numberDecimal";

    private Context context;

    private String title;
    private String hint;
    String content;
    /**
     * 0, the default when absent, means no length filter and a hidden counter.
     */
    int maxLength = 0;
    private int height;
    String inputType;
    /**
     * Read by InputTextWatcher: when false, an empty field hides the confirm button.
     */
    boolean allowNull;

    InputDialogListener listener;

    public InputDialog(Context context, Bundle args) {
        super(context, R.style.AngDownViewDialog);
        this.context = context;

        if (args != null) {
            title = args.getString("title");
            hint = args.getString("hint");
            content = args.getString("content");

            maxLength = args.getInt("number");
            height = args.getInt("height");
            inputType = args.getString("input_type");
            allowNull = args.getBoolean("is_null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.ang_view_dialog_down_input, null);
        TextView tvTitle = view.findViewById(R.id.tv_date);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        EditText editText = view.findViewById(R.id.ed_input);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        // The number class with the decimal flag limits entry to digits and a decimal point.
        if (!TextUtils.isEmpty(inputType) && inputType.equals(SC_NUMBERDECIMAL)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // A positive height is converted with ScreenUtil.dp2px before being applied; 0 or absent
        // keeps the layout's height.
        if (height > 0) {
            ViewGroup.LayoutParams params = editText.getLayoutParams();
            params.height = ScreenUtil.dp2px(height);
            editText.setLayoutParams(params);
        }

        // The cursor is placed after the initial content, and current becomes the starting count,
        // e.g. content "abc" with maxLength 10 shows "3/10".
        int current = 0;
        if (!TextUtils.isEmpty(content)) {
            current = content.length();
            editText.setText(content);
            editText.setSelection(current);
        }

        TextView tvNum = view.findViewById(R.id.tv_edit_num);
        if (maxLength > 0) {
            // The LengthFilter blocks typing past maxLength, so the counter cannot grow beyond it
            // through typing.
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(current + "/" + maxLength);
        } else {
            tvNum.setVisibility(View.GONE);
        }

        TextView tvSure = view.findViewById(R.id.dialog_sure);
        TextView tvCancel = view.findViewById(R.id.dialog_cancel);

        tvSure.setOnClickListener(new InputConfirmClickListener(this, editText));
        tvCancel.setOnClickListener(new InputCancelClickListener(this));
        // The watcher receives tvSure, so the view it shows or hides is the confirm button.
        editText.addTextChangedListener(new InputTextWatcher(this, tvSure, tvNum));
        editText.setOnFocusChangeListener(new InputFocusListener(this));

        setContentView(view);

        Window window = getWindow();
        // Same bottom-sheet window setup as the list dialog: full width, content height, bottom
        // gravity and the AngDownDialogAnim style.
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.ang_white);
            window.setWindowAnimations(R.style.AngDownDialogAnim);
        }
    }

    public void setOnInputAlertClickListener(InputDialogListener listener) {
        this.listener = listener;
    }

}
