/*
 * Holds a process-wide OkHttpClient that is built on the first getClient call. It has a 3 MiB
 * (0x300000 bytes) response cache in the app's cache directory and a 10-second connect timeout.
 * Clients are kept in a SparseArray keyed by type; only type 0 is requested here, and
 * buildClient's other branches derive from it.
 */
package com.cmcm.cmgame.util;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpManager {

    private SparseArray<OkHttpClient> clientCache = new SparseArray<OkHttpClient>(4);

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @NonNull
    public synchronized OkHttpClient getClient() {
        // Because the method is synchronized, the client is built only once even when the first
        // calls race.
        if (clientCache.get(0) == null) {
            buildClient(0, null);
        }
        return clientCache.get(0);
    }
    /**
     * 配置OkHttp的内部参数
     */
    public interface ClientConfigurer {
        void configure(OkHttpClient.Builder builder);
    }

    private OkHttpClient configureClient(OkHttpClient.Builder builder, ClientConfigurer configurer) {

        if (configurer != null) {
            configurer.configure(builder);
        }

        return builder.build();
    }
    private void buildClient(int type, final ClientConfigurer configurer) {
        OkHttpClient.Builder builder;

        switch (type) {
            case 0:
                builder = new OkHttpClient.Builder()
                        .cache(new Cache(GlobalState.getAppContext().getCacheDir(), 0x300000))
                        .connectTimeout(10, TimeUnit.SECONDS);
                break;
            case 3:
                // Copies the type-0 client's settings and lengthens the timeouts. Calling
                // getClient here re-enters the lock, which Java allows.
                OkHttpClient client = getClient();
                builder = client.newBuilder().connectTimeout(100, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
                break;
            default:
                // Any other type starts from a copy of the default client.
                builder = getClient().newBuilder();
        }

        OkHttpClient clients = configureClient(builder, configurer);
        // This replaces any client already stored under this type.
        clientCache.put(type, clients);
    }

    /**
     * holder模式实现线程安全的单例
     */
    private static class SingletonHolder {
        private static final OkHttpManager INSTANCE = new OkHttpManager();
    }


}
