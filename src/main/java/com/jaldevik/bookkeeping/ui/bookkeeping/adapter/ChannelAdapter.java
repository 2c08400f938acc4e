/*
 * Drives an editable category list in a RecyclerView: enabled categories first, then a title row,
 * then disabled ones. enabledTypes and disabledTypes are the source of truth, and the shared data
 * list is rebuilt from them after each change before the matching notify calls are sent. A budget
 * object's week, month and year lists are kept index-aligned with enabledTypes, so each add,
 * removal and drag of an enabled row repeats the same edit there. Disabling a category that still
 * has open bills goes through a confirmation dialog and a server request, whose callback finally
 * calls move.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BudgetFileBean;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.widget.touch.ItemTouchListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each EventTypeBean's item type picks one of the three layouts registered in the constructor;
 * ItemTouchListener lets drag gestures reach itemMoved.
 */
public class ChannelAdapter extends BaseMultiItemQuickAdapter<EventTypeBean, BaseViewHolder> implements ItemTouchListener
{
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ENABLE = 1;
    public static final int TYPE_NO_ENABLE = 2;

    /**
     * Budget whose week, month and year lists hold one entry per enabled category, in the same
     * order as enabledTypes.
     */
    private BudgetFileBean.BudgetDataBean budgetData;

    private List<EventTypeBean> enabledTypes = new ArrayList<>();

    private List<EventTypeBean> disabledTypes = new ArrayList<>();

    /**
     * Same list handed to super, so clearing and refilling it in place changes the rows the
     * adapter shows.
     */
    private List<EventTypeBean> types;

    /**
     * Package-private so DragLongClickListener can read it; while null, long presses start no
     * drag.
     */
    OnStartDragListener dragListener;

