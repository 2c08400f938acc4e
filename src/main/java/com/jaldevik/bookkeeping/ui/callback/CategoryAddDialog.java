/*
 * Asks the user for a category name. The constructor inflates the layout, finds the text field,
 * the save button and the close icon, and attaches their listeners. Save hands the text to the
 * callback given to setSweeDialogInter, which must be set before save is tapped. Close only
 * dismisses the dialog. onCreate narrows the window to 80 percent of the display width when the
 * dialog is first shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;

public class CategoryAddDialog extends Dialog {
    private MadeButton saveButton;
    private ImageView closeButton;
    /**
     * Package-visible so that CategoryAddSaveListener can read the entered name.
     */
    EditText categoryEdit;

    EmailCallback callback;

    private Context context;
    private View rootView;

    public CategoryAddDialog(Context context) {
        super(context, R.style.dialog_untran);
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Example: a 1080 px wide display gives (int)(1080 * 0.8F) = 864 px; the cast drops any
        // fraction.
        lp.width = (int) (d.getWidth() * 0.8F);
        window.setAttributes(lp);
    }

    public void setSweeDialogInter(EmailCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        this.context = context;

        rootView = View.inflate(context, R.layout.dialog_type_add, null);
        categoryEdit = (EditText) rootView.findViewById(R.id.et_info);
        saveButton = (MadeButton) rootView.findViewById(R.id.btn_save);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);

        setContentView(rootView);

        setOnShowListener(new CategoryAddShowListener(this));
        saveButton.setOnClickListener(new CategoryAddSaveListener(this));
        closeButton.setOnClickListener(new CategoryAddCloseListener(this));

    }

}
