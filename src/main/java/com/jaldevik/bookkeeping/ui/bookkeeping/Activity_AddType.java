/*
 * Lets the user name a new expense or income category and choose its icon from a sectioned grid,
 * then hands both back to the launching screen as an activity result. start() passes the kind (1
 * or 2) as the "type" extra. initView reads it, titles the screen, binds the views and builds the
 * grid adapter. loadSections then fills a flat list of header and item entries for that kind and
 * selects position 1. selectItem copies the chosen entry's icon and name into the header views,
 * and the title bar's right-end button checks the typed name against type_config.json before
 * returning it.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.AddTypeSectionBean;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

public class Activity_AddType extends BaseActivity {

    /**
     * Sectioned grid adapter; it is created in initRecyclerView before the section list exists,
     * and receives the data later through setNewData in loadSections.
     */
    private BaseSectionQuickAdapter<AddTypeSectionBean, BaseViewHolder> adapter;
    /**
     * Flat list mixing section headers, built with (true, title), and icon items wrapping an
     * EventTypeBean in the t field; an index into this list is the adapter position used by
     * selectItem.
     */
    private List<AddTypeSectionBean> sections;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the chosen item; -1 means nothing is chosen yet, so the first selectItem
     * call always passes its change check and fills the icon and name.
     */
    int selectedIndex = -1;

    private EditText nameEdit;
    private ImageView iconView;
    /**
     * Kind of category being added, read from the "type" extra: 1 picks the expense title and
     * list, 2 the income title and list.
     */
    private int type;

    /**
     * Convenience launcher that only sets the "type" extra, which initView reads.
     */
    public static void start(Context context, int type){
        Intent intent = new Intent(context, Activity_AddType.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    protected void initStatusBar() {
        // 滑动返回时的状态栏颜色
        StatusBarUtil.setColorForSwipeBack(activity,
                ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_type;
    }

    @Override
    protected void initView() {
        // Lets the user close the screen by swiping from the left edge.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());
        // A missing extra falls back to 1, so the screen opens as the expense variant; any value
        // other than 1 or 2 leaves the title unset.
        type = getIntent().getIntExtra("type", 1);
        TitleBar titleBar = findViewById(R.id.title);

        // 设置标题
        if (type == 1){
            titleBar.setTitle(getString(R.string.add_expend));
        }else if (type == 2){
            titleBar.setTitle(getString(R.string.add_income));
        }
        // 设置返回按钮监听
        titleBar.setReturnListener(this);
        // The activity handles both the title bar's back button and its right-end text, and
        // onBaseClick tells them apart by view id.
        titleBar.setTextRightListener(this);

        View tv_custom = findViewById(R.id.view_type);
        // Puts this view in its selected state, so any state-based background it has is drawn as
        // selected.
        tv_custom.setSelected(true);
        iconView = findViewById(R.id.img_type_icon);
        nameEdit = findViewById(R.id.et_type_name);

        recyclerView = findViewById(R.id.rv_list);
        // Must run before loadSections, because loadSections pushes the list into the adapter
        // created here.
        initRecyclerView();
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                // 左上角的返回按钮
                finish();
                break;
            case R.id.tv_titlebar_right_end: {
                // The name is trimmed first, so a name of only spaces counts as empty, and
                // surrounding spaces are ignored in the duplicate check.
                String categoryName = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(categoryName)){
                    ToastUtil2.makeToast(R.string.enter_type_name);
                    return;
                }
                boolean exists = false;
                // Existing categories are read from type_config.json; when it is empty, no
                // duplicate check is made and any non-empty name is accepted.
                String json = FileStorage.loadToFiles(activity, "type_config.json");
                if (!TextUtils.isEmpty(json)) {
                    EventTypeFileBean eventTypeFileBean = EventTypeFileBean.resolve(json);
                    List<EventTypeFileBean.DataBean> dataBeans = null;
                    // Only the list that matches the current kind is searched, so an expense name
                    // may repeat an income name.
                    if (type == 1) {
                        dataBeans = eventTypeFileBean.getExpend();
                    } else if (type == 2) {
                        dataBeans = eventTypeFileBean.getIncome();
                    }
                    // The loop does not stop at the first match; once exists is true it stays
                    // true, so the result is the same either way.
                    for (EventTypeFileBean.DataBean bean : dataBeans) {
                        // Exact, case-sensitive match against the stored name, e.g. a stored
                        // "Taxi" blocks "Taxi" but not "taxi".
                        if (bean.getCategoryName().equals(categoryName)) {//添加重复
                            exists = true;
                        }
                    }
                }
                if (exists) {
                    ToastUtil2.makeToast(getString(R.string.type_cannot_added_repeatedly), true, Gravity.TOP);
                } else {
                    // The returned icon key comes from the selected grid entry, while the name is
                    // whatever is in the text field, so a user who picks one icon and retypes the
                    // name gets that icon with the new name.
                    EventTypeBean eventTypeBean = (EventTypeBean) sections.get(selectedIndex).t;
                    Intent intent = new Intent();
                    intent.putExtra("categoryUrl", eventTypeBean.getCategoryUrl());
                    intent.putExtra("categoryName", categoryName);
                    // Result code 2 with extras "categoryUrl" and "categoryName" is what the
                    // launching screen receives; nothing is written to type_config.json here.
                    activity.setResult(2, intent);
                    activity.finish();
                }
            }
                break;

        }
    }

    @Override
    protected void loadData() {
        // Fills and shows the category grid for the kind chosen in initView.
        loadSections();
    }

    private void loadSections() {
        // A new list is built on every call, so calling it again replaces the grid contents
        // instead of appending to them.
        sections = new ArrayList<>();
            // Each header entry is followed by the items of its group, and each item's second
            // argument is the icon resource key, e.g. "entertainment_1". selectItem derives a
            // second key from it by adding "_w".
            if (type == 1) {
                sections.add(new AddTypeSectionBean(true, "娱乐"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("棋牌", "entertainment_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("喝茶", "entertainment_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("游乐园", "entertainment_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("K歌", "entertainment_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("打球", "entertainment_5")));

                sections.add(new AddTypeSectionBean(true, "购物"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("花卉", "shopping_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("泳具", "shopping_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("数码", "shopping_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("饰品", "shopping_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("首饰", "shopping_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("游戏", "shopping_6")));

                sections.add(new AddTypeSectionBean(true, "医疗"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("牙科", "medical_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("检查", "medical_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("打针", "medical_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("治疗费", "medical_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("医疗器械", "medical_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("保险", "medical_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("药品费", "medical_7")));

                sections.add(new AddTypeSectionBean(true, "教育"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("研究", "study_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("会计", "study_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("兴趣班", "study_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("音乐", "study_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("培训考试", "study_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("学杂费", "study_6")));

                sections.add(new AddTypeSectionBean(true, "交通"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("维修保养", "traffic_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("违章处罚", "traffic_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("车险", "traffic_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("轮渡票", "traffic_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("高铁票", "traffic_5")));

                // These traffic items follow the previous ones with no new header, so they show in
                // the same group.
                sections.add(new AddTypeSectionBean(new EventTypeBean("汽车清洗", "traffic_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("车载配饰", "traffic_7")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("汽车其他", "traffic_8")));

                sections.add(new AddTypeSectionBean(true, "家居"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("维修", "home_furnishing_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("清洁", "home_furnishing_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("家用", "home_furnishing_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("家具", "home_furnishing_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("家电", "home_furnishing_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("建材", "home_furnishing_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("装修工资", "home_furnishing_7")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("家居其他", "home_furnishing_8")));

                sections.add(new AddTypeSectionBean(true, "旅行"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("签证", "travel_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("机票", "travel_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("车票", "travel_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("酒店民宿", "travel_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("门票", "travel_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("参团费", "travel_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("小费", "travel_7")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("旅行其他", "travel_8")));

                sections.add(new AddTypeSectionBean(true, "宝宝"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("奶粉", "baby_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("辅食", "baby_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("纸片尿片", "baby_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("洗浴护肤", "baby_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("床上用品", "baby_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("早教童书", "baby_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("玩具游乐", "baby_7")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("疫苗", "baby_8")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("产检生育", "baby_9")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("保姆", "baby_10")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("零花钱", "baby_11")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("生日", "baby_12")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("宝宝其他", "baby_13")));

                sections.add(new AddTypeSectionBean(true, "生意"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("进货", "business_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("运输费", "business_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("货品材料", "business_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("人工薪资", "business_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("招聘培训", "business_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("团建", "business_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("运营推广", "business_7")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("客户招待", "business_8")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("税费", "business_9")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("办公费", "business_10")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("差旅费", "business_11")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("固定资产", "business_12")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("退款支出", "business_13")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("生意其他", "business_14")));

                sections.add(new AddTypeSectionBean(true, "校园"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("文具", "school_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("寝室费", "school_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("班费", "school_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("学杂费", "school_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("住宿费", "school_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("校园其他", "school_6")));

                sections.add(new AddTypeSectionBean(true, "其他"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("借出款", "other_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("投资亏损", "other_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("还钱支出", "other_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("捐赠", "other_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("支付宝", "other_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("花呗", "other_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("信用卡", "other_7")));
            } else if (type == 2) {
                sections.add(new AddTypeSectionBean(true, "职业收入"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("福利", "occupational_income_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("社保金", "occupational_income_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("公积金", "occupational_income_3")));
                sections.add(new AddTypeSectionBean(true, "人情收入"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("生活费", "human_income_1")));
                sections.add(new AddTypeSectionBean(true, "生意收入"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("销售额", "business_income_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("提成", "business_income_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("退款", "business_income_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("贷款", "business_income_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("分红", "business_income_5")));
                sections.add(new AddTypeSectionBean(true, "兼职租金"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("打赏", "part_time_rent_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("广告费", "part_time_rent_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("租金", "part_time_rent_3")));
                sections.add(new AddTypeSectionBean(true, "其他收益"));
                sections.add(new AddTypeSectionBean(new EventTypeBean("利息", "other_income_1")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("退税", "other_income_2")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("融资", "other_income_3")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("赞助费", "other_income_4")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("应收款", "other_income_5")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("奖学金", "other_income_6")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("助学贷款", "other_income_7")));
                sections.add(new AddTypeSectionBean(new EventTypeBean("其他收入", "other_income_8")));

            }

        // Gives the freshly built list to the adapter, which was created with the field's earlier
        // value.
        adapter.setNewData(sections);
        // Position 0 in both lists is a header, so 1 is the first real item: "entertainment_1" for
        // expenses, "occupational_income_1" for income. This fills the icon and the name field on
        // open.
        selectItem(1);
    }

    private void initRecyclerView() {
        // Item and header layouts are passed separately, so headers and icon items are inflated
        // from different views.
        adapter = new AddTypeAdapter(this,R.layout.item_add_type_list,
                R.layout.item_add_type_head_list,sections);
        // The grid places five cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(adapter);
        // Item taps are handed to a listener that receives this activity.
        adapter.setOnItemClickListener(new AddTypeItemClickListener(this));
    }

    /**
     * Package-private and final, so code in the same package can select an item, but subclasses
     * cannot override it.
     */
    final void selectItem(int position) {
        // Selecting the entry that is already selected skips the icon and text update, so a name
        // the user has typed is not overwritten by tapping the same icon again.
        if (selectedIndex != position) {
            selectedIndex = position;

            // Casts the entry's payload to EventTypeBean, which only item entries carry; header
            // entries are built with a title instead.
            EventTypeBean eventTypeBean = (EventTypeBean) sections.get(position).t;
            // Builds a state drawable from two resources looked up by name, the plain key and the
            // key with "_w" appended, e.g. "shopping_3" and "shopping_3_w".
            StateListDrawable drawable = AppUtils.addStateDrawable(
                    AppUtils.getResource(eventTypeBean.getCategoryUrl()),
                    AppUtils.getResource(eventTypeBean.getCategoryUrl()+"_w"));
            // If the drawable comes back null, the icon view keeps its previous image, while the
            // name below is still updated.
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            }
            String categoryName = eventTypeBean.getCategoryName();
            nameEdit.setText(categoryName);
            // Puts the cursor after the last character, e.g. at 2 for a two-character name, so
            // typing continues the prefilled text.
            nameEdit.setSelection(categoryName.length());
        }
        // Runs on every call, even when the position did not change, so the grid is always
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard opened by the name field.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing holds focus, the window's root view supplies the window token, so the call
        // still has a token to hide the keyboard from.
        View focused = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }
}
