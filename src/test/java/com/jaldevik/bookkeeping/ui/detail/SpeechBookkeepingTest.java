package com.jaldevik.bookkeeping.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventManagerFactory;
import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.SpeechMsgBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.SplashActivity;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.detail.adapter.SpeechAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Voice bookkeeping: a long press on home opens the speech screen, the words the recogniser hears
 * go to /speak/add, the confirm screen shows the bill it read and saves it.
 */
@RunWith(BackendRunner.class)
public class SpeechBookkeepingTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    /**
     * The user has allowed the microphone. The speech screen's wave animates as long as it is
     * open, so frames run only when time moves on (frame()).
     */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowChoreographer.setPaused(true);
    }

    /** Opens the app as the launcher does: the splash, its privacy dialog agreed to, then home. */
    private static Activity_Home openApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return open(Activity_Home.class, shadowOf(splash).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        frame();
        return activity;
    }

    /** One frame: screens lay out, and work posted meanwhile runs. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void until(BooleanSupplier condition) {
        Wait.until(() -> {
            frame();
            return condition.getAsBoolean();
        });
    }

    private static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holds the home button until the speech screen opens; the finger stays down. */
    private static Activity_Speech longPress(Activity_Home home) {
        touch(home.findViewById(R.id.ang_long_btn), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        return open(Activity_Speech.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * The recogniser hears the text (null: silence), the finger lifts off the held view; returns
     * the screen the speech screen opened, or null when it asked to say it again.
     */
    private static Intent say(Activity_Speech speech, String text, View held) {
        String prompt = speech.getString(R.string.speech_prompt);
        int before = messages(speech).size();
        if (text != null) {
            EventManagerFactory.hear(text);
        }
        touch(held, MotionEvent.ACTION_UP);
        until(() -> shadowOf(speech).peekNextStartedActivity() != null
                || messages(speech).size() > before && lastMessage(speech).equals(prompt));
        return shadowOf(speech).getNextStartedActivity();
    }

    /** Holds the speech screen's own record button and says the text. */
    private static Intent sayAgain(Activity_Speech speech, String text) {
        View record = speech.findViewById(R.id.recordBtn);
        touch(record, MotionEvent.ACTION_DOWN);
        return say(speech, text, record);
    }

    private static List<SpeechMsgBean> messages(Activity_Speech speech) {
        return ((SpeechAdapter) ((RecyclerView) speech.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    private static String lastMessage(Activity_Speech speech) {
        List<SpeechMsgBean> messages = messages(speech);
        return messages.get(messages.size() - 1).getSpeechMsg();
    }

    /** Type, category, amount and day the confirm screen shows. */
    private static String shown(Activity edit) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_types, R.id.tv_type_name, R.id.tv_amount, R.id.tv_date}) {
            s.append(s.length() == 0 ? "" : " ").append(((TextView) edit.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy年MM月dd日 EEEE").format(day.getTime());
    }

    private static List<BillTable> rows() {
        try {
            return BillDbHelper.getHelper(RuntimeEnvironment.getApplication()).getBillTableDao().queryForAll();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void twoSpokenBillsBecomeTwoStoredBills() {
        Session.loginNewUser("13500000001");
        Activity_Home home = openApp();
        View homeButton = home.findViewById(R.id.ang_long_btn);

        Activity_Speech speech = longPress(home);
        Activity_SpeechEdit edit = open(Activity_SpeechEdit.class, say(speech, "午饭三十五块", homeButton));
        assertEquals("支出 餐饮 35 " + daysAgo(0), shown(edit));
        Wait.tap(edit.findViewById(R.id.view_carry_out));
        assertEquals(Activity_Home.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // The finger lifts before a word is said: the screen asks again and the user holds its
        // own record button.
        speech = longPress(home);
        assertNull(say(speech, null, homeButton));
        edit = open(Activity_SpeechEdit.class, sayAgain(speech, "发工资五千"));
        assertEquals("发工资五千", lastMessage(speech));
        // The user corrects the amount in the full editor before saving.
        Wait.tap(edit.findViewById(R.id.view_edit));
        Activity_Bookkeeping book = open(Activity_Bookkeeping.class, shadowOf(edit).getNextStartedActivity());
        View income = book.getSupportFragmentManager().getFragments().get(1).getView();
        Wait.tap(income.findViewById(R.id.tab_3));
        Wait.tap(income.findViewById(R.id.tab_carry_out));

        // Each bill's recording is uploaded, then the bill is sent to the server.
        until(() -> {
            List<BillTable> rows = rows();
            return rows.size() == 2 && rows.get(0).getStatus() == BillSyncManager.STATUS_NORMAL
                    && rows.get(1).getStatus() == BillSyncManager.STATUS_NORMAL;
        });
        List<BillTable> rows = rows();
        assertEquals("1 1 35.0 午饭三十五块", rows.get(0).getType() + " " + rows.get(0).getCategoryId() + " "
                + rows.get(0).getAmount() + " " + rows.get(0).getRemarks());
        assertEquals("2 100 3.0 发工资五千", rows.get(1).getType() + " " + rows.get(1).getCategoryId() + " "
                + rows.get(1).getAmount() + " " + rows.get(1).getRemarks());
        assertTrue(rows.get(0).getAudio().startsWith("http") && rows.get(1).getAudio().startsWith("http"));
    }

    @Test
    public void sentencesAreReadByTheirAmountKindAndDayWords() {
        openApp();
        Activity_Speech speech = open(Activity_Speech.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Speech.class));

        assertNull(sayAgain(speech, "今天吃饭"));
        assertEquals("今天吃饭", messages(speech).get(messages(speech).size() - 2).getSpeechMsg());

        assertEquals("支出 交通 20 " + daysAgo(1),
                shown(open(Activity_SpeechEdit.class, sayAgain(speech, "昨天打车二十"))));
        assertEquals("收入 其他 200 " + daysAgo(2),
                shown(open(Activity_SpeechEdit.class, sayAgain(speech, "前天收到两百"))));
    }
}
