package report.rpc.delegate;

import report.rpc.model.ReportRequest;
import report.rpc.model.ReportResult;

import org.json.JSONException;

/**
 * 静态数据上报接口.
 * 
 */
public interface ReportDelegate {
   

    /**
     * 获取上报结果.
     * 
     * @param request 指定上报的静态数据参数
     * @return 返回上报结果，或空
     * @throws InterruptedException  操作被中断
     */
    ReportResult report(ReportRequest request) throws InterruptedException;
    
	/**
	 * bugtrack收集
	 * @param logStr 日志内容
	 * @return 是否上报成功
	 */
	boolean logCollect(String logStr) throws JSONException;
}
