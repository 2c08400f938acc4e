// Stand-in for the Alipay security RPC's DataReportRequest (a service not served here): the report
// sent by DataReportService. Its fields follow the project's gap notes for the missing
// report.rpc.model.ReportConverter, which fills it.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
