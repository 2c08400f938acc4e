package report.rpc.model;

import java.util.Map;

/**
 * 静态数据上报参数.
 * 
 */
public class ReportRequest {

    public String os;

    public String rpcVersion;

    public String bizType;

    public Map<String, String> bizData;

    public Map<String, String> deviceData;
}
