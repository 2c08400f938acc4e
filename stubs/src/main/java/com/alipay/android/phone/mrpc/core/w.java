// Stand-in for the Alipay SDK's mrpc service factory, named "w" as in the shipped SDK (a service
// not served here), written from this project's calls: a(Class, aa) gives a client for an RPC
// service interface.
package com.alipay.android.phone.mrpc.core;

public abstract class w {
    public abstract <T> T a(Class<T> service, aa options);
}
