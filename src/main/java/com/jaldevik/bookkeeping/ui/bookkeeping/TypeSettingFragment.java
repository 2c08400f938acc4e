/*
 * Shows one type's categories, with argument 1 for expense and 2 for income, in two sets. gridList
 * holds entries of item type 1 and feeds a drag-sortable grid; uncheckList holds the rest and
 * feeds a four-column recycler. initView reads the type, fills both lists and their backups from
 * type_config.json and creates the lower adapter. loadData then binds the grid and gives
 * uncheckList to the lower adapter. The host activity reads both lists through getListEntity to
 * save, and calls endEdit, resumeData or refresh on them.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BudgetFileBean;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.bookkeeping.adapter.ChannelAdapter;
import com.jaldevik.bookkeeping.ui.bookkeeping.adapter.TypeAdapter;
import com.jaldevik.bookkeeping.ui.bookkeeping.adapter.TypeListAdapter;
import com.jaldevik.bookkeeping.widget.drag.DragForScrollView;
import com.jaldevik.bookkeeping.widget.drag.DragGridView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:    分类设置界面
 */
public class TypeSettingFragment extends BaseFragment implements ChannelAdapter.OnStartDragListener {

    DragGridView gridView;
    /**
     * Categories not in the grid; getListEntity returns them after the grid entries.
     */
    List<EventTypeBean> uncheckList = new ArrayList<>();
    DragForScrollView scrollView;
    private ItemTouchHelper touchHelper;
    /**
     * gridBackup and uncheckBackup keep the entries as loaded and are what resumeData restores.
     * They hold the same bean objects as the working lists.
     */
    private List<EventTypeBean> gridList = new ArrayList<>();
    private List<EventTypeBean> gridBackup = new ArrayList<>();
    private List<EventTypeBean> uncheckBackup = new ArrayList<>();
    private int type;
    private RecyclerView listRecycler;
    private ChannelAdapter channelAdapter;
    private RecyclerView uncheckRecycler;
    TypeAdapter typeAdapter;
    TypeListAdapter typeListAdapter;


    /**
     * A returned result is handled only when both the request and the result code match.
     */
    public static final int CODE_REQUEST = 1;
    public static final int CODE_RESULT = 2;

    public static TypeSettingFragment getInstance() {
        return new TypeSettingFragment();
    }

