// Stand-in for the Alipay SDK's mrpc call options, named "aa" as in the shipped SDK (a service not
// served here), written from this project's calls: a(String) sets the RPC gateway address.
package com.alipay.android.phone.mrpc.core;

public class aa {
    private String gatewayUrl;

    public void a(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }
}
