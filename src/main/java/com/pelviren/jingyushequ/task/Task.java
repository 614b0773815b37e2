/*
 * Builds Retrofit service proxies against Constants.baseHostUrl, each one over a new OkHttpClient
 * that logs through LogInterceptor and parses bodies with GsonConverterFactory. The two create
 * methods differ only in the connect timeout. getSSLSocketFactory builds a TLS socket factory that
 * trusts only certificates loaded from raw resources.
 */
package com.pelviren.jingyushequ.task;

import android.content.Context;

import com.pelviren.jingyushequ.Constants;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class Task {
    public static <T> T create(Class<T> service) {
        // Each call builds its own client, so proxies from separate calls share no connection
        // pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseHostUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * timeout is in seconds and only affects connecting: create(Api.class, 30) waits up to 30 s to
     * connect, while read and write keep OkHttp's defaults.
     */
    public static <T> T create(Class<T> service, long timeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseHostUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);

    }

    /**
     * Each int is a raw resource id. A null context throws at once, while a null array or any load
     * or TLS failure is caught, printed, and returns null.
     */
    private static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, so only the certificates added below
            // end up in it.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream certificate = context.getResources().openRawResource(certificates[i]);
                // Aliases are the loop index as text, "0", "1" and so on, so each resource gets
                // its own entry.
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }
            // The trust managers are built from this keystore alone, not from the system store.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
