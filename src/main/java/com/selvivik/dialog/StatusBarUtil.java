package com.selvivik.dialog;

import com.android.brarovik.sdk.utils.BrarovikStatusBarUtils;

/**
 * 描述：沉浸式状态栏工具类
 * setColor, setColorForSwipeBack, setTransparentWindow and setTransparentStatusBar are the
 * static methods of BrarovikStatusBarUtils, reached through this name.
 */
public class StatusBarUtil extends BrarovikStatusBarUtils {
}