    public ChannelAdapter(List<EventTypeBean> data, BudgetFileBean.BudgetDataBean budgetData) {
        super(data);

        addItemType(TYPE_TITLE, R.layout.item_ex_type_edit_title);
        addItemType(TYPE_ENABLE, R.layout.item_ex_type_edit_list);
        addItemType(TYPE_NO_ENABLE, R.layout.item_ex_type_edit_list);

        this.budgetData = budgetData;

        types = data;

        // Title rows in the incoming data are not kept; rebuildList adds a fresh one.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getItemType() == TYPE_ENABLE) {
                enabledTypes.add(types.get(i));
            } else if (types.get(i).getItemType() == TYPE_NO_ENABLE) {
                disabledTypes.add(types.get(i));
            }
        }
    }

    /**
     * Lays out rows as enabled, title, disabled; the title is always added, so callers remove it
     * again when disabledTypes is empty. Example: 3 enabled and 2 disabled put the title at index
     * 3 and the disabled rows at 4 and 5.
     */
    private void rebuildList() {
        types.clear();
        types.addAll(enabledTypes);

        EventTypeBean typeBean = new EventTypeBean(TYPE_TITLE, -1, "", "", 0.0, 0.0, 0.0);
        types.add(typeBean);

        types.addAll(disabledTypes);
    }

    /**
     * Like rebuildList but leaves out the title when nothing is disabled, so a drag needs no
     * trailing removal.
     */
    private void rebuildListCompact() {
        types.clear();
        types.addAll(enabledTypes);

        if (disabledTypes.size() != 0) {
            EventTypeBean typeBean = new EventTypeBean(TYPE_TITLE, -1, "", "", 0.0, 0.0, 0.0);
            types.add(typeBean);

            types.addAll(disabledTypes);
        }
    }

    /**
     * Appends a new category as enabled and scrolls to it as the last enabled row.
     */
    public void addTypeData(EventTypeBean bean) {
        bean.setItemType(TYPE_ENABLE);

        enabledTypes.add(bean);

        rebuildList();

        notifyDataSetChanged();

        if (getRecyclerView() != null) {
            getRecyclerView().scrollToPosition(enabledTypes.size() - 1);
        }

        // rebuildList left the title as the last row; with no disabled rows it is dropped.
        if (disabledTypes.size() == 0) {
            types.remove(types.size() - 1);
            notifyDataSetChanged();
        }

        // convert hides the disable button while only one category is enabled, so going from one
        // to two rebinds row 0 to show it again.
        if (enabledTypes.size() == 2) {
            notifyItemChanged(0);
        }

        // Appended at the end of the budget lists, matching the bean's index at the end of
        // enabledTypes.
        addBudgetEntry(bean);
    }

    /**
     * Both positions index enabledTypes directly, so a drag must stay within the enabled rows,
     * which start at 0.
     */
    @Override
    public void itemMoved(int fromPosition, int toPosition) {
        EventTypeBean bean = enabledTypes.get(fromPosition);
        enabledTypes.remove(fromPosition);
        enabledTypes.add(toPosition, bean);

        rebuildListCompact();

        notifyItemMoved(fromPosition, toPosition);

        // Repeats the reorder in the budget lists so they stay aligned with enabledTypes.
        moveBudgetEntry(fromPosition, toPosition);
    }

    @Override
    public void itemDismiss(int position) {

    }

    /**
     * Toggles a row by adapter position: below enabledTypes.size() is an enabled row, equal is the
     * title row and does nothing, higher is a disabled row.
     */
    public void move(int position) {
        if (position < enabledTypes.size()) {
            EventTypeBean bean = enabledTypes.get(position);

            // Categories 32 and 104 are never moved out here; convert also hides their disable
            // button.
            if (bean.getCategoryId() == 32 || bean.getCategoryId() == 104) {
                return;
            }
            enabledTypes.remove(bean);

            // Ids below 200 are parked at the top of the disabled list; ids of 200 or more leave
            // the rows entirely.
            if (bean.getCategoryId() < 200) {
                bean.setItemType(TYPE_NO_ENABLE);

                disabledTypes.add(0, bean);
            }

            rebuildList();

            if (bean.getCategoryId() < 200) {
                // After removal the title sits at enabledTypes.size() and the first disabled row
                // one past it. Example: 4 enabled, remove position 1, 3 remain, title at 3, bean
                // lands at 4.
                notifyItemMoved(position, enabledTypes.size() + 1);
            } else {
                notifyItemRemoved(position);
            }

            if (disabledTypes.size() == 0) {
                types.remove(types.size() - 1);
                notifyDataSetChanged();
            }

            // Only one enabled row is left, so row 0 is rebound to hide its disable button.
            if (enabledTypes.size() == 1) {
                notifyItemChanged(0);
            }

            // Runs in both branches, so the budget entry at this position goes even when the
            // category was dropped.
            removeBudgetEntry(position);
        } else if (position > enabledTypes.size()) {
            // Maps the row to disabledTypes by skipping the enabled rows and the title. Example: 3
            // enabled, position 5 gives disabled index 1.
            EventTypeBean bean = disabledTypes.get(position - 1 - enabledTypes.size());

            disabledTypes.remove(bean);

            bean.setItemType(TYPE_ENABLE);

            enabledTypes.add(bean);

            rebuildList();

            // The bean was appended, so its new row is the last enabled index.
            notifyItemMoved(position, enabledTypes.size() - 1);

            if (disabledTypes.size() == 0) {
                types.remove(types.size() - 1);
                notifyDataSetChanged();
            }

            if (enabledTypes.size() == 2) {
                notifyItemChanged(0);
            }

            addBudgetEntry(bean);
        }
    }

    /**
     * For an enabled row it first looks up that category's bills whose status is neither 3 nor
     * 300; with none it moves at once, otherwise a confirmation leads to requestRemoveCategory and
     * AccountRemoveCallback. Other positions go straight to move. itemView's context must be an
     * Activity for the dialog cast.
     */
    public void moveView(View itemView, int position) {

        if (position < enabledTypes.size()) {

            EventTypeBean bean = enabledTypes.get(position);

            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());

            List<BillTable> list = new ArrayList<>();

            try {
                list = helper.getBillTableDao().queryBuilder().where().eq("categoryId", bean.getCategoryId()).and().ne("status", 3).and().ne("status", 300).query();
            } catch (SQLException e) {
                // On failure list keeps the empty ArrayList created above.
                e.printStackTrace();
            }

            if (CollectionUtil.isEmpty(list)) {
                move(position);
            } else {
                DialogUtils.showOkCancel((Activity) itemView.getContext(),
                        itemView.getContext().getString(R.string.warning),
                        itemView.getContext().getString(R.string.delete_type),
                        new RemoveConfirmListener(this, bean, list, position));
            }


        } else {
            move(position);
        }


    }

    public void setOnStartDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Title text depends on the sentinel id; -1 is the id rebuildList gives its title row.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, EventTypeBean item) {

        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                if (item.getCategoryId() == -1) {
                    helper.setText(R.id.tv_more_type, "未选分类");
                } else if (item.getCategoryId() == -2) {
                    helper.setText(R.id.tv_more_type, "当前分类");
                }
                break;

            case TYPE_ENABLE:

                // The tv_type_customize view is shown only for ids of 200 or more.
                if (item.getCategoryId() < 200) {
                    helper.setVisible(R.id.tv_type_customize, false);
                } else {
                    helper.setVisible(R.id.tv_type_customize, true);
                }

                helper.setText(R.id.tv_type_name, item.getCategoryName());
                helper.setImageResource(R.id.img_type_disable, R.drawable.disable);
                helper.setVisible(R.id.view_drag, true);
                helper.setImageResource(R.id.img_type_icon, AppUtils.getResource(item.getCategoryUrl()));

                // The last enabled category cannot be disabled, so its button is hidden;
                // addTypeData and move rebind row 0 when the count crosses one.
                if ((enabledTypes).size() == 1) {
                    helper.setVisible(R.id.img_type_disable, false);
                } else {
                    helper.setVisible(R.id.img_type_disable, true);
                }

                if (item.getCategoryId() == 32 || item.getCategoryId() == 104) {
                    helper.setVisible(R.id.img_type_disable, false);
                }


                // Registers the button so the adapter's item child click listener fires for it.
                helper.addOnClickListener(R.id.img_type_disable);

                // 设置长按监听
                helper.itemView.setOnLongClickListener(new DragLongClickListener(this, helper));
                break;

            case TYPE_NO_ENABLE:
                helper.setText(R.id.tv_type_name, item.getCategoryName());
                helper.setImageResource(R.id.img_type_disable, R.drawable.disable_add);
                // Disabled rows cannot be dragged, so their drag handle is hidden.
                helper.setVisible(R.id.view_drag, false);
                helper.setImageResource(R.id.img_type_icon, AppUtils.getResource(item.getCategoryUrl()));
                helper.addOnClickListener(R.id.img_type_disable);
                break;
        }

    }


    /**
     * Posts the stored user id and the category id to the account-remove endpoint; the bill list
     * and position travel in AccountRemoveCallback for use once the reply arrives.
     */
    final void requestRemoveCategory(int categoryId, List<BillTable> list, int position) {

        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        param.put("category_id", String.valueOf(categoryId));

        HttpClient.getInstance().url(AppConstants.API_ACCOUNT_REMOVE)
                .header(AppUtils.getHeader())
                .post(param)
                .start(new AccountRemoveCallback(this, list, position));
    }


    /**
     * Removes the entry at an enabled position from all three budget lists; when the budget is
     * synced, each period total also drops by that entry's amount. Example: a week total of 500
     * and a removed week entry of 120 leave 380.
     */
    private void removeBudgetEntry(int position) {

        List<BudgetFileBean.BudgetDataBean.DataBean> weekList = budgetData.getWeek();

        BudgetFileBean.BudgetDataBean.DataBean weekBean = weekList.get(position);
        weekList.remove(weekBean);

        if (budgetData.isSync()) {
            budgetData.setWeek_amount(budgetData.getWeek_amount() - weekBean.getBudget_amount());
        }

        List<BudgetFileBean.BudgetDataBean.DataBean> monthList = budgetData.getMonth();

        BudgetFileBean.BudgetDataBean.DataBean monthBean = monthList.get(position);
        monthList.remove(monthBean);

        if (budgetData.isSync()) {
            budgetData.setMonth_amount(budgetData.getMonth_amount() - monthBean.getBudget_amount());
        }

        List<BudgetFileBean.BudgetDataBean.DataBean> yearList = budgetData.getYear();

        BudgetFileBean.BudgetDataBean.DataBean yearBean = yearList.get(position);
        yearList.remove(yearBean);

        if (budgetData.isSync()) {
            budgetData.setYear_amount(budgetData.getYear_amount() - yearBean.getBudget_amount());
        }

    }

    /**
     * One DataBean instance is appended to all three lists, so an edit to it shows in each period.
     */
    private void addBudgetEntry(EventTypeBean bean) {

        List<BudgetFileBean.BudgetDataBean.DataBean> weekList = budgetData.getWeek();
        List<BudgetFileBean.BudgetDataBean.DataBean> monthList = budgetData.getMonth();
        List<BudgetFileBean.BudgetDataBean.DataBean> yearList = budgetData.getYear();

        BudgetFileBean.BudgetDataBean.DataBean entry = new BudgetFileBean.BudgetDataBean.DataBean(bean.getCategoryId(), bean.getCategoryName(), bean.getCategoryUrl());

        weekList.add(entry);
        monthList.add(entry);
        yearList.add(entry);

    }

    /**
     * Same remove-then-insert as itemMoved, applied to each period list.
     */
    private void moveBudgetEntry(int oldPosition, int newPosition) {
        List<BudgetFileBean.BudgetDataBean.DataBean> weekList = budgetData.getWeek();

        BudgetFileBean.BudgetDataBean.DataBean weekBean = weekList.get(oldPosition);
        weekList.remove(oldPosition);
        weekList.add(newPosition, weekBean);

        List<BudgetFileBean.BudgetDataBean.DataBean> monthList = budgetData.getMonth();

        BudgetFileBean.BudgetDataBean.DataBean monthBean = monthList.get(oldPosition);
        monthList.remove(oldPosition);
        monthList.add(newPosition, monthBean);

        List<BudgetFileBean.BudgetDataBean.DataBean> yearList = budgetData.getYear();

        BudgetFileBean.BudgetDataBean.DataBean yearBean = yearList.get(oldPosition);
        yearList.remove(oldPosition);
        yearList.add(newPosition, yearBean);

    }

    /**
     * Implemented by the host to start a drag for the long-pressed holder.
     */
    public interface OnStartDragListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

}
