/*
 * Runs a hold-to-talk voice bookkeeping screen. The record button and a posted runnable drive
 * startRecognition and stopRecognition, which send start, stop and cancel commands to a speech
 * recognition EventManager, and all its events come back through onEvent. Interim text appears in
 * rawTextView and final text is added to a chat-style list. The semantic result is first turned
 * into a BillBean locally, using keyword-to-category maps loaded from speech_config.json; if that
 * fails, the text is posted to the server and SpeakCallback finishes the job. Successful paths
 * open Activity_SpeechEdit, and most failures add a prompt to speak again.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.SpeechAccount;
import com.jaldevik.bookkeeping.bean.SpeechMsgBean;
import com.jaldevik.bookkeeping.bean.http.SpeechBean;
import com.jaldevik.bookkeeping.bean.http.WordBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.detail.adapter.SpeechAdapter;
import com.jaldevik.bookkeeping.widget.SiriWaveView;
import com.jaldevik.bookkeeping.widget.recordbutton.RecordButton;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音记账页面
 */
public class Activity_Speech extends BaseActivity implements EventListener {

    /**
     * Tag passed to Logger.t so this screen's log lines can be filtered together.
     */
    public static final String TAG = "Activity_Speech";
    @Override
    public int getLayoutId() {
        return R.layout.activity_speech;
    }

    /**
     * Swipe-to-close is locked in startRecognition and unlocked in stopRecognition. It is locked
     * again when a final result or a prompt is added, so the screen stays put while a result is
     * pending or shown.
     */
    private SlidrInterface slidrHelper;
    private TextView holdDownHintView;
    private TextView rawTextView;
    private View textSpeechView;
    SiriWaveView waveView;
    RecordButton recordButton;

    /**
     * 百度语音API兑现
     */
    private EventManager eventManager;

    /**
     * The conversation shown by the adapter. Type 1 entries are the screen's own hints and
     * prompts, and type 2 entries hold recognized speech.
     */
    private List<SpeechMsgBean> messages;

    private RecyclerView recyclerView;

    private BaseQuickAdapter<SpeechMsgBean, BaseViewHolder> adapter;
    /**
     * onEvent and showSpeechPrompt append through adapter.addData and scroll to
     * adapter.getData().size() - 1, so the adapter's data is the list that counts, not this field.
     */
    private void initRecyclerView() {
        adapter = new SpeechAdapter(messages);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addOnScrollListener(new SpeechScrollListener(this));
    }

