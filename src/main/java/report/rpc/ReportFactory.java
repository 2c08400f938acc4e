package report.rpc;

import android.content.Context;

import report.rpc.delegate.ReportDelegate;
import report.rpc.delegate.ReportDelegateImpl;

/**
 * 静态数据上传
 * 
 */
public class ReportFactory {

    /**
     * @see ReportApi
     */
    public static String getToken() {
        // Always returns null.
        return null;
    }

    /**
     * 生成API实例
     * 
     * @param context 上下文对象
     * @param appId rpc配置参数
     * @return ReportApi对象，context为空时返回null
     */
    public static ReportApi create(Context context,String appId) {
        // A null context returns null before any singleton is created.
        if (context== null) {
            return null;
        }

        // Returns the shared ReportClient, so appId only takes effect on the very first call.
        ReportApi api = ReportClient.getInstance(context, appId);
        return api;
    }

	/**
	 * @see ReportDelegate
	 * @param context 上下文对象
	 * @param appId rpc配置参数
	 * @return ReportDelegate对象，context为空时返回null
	 */
	public static ReportDelegate createDelegate(Context context, String appId) {
        if (context== null) {
            return null;
        }

        ReportDelegate api = ReportDelegateImpl.getInstance(context, appId);
        return api;
	}

}
