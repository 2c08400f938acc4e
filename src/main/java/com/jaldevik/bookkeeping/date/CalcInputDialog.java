/*
 * Shows a bottom keypad dialog for entering an amount, with at most one pending addition or
 * subtraction that is evaluated before the amount is handed back. showInputBox inflates the
 * layout, fills the amount text with the default value and wires every key to one
 * InputBoxClickListener. On each click the listener reads the current text and routes to the
 * static helpers. The displayed text is itself the expression state, while the static numFirst,
 * numSecond and numResult fields carry operands between clicks and are shared by every dialog this
 * class opens. The finish key doubles as the equals key: its label switches to "=" while a second
 * operand is being typed, and back after evaluation.
 */
package com.jaldevik.bookkeeping.date;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

public class CalcInputDialog {

  /**
   * Set when + or - is pressed, from the text before the operator, and read by computeResult as
   * the left operand; being static, it outlives a single dialog.
   */
  public static double numFirst = 0.00;
  public static double numSecond = 0.00;
  public static double numResult = 0.00;

  public interface ConfirmCallback {
    void confirm(double hours);
  }

  public static ViewDialog showInputBox(Context context, double defNum,
      ConfirmCallback confirmCallback) {
    // The context must be an Activity; when it is finishing, no dialog is shown and the caller
    // gets null.
    if (((Activity) context).isFinishing()) {
      return null;
    }
    View v = LayoutInflater.from(context).inflate(R.layout.view_dialog_inputbox, null);
    ViewDialog dialog = new ViewDialog(v, R.style.AngDownViewDialog);
    TextView amount = v.findViewById(R.id.tv_amount);
    // The finish key's own view is kept so the helpers can relabel it between the finish text and
    // "=".
    TextView eq = v.findViewById(R.id.tab_carry_out);
    AppUtils.setText(amount, AppUtils.doubleTrans(defNum));
    View.OnClickListener listener = new InputBoxClickListener(amount, eq, context, confirmCallback, dialog);
    v.findViewById(R.id.tab_point).setOnClickListener(listener);
    v.findViewById(R.id.tab_0).setOnClickListener(listener);
    v.findViewById(R.id.tab_delete).setOnClickListener(listener);
    v.findViewById(R.id.tab_carry_out).setOnClickListener(listener);
    v.findViewById(R.id.tab_1).setOnClickListener(listener);
    v.findViewById(R.id.tab_2).setOnClickListener(listener);
    v.findViewById(R.id.tab_3).setOnClickListener(listener);
    v.findViewById(R.id.tab_4).setOnClickListener(listener);
    v.findViewById(R.id.tab_5).setOnClickListener(listener);
    v.findViewById(R.id.tab_6).setOnClickListener(listener);
    v.findViewById(R.id.tab_subtraction).setOnClickListener(listener);
    v.findViewById(R.id.tab_7).setOnClickListener(listener);
    v.findViewById(R.id.tab_8).setOnClickListener(listener);
    v.findViewById(R.id.tab_9).setOnClickListener(listener);
    v.findViewById(R.id.tab_addition).setOnClickListener(listener);
    dialog.setCancelable(true);

    dialog.show();
    return dialog;
  }

  private static void computeResult(Context context, TextView amount, TextView eq, String count) {
    // The text after the last operator is the second operand; a lone point there means no number
    // was typed, so nothing is computed.
    String operand = count.substring(Math.max(count.lastIndexOf("-"), count.lastIndexOf("+")) + 1);
    if (operand.equals(".")) {
      return;
    }
    // The minus test skips a leading minus, so "-5+2" takes the plus branch; e.g. numFirst 12 and
    // "12-3.5" give numSecond 3.5 and show 8.5, then the key returns to finishing.
    if (containsOperator(count, "-")) {
      numSecond = Double.valueOf(count.substring(count.lastIndexOf("-") + 1));
      numResult = NumberUtils.sub(numFirst, numSecond);
      amount.setText(AppUtils.doubleTrans(numResult));
      eq.setText(context.getString(R.string.carry_out));
    } else if (containsOperator(count, "+")) {
      numSecond = Double.valueOf(count.substring(count.lastIndexOf("+") + 1));
      numResult = NumberUtils.add(numFirst, numSecond);
      amount.setText(AppUtils.doubleTrans(numResult));
      eq.setText(context.getString(R.string.carry_out));
    }
    Logger.d("1=" + numFirst + "    2=" + numSecond);
  }

  /**
   * A leading minus is the sign of a negative first number, not an operator, so it is skipped;
   * count must be non-empty.
   */
  static boolean containsOperator(String count, String operator) {
    if (count.substring(0, 1).equals("-")) {
      return count.substring(1).contains(operator);
    } else {
      return count.contains(operator);
    }
  }

  /**
   * The first digit typed after an operator starts the second operand, so the finish key turns
   * into "=".
   */
  static void appendZero(TextView amount, TextView eq, String count) {
    amount.append("0");
    String lastCh = count.substring(count.length() - 1);
    if (lastCh.equals("-") || lastCh.equals("+")) {
      eq.setText("=");
    }
  }

