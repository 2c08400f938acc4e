// Stand-in for the Alipay security RPC's BugTrackMessageService (a service not served here),
// written from this project's calls: sends collected error logs, answers a JSON string.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String params);
}
