/*
 * Runs the page where one income or expense entry is entered: a paged 3-by-4 grid of category
 * icons, a calculator-style amount field, remarks, a date and image attachments. initView binds
 * the views, adapter and host activity, and loadEventTypes relies on all of them, so it must run
 * before loadData. loadData reads the type argument, fills the grid from type_config.json and
 * sizes the page dots. When the host activity holds a bill being edited, fillFromBill then selects
 * its category and shows its amount, remarks and date. One shared key listener calls back into
 * appendInput, appendZero, canAppendInput and calculate, which keep the operand and result fields.
 * Image picks pass a permission check, and onActivityResult then starts one upload per chosen
 * file.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.base.LazyFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.FilePicker;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.dialog.ViewDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.widget.pageview.PagerGridLayoutManager;
import com.jaldevik.bookkeeping.widget.pageview.PagerSnapHelper;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 记流水
 */
public class BookkeepingFragment extends LazyFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * 页卡总数
     */
    int pageCount;
    /**
     * 1 loads the config's expense categories and 2 its income categories; set from the "type"
     * argument in loadData and compared with the edited bill's type in fillFromBill.
     */
    int type;
    /**
     * 资源信息集合
     */
    List<EventTypeBean> eventTypes;
    /**
     * 圆点标志Indicator
     */
    MagicIndicator magicIndicator;
    /**
     * One dot per grid page; the page listener moves its selection as pages snap.
     */
    CircleNavigator circleNavigator;
    /**
     * 类型列表RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * Shows eventTypes; after selectedPosition changes it is refreshed with notifyDataSetChanged
     * so every cell redraws its selection.
     */
    BaseQuickAdapter<EventTypeBean, BaseViewHolder> typeAdapter;

    /**
     * 输入框父容器
     */
    private View inputBox;

    /**
     * 备注
     */
    EditText remarksEdit;

    /**
     * 金额显示栏
     */
    TextView amountText;

    /**
     * 今天
     */
    private TextView todayText;

    /**
     * 进位
     */
    TextView carryOutText;
    /**
     * Left operand; calculate combines it with the number after the last operator.
     */
    double firstNumber;
    /**
     * Right operand, parsed from the text after the last operator.
     */
    private double secondNumber;
    /**
     * Last computed sum or difference, also written to amountText.
     */
    private double result;

    /**
     * 每页列数
     */
    private int spanCount = 3;
    /**
     * 每页行数
     */
    private int rowCount = 4;
    /**
     * A single instance serves every keypad key plus the remarks and today views.
     */
    private View.OnClickListener clickListener = new CalculatorKeyClickListener(this);
    /**
     * 当前选中的条目
     */
    int selectedPosition = -1;

    /**
     * Cast from getActivity in initView; a non-null billBean on it means an existing bill is being
     * edited.
     */
    Activity_Bookkeeping bookkeepingActivity;
    /**
     * 布局管理器
     */
    private PagerGridLayoutManager pageLayoutManager;
    /**
     * Working entry date; created lazily in showDatePicker or fillFromBill, and updateDateText
     * needs it non-null.
     */
    Calendar mycalendar;
    /**
     * Picker values; month is zero-based, as Calendar.MONTH returns it.
     */
    int year;
    int month;
    int day;
    //记录图片数量
    int imageTotal;
    /**
     * Reset to 0 for each picked batch; imageTotal holds the batch size.
     */
    int imageUploaded;
    /**
     * A fresh list for every batch of picked images.
     */
    List<String> imagePaths;
    //是否选择了图片
    private boolean chioceImge;
    /**
     * Cleared in saveImage before each upload starts.
     */
    String imageName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookkeeping;
    }

    /**
     * Request code 1 links this annotation, the permission request and onPermissionsDenied;
     * EasyPermissions calls the method again once all three permissions are granted.
     */
    @AfterPermissionGranted(1)
    final void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            // Set only here, so onActivityResult handles only results that follow this picker.
            chioceImge = true;
            //权限全部通过了就可以调用原生相机和相册
            FilePicker.openFilePhotoBGA(activity, 1);
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1, perms)
                            .setRationale(getString(R.string.request_image_permissions))
                            .setPositiveButtonText(R.string.ang_determine)
                            .setNegativeButtonText(R.string.ang_cancel)
                            .setTheme(R.style.CustomAlertDialog)
                            .build());
        }
    }

    /**
     * Sets no arguments; loadData reads getArguments().getInt("type"), so the caller must attach a
     * Bundle holding "type".
     */
    public static BookkeepingFragment getInstance() {
        return new BookkeepingFragment();
    }

    /**
     * 初始化选择日期对话框
     */
    final void showDatePicker() {
        // Each call inflates a new dialog view; nothing is cached between calls.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_datepicker, null);
        final ViewDialog viewDialog = new ViewDialog(view, R.style.AngDownViewDialog);
        DatePicker picker = view.findViewById(R.id.datePicker);
        TextView dialogData = view.findViewById(R.id.dialog_data);
        dialogData.setText(getString(R.string.select_date));

        // The picker starts from the working date, or from now on the first call.
        if (mycalendar == null) mycalendar = Calendar.getInstance();

        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DATE);
        picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the picked fields change while scrolling; confirm sets them on the working
                // calendar and the label, and cancel leaves both as they were.
                BookkeepingFragment.this.year = year;
                BookkeepingFragment.this.month = monthOfYear;
                BookkeepingFragment.this.day = dayOfMonth;
            }
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
        // Confirmation is handled by DatePickerConfirmClickListener, which is given this fragment
        // and the dialog to close.
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new DatePickerConfirmClickListener(this, viewDialog));
        viewDialog.setCancelable(true);
        viewDialog.show();
    }

    /**
     * 未编辑账单时显示输入框并清除选中的条目
     */
    @Override
    public void initInvisible() {
        // While a bill is being edited the input box and the selection stay as they are.
        if (bookkeepingActivity.billBean == null) {
            inputBox.setVisibility(View.VISIBLE);
            selectedPosition = -1;
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before handling, so a later result with the flag unset is ignored.
        if (chioceImge) {
            chioceImge = false;
            List<String> select = FilePicker.onFileResultPath(activity, requestCode, resultCode, data);
            // Uploads start only for request code 8 with a non-null selection; imageTotal and
            // imageUploaded then track this batch.
            if (requestCode == 8 && select != null) {
                showLoding();
                imageTotal = select.size();
                imageUploaded = 0;
                imagePaths = new ArrayList<>();
                for (int i = 0; i < select.size(); i++) {
                    // The name is "<millis>_<index>_<userid>", for example "<millis>_2_<userid>"
                    // for the third file; the index keeps names distinct when the files share a
                    // millisecond.
                    String imgName = System.currentTimeMillis() + "_" + i + "_" + PrefsHelper.getLong("key_sp_userid");
                    saveImage(imgName, select.get(i));
                }
            }

        }
    }

    @Override
    public void initVisible() {

    }

    /**
     * Selects the cell at position, scrolls the grid to it and redraws all cells.
     */
    public void onItemClickListener(int position) {
        this.selectedPosition = position;
        recyclerView.scrollToPosition(selectedPosition);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBaseClick(View v) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 1, the image permissions, shows the denial toast.
        if (requestCode == 1) {
            ToastUtil2.makeToast(getString(R.string.dnied_image_permissions));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which then calls the callbacks below and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 处理事件刷新界面
     */
    public void uiRefresh() {
        // A reload also resets the selection to 0 and applies the edited bill again.
        loadEventTypes();
    }

    /**
     * 读取类型列表文件，完成资源加载
     */
    private void loadEventTypes() {
        //类型列表显示顺序由文件配置文件加载
        eventTypes = new ArrayList<>();
        // An empty result leaves eventTypes empty and the adapter's previous data in place, but
        // selection 0 is still applied below.
        String ret = FileStorage.loadToFiles(activity, "type_config.json");
        Logger.t("nan").json(ret);
        if (!TextUtils.isEmpty(ret)) {
            EventTypeFileBean eventBeans = EventTypeFileBean.resolve(ret);
            List<EventTypeFileBean.DataBean> beans = null;
            // Any type other than 1 or 2 leaves beans null, so nothing is added.
            if (type == 1) {
                beans = eventBeans.getExpend();
            } else if (type == 2) {
                beans = eventBeans.getIncome();
            }
            if (!CollectionUtil.isEmpty(beans)) {
                for (EventTypeFileBean.DataBean b : beans) {
                    //只添加显示的类型(1)
                    if (b.getItemType() != 1) continue;
                    // This local type shadows the field; the log below reads this.type for the
                    // field.
                    EventTypeBean type = new EventTypeBean(b.getItemType(), b.getCategoryId(), b.getCategoryName(), b.getCategoryUrl(), b.getWeek_budget_amount(), b.getMonth_budget_amount(), b.getYear_budget_amount());
                    eventTypes.add(type);
                }
                //添加默认的管理
                EventTypeBean type = new EventTypeBean(-1, -1, "管理", null,0,0,0);
                // The "管理" entry, with ids -1, always comes last, so n visible categories give n +
                // 1 cells; it is added only when the config has categories.
                eventTypes.add(type);

                typeAdapter.setNewData(eventTypes);
                // Index 0 always exists here, since the entry above was just added.
                Log.e("nan", this.type + "----------" + eventTypes.get(0).getCategoryId());
            }
        }

        //加载完成之后选择一个条目
        onItemClickListener(0);
        // Runs after the default selection of 0, so an edited bill's category replaces it.
        fillFromBill();
    }

    @Override
    protected void initView() {
        //绑定RecyclerView并且初始化适配器
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        initRecyclerView();
        initAdapter();

        bindClickListeners();

        inputBox = findViewById(R.id.view_input_box);
        inputBox.setVisibility(View.VISIBLE);

        bookkeepingActivity = (Activity_Bookkeeping) getActivity();
    }

    @Override
    protected void loadData() {
        type = getArguments().getInt("type");
        loadEventTypes();

        initIndicator();
    }

    /**
     * 初始化页码选择指示器
     */
    private void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        circleNavigator = new CircleNavigator(getActivity());
        // Pages are size divided by 12, rounded up: 13 types give 13 % 12 = 1, so 1 + 1 = 2 pages;
        // 12 give 1; 0 give 0.
        int circleCount = eventTypes.size() % (spanCount * rowCount) == 0 ? eventTypes.size() / (spanCount * rowCount) : (eventTypes.size() / (spanCount * rowCount) + 1);
        circleNavigator.setCircleCount(circleCount);
        circleNavigator.setCircleColor(getResources().getColor(R.color.ang_color_base));
        magicIndicator.setNavigator(circleNavigator);
    }

    private void initRecyclerView() {
        // spanCount columns by rowCount rows, 12 cells per page.
        pageLayoutManager = new PagerGridLayoutManager(spanCount, rowCount, 1);
        pageLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                // Used below as the modulus, so it must be non-zero before a page is selected.
                pageCount = pageSize;
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // Reduces pageIndex with pageCount before the navigator receives it.
                circleNavigator.onPageSelected(pageIndex % pageCount);
            }
        });
        //不可滑动过快
        pageLayoutManager.setAllowContinuousScroll(false);
        recyclerView.setLayoutManager(pageLayoutManager);

        PagerSnapHelper pageSnapHelper = new PagerSnapHelper();
        // Makes scrolling stop on page boundaries.
        pageSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Caps each operand at 9 characters, using the text before the new key is added, for example
     * "123456789+12345678": 18 - 10 = 8 < 9, so it is allowed; with one more digit, 9 is rejected.
     */
    final boolean canAppendInput(String inputStr) {
        boolean can;
        // A 9-character number with no operator ends in a digit or point, so the suffix test fails
        // and it cannot grow.
        if (inputStr.length() == 9 && !containsSymbol(inputStr, "-") && !containsSymbol(inputStr, "+")) {
            String suffix = inputStr.substring(inputStr.length() - 1);
            can = suffix.equals("-") || suffix.equals("+");
        } else {
            //当运算符两边其中一个小于9位时才能输入，即用运算符最后切割后的位数小于9个
            if (inputStr.length() <= 9) {
                can = true;
            } else {
                // '-' is tested before '+', so in "1-2+3" the limit applies to the text after the
                // last '-'.
                if (!containsSymbol(inputStr, "-")) {
                    if (containsSymbol(inputStr, "+")) {
                        int index = inputStr.lastIndexOf("+") + 1;
                        can = inputStr.length() - index < 9;
                    } else {
                        can = false;
                    }
                } else {
                    int index = inputStr.lastIndexOf("-") + 1;
                    can = inputStr.length() - index < 9;
                }
            }
        }
        return can;
    }

    /**
     * Ignores a leading '-', so a negative result such as "-5" does not count as a subtraction:
     * "-5+3" contains "+" but not "-". inputStr must be non-empty, or substring(0, 1) throws.
     */
    boolean containsSymbol(String inputStr, String s) {
        //负数的情况
        if (inputStr.substring(0, 1).equals("-")) {
            //去除负数符号
            String temp = inputStr.substring(1);
            return temp.contains(s);
        }
        return inputStr.contains(s);
    }

    /**
     * 计算金额
     */
    final void calculate(String amountStr) {
        // Takes the right operand after the last operator, checking '-' first: with firstNumber 12
        // and "12-3.5" it parses 3.5, shows 8.5 and sets the key label back to carry_out. Text
        // with no operator changes nothing, and at least one digit must follow the operator or
        // Double.valueOf throws NumberFormatException.
        if (containsSymbol(amountStr, "-")) {
            secondNumber = Double.valueOf(amountStr.substring(amountStr.lastIndexOf("-") + 1));
            result = NumberUtils.sub(firstNumber, secondNumber);
            amountText.setText(AppUtils.doubleTrans(result));
            carryOutText.setText(getString(R.string.carry_out));
        } else if (containsSymbol(amountStr, "+")) {
            secondNumber = Double.valueOf(amountStr.substring(amountStr.lastIndexOf("+") + 1));
            result = NumberUtils.add(firstNumber, secondNumber);

            amountText.setText(AppUtils.doubleTrans(result));
            carryOutText.setText(getString(R.string.carry_out));

        }
        Logger.d("1=" + firstNumber + "    2=" + secondNumber);
    }

    private void saveImage(String name, String fileName) {
        // Cleared before each upload starts, so ImageUploadCallback fills it with that upload's
        // result.
        imageName = null;
        // ImageUploadCallback receives the result and is given this fragment.
        OssUploader.getInstance(activity.getApplicationContext()).asyncPutImage(name, fileName, new ImageUploadCallback(this));
    }

    private void bindClickListeners() {
        remarksEdit = (EditText) findViewById(R.id.et_remarks);
        amountText = (TextView) findViewById(R.id.tv_amount);
        todayText = (TextView) findViewById(R.id.tv_today);
        carryOutText = (TextView) findViewById(R.id.tab_carry_out);
        // Each key below shares clickListener.
        findViewById(R.id.view_remarks).setOnClickListener(clickListener);
        findViewById(R.id.tab_point).setOnClickListener(clickListener);
        findViewById(R.id.tab_0).setOnClickListener(clickListener);
        findViewById(R.id.tab_delete).setOnClickListener(clickListener);

        findViewById(R.id.tab_carry_out).setOnClickListener(clickListener);

        findViewById(R.id.tab_1).setOnClickListener(clickListener);
        findViewById(R.id.tab_2).setOnClickListener(clickListener);
        findViewById(R.id.tab_3).setOnClickListener(clickListener);
        findViewById(R.id.tab_subtraction).setOnClickListener(clickListener);

        findViewById(R.id.tab_4).setOnClickListener(clickListener);
        findViewById(R.id.tab_5).setOnClickListener(clickListener);
        findViewById(R.id.tab_6).setOnClickListener(clickListener);
        findViewById(R.id.tab_addition).setOnClickListener(clickListener);

        findViewById(R.id.tab_7).setOnClickListener(clickListener);
        findViewById(R.id.tab_8).setOnClickListener(clickListener);
        findViewById(R.id.tab_9).setOnClickListener(clickListener);

        findViewById(R.id.tab_today).setOnClickListener(clickListener);
    }

    /**
     * Adds "0" without canAppendInput; amountStr is the text before the zero, and if it ends in an
     * operator the carry key shows "=". amountStr must be non-empty.
     */
    void appendZero(TextView et, String amountStr) {
        et.append("0");
        //等号
        String suffix = amountStr.substring(amountStr.length() - 1);
        if (suffix.equals("-") || suffix.equals("+")) {
            carryOutText.setText("=");
        }
    }

    /**
     * Adds a key's text to the amount; amountStr is the text before the key, and command is what
     * the key adds.
     */
    final void appendInput(TextView et, String amountStr, String command) {
        // On the first key while editing a bill, a loaded amount not ending in an operator counts
        // as "0", so a digit replaces it: "25" followed by "7" gives "7".
        if (bookkeepingActivity.billBean != null && bookkeepingActivity.isFirstEdit) {
            bookkeepingActivity.isFirstEdit = false;
            if (!TextUtils.isEmpty(amountStr)) {
                String suffix = amountStr.substring(amountStr.length() - 1);
                if (!suffix.equals("-") && !suffix.equals("+")) {
                    amountStr = "0";
                }
            } else {
                amountStr = "0";
            }
        }
        if (canAppendInput(amountStr)) {
            // A lone "0" is replaced by a digit ("0" then "5" gives "5") but kept before a point
            // ("0.").
            if (amountStr.equals("0")) {
                if (".".equals(command)) {
                    et.append(command);
                } else {
                    et.setText(command);
                }
            } else {
                et.append(command);
            }
            //等号
            String suffix = amountStr.substring(amountStr.length() - 1);
            // A key pressed right after an operator starts the right operand, so the carry key
            // switches to "=".
            if (suffix.equals("-") || suffix.equals("+")) {
                carryOutText.setText("=");
            }
        }
    }

    private void initAdapter() {
        typeAdapter = new TypeIconAdapter(this, R.layout.item_ex_type_list);
        recyclerView.setAdapter(typeAdapter);
        //每个条目的点击监听
        typeAdapter.setOnItemClickListener(new TypeItemClickListener(this));
    }

    /**
     * Hides the soft keyboard, e.g. the one the remarks field left open.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View focused = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    final void openDetail() {
        AppUtils.sendBroadcast("android.bookkeeping.action.detail");
    }

    /**
     * Shows the today label with its icon when mycalendar falls on the current day, otherwise the
     * date as yyyy/MM/dd with no icon.
     */
    final void updateDateText() {
        int year = mycalendar.get(Calendar.YEAR);
        int month = mycalendar.get(Calendar.MONTH);
        int day = mycalendar.get(Calendar.DATE);
        Calendar c = Calendar.getInstance();
        if (year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH) && day == c.get(Calendar.DATE)) {
            Drawable icon = getResources().getDrawable(R.drawable.date_selection_w);
            // setCompoundDrawables draws only with bounds set, so they are taken from the icon's
            // own minimum size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            todayText.setCompoundDrawables(icon, null, null, null);
            todayText.setText(getString(R.string.today));
        } else {
            todayText.setCompoundDrawables(null, null, null, null);
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy/MM/dd");
            todayText.setText(myFmt.format(mycalendar.getTime()));
        }
    }

    /**
     * Does nothing unless a bill is being edited.
     */
    private void fillFromBill() {
        if (bookkeepingActivity.billBean != null) {
            // For the same type, selects the cell with the bill's categoryId; if no cell matches,
            // selection 0 from loadEventTypes stays.
            if (type == bookkeepingActivity.billBean.getType()) {
                List<EventTypeBean> data = typeAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCategoryId() == bookkeepingActivity.billBean.getCategoryId()) {
                        onItemClickListener(i);
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            } else {
                onItemClickListener(0);
                recyclerView.scrollToPosition(0);
            }

            // An empty bill remark leaves the current remarks text as it is.
            if (!TextUtils.isEmpty(bookkeepingActivity.billBean.getRemarks())) {
                remarksEdit.setText(bookkeepingActivity.billBean.getRemarks());
            }
            AppUtils.setText(amountText, AppUtils.doubleTrans(bookkeepingActivity.billBean.getAmount()));

            if (mycalendar == null) mycalendar = Calendar.getInstance();
            // getDate is used as epoch milliseconds.
            mycalendar.setTime(new Date(bookkeepingActivity.billBean.getDate()));
            updateDateText();
        }
    }
}
