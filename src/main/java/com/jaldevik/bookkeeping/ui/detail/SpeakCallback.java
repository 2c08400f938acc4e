/*
 * Handles the server's reply to the sentence posted by Activity_Speech.speak. It picks a category,
 * then opens the edit screen through openEditFromBean or adds the speak-again prompt. The original
 * sentence is kept as content so the bill's remarks show what the user said. Every reply and every
 * error first closes the loading dialog that speak opened.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.text.TextUtils;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.http.SpeechBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

/**
 * 后台智能识别语音文本的回调
 */
class SpeakCallback extends HttpClient.DownloadListener {
    /**
     * The sentence sent to the server; it is passed on as the bill's remarks.
     */
    final String content;
    final Activity_Speech speechActivity;

    SpeakCallback(final Activity_Speech speechActivity, final String content) {
        this.speechActivity = speechActivity;
        this.content = content;
    }

    @Override
    public void onError(String error) {
        // A network failure ends like a failed recognition: the dialog closes and the user is
        // asked to speak again.
        speechActivity.closeLoding();
        speechActivity.showSpeechPrompt();
    }

    @Override
    public void onResponse(String response) {
        speechActivity.closeLoding();
        // When this returns null nothing further happens: the dialog is closed, but no prompt is
        // added.
        SpeechBean speechBean = AppUtils.httpRequest(response, SpeechBean.class);
        if (null != speechBean) {

            // Ids from 1 to 999 are used directly when getTypeFileBean knows them. Otherwise the
            // fallback is 32 for type 1 and 104 for type 2, and no screen opens for any other
            // type.
            if (speechBean.getAPIDATA().getCategoryId() > 0
                    && speechBean.getAPIDATA().getCategoryId() < 1000) {
                // A zero amount is treated as failed recognition; a missing or non-numeric amount
                // counts as zero.
                if (parseAmount(speechBean.getAPIDATA().getAmount()) != 0) {
                    if (null != AppUtils.getTypeFileBean(speechBean.getAPIDATA().getCategoryId())) {
                        speechActivity.openEditFromBean(speechBean, content, speechBean.getAPIDATA().getCategoryId());
                    } else {
                        if (speechBean.getAPIDATA().getCategoryType() == 1) {
                            speechActivity.openEditFromBean(speechBean, content, 32);
                        } else if (speechBean.getAPIDATA().getCategoryType() == 2) {
                            speechActivity.openEditFromBean(speechBean, content, 104);
                        }
                    }
                } else {
                    // 解析失败，提示重新说
                    speechActivity.showSpeechPrompt();
                }
            } else {
                // For ids outside that range, the category is chosen by name against the local
                // type list instead.
                if (parseAmount(speechBean.getAPIDATA().getAmount()) != 0) {
                    List<EventTypeFileBean.DataBean> typeFileList = AppUtils.getTypeFileList();
                    if (!CollectionUtil.isEmpty(typeFileList)) {
                        // 根据分类名称查找分类
                        if (!TextUtils.isEmpty(speechBean.getAPIDATA().getCategoryName())) {
                            boolean hasOther = true;
                            for (EventTypeFileBean.DataBean dataBean : typeFileList) {
                                // Matching is by substring in list order, and the first listed
                                // name found inside the server's name wins. For example, a server
                                // name "AB" matches an entry "B" listed before an entry "AB".
                                if (speechBean.getAPIDATA().getCategoryName().contains(dataBean.getCategoryName())) {
                                    hasOther = false;
                                    speechActivity.openEditFromBean(speechBean, content, dataBean.getCategoryId());
                                    break;
                                }
                            }

                            if (hasOther) {
                                if (speechBean.getAPIDATA().getCategoryType() == 1) {
                                    speechActivity.openEditFromBean(speechBean, content, 32);
                                } else if (speechBean.getAPIDATA().getCategoryType() == 2) {
                                    speechActivity.openEditFromBean(speechBean, content, 104);
                                }
                            }

                            // Returning here stops the type fallback below from opening a second
                            // edit screen.
                            return;
                        }

                        // With no category name, only the type decides: 32 for 1, 104 for 2, and
                        // nothing for any other value.
                        if (speechBean.getAPIDATA().getCategoryType() == 1) {
                            speechActivity.openEditFromBean(speechBean, content, 32);
                        } else if (speechBean.getAPIDATA().getCategoryType() == 2) {
                            speechActivity.openEditFromBean(speechBean, content, 104);
                        }
                    } else {
                        // 解析失败，提示重新说
                        speechActivity.showSpeechPrompt();
                    }
                } else {
                    // 解析失败，提示重新说
                    speechActivity.showSpeechPrompt();
                }
            }

        }
    }

    /**
     * Null, empty or non-numeric text gives 0, so callers need a single != 0 check: "12.5" gives
     * 12.5, while "abc" and "0" both give 0.
     */
    private static double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
