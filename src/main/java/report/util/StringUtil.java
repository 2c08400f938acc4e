package report.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具.
 * 
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * bugtrack 收集参数：{"os":"android","log":日志内容}
     */
    public static String buildLogParams(String logStr) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("os", "android");
        params.put("log", logStr);
        return params.toString();
    }

    /**
     * 异常信息，无信息时为异常类名
     */
    public static String getMessage(Throwable t) {
        if (t == null) {
            return "";
        }
        return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
    }
}
