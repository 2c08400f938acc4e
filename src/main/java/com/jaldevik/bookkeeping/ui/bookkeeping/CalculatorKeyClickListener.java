/*
 * Drives the bookkeeping keypad. The digit, point, zero and delete keys edit an expression string
 * shown in the fragment's amountText. The plus and minus keys either record the left operand in
 * firstNumber and append the operator, or hand a complete expression to calculate. The action key
 * evaluates the expression when labelled "=", and otherwise builds a BillTable from the fragment's
 * type, remarks, uploaded image name, calendar and selected category. Depending on the activity's
 * billBean and typeAct, that bill is added, added again from an opened bill, or updated in place,
 * and control then moves to home, to a stored callback, or back to the caller.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brarovik.adsdk.mine.utils.webview.inter.CallBackUtil;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.Activity_Home;

import java.sql.SQLException;
import java.util.Calendar;

/**
 * 计算器按键监听
 */
class CalculatorKeyClickListener implements View.OnClickListener {

    /**
     * Fragment that holds all of the calculator's state: amountText holds the expression,
     * carryOutText the action label and firstNumber the left operand, together with the type,
     * remarks, image, date and category read when saving.
     */
    final BookkeepingFragment fragment;

    CalculatorKeyClickListener(BookkeepingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String amountStr = fragment.amountText.getText().toString();
        // lastStr is the final character of the text as it was before this key; the operator keys
        // test it.
        String lastStr = amountStr.substring((amountStr.length() - 1));
        switch (v.getId()) {
            case R.id.tab_0:
                // When an existing bill is being edited, the first zero press replaces the loaded
                // amount with 0 instead of appending to it, unless the text ends with an operator.
                // Clearing isFirstEdit makes this happen only once.
                if (fragment.bookkeepingActivity.billBean != null && fragment.bookkeepingActivity.isFirstEdit) {
                    fragment.bookkeepingActivity.isFirstEdit = false;
                    if (!TextUtils.isEmpty(amountStr)) {
                        String tempStr = amountStr.substring((amountStr.length() - 1));
                        if (!tempStr.equals("-") && !tempStr.equals("+")) {
                            amountStr = "0";
                        }
                    } else {
                        amountStr = "0";
                    }
                    fragment.amountText.setText(amountStr);
                }
                // Zeros are limited per operand: a bare 0 is not extended, so 0 stays 0 and 12-0
                // does not become 12-00.
                if (fragment.canAppendInput(amountStr)) {
                    if (fragment.containsSymbol(amountStr, "-")) {
                        // split drops a trailing empty part, so "12-" gives one element and a zero
                        // may follow the operator, while "12-0" gives ["12","0"] and blocks
                        // another zero.
                        String[] split = amountStr.split("-");
                        if (split.length >= 2) {
                            if (!split[1].equals("0")) {
                                fragment.appendZero(fragment.amountText, amountStr);
                            }
                        } else {
                            fragment.appendZero(fragment.amountText, amountStr);
                        }
                    } else if (fragment.containsSymbol(amountStr, "+")) {
                        // The plus sign is escaped because split takes a regular expression.
                        String[] split = amountStr.split("\\+");
                        if (split.length >= 2) {
                            if (!split[1].equals("0")) {
                                fragment.appendZero(fragment.amountText, amountStr);
                            }
                        } else {
                            fragment.appendZero(fragment.amountText, amountStr);
                        }
                    } else {
                        if (!amountStr.equals("0")) {
                            fragment.appendZero(fragment.amountText, amountStr);
                        }
                    }
                }
                break;
            case R.id.tab_1:
                // Each digit key from 1 to 9 passes its character and the current text to
                // appendInput.
                fragment.appendInput(fragment.amountText, amountStr, "1");
                break;
            case R.id.tab_2:
                fragment.appendInput(fragment.amountText, amountStr, "2");
                break;
            case R.id.tab_3:
                fragment.appendInput(fragment.amountText, amountStr, "3");
                break;
            case R.id.tab_4:
                fragment.appendInput(fragment.amountText, amountStr, "4");
                break;
            case R.id.tab_5:
                fragment.appendInput(fragment.amountText, amountStr, "5");
                break;
            case R.id.tab_6:
                fragment.appendInput(fragment.amountText, amountStr, "6");
                break;
            case R.id.tab_7:
                fragment.appendInput(fragment.amountText, amountStr, "7");
                break;
            case R.id.tab_8:
                fragment.appendInput(fragment.amountText, amountStr, "8");
                break;
            case R.id.tab_9:
                fragment.appendInput(fragment.amountText, amountStr, "9");
                break;
            case R.id.tab_point:
                // A point is added only when the operand being typed has none yet, and never
                // directly after an operator. "3.5+" splits to ["3.5"] and is refused, "3.5+2"
                // becomes "3.5+2.", and a plain "12" becomes "12.".
                if (fragment.containsSymbol(amountStr, "-")) {
                    String[] split = amountStr.split("-");
                    if (split.length >= 2) {
                        if (!split[1].contains(".")) {
                            fragment.appendInput(fragment.amountText, amountStr, ".");
                        }
                    }
                } else if (fragment.containsSymbol(amountStr, "+")) {
                    String[] split = amountStr.split("\\+");
                    if (split.length >= 2) {
                        if (!split[1].contains(".")) {
                            fragment.appendInput(fragment.amountText, amountStr, ".");
                        }
                    }
                } else {
                    if (!amountStr.contains(".")) {
                        fragment.appendInput(fragment.amountText, amountStr, ".");
                    }
                }
                break;
            case R.id.tab_delete:
                // Deleting the only character resets the text to 0 rather than leaving it empty,
                // which keeps the substring of the last character valid on the next key.
                if (amountStr.length() > 0) {
                    if (amountStr.length() == 1) {
                        if (!amountStr.equals("0")) {
                            fragment.amountText.setText("0");
                        }
                    } else {
                        fragment.amountText.setText(amountStr.substring(0,
                                amountStr.length() - 1));
                        String text = fragment.amountText.getText()
                                .toString();
                        // If the delete leaves a trailing operator, as when "12+3" becomes "12+",
                        // the action label goes back to the save text.
                        String lastStr1 = text.substring((text.length() - 1));
                        if (lastStr1.equals("-") || lastStr1.equals("+")) {
                            fragment.carryOutText.setText(fragment.getString(R.string.carry_out));
                        }
                    }
                }
                // Any delete ends the first-edit state, so a later zero appends normally.
                fragment.bookkeepingActivity.isFirstEdit = false;
                break;
            case R.id.tab_carry_out:
                String carryOutStr = fragment.carryOutText.getText().toString();
                // The label works as a mode switch: "=" evaluates the pending expression, and any
                // other text saves the bill.
                if (carryOutStr.equals("=")) {
                    fragment.calculate(amountStr);
                } else {
                    // When notDoubleClick returns true, the press is dropped before anything is
                    // saved.
                    if (ScreenUtil.notDoubleClick())
                        return;
                    // A trailing operator is removed before parsing, so "12+" becomes "12".
                    if (fragment.containsSymbol(amountStr, "-")) {
                        amountStr = amountStr.substring(0, amountStr.length() - 1);
                    } else if (fragment.containsSymbol(amountStr, "+")) {
                        amountStr = amountStr.substring(0, amountStr.length() - 1);
                    }
                    // A bare ".", "-" or "-." cannot be parsed as a number, so saving stops here.
                    if (amountStr.equals(".") || amountStr.equals("-") || amountStr.equals("-."))
                        return;
                    // A zero amount, such as "0" or "0.", is rejected with a toast and nothing is
                    // written.
                    double amount = Double.valueOf(amountStr);
                    if (amount == 0) {
                        ToastUtil2.makeToast(fragment.getString(R.string.please_enter_amount));
                        return;
                    }
                    BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
                    BillTable bill = null;
                    try {
                        // Three cases pick the row. An opened bill with typeAct 1 becomes a new
                        // row with status 1 and the user id from preferences. Any other opened
                        // bill is loaded by id and marked status 2. With no opened bill, a new row
                        // with status 1 is created.
                        if (fragment.bookkeepingActivity.billBean != null) {
                            if (fragment.bookkeepingActivity.typeAct == 1) {//创建对象的账单
                                bill = new BillTable();
                                bill.setStatus(1);
                                bill.setUserId((PrefsHelper.getLong("key_sp_userid")));
                            } else {//编辑对象的账单
                                bill = helper.getBillTableDao().queryForId((fragment.bookkeepingActivity.billBean.get_id()));
                                bill.setStatus(2);
                            }
                        } else {//创建对象的账单
                            bill = new BillTable();
                            bill.setStatus(1);
                            bill.setUserId((PrefsHelper.getLong("key_sp_userid")));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    bill.setType(fragment.type);
                    // The amount is stored as its absolute value, so "-8" is saved as 8, while the
                    // type field records expense or income.
                    bill.setAmount(Math.abs(Double.valueOf(amountStr)));
                    String remarks = fragment.remarksEdit.getText().toString().trim();
                    // Blank remarks become null, which clears a previous remark when editing.
                    if (!TextUtils.isEmpty(remarks)) {
                        bill.setRemarks(remarks);
                    } else {
                        bill.setRemarks(null);
                    }
                    //保存图片
                    if (!TextUtils.isEmpty(fragment.imageName)) {
                        bill.setAttachment(fragment.imageName);
                    }
                    // Without a date pick, the bill is dated at the current time.
                    if (fragment.mycalendar == null) {
                        fragment.mycalendar = Calendar.getInstance();
                    }
                    bill.setDate(fragment.mycalendar.getTimeInMillis());
                    // A selectedPosition of -1 means no category was chosen; a new bill then gets
                    // no category, and an edited bill keeps its old one.
                    if (fragment.selectedPosition != -1) {
                        bill.setCategoryId(fragment.eventTypes.get(fragment.selectedPosition)
                                .getCategoryId());
                    }
                    try {
                        if (fragment.bookkeepingActivity.billBean != null) {
                            if (fragment.bookkeepingActivity.typeAct == 1) {
                                // 添加账单
                                BillSyncManager.add(1, bill, fragment.getActivity());
                                // After an opened bill is added as a new row, the home screen
                                // starts with argument 9 and this activity plays its exit
                                // animation if it is still attached.
                                Activity_Home.start(fragment.activity, 9);
                                Activity_Bookkeeping activity = (Activity_Bookkeeping) fragment.getActivity();
                                if (activity != null) {
                                    activity.exitAnimation();
                                }
                            } else {
                                // 修改账单
                                helper.getBillTableDao().update(bill);
                                // After the local update, the detail screen is opened, and the
                                // change is synced only when the login flag in preferences is
                                // true.
                                fragment.openDetail();
                                if (PrefsHelper
                                        .getBoolean("key_sp_islogin")) {
                                    // 账单修改
                                    BillSyncManager.accountEdit(bill);
                                }
                                // The caller receives a field-by-field BillBean copy of the saved
                                // row under the extra "BillBean" with result code 2, then this
                                // screen finishes.
                                BillBean billBean = new BillBean();
                                billBean.set_id(bill.get_id());
                                billBean.setType(bill.getType());
                                billBean.setCategoryId(bill.getCategoryId());
                                billBean.setDate(bill.getDate());
                                billBean.setAmount(bill.getAmount());
                                billBean.setRemarks(bill.getRemarks());
                                billBean.setAttachment(bill.getAttachment());
                                billBean.setAudio(bill.getAudio());
                                Intent mIntent = new Intent();
                                mIntent.putExtra("BillBean", billBean);
                                fragment.activity.setResult(2, mIntent);
                                fragment.activity.finish();
                            }
                        } else {
                            // 添加账单
                            Log.e("nan", "---------------" + bill.getType());
                            Log.e("nan", "---------------" + bill.getCategoryId());

                            // add is called with 0 here, whereas the opened-bill branch passes 1.
                            BillSyncManager.add(0, bill, fragment.getActivity());
                            // A non-empty stored callback string sends control back to that
                            // callback instead of home. The key is emptied before the callback
                            // runs, so each stored value fires once.
                            String fruitCallback = PrefsHelper.getString("fruit_account");

                            if (!TextUtils.isEmpty(fruitCallback)) {
                                PrefsHelper.putString("fruit_account", "");
                                CallBackUtil.doCallBackMethod(fruitCallback);
                                fragment.activity.finish();
                            } else {
                                Activity_Home.start(fragment.activity, 9);
                            }
                        }
                    } catch (SQLException e) {
                        // A SQL failure here is only printed; the remaining steps of that branch,
                        // including navigation, do not run.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tab_subtraction:
                // An operator is ignored after "0", ".", a lone sign or the same operator; the
                // opposite operator replaces it.
                if (!amountStr.equals("0") && !amountStr.equals(".") && !amountStr.equals("-.") && !lastStr.equals("-")) {
                    // Example: "12+" becomes "12-", with firstNumber set to 12.
                    if (lastStr.equals("+")) {
                        amountStr = amountStr.substring(0, amountStr.length() - 1);
                        fragment.firstNumber = Double.valueOf(amountStr);
                        fragment.amountText.setText(amountStr);
                        fragment.amountText.append("-");
                    } else if (fragment.containsSymbol(amountStr, "-") || fragment.containsSymbol(amountStr, "+")) {
                        fragment.calculate(amountStr);
                    } else {
                        // A plain number such as "12" stores 12 as the left operand and is shown
                        // as "12-".
                        fragment.firstNumber = Double.valueOf(amountStr);
                        fragment.amountText.append("-");
                    }
                }
                break;
            case R.id.tab_addition:
                // Mirrors the subtraction key, except that a lone "-" is also refused here.
                if (!amountStr.equals("0") && !amountStr.equals(".") && !amountStr.equals("-") && !amountStr.equals("-.") && !lastStr.equals("+")) {
                    // Example: "12-" becomes "12+", with firstNumber set to 12.
                    if (lastStr.equals("-")) {
                        amountStr = amountStr.substring(0, amountStr.length() - 1);
                        fragment.firstNumber = Double.valueOf(amountStr);
                        fragment.amountText.setText(amountStr);
                        fragment.amountText.append("+");
                    } else if (fragment.containsSymbol(amountStr, "-") || fragment.containsSymbol(amountStr, "+")) {
                        fragment.calculate(amountStr);
                    } else {
                        fragment.firstNumber = Double.valueOf(amountStr);
                        fragment.amountText.append("+");
                    }
                }
                break;
            case R.id.tab_today:
                fragment.showDatePicker();
                break;
            case R.id.view_remarks:
                fragment.choicePhotoWrapper();
                break;
            default:
                break;
        }
    }
}
