/*
 * Worker started by ReportClient.report: it calls the data-report service and stores the outcome
 * in the client's shared lastResult. On any Throwable it stores a failure result with success
 * false and the error message in resultCode, so the polling loop ends without waiting for the
 * timeout.
 */
package report.rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import report.util.StringUtil;

class ReportTask implements Runnable {
	
	final DataReportRequest request;
	final ReportClient client;

	ReportTask(ReportClient client, DataReportRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public void run() {
        try {
        	client.lastResult =client. reportService.reportData(this.request);
        } catch (Throwable t) {
            client.lastResult = new DataReportResult();
            client.lastResult.success = false;
            client.lastResult.resultCode = "static data rpc upload error, " + StringUtil.getMessage(t);
            new StringBuilder("rpc failed:").append(StringUtil.getMessage(t));
        }
		
	}


}
