// Stand-in for the Alipay SDK's mrpc factory, named "h" as in the shipped SDK (a service not served
// here), written from this project's calls. The gateway can't be reached here: every call on a
// service it makes throws IllegalStateException, as a failed RPC would.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class h extends w {
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    @Override
    public <T> T a(final Class<T> service, final aa options) {
        Object client = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                return proxy == args[0];
                            }
                            if ("hashCode".equals(method.getName())) {
                                return System.identityHashCode(proxy);
                            }
                            return service.getName() + " client";
                        }
                        throw new IllegalStateException("rpc gateway not reachable: " + options.getGatewayUrl());
                    }
                });
        return service.cast(client);
    }
}
