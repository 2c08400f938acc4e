/*
 * Declares nested callback interfaces, each with one to four void methods; they hold no state or
 * code, so all behaviour comes from implementers.
 */
package com.brarovik.adsdk.commonsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

public interface BrarovikInterface {

    /**
     * 配置回调
     */
    interface onBrarovikConfig {
        /**
         * 配置错误事件
         */
        void failed();

        /**
         * 配置成功事件
         */
        void success();
    }


    /**
     * 游戏信息回调
     */
    interface onGameInfoListener {
        /**
         * 失败事件
         */
        void failed();

        /**
         * 成功事件
         */
        void success();
    }


    interface onActivityGameClose {
        /**
         * 关闭游戏事件
         */
        void closeGameActivity();
    }

    interface onActivityClose {
        void closeActivity();

        void cancel();

        void cloudBoxRouterChange();

        /**
         * The only method here carrying data: a url, a token and an int flag.
         */
        void clickChild(String url, String token, int isFullScreen);
    }


    /**
     * 通知回传
     */
    interface onActivityResultListener {
        /**
         * Same three arguments as Activity.onActivityResult.
         */
        void setOnActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface OnAlertClickListener {
        /**
         * Both item methods receive the Dialog, while cancel receives nothing.
         */
        void item1(Dialog dialog);

        void item2(Dialog dialog);

        void cancel();
    }

    /**
     * 桌面添加图标回调
     */
    interface onAddDesk {
        void onSuccess();
    }

    /**
     * 退出弹框
     */
    interface onExitBox {
        void setExitBox();
    }

    /**
     * 设置退出弹框
     */
    interface onExitBoxReward {
        /**
         * Same setExitBox as onExitBox plus setOk; the two types are unrelated.
         */
        void setExitBox();

        void setOk();
    }

    interface onDialogAsk {
        void setDetails();
    }

    /**
     * 游戏中心跳转游戏接口
     */
    interface startGameBox {
        /**
         * Receives an Activity and a route title string.
         */
        void startIntent(Activity activity, String routerTitle);
    }
}