  private static void appendInput(TextView amount, TextView eq, String count, String input) {
    boolean enable = canAppendDigit(count);

    if (enable) {
      // A lone "0" is replaced rather than extended, so no leading zero is kept.
      if (count.equals("0")) {
        amount.setText(input);
      } else {
        amount.append(input);
      }
      String lastCh = count.substring(count.length() - 1);
      if (lastCh.equals("-") || lastCh.equals("+")) {
        eq.setText("=");
      }
    }
  }

  /**
   * Caps each operand at 9 characters. Shorter text always passes, and 9-character text passes
   * only if it already holds an operator. Beyond 9 characters, the part after the last operator
   * must be under 9, e.g. "12345678+123456789" has 9 after the plus and is refused; longer text
   * without any operator is also refused.
   */
  static boolean canAppendDigit(String count) {
    boolean enable = true;
    if (count.length() == 9) {
      //减号和加号两个运算符都不存在
      if (containsOperator(count, "-") == false && containsOperator(count, "+") == false) {
        String lastCh = count.substring(count.length() - 1);
        if (lastCh.equals("-") || lastCh.equals("+")) {
          enable = true;
        } else {
          enable = false;
        }
      }
    } else if (count.length() > 9) { //起码是有一个减号或者是一个加号
      //含减号
      if (containsOperator(count, "-")) {
        int pos = count.lastIndexOf("-");
        if ((count.length() - (pos + 1)) >= 9) {
          enable = false;
        }
      } else if (containsOperator(count, "+")) {//不含减号，含加号
        int pos = count.lastIndexOf("+");
        if ((count.length() - (pos + 1)) >= 9) {
          enable = false;
        }
      } else {
        enable = false;
      }
    }
    return enable;
  }

  /**
   * The keypad: digits and a point build the amount, + and - chain one operation, "=" computes it
   * and the finish key hands the amount to the callback.
   */
  static class InputBoxClickListener implements View.OnClickListener {
    final TextView amount;
    final TextView eq;
    final Context context;
    final ConfirmCallback confirmCallback;
    final ViewDialog dialog;

    InputBoxClickListener(TextView amount, TextView eq, Context context, ConfirmCallback confirmCallback,
        ViewDialog dialog) {
      this.amount = amount;
      this.eq = eq;
      this.context = context;
      this.confirmCallback = confirmCallback;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      // Delete resets the text to "0" rather than emptying it, so the last-character read below
      // always finds a character.
      String count = amount.getText().toString();
      String lastCh = count.substring(count.length() - 1);
      int id = v.getId();
      if (id == R.id.tab_0) {
        // No zero digit is added to a lone "0".
        if (!count.equals("0") && canAppendDigit(count)) {
          appendZero(amount, eq, count);
        }
      } else if (id == R.id.tab_point) {
        // Only the current operand is checked, so "1.5+2" can still take a point.
        String operand = count.substring(Math.max(count.lastIndexOf("-"), count.lastIndexOf("+")) + 1);
        if (!operand.contains(".")) {
          appendInput(amount, eq, count, ".");
        }
      } else if (id == R.id.tab_delete) {
        if (count.length() == 1) {
          amount.setText("0");
        } else {
          String text = count.substring(0, count.length() - 1);
          amount.setText(text);
          String end = text.substring(text.length() - 1);
          // Once the second operand is fully deleted, the key reverts from "=" to finishing.
          if (end.equals("-") || end.equals("+")) {
            eq.setText(context.getString(R.string.carry_out));
          }
        }
      } else if (id == R.id.tab_subtraction || id == R.id.tab_addition) {
        String operator = id == R.id.tab_subtraction ? "-" : "+";
        // An operator needs a real first number and is ignored when it repeats the last character.
        if (!count.equals("0") && !count.equals(".") && !count.equals("-") && !count.equals("-.") && !lastCh.equals(operator)) {
          // Pressing the other operator right after one swaps it, e.g. "12-" then + gives "12+"
          // with numFirst 12.
          if (lastCh.equals("-") || lastCh.equals("+")) {
            count = count.substring(0, count.length() - 1);
            numFirst = Double.valueOf(count);
            amount.setText(count + operator);
          } else if (containsOperator(count, "-") || containsOperator(count, "+")) {
            computeResult(context, amount, eq, count);
          } else {
            numFirst = Double.valueOf(count);
            amount.append(operator);
          }
        }
      } else if (id == R.id.tab_carry_out) {
        // While the label reads "=", the key evaluates; otherwise it confirms.
        if (eq.getText().toString().equals("=")) {
          computeResult(context, amount, eq, count);
        } else {
          // A trailing operator is dropped, so "25+" confirms 25; a bare point cannot be parsed,
          // so it is ignored.
          if (lastCh.equals("-") || lastCh.equals("+")) {
            count = count.substring(0, count.length() - 1);
          }
          if (count.equals(".") || count.equals("-.") || count.isEmpty()) {
            return;
          }
          confirmCallback.confirm(Double.valueOf(count));
          dialog.dismiss();
        }
      } else {
        // Digit keys end up here, and the key's own label is the character appended.
        appendInput(amount, eq, count, ((TextView) v).getText().toString());
      }
    }
  }

}