    @Override
    protected void loadData() {
        // A new grid adapter is built on gridList itself at each call, so refresh ends with fresh
        // adapters.
        typeListAdapter = new TypeListAdapter(getActivity(), gridList, type);
        typeListAdapter.setRemoveCallBack(new RemoveCallback(this));
        gridView.setAdapter(typeListAdapter);
        gridView.setDragCallback(new DragCallback(this));
        gridView.setOnItemClickListener(new ItemClickListener(this));

        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));

        // Needs setupUncheckedList to have run first, because typeAdapter is created there.
        typeAdapter.setNewData(uncheckList);
    }

    @Override
    protected void initView() {

        listRecycler = (RecyclerView) findViewById(R.id.rv_list);
        gridView = (DragGridView) findViewById(R.id.gridview);
        scrollView = (DragForScrollView) findViewById(R.id.sv_index);
        uncheckRecycler = (RecyclerView) findViewById(R.id.rv_uncheck);
        uncheckTip = (TextView) findViewById(R.id.tv_uncheck);
        Bundle arguments = getArguments();
        // Arguments are required; the host sets them right after getInstance.
        type = arguments.getInt("type");
        loadTypes();
        setupUncheckedList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type_setting;
    }

    TextView uncheckTip;


    /**
     * Ends edit mode on both adapters; loadData must have run, since it creates the grid adapter.
     */
    public void endEdit() {
        typeListAdapter.endEdit();
        typeAdapter.endEdit();
    }

    /**
     * Returns a new list each time, grid entries first and then the rest. The beans are shared, so
     * changing one changes this page.
     */
    public List<EventTypeBean> getListEntity() {
        List<EventTypeBean> entities = new ArrayList<>();
        entities.addAll(gridList);
        entities.addAll(uncheckList);
        return entities;
    }


    private BudgetFileBean budgetFile;

    public BudgetFileBean getResolve() {
        return budgetFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new id is capped per type. For example, an expense id of 300 or an income id of 400
        // is refused with a toast, and -1 adds nothing.
        if (requestCode == CODE_REQUEST && resultCode == CODE_RESULT) {
            String categoryUrl = data.getStringExtra("categoryUrl");
            String categoryName = data.getStringExtra("categoryName");
            int newId = AppUtils.getNewCategoryId(type);
            if (newId == -1) return;
            if (type == 1) {
                if (newId >= 300) {
                    ToastUtil2.makeToast(getString(R.string.custom_categories_cannot_exceed));

                    return;
                }
            } else if (type == 2) {
                if (newId >= 400) {
                    ToastUtil2.makeToast(getString(R.string.custom_categories_cannot_exceed));

                    return;
                }
            }
            // A new category joins the grid with item type 1 and zero budgets. It is also added to
            // the backup, so a later cancel keeps it, and the config is saved at once.
            EventTypeBean newBean = new EventTypeBean(1, newId, categoryName, categoryUrl, 0, 0, 0);
            gridList.add(newBean);
            gridBackup.add(newBean);
            typeListAdapter.notifyDataSetChanged();
            Activity_TypeSetting activity = (Activity_TypeSetting) getActivity();
            if (activity != null) {
                activity.saveConfig();
            }
        }
    }

    @Override
    public void onBaseClick(View view) {
        view.getId();
    }

    /**
     * When the page is shown again, its adapters follow the activity's edit state, which the other
     * tab may have changed while this one was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Logger.t("nan").e("不可见");
        } else {
            Logger.t("nan").e("当前可见");
            if (typeListAdapter != null && typeAdapter != null) {
                boolean editStatue = ((Activity_TypeSetting) getActivity()).getEditStatue();
                if (editStatue) {
                    typeListAdapter.setEdit();
                    typeAdapter.setEdit();
                } else {
                    typeListAdapter.endEdit();
                    typeAdapter.endEdit();

                }
            }

        }
    }


    /**
     * All four lists are emptied before reloading, because loadTypes appends. The lower adapter is
     * then recreated and loadData rebinds both views.
     */
    public void refresh() {
        gridList.clear();
        gridBackup.clear();
        uncheckList.clear();
        uncheckBackup.clear();
        loadTypes();
        setupUncheckedList();
        loadData();
    }

    /**
     * The working lists are refilled from the backups and shown again. The backups are never
     * aliased as the working lists, so a second cancel still restores the loaded state.
     */
    public void resumeData() {
        if (typeListAdapter != null) {
            typeListAdapter.setDatas(gridBackup);
            typeListAdapter.notifyDataSetChanged();
            gridList.clear();
            gridList.addAll(gridBackup);
            // The beans are shared with the edits, which may have changed their item type.
            for (EventTypeBean bean : gridList) {
                bean.setItemType(1);
            }
        }
        if (typeAdapter != null) {
            uncheckList.clear();
            uncheckList.addAll(uncheckBackup);
            for (EventTypeBean bean : uncheckList) {
                bean.setItemType(2);
            }
            // The adapter keeps the list it is given, so it must be uncheckList, which the edits change.
            typeAdapter.setNewData(uncheckList);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }


    /**
     * Splits the stored list by item type: 1 goes to the grid and anything else to the lower list,
     * each bean into both the working and backup lists. For example, item types 1, 2, 1 give two
     * grid beans and one lower bean, and show the tip. An empty file or list leaves the lists and
     * the tip unchanged.
     */
    private List<EventTypeBean> loadTypes() {
        String typeJson = FileStorage.loadToFiles(activity, "type_config.json");
        if (!TextUtils.isEmpty(typeJson)) {
            EventTypeFileBean resolve = EventTypeFileBean.resolve(typeJson);
            List<EventTypeFileBean.DataBean> infoTye = null;
            if (type == 1) {
                infoTye = resolve.getExpend();
            } else if (type == 2) {
                infoTye = resolve.getIncome();
            }
            if (!CollectionUtil.isEmpty(infoTye)) {
                for (int i = 0; i < infoTye.size(); i++) {
                    EventTypeBean bean = new EventTypeBean(infoTye.get(i).getItemType(), infoTye.get(i).getCategoryId(), infoTye.get(i).getCategoryName(), infoTye.get(i).getCategoryUrl(), infoTye.get(i).getWeek_budget_amount(), infoTye.get(i).getMonth_budget_amount(), infoTye.get(i).getYear_budget_amount());
                    if (infoTye.get(i).getItemType() == 1) {
                        gridList.add(bean);
                        gridBackup.add(bean);
                    } else {
                        uncheckList.add(bean);
                        uncheckBackup.add(bean);
                    }
                }
                if (uncheckList.size() > 0) {
                    uncheckTip.setVisibility(View.VISIBLE);
                } else {
                    uncheckTip.setVisibility(View.GONE);
                }
            }

        }

        return gridList;
    }


    private void setupUncheckedList() {
        // Starts with an empty list; loadData supplies uncheckList.
        typeAdapter = new TypeAdapter(new ArrayList<EventTypeBean>(), type);
        typeAdapter.openLoadAnimation();
        typeAdapter.setOnItemChildClickListener(new DeleteItemClickListener(this));
        uncheckRecycler.setAdapter(typeAdapter);
        // Four categories per row. Nested scrolling is off, so the list moves with the enclosing
        // scroll view rather than scrolling by itself.
        GridLayoutManager uncheckManager = new GridLayoutManager(getActivity(), 4);
        uncheckRecycler.setLayoutManager(uncheckManager);
        uncheckRecycler.setNestedScrollingEnabled(false);
    }

}
