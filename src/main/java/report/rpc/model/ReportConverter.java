package report.rpc.model;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * 本地模型与 RPC 模型互转；空入参得到空结果.
 * 
 */
public class ReportConverter {

    public static DataReportRequest toDataRequest(ReportRequest request) {
        if (request == null) {
            return null;
        }
        DataReportRequest dataRequest = new DataReportRequest();
        dataRequest.os = request.os;
        dataRequest.rpcVersion = request.rpcVersion;
        dataRequest.bizType = request.bizType;
        dataRequest.bizData = request.bizData;
        dataRequest.deviceData = request.deviceData;
        return dataRequest;
    }

    public static ReportResult toReportResult(DataReportResult dataResult) {
        if (dataResult == null) {
            return null;
        }
        ReportResult result = new ReportResult();
        result.success = dataResult.success;
        result.resultCode = dataResult.resultCode;
        result.resultData = dataResult.resultData;
        return result;
    }
}
