package com.jaldevik.bookkeeping;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app as a user runs it, for the bill tests: started from the launcher (privacy agreed), the
 * screens it opens, taps on what they show, the photo picker, and the bill store.
 */
public final class BillsApp {
    private static ActivityController<?> home;

    public static Activity_Home start() {
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            Wait.tap(privacy.findViewById(R.id.btn_confirm));
        }
        return open(Activity_Home.class);
    }

    /** The user leaves the app (its home screen is destroyed) and opens it again. */
    public static Activity_Home restart() {
        home.pause().stop().destroy();
        return start();
    }

    /** Builds the screen the app started last of this class (other starts before it are passed over). */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
                home = screen == Activity_Home.class ? controller : home;
                return controller.get();
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The latest dialog's views. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view that shows this text, or the row or button it is shown in. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Wait.tap(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The texts a user sees in the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The user taps the field, types the text into the input dialog and confirms. */
    public static void input(View screen, int field, String text) {
        Wait.tap(screen.findViewById(field));
        ((EditText) dialog().findViewById(R.id.ed_input)).setText(text);
        Wait.tap(dialog().findViewById(R.id.dialog_sure));
    }

    /** The user taps the view that opens the date dialog, picks the day of this month (0-based) and confirms. */
    public static void pickDate(View opensPicker, int year, int month, int day) {
        Wait.tap(opensPicker);
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(year, month, day);
        Wait.tap(dialog().findViewById(R.id.dialog_confirm));
    }

    /** The user taps the view that opens the photo picker and picks a photo with these bytes there. */
    public static void pickPhoto(Activity screen, View opensPicker, byte[] photo) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Wait.tap(opensPicker);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    public static byte[] download(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    public static List<BillTable> rows() {
        try {
            return BillDbHelper.getHelper(RuntimeEnvironment.getApplication()).getBillTableDao().queryBuilder()
                    .orderBy("_id", true).query();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static BillTable bill(int type, int categoryId, double amount, long date, String remarks) {
        BillTable bill = new BillTable();
        bill.setType(type);
        bill.setCategoryId(categoryId);
        bill.setAmount(amount);
        bill.setDate(date);
        bill.setRemarks(remarks);
        bill.setStatus(1);
        return bill;
    }
}
