package report.rpc.model;

/**
 * 可选配置项.
 * 
 *
 */
public class ReportOptions {
    
    /**
     * 默认为false.
     */
    public boolean  enabled= false;
    
    /**
     * 默认为空.
     */
    public String name = "";
    
}
