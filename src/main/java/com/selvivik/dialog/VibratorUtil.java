package com.selvivik.dialog;

/**
 * 描述：震动反馈的另一个名字，与 VibrateUtils 相同(VibratorUtil.Vibrate 即 VibrateUtils.Vibrate)
 */
public class VibratorUtil extends VibrateUtils {
}
