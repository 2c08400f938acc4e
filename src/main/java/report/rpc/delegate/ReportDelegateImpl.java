/*
 * Lazily created singleton that converts a ReportRequest to the RPC request type with
 * ReportConverter, calls the ReportApi obtained from ReportFactory.create, and converts the
 * returned result back.
 */
package report.rpc.delegate;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import report.rpc.ReportApi;
import report.rpc.ReportFactory;
import report.rpc.model.ReportConverter;
import report.rpc.model.ReportRequest;
import report.rpc.model.ReportResult;

/**
 * 静态数据上报接口实现.
 * 
 */
public class ReportDelegateImpl implements ReportDelegate {

    private static ReportDelegate instance;
    private static ReportApi client;
    
    public static ReportDelegate getInstance(Context context, String appId) {
        // A null context returns null and creates nothing.
        if (context == null) {
            return null;
        }
        // Only the first call with a non-null context creates client and instance, so appId values
        // passed later have no effect.
        if (instance == null) {
            client = ReportFactory.create(context, appId);
            instance = new ReportDelegateImpl();
        }
        return instance;
    }
    
    /**
     * @see ReportDelegate#report
     */
    @Override
    public ReportResult report(ReportRequest request) throws InterruptedException  {
    	DataReportRequest datarequest = ReportConverter.toDataRequest(request);
        // client.report returns null for a null request or when no result arrives before its
        // timeout; that value is passed to toReportResult as it is.
        return ReportConverter.toReportResult(client.report(datarequest));
    }

	@Override
	public boolean logCollect(String logStr) throws JSONException {
		return client.logCollect(logStr);
	}
    
    
}
