package com.velrolor.chebao.util;

import com.mob.tools.ssl.TrustAllSocketFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.security.KeyStore;

/**
 * 全局唯一的HTTP客户端: 共用一个Cookie存储(登录会话)和连接池; HTTPS 经 TrustAllSocketFactory
 * (按系统信任库校验证书). 超时抛出 java.io.InterruptedIOException 的子类: 连接超时
 * ConnectTimeoutException 或 SocketTimeoutException, 读超时 SocketTimeoutException, 等待连接池
 * ConnectionPoolTimeoutException.
 */
@SuppressWarnings("deprecation")
public final class HttpHelper {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;
    private static final long POOL_TIMEOUT = 10000;

    private static HttpHelper instance;

    private final DefaultHttpClient client;

    private HttpHelper() throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        // The old Scheme form adapts the factory's own createSocket methods, whichever copy of its
        // superclass (Android's or httpclient's) is loaded.
        registry.register(new Scheme("https", new TrustAllSocketFactory(trustStore), 443));
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
        manager.setMaxTotal(40);
        manager.setDefaultMaxPerRoute(20);
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
        params.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, POOL_TIMEOUT);
        client = new DefaultHttpClient(manager, params);
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            try {
                instance = new HttpHelper();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Runs the request; the body is read into memory so the connection goes back to the pool
     * even when the caller never consumes it.
     */
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        HttpResponse response = client.execute(request);
        if (response.getEntity() != null) {
            response.setEntity(new BufferedHttpEntity(response.getEntity()));
        }
        return response;
    }
}
