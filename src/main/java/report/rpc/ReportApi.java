package report.rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * 静态数据上报接口（Alipay 安全 RPC 类型）.
 * 
 */
public interface ReportApi {

    /**
     * 上报静态数据.
     * 
     * @param request 上报参数
     * @return 上报结果，或空
     * @throws InterruptedException 操作被中断
     */
    DataReportResult report(DataReportRequest request) throws InterruptedException;

    /**
     * bugtrack收集
     * @param logStr 日志内容
     * @return 是否上报成功
     */
    boolean logCollect(String logStr) throws JSONException;
}