    /**
     * Collects only the permissions not yet granted and requests them under request code 123. When
     * all are already granted, no request is made.
     */
    private void requestRecordPermissions() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> toApplyList = new ArrayList<>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED !=
                    ContextCompat.checkSelfPermission(this, perm)) {

                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        // The array is sized to the list, so toArray fills it instead of allocating a new one.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    /**
     * The permission request is asynchronous, so the event manager is created and this activity
     * registered as its listener before the user has answered.
     */
    private void initSpeech() {
        requestRecordPermissions();
        // "asr" selects the recognition manager. Every later send uses an asr.* command, and its
        // events arrive in onEvent.
        eventManager = EventManagerFactory.create(this, "asr");
        // 调用 EventListener 的 onEvent 方法
        eventManager.registerListener(this);
    }
    @Override
    protected void initView() {
        slidrHelper = Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.TOP).distanceThreshold(.1f).build());
        holdDownHintView = findViewById(R.id.tv_hold_down);

        rawTextView = findViewById(R.id.raw_text);

        findViewById(R.id.view_close).setOnClickListener(this);
        findViewById(R.id.img_run_bookkeeping).setOnClickListener(this);

        /**语音文本*/
        textSpeechView = findViewById(R.id.view_text_speech);
        waveView = findViewById(R.id.siri_wave_view);
        // Posting defers SpeechStartRunnable until the wave view has been attached to the window.
        waveView.post(new SpeechStartRunnable(this));

        recordButton = (RecordButton) findViewById(R.id.recordBtn);
        recordButton.setRecordListener(new SpeechRecordListener(this));
        // Must run before any recognition command: startRecognition, stopRecognition, onPause and
        // onDestroy all use eventManager without a null check.
        initSpeech();

        recyclerView = findViewById(R.id.rv_list);
        initRecyclerView();

        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws, and a registration that is never removed leaks, so the two calls must
        // stay together.
        registerReceiver(speechUpReceiver, createSpeechUpFilter());

    }

    /**
     * Disables swipe-to-close. It is used while recording and after each result or prompt.
     */
    public void lock() {
        slidrHelper.lock();
    }

    /**
     * Re-enables swipe-to-close. Only stopRecognition calls it.
     */
    public void unlock() {
        slidrHelper.unlock();
    }

    /**
     * 进入界面时不使用过渡动画.
     */
    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    /**
     * 退出界面时不使用过渡动画.
     */
    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the voice screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Speech.class);
        context.startActivity(intent);
    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.view_close:
                finish();
                break;

            // The screen is finished before the manual bookkeeping screen opens, so backing out of
            // that screen does not return here.
            case R.id.img_run_bookkeeping:
                finish();
                Activity_Bookkeeping.start(activity, 1);
                break;
        }
    }

    @Override
    protected void loadData() {

        // Clearing first means a reload replaces the old keywords instead of merging with them.
        expenditureKeywords.clear();
        incomeKeywords.clear();

        // When the file is missing or empty, both maps stay empty. Every locally recognized
        // expense then falls back to category 32 and every income to 104 in buildBillFromSpeech.
        String speedJson = FileStorage.loadToFiles(activity, "speech_config.json");
        if (!TextUtils.isEmpty(speedJson)) {
            WordBean.APIDATABean apidataBean = new Gson().fromJson(speedJson, WordBean.APIDATABean.class);
            for (WordBean.APIDATABean.ExpenditureBean expenditureBean : apidataBean.getExpenditure()) {
                // A keyword listed twice keeps the last category id, while the LinkedHashMap keeps
                // its first insertion position.
                expenditureKeywords.put(expenditureBean.getKeyWord(), expenditureBean.getCategoryId());
            }

            for (WordBean.APIDATABean.IncomeBean incomeBean : apidataBean.getIncome()) {
                incomeKeywords.put(incomeBean.getKeyWord(), incomeBean.getCategoryId());
            }
        }

        messages = new ArrayList<>();
        // Seeds the conversation with one type 1 hint message.
        messages.add(new SpeechMsgBean(1, getString(R.string.can_say_with_elf_all)));
        adapter.setNewData(messages);

        recordButton.down();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveView.stopAnim();
        // Recognition is cancelled before the listener is removed, and the receiver registered in
        // initView is released last.
        eventManager.send("asr.cancel", "{}", null, 0, 0);
        eventManager.unregisterListener(this);
        unregisterReceiver(speechUpReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //这里一定要停止
        eventManager.send("asr.cancel", "{}", null, 0, 0);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showLoding() {
        // Shown by speak and at asr.end after real speech. The nlu_result and asr.exit branches of
        // onEvent close it, as do both SpeakCallback outcomes.
        loadingDialog = DialogUtils.showLoading(activity, getString(R.string.identification),
                R.layout.ang_view_dialog_loading_a, false, true);
    }



    /**
     * Server fallback for when local parsing fails. user_id is sent only when the stored id is not
     * -1. SpeakCallback gets the original sentence, which later becomes the bill's remarks.
     */
    public void speak(String raw_text) {
        showLoding();

        Map<String, String> maps = new HashMap<>();
        maps.put("speakContent", raw_text);
        if (PrefsHelper.getLong("key_sp_userid") != -1L) {
            maps.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        }
        HttpClient.getInstance().url(AppConstants.API_SPEAK_LISTS)
                .post(maps)
                .start(new SpeakCallback(this, raw_text));
    }
    /**
     * Set at asr.begin and reset at every asr.end. It lets asr.end choose between showing the
     * loading dialog (speech happened) and prompting again (nothing was said).
     */
    private boolean speechBegun = false;

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // This first block only builds the log line. Data bytes are decoded into it only for
        // partial events whose params mention nlu_result.
        String message = "name: " + name;
        if (params != null && !params.isEmpty()) {
            message += " ;params :" + params;
        }
        if (name.equals("asr.partial")) {
            if (params != null && params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    message += ", 语义解析结果：" + new String(data, offset, length);
                }
            }
        } else if (data != null) {
            message += " ;data length=" + data.length;
        }

        Logger.t(TAG).d(message);

        // The event names are checked with separate ifs, but a name can equal only one of them, so
        // each event runs at most one block.
        if (name.equals("asr.partial")) {
            // 识别相关的结果都在这里
            if (params == null || params.isEmpty()) {
                // Returning early also skips the begin, end, exit and volume checks below, which a
                // partial event could not match anyway.
                return;
            }
            // Matching is by substring on the raw params JSON, so the first key found wins:
            // partial_result, then final_result, then nlu_result.
            if (params.contains("\"partial_result\"")) {
                // 一句话的临时识别结果
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String raw_text = jsonObject.getString("best_result");
                    rawTextView.setText(raw_text);
                    rawTextView.setVisibility(View.VISIBLE);
                    // Keeps the last message in view while the interim text changes.
                    recyclerView.scrollToPosition(adapter.getData().size() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.contains("\"final_result\"")) {
                // 一句话的最终识别结果
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String raw_text = jsonObject.getString("best_result");
                    rawTextView.setText("");
                    rawTextView.setVisibility(View.GONE);
                    // The final sentence becomes a type 2 entry. Swipe-to-close is locked again,
                    // because stopRecognition unlocked it.
                    adapter.addData(new SpeechMsgBean(2, raw_text));
                    recyclerView.scrollToPosition(adapter.getData().size() - 1);
                    lock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (params.contains("\"nlu_result\"")) {
                // 一句话的语义解析结果
                closeLoding();
                // The semantic result comes in the data bytes, not in params. It is decoded once
                // here for local parsing and again below for the server fallback.
                BillBean billBean = buildBillFromSpeech(new String(data, offset, length));
                if (null != billBean) {
                    Activity_SpeechEdit.start(activity, billBean);
                    rawTextView.setText("");
                } else {
                    // 本地解析失败，交给后台识别
                    SpeechAccount speechAccount = SpeechAccount.resolve(new String(data, offset, length));
                    // With err_no 0 and some raw text, the sentence goes to the server. An error,
                    // or empty text, prompts the user to speak again.
                    if (speechAccount.getErr_no() == 0) {
                        if (!TextUtils.isEmpty(speechAccount.getRaw_text())) {
                            speak(speechAccount.getRaw_text());
                        } else {
                            showSpeechPrompt();
                        }
                    } else {
                        showSpeechPrompt();
                    }
                }
            }
        }
        if (name.equals("asr.begin")) {
            speechBegun = true;
        }

        if (name.equals("asr.end")) {
            if (speechBegun) {
                // Speech began, so a result is expected and the loading dialog stays up until
                // nlu_result or asr.exit. Otherwise the session ended without speech and a prompt
                // is added.
                showLoding();
            } else {
                showSpeechPrompt();
            }
            speechBegun = false;

        }

        if (name.equals("asr.exit")) {
            closeLoding();
        }

        // Percent bands map to four amplitudes: above 12 gives 60, 9 to 12 gives 40, 7 or 8 gives
        // 10, and 6 or less gives 0. For example, 10 percent yields 40. If the JSON fails to
        // parse, volumePercent stays 0 and the wave goes flat.
        if (name.equals("asr.volume")) {
            // 根据音量百分比调整波形幅度
            VolumeInfo volumeInfo = parseVolume(params);
            if(volumeInfo.volumePercent > 12){
                waveView.setVolume(60);
            }else if(volumeInfo.volumePercent > 8){
                waveView.setVolume(40);
            }else if(volumeInfo.volumePercent > 6){
                waveView.setVolume(10);
            }else{
                waveView.setVolume(0);
            }
        }


    }

    /**
     * Adds a type 1 message asking the user to speak again, scrolls to it and locks
     * swipe-to-close. It is called from onEvent and from SpeakCallback on failure.
     */
    final void showSpeechPrompt() {
        adapter.addData(new SpeechMsgBean(1, getString(R.string.speech_prompt)));
        recyclerView.scrollToPosition(adapter.getData().size() - 1);
        lock();

    }

    @SuppressLint("HandlerLeak")
    final void startRecognition() {
        lock();
        holdDownHintView.setText(getString(R.string.listening));
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", true);
        params.put("pid", 15363);
        params.put("disable-punctuation", true);
        params.put("vad.endpoint-timeout", 0);
        params.put("accept-audio-data", true);
        params.put("outfile", AppUtils.getOutfileDir());
        String json = new JSONObject(params).toString();
        eventManager.send("asr.start", json, null, 0, 0);
        Logger.t(TAG).d("输入参数：" + json);
        // Clears interim text left over from the previous sentence.
        rawTextView.setText("");
    }

    /**
     * Unlocks swipe-to-close, flattens the wave, restores the hold-to-talk hint, then sends
     * asr.stop. Later events, including asr.end and nlu_result, are still handled in onEvent.
     */
    final void stopRecognition() {
        Logger.t(TAG).d("停止识别：ASR_STOP");
        unlock();
        waveView.setVolume(0);
        holdDownHintView.setText(getString(R.string.hold_down_talk_release_end));
        eventManager.send("asr.stop", null, null, 0, 0);

    }


    /**
     * Returns a bill only when the first result is in domain account with intent RECORD_EXPENSE
     * (type 1) or RECORD_INCOME (type 2), has slots, has an expense or income-source slot, and
     * fillAmountAndDate succeeds. Every other case returns null, which sends onEvent to the server
     * fallback. The category comes from the slot's norm via the keyword map and is kept only if
     * AppUtils.getTypeFileBean knows it, otherwise 32 or 104.
     */
    private BillBean buildBillFromSpeech(String speech) {
        BillBean billBean = null;
        SpeechAccount speechAccount = SpeechAccount.resolve(speech);
        if (speechAccount.getErr_no() == 0 && !CollectionUtil.isEmpty(speechAccount.getResults())) {
            // Only the first result is considered; any others are ignored.
            SpeechAccount.ResultsBean resultsBean = speechAccount.getResults().get(0);
            if (resultsBean.getDomain().equals("account")) {
                if (resultsBean.getIntent().equals("RECORD_EXPENSE")) {
                    if (resultsBean.getSlots() != null) {
                        billBean = new BillBean();
                        billBean.setType(1);
                        // The whole recognized sentence is kept as the bill's remarks.
                        billBean.setRemarks(speechAccount.getRaw_text());

                        if (!CollectionUtil.isEmpty(resultsBean.getSlots().getUser_expensed_on())) {
                            SpeechAccount.ResultsBean.SlotsBean.UserExpensedOnBean userExpensedOnBean = resultsBean.getSlots().getUser_expensed_on().get(0);
                            if (expenditureKeywords.containsKey(userExpensedOnBean.getNorm())) {
                                int categoryId = expenditureKeywords.get(userExpensedOnBean.getNorm());
                                if (null != AppUtils.getTypeFileBean(categoryId)) {
                                    billBean.setCategoryId(categoryId);
                                } else {
                                    billBean.setCategoryId(32);
                                }
                            } else {
                                billBean.setCategoryId(32);
                            }
                        } else {
                            // Without an expense slot there is no bill, even if an amount was
                            // recognized.
                            return null;
                        }
                        return fillAmountAndDate(resultsBean, billBean);
                    }
                } else if (resultsBean.getIntent().equals("RECORD_INCOME")) {
                    if (resultsBean.getSlots() != null) {
                        billBean = new BillBean();
                        billBean.setType(2);
                        billBean.setRemarks(speechAccount.getRaw_text());

                        if (!CollectionUtil.isEmpty(resultsBean.getSlots().getUser_income_src())) {
                            SpeechAccount.ResultsBean.SlotsBean.UserIncomeSrcBean userIncomeSrcBean = resultsBean.getSlots().getUser_income_src().get(0);
                            if (incomeKeywords.containsKey(userIncomeSrcBean.getNorm())) {
                                int categoryId = incomeKeywords.get(userIncomeSrcBean.getNorm());
                                if (null != AppUtils.getTypeFileBean(categoryId)) {
                                    billBean.setCategoryId(categoryId);
                                } else {
                                    billBean.setCategoryId(104);
                                }
                            } else {
                                billBean.setCategoryId(104);
                            }
                        } else {
                            return null;
                        }
                        return fillAmountAndDate(resultsBean, billBean);
                    }
                }
            }
        }
        // Reached only when no branch built a bill, so the value here is still null.
        return billBean;
    }

    /**
     * An amount slot is required. Its first norm is split on "|" and only the first piece is
     * parsed, so "12.5|x" gives 12.5, while an unparseable piece returns null. The date comes from
     * the first time slot as yyyy-MM-dd; a missing slot or a parse error uses the current time.
     */
    private BillBean fillAmountAndDate(SpeechAccount.ResultsBean resultsBean, BillBean billBean) {
        if (!CollectionUtil.isEmpty(resultsBean.getSlots().getUser_amount())) {
            SpeechAccount.ResultsBean.SlotsBean.UserAmountBean userAmountBean = resultsBean.getSlots().getUser_amount().get(0);
            String[] amountStr = userAmountBean.getNorm().split("\\|");
            try {
                Double amount = Double.valueOf(amountStr[0]);
                billBean.setAmount(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }

            if (!CollectionUtil.isEmpty(resultsBean.getSlots().getUser_time())) {
                SpeechAccount.ResultsBean.SlotsBean.UserTimeBean userTimeBean = resultsBean.getSlots().getUser_time().get(0);
                String dateStr = userTimeBean.getNorm();
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = dateFormat.parse(dateStr);
                    // 计算其它字段
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    // This second Calendar starts at the current moment, so after set(year, month,
                    // day) the bill keeps the spoken date but the current time of day.
                    Calendar cal = Calendar.getInstance();
                    cal.set(year, month, day);
                    //注意，Calendar对象默认一月为0
                    long rqLong = cal.getTimeInMillis();
                    billBean.setDate(rqLong);
                } catch (ParseException e) {
                    e.printStackTrace();
                    billBean.setDate(System.currentTimeMillis());
                }
            } else {
                billBean.setDate(System.currentTimeMillis());
            }
        } else {
            return null;
        }

        return billBean;
    }


    /**
     * Keyword-to-category id maps filled by loadData. Expense slots are looked up in
     * expenditureKeywords and income slots in incomeKeywords.
     */
    private LinkedHashMap<String, Integer> expenditureKeywords = new LinkedHashMap<>();

    private LinkedHashMap<String, Integer> incomeKeywords = new LinkedHashMap<>();

    /**
     * Builds a bill from a server reply, for SpeakCallback. Type is set only for categoryType 1 or
     * 2; otherwise BillBean's default stays. Double.valueOf throws on bad text, but SpeakCallback
     * calls this only after parseAmount returned non-zero, which means the text parses. The day
     * uses the same date-with-current-time step as fillAmountAndDate, and a parse failure uses
     * now.
     */
    final void openEditFromBean(SpeechBean speechBean, String content, int categoryId) {
        BillBean billBean = new BillBean();
        if (speechBean.getAPIDATA().getCategoryType() == 1) {
            billBean.setType(1);
        } else if (speechBean.getAPIDATA().getCategoryType() == 2) {
            billBean.setType(2);
        }
        billBean.setRemarks(content);
        billBean.setAmount(Double.valueOf(speechBean.getAPIDATA().getAmount()));
        billBean.setCategoryId(categoryId);
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(speechBean.getAPIDATA().getDay());
            // 计算其它字段
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            //注意，Calendar对象默认一月为0
            long rqLong = cal.getTimeInMillis();
            billBean.setDate(rqLong);
        } catch (ParseException e) {
            e.printStackTrace();
            billBean.setDate(System.currentTimeMillis());
        }
        Activity_SpeechEdit.start(activity, billBean);
        rawTextView.setText("");
    }

    /**
     * Both numbers start at 0, so a failed parse reads as silence. rawJson keeps the source
     * string.
     */
    private class VolumeInfo {
        private int volumePercent = 0;
        private int volume = 0;
        private String rawJson;
    }

    /**
     * Reads volume-percent, then volume. On a JSON error, any field already read keeps its value
     * and the rest stay 0.
     */
    private VolumeInfo parseVolume(String param) {
        VolumeInfo info = new VolumeInfo();
        info.rawJson = param;
        try {
            JSONObject json = new JSONObject(param);
            info.volumePercent = json.getInt("volume-percent");
            info.volume = json.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Built with this activity and registered only for the speech_up action from
     * createSpeechUpFilter.
     */
    private final BroadcastReceiver speechUpReceiver = new SpeechUpReceiver(this);

    private static IntentFilter createSpeechUpFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bookkeeping.action.speech_up");
        return filter;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentStatusBar(activity, false);
    }

}
