// Stand-in for the Alipay security RPC's DataReportResult (a service not served here), written from
// this project's calls: whether the report was taken, a result code and result data.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
