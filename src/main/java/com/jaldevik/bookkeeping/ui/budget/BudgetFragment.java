/*
 * Shows budgets against recorded bills for one period (week, month or year) and lets the user edit
 * them. loadBudgetData reads type_config.json into budgetConfig and dataList, sums matching bills
 * per category from the database, and builds one BudgetBean row per item-type-1 entry for the
 * adapter; refreshSummary then paints the totals. The helper listener classes change the shared
 * fields period, totalBudget, budgetConfig and dataList, write the config back to the same file,
 * and call broadcastUpdate and refreshSummary. While budgetConfig's sync flag is set, the total is
 * the sum of the item budgets; otherwise it is a figure the user typed.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.PopupHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.bean.BudgetBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.date.CalcInputDialog;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetFragment extends BaseFragment
{
    TextView dateView;
    private View allBudgetView;
    private TextView expenditureBudgetText;
    private TextView budgetUsedText;
    private TextView availableText;
    private TextView budgetAvailableText;
    private RecyclerView recyclerView;
    BaseQuickAdapter<BudgetBean, BaseViewHolder> adapter;
    int type = 1;// 1 expenditure 2 income
    int period = 1;// 0 this week 1 this month 2 this year
    /**
     * Date range of the current period, recomputed on every load; the bill query includes both
     * ends.
     */
    private SqlDateBean.TimeInterval timeInterval;
    /**
     * Sum of all bill amounts in the range, across every category.
     */
    private double totalSpent;
    /**
     * Total shown in the summary: either the stored custom figure for the period or, while sync is
     * on, the sum of the item budgets.
     */
    double totalBudget;
    /**
     * Holds the budget of the current entry inside the row loop of loadBudgetData.
     */
    private double itemBudget;
    /**
     * Parsed type_config.json; the listeners change it and serialize the whole object back to that
     * file.
     */
    EventTypeFileBean budgetConfig;
    private List<BudgetBean> budgetList;
    /**
     * Category entries taken from budgetConfig for the current type; only entries with item type 1
     * get a row or count toward a total.
     */
    List<EventTypeFileBean.DataBean> dataList;

    public static BudgetFragment getInstance() {
        return new BudgetFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_budget;
    }

    /**
     * loadBudgetData uses the adapter and the text views that are set up here.
     */
    @Override
    protected void initView() {
        this.findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        dateView = (TextView) this.findViewById(R.id.tv_budget_date);
        dateView.setOnClickListener(this);
        this.findViewById(R.id.view_budget).setOnClickListener(this);
        this.findViewById(R.id.iv_titlebar_refresh).setOnClickListener(this);
        allBudgetView = this.findViewById(R.id.view_budget_all);
        expenditureBudgetText = (TextView) this.findViewById(R.id.tv_expenditure_budget);
        budgetUsedText = (TextView) this.findViewById(R.id.tv_budget_used);
        availableText = (TextView) this.findViewById(R.id.tv_available);
        budgetAvailableText = (TextView) this.findViewById(R.id.tv_budget_available);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_list);
        this.initAdapter();
    }

    @Override
    protected void loadData() {
        this.loadBudgetData();
    }

    /**
     * Called after a period change; it reruns the whole load instead of patching rows.
     */
    public void uiRefresh() {
        this.loadBudgetData();
    }

    @Override
    public void onBaseClick(final View view) {
        switch (view.getId()) {
            // Back button: sums the current period's item budgets (type 1 only), as
            // syncBudgetTotal does, to compare with the shown total. For example, items of 300 and
            // 200 give 500: with totalBudget 800 the prompt appears, with 500 the screen closes. A
            // null dataList counts as empty, so the total is 0 and no prompt appears.
            case R.id.iv_titlebar_left: {
                double total = 0.0;
                for (final EventTypeFileBean.DataBean item : this.dataList != null ? this.dataList : new ArrayList<EventTypeFileBean.DataBean>()) {
                    if (this.period == 0) {
                        if (item.getItemType() != 1) {
                            continue;
                        }
                        total = NumberUtils.add(total, item.getWeek_budget_amount());
                    } else if (this.period == 1) {
                        if (item.getItemType() != 1) {
                            continue;
                        }
                        total = NumberUtils.add(total, item.getMonth_budget_amount());
                    } else {
                        if (this.period != 2 || item.getItemType() != 1) {
                            continue;
                        }
                        total = NumberUtils.add(total, item.getYear_budget_amount());
                    }
                }
                // ask before leaving when the total differs from the sum of the item budgets
                if (total > 0.0 && this.totalBudget != total) {
                    DialogUtils.showOkCancel(this.activity, this.getString(R.string.tips), this.getString(R.string.modify_total_expenditure_budget), new ExitDialogListener(this));
                    break;
                }
                this.activity.finish();
                break;
            }
            // Asks before replacing the total with the item sum; SummaryDialogListener runs
            // syncBudgetTotal on confirm.
            case R.id.iv_titlebar_refresh: {
                DialogUtils.showOkCancel(this.activity, this.getString(R.string.tips), this.getString(R.string.summary_total_budget), new SummaryDialogListener(this));
                break;
            }
            case R.id.tv_budget_date: {
                // The popup drops down below the summary view, not below the tapped label.
                this.showPeriodPopup(allBudgetView);
                break;
            }
            case R.id.view_budget: {
                // Opens the calculator filled with the current total; TotalBudgetInputListener
                // stores the result and turns sync off.
                CalcInputDialog.showInputBox(this.activity, this.totalBudget, new TotalBudgetInputListener(this));
                break;
            }
        }
    }

    /**
     * Recomputes the remainder from the two fields each time, so every change to totalBudget or
     * totalSpent must be followed by this call. For example, a budget of 1000 with 1200 spent
     * gives -200, shown under the overspend label as the formatted negative value.
     */
    final void refreshSummary() {
        final double available = NumberUtils.sub(this.totalBudget, this.totalSpent);
        this.expenditureBudgetText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(this.totalBudget)));
        this.budgetUsedText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(this.totalSpent)));
        if (available >= 0.0) {
            this.availableText.setText(this.getString(R.string.available));
            this.budgetAvailableText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(available)));
        } else {
            this.availableText.setText(this.getString(R.string.overspend));
            this.budgetAvailableText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(available)));
        }
    }

    /**
     * Clears the totals and rows, then rebuilds the period range, config, bill sums and rows. If
     * type_config.json is empty, nothing after the reset runs and the summary keeps its earlier
     * text. The summary and list are pushed to the UI only when dataList has entries.
     */
    private void loadBudgetData() {
        this.totalSpent = (this.totalBudget = 0.0);
        this.budgetList = new ArrayList<BudgetBean>();
        final Calendar calendar = Calendar.getInstance();
        // Each range is computed from the current moment.
        if (this.period == 0) {
            this.timeInterval = DateRangeUtils.getWeekInterval(calendar.getTime());
        } else if (this.period == 1) {
            this.timeInterval = DateRangeUtils.getMonthInterval(calendar.getTime(), 0);
        } else if (this.period == 2) {
            this.timeInterval = DateRangeUtils.getYearInterval(calendar.getTime());
        }
        final String str = FileStorage.loadToFiles(this.activity, "type_config.json");
        if (!TextUtils.isEmpty(str)) {
            this.budgetConfig = EventTypeFileBean.resolve(str);
            if (this.type == 1) {
                this.dataList = this.budgetConfig.getExpend();
            } else if (this.type == 2) {
                this.dataList = this.budgetConfig.getIncome();
            }
            // The stored custom total for the period is used as it is unless sync is on.
            if (this.period == 0) {
                this.totalBudget = this.budgetConfig.getCustomWeek();
            } else if (this.period == 1) {
                this.totalBudget = this.budgetConfig.getCustomMonth();
            } else if (this.period == 2) {
                this.totalBudget = this.budgetConfig.getCustomYear();
            }
            // a synced total is rebuilt below from the item budgets
            if (this.budgetConfig.isSync()) {
                this.totalBudget = 0.0;
            }
            final List<BillRankingBean> ranks = new ArrayList<BillRankingBean>();
            final Map<Integer, BillRankingBean> map = new HashMap<Integer, BillRankingBean>();
            final BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            List<BillTable> tables = new ArrayList<BillTable>();
            try {
                // Loads bills inside the interval (both ends included) of the current type whose
                // status is neither 3 nor 300, sorted by date ascending. A SQLException is printed
                // and leaves tables empty, so spending counts as zero.
                tables = helper.getBillTableDao().queryBuilder().orderBy("date", true).where().ge("date", this.timeInterval.getStartTime()).and().le("date", this.timeInterval.getEndTime()).and().eq("type", this.type).and().ne("status", 3).and().ne("status", 300).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (!CollectionUtil.isEmpty(tables)) {
                // Builds per-category sums in the map and the overall spend. For example, bills of
                // 40 and 60 in category 5 and 30 in category 7 give map entries 100 and 30 and a
                // totalSpent of 130.
                for (final BillTable table : tables) {
                    if (map.containsKey(table.getCategoryId())) {
                        final BillRankingBean rankingBean = map.get(table.getCategoryId());
                        rankingBean.setAmount(NumberUtils.add(rankingBean.getAmount(), table.getAmount()));
                    } else {
                        final BillRankingBean rankingBean2 = new BillRankingBean();
                        rankingBean2.set_id(rankingBean2.get_id());
                        rankingBean2.setType(this.type);
                        rankingBean2.setAmount(table.getAmount());
                        rankingBean2.setCategoryId(table.getCategoryId());
                        map.put(table.getCategoryId(), rankingBean2);
                    }
                    this.totalSpent = NumberUtils.add(this.totalSpent, table.getAmount());
                }
                // ranks follows HashMap iteration order, which has no set order; it is only
                // searched by category below.
                for (final Map.Entry<Integer, BillRankingBean> integerBillRankingBeanEntry : map.entrySet()) {
                    ranks.add(integerBillRankingBeanEntry.getValue());
                }
            }
            if (!CollectionUtil.isEmpty(this.dataList)) {
                // Rows are made only for item-type-1 entries, in dataList order.
                for (final EventTypeFileBean.DataBean item : this.dataList) {
                    if (item.getItemType() != 1) {
                        continue;
                    }
                    final BudgetBean budgetBean = new BudgetBean();
                    budgetBean.setType(this.type);
                    budgetBean.setCategoryId(item.getCategoryId());
                    if (this.period == 0) {
                        this.itemBudget = item.getWeek_budget_amount();
                    } else if (this.period == 1) {
                        this.itemBudget = item.getMonth_budget_amount();
                    } else if (this.period == 2) {
                        this.itemBudget = item.getYear_budget_amount();
                    }
                    budgetBean.setBudget(this.itemBudget);
                    if (this.budgetConfig.isSync()) {
                        // With sync on, totalBudget was zeroed above and is rebuilt here as a
                        // running sum; for example, items of 300 and 200 give 500.
                        this.totalBudget = NumberUtils.add(this.totalBudget, this.itemBudget);
                    }
                    // The first rank with the same category supplies the spent amount; for a
                    // category with no bills the amount is left unset.
                    for (final BillRankingBean bean : ranks) {
                        if (item.getCategoryId() != bean.getCategoryId()) {
                            continue;
                        }
                        budgetBean.setAmount(bean.getAmount());
                        break;
                    }
                    // Over is the budget minus the spent amount: a budget of 200 with 150 spent
                    // gives 50, with 250 spent it gives -50.
                    budgetBean.setOver(NumberUtils.sub(this.itemBudget, budgetBean.getAmount()));
                    // Proportion is a percentage of the item budget, for example 150 of 200 gives
                    // 75. With a zero budget the division is skipped and proportion stays unset.
                    if (this.itemBudget != 0.0) {
                        budgetBean.setProportion((float)(budgetBean.getAmount() / this.itemBudget * 100.0));
                    }
                    this.budgetList.add(budgetBean);
                }
                // The summary is painted only after the loop, once totalBudget holds its final
                // synced value.
                this.refreshSummary();
                this.adapter.setNewData(this.budgetList);
            }
        }
    }

    private void initAdapter() {
        // The adapter reads fragment.type while binding, so its labels follow the current type.
        this.adapter = new BudgetListAdapter(this, R.layout.item_budget_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BudgetItemClickListener(this));
    }

    /**
     * Tells other screens that budgets changed; save_type_config is sent both as an app broadcast
     * and as a regular broadcast.
     */
    final void broadcastUpdate() {
        AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        AppUtils.sendAppBroadcast("android.bookkeeping.action.save_type_config");
        AppUtils.sendBroadcast("android.bookkeeping.action.save_type_config");
    }

    /**
     * Opens the period chooser anchored below the given view; PeriodCheckedListener handles a
     * choice and PeriodRootClickListener handles a tap outside the choices.
     */
    private void showPeriodPopup(final View rootView) {
        final View popupView = LayoutInflater.from(this.activity).inflate(R.layout.view_pop_data, null);
        final PopupHelper popup = new PopupHelper(popupView, -1, -1, R.style.AngPopAnim);
        final RadioGroup group = popupView.findViewById(R.id.radio_group);
        // The radio button for the current period is checked before the listener is attached, so
        // this does not fire PeriodCheckedListener or reload data.
        if (this.period == 0) {
            group.check(R.id.radio_btn_1);
        } else if (this.period == 1) {
            group.check(R.id.radio_btn_2);
        } else if (this.period == 2) {
            group.check(R.id.radio_btn_3);
        }
        group.setOnCheckedChangeListener(new PeriodCheckedListener(this, popup, popupView, group));
        popupView.findViewById(R.id.root_pop_chart).setOnClickListener(new PeriodRootClickListener(this, popup, popupView, group));
        // The popup is shown first, then the entry animation runs on its visible content.
        popup.showAsDropDown(rootView, 0, 0);
        popup.createAnimation(true, popupView, group, null);
    }

    /**
     * Sets the total to the sum of the current period's item budgets (type 1 only) and stores it
     * as that period's custom total. It then turns sync on, writes the whole config to
     * type_config.json, notifies other screens and repaints the summary. The other two periods
     * keep their stored totals.
     */
    final void syncBudgetTotal() {
        // With no saved config there are no budgets to sum or save.
        if (this.dataList == null || this.budgetConfig == null) {
            return;
        }
        double total = 0.0;
        for (final EventTypeFileBean.DataBean item : this.dataList) {
            if (this.period == 0) {
                if (item.getItemType() != 1) {
                    continue;
                }
                total = NumberUtils.add(total, item.getWeek_budget_amount());
            } else if (this.period == 1) {
                if (item.getItemType() != 1) {
                    continue;
                }
                total = NumberUtils.add(total, item.getMonth_budget_amount());
            } else {
                if (this.period != 2 || item.getItemType() != 1) {
                    continue;
                }
                total = NumberUtils.add(total, item.getYear_budget_amount());
            }
        }
        this.totalBudget = total;
        if (this.period == 0) {
            this.budgetConfig.setCustomWeek(total);
        } else if (this.period == 1) {
            this.budgetConfig.setCustomMonth(total);
        } else if (this.period == 2) {
            this.budgetConfig.setCustomYear(total);
        }
        // With sync on, later loads and item edits keep the total tied to the item budgets.
        this.budgetConfig.setSync(true);
        final String json = new Gson().toJson(this.budgetConfig);
        FileStorage.saveToFiles(this.activity, "type_config.json", json);
        this.broadcastUpdate();
        this.refreshSummary();
    }
}
