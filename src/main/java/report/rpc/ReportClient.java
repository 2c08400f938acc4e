/*
 * Process-wide RPC client built on the first getInstance call, which obtains a bug-track service
 * and a data-report service configured with the appId. report runs the RPC on a ReportTask thread
 * and polls the shared lastResult until it is set or the timeout runs out. logCollect calls the
 * bug-track service on the caller's thread and reads the success field of its JSON reply.
 */
package report.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import report.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态数据上传
 * 
 */
public class ReportClient implements ReportApi {

    private w rpcFactory = null;
	private BugTrackMessageService bugTrackService = null;
    DataReportService reportService = null;
    /**
     * Static and volatile so the polling loop in report sees the value written by the ReportTask
     * thread.
     */
    static volatile DataReportResult lastResult;
    private static ReportClient instance;

    /**
     * 构造函数
     * 
     * @param context 上下文对象
     * @param appId 业务appId
     */
    private ReportClient(Context context, String appId) {
    	 //rpc factory
        aa rpcOption = new aa();
        rpcOption.a(appId);
        rpcFactory = new h(context);
    	bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcOption);
        reportService = rpcFactory.a(DataReportService.class, rpcOption);
    }

    public static synchronized ReportClient getInstance(Context context, String appId) {
        // Later calls return the first instance; their context and appId are ignored.
        if(null== instance) {
        	instance = new ReportClient(context, appId);
        }
        return instance;
    }

    /**
     * @see ReportApi#report
     */
    @Override
    public synchronized DataReportResult report(DataReportRequest request) throws InterruptedException {
    	if (request == null) {
    		return null;
    	}
		if (reportService != null) {
			// Cleared before the worker starts, so a result left by an earlier request cannot end
			// this wait.
			lastResult = null;
			new Thread(new ReportTask(this,request)).start();
            int timeout = 300000; // 5分钟超时
            int checkslice = 50; // 一次休息50ms
            // The loop sleeps 50 ms per check while timeout goes from 300000 down to 0, so it
            // gives up after 6001 checks, about 300 seconds, and then returns null.
            while (lastResult == null && timeout >= 0) {
                Thread.sleep(checkslice);
                timeout -= checkslice;
            }
		}
        return lastResult;
    }

	@Override
	public boolean logCollect(String logStr) throws JSONException {
		boolean result = false;
		String str = null;
		if (StringUtil.isEmpty(logStr)) {
			return result;
		}
		// Any Throwable from the RPC leaves str null, so the method returns false.
		if (bugTrackService != null) {
			try {
				str = bugTrackService.logCollect(StringUtil
						.buildLogParams(logStr));
			} catch (Throwable t) {
				// ignore error
			}
			if (!StringUtil.isEmpty(str)) {
				JSONObject jo = new JSONObject(str);
				// A reply without a success key makes JSONObject.get throw JSONException, which
				// the method declares and passes on.
				result = (Boolean) jo.get("success");
			}

		}
		return result;
	}

}
