package com.brarovik.adsdk.configsdk.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.brarovik.adsdk.configsdk.change.PackInfoTool;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.mine.http.Constant;

import java.util.HashMap;

/**
 * Builds the phone report off the main thread from the IP service's answer and the device, and
 * hands it to the handler as what = 1 with the HashMap as obj.
 */
public class UpdateThread extends Thread {
    private Handler handler;
    private Context context;
    private String ipResponse;
    private String developer_id;

    public UpdateThread(Handler handler, Context context, String ipResponse, String developer_id) {
        this.handler = handler;
        this.context = context;
        this.ipResponse = ipResponse;
        this.developer_id = developer_id;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("meid", SDKUtil.getInstance().getDeviceId());
        map.put("developer_id", developer_id);
        map.put("ip", ipResponse);
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("system_version", Build.VERSION.RELEASE);
        map.put("package_name", PackInfoTool.getPackName(context));
        map.put("app_version", PackInfoTool.getVersionName(context));
        map.put("version", Constant.VersionCode);
        Message message = handler.obtainMessage(1, map);
        handler.sendMessage(message);
    }
}
