package report.rpc.model;

import java.util.Map;

/**
 * 静态数据上报结果.
 * 
 */
public class ReportResult {

    public boolean success = false;

    public String resultCode;

    public Map<String, String> resultData;
}
