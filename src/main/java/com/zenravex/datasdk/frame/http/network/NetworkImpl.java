/*
 * Reports the device's connectivity (whether a network is up, whether it is Wi-Fi or mobile, a
 * 2G/3G/4G label, and a carrier code or name taken from the subscriber ID), builds Apache
 * HttpClient instances and reads the Wi-Fi MAC address. Both HTTP builders call isWifiNetWork and,
 * when not on Wi-Fi, route through the system default proxy. getNewHttpClient falls back to
 * getHttpClient if its TLS setup throws. getPhoneMac reads the MAC from preferences first and
 * calls getMacFromDevice only when the stored value is null or empty; that method may switch Wi-Fi
 * on and then off again. Every method is static and takes a Context to reach system services.
 */
package com.zenravex.datasdk.frame.http.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenravex.datasdk.frame.util.Logger;
import com.zenravex.datasdk.frame.util.PreferenceHelper;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 网络连接，以及网络判断的工具类
 */
public class NetworkImpl {

    /**
     * All members are static, so an instance carries no state.
     */
    public NetworkImpl() {
    }

    /**
     * 获取网络连接类型
     */
    public static String getNetworkTypeName(Context context) {
        // Stays null when no network is active, and when the subtype matches no labelled case
        // below.
        String type = null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            // Wi-Fi is checked first with a second ConnectivityManager query, so an active Wi-Fi
            // network reports "WIFI" whatever its subtype.
            if (isWifiNetWork(context)) {
                type = "WIFI";
            } else {
                // Reached for every active network that isWifiNetWork rejects. The subtype is
                // compared with TelephonyManager NETWORK_TYPE constants, so LTE yields "4G" and
                // EDGE yields "2G".
                int netType = info.getSubtype();
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        type = "3G";
                        break;
                    // This case, together with HSUPA, EHRPD, IDEN, UNKNOWN and default, leaves
                    // type unset, so those subtypes return null rather than a generation label.
                    case TelephonyManager.NETWORK_TYPE_HSPA:

                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:

                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:

                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:

                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:

                        break;
                    default:

                        break;
                }
            }
        }
        return type;
    }

    /**
     * 判断当前接入点是否为cmwap/3gwap/uniwap
     */

    private static boolean isCmwapType(Context context) {
        // True only when the active network's extra info equals one of the three names below,
        // compared ignoring case. Null extra info gives false.
        boolean isCmwap = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        String extra = info.getExtraInfo();
        if (extra != null) {
            if ("cmwap".equalsIgnoreCase(extra) ||
                    "3gwap".equalsIgnoreCase(extra) ||
                    "uniwap".equalsIgnoreCase(extra)) {
                isCmwap = true;
            }
        }
        return isCmwap;
    }

    /**
     * 网络可用性判断
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still being set up counts as connected, the same as one that is fully
        // up. No active network gives false.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * 网络是否Wifi
     */
    public static boolean isWifiNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                return false;
            }
        }
        return false;
    }

    /**
     * 获取运营商编号
     */
    public static int getProviderCode(Context context) {
        // Maps the subscriber ID prefix groups below to 0, 1 or 2, and maps an unmatched prefix or
        // a null ID to -1. For example, an ID starting "46001" gives 1.
        int providerCode;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId returns null when the ID is unavailable, and that case is mapped to -1
        // below.
        String providerId = telephonyManager.getSubscriberId();
        if (providerId != null) {
            if (providerId.startsWith("46000") || providerId.startsWith("46002")
                    || providerId.startsWith("46007")) { // 中国移动
                providerCode = 0;
            } else if (providerId.startsWith("46001")
                    || providerId.startsWith("46006")) {// 中国联通
                providerCode = 1;
            } else if (providerId.startsWith("46003")
                    || providerId.startsWith("46005")
                    || providerId.startsWith("46011")) {// 中国电信
                providerCode = 2;
            } else {
                providerCode = -1;
            }
        } else {
            providerCode = -1;
        }

        return providerCode;
    }

    /**
     * Uses the same prefix groups as getProviderCode and returns the matching name, or null
     * wherever that method returns -1. The two prefix lists have to be kept in step.
     */
    public static String getProviderName(Context context) {
        String name = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String providerId = telephonyManager.getSubscriberId();
        if (providerId != null) {
            if (providerId.startsWith("46000") || providerId.startsWith("46002")
                    || providerId.startsWith("46007")) { // 中国移动
                name = "中国移动";
            } else if (providerId.startsWith("46001")
                    || providerId.startsWith("46006")) {// 中国联通
                name = "中国联通";
            } else if (providerId.startsWith("46003")
                    || providerId.startsWith("46005")
                    || providerId.startsWith("46011")) {// 中国电信
                name = "中国电信";
            }
        }
        return name;
    }

    public static HttpClient getNewHttpClient(Context context) {
        HttpClient client = null;
        try {
            // An empty key store of the default type. Loading it with a null stream initialises it
            // with no entries, and it is passed to the superclass constructor as the trust store.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            // Registered below as the https scheme factory. A failure while building it or the key
            // store ends in the catch and yields getHttpClient's client.
            SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // A thread-safe pooled connection manager, so the returned client can serve requests
            // from several threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            // 50 * 1024 * 2 = 102400 bytes of socket buffer, the same size getHttpClient uses.
            HttpConnectionParams.setSocketBufferSize(params, 50 * 1024 * 2);
            client = new DefaultHttpClient(ccm, params);

            // isWifiNetWork also returns false when no network is active, so that case tries the
            // system default proxy too.
            boolean isWifi = isWifiNetWork(context);
            if (!isWifi) {
                String proxyHost = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy
                        .getDefaultPort();
                Logger.log("port-->" + port);
                if (!TextUtils.isEmpty(proxyHost)) {
                    // A proxy host with no port (-1) gets port 80. For example, a set host with
                    // port -1 becomes host:80.
                    port = port == -1 ? 80 : port;
                    Logger.log("proxyHost-->" + proxyHost);
                    Logger.log("port-->" + port);
                    // params is the object that was passed to the client above, so the proxy set
                    // here applies to that client.
                    params.setParameter(
                            ConnRoutePNames.DEFAULT_PROXY,
                            new HttpHost(proxyHost, port));
                }
            }
        } catch (Exception e) {
            Logger.log("proxyHost-->" + e.getStackTrace());
            // Any exception from key store, factory or client setup lands here. The result is a
            // client with DefaultHttpClient's default schemes and 30 s timeouts instead of 10 s.
            client = getHttpClient(context);
        }
        return client;
    }

    /**
     * 获取HttpClient，非WiFi网络下使用系统默认代理
     */
    public static HttpClient getHttpClient(Context context) {
        // Unlike getNewHttpClient, this uses DefaultHttpClient's own connection manager and
        // default scheme registry, sets 30 s timeouts and enables redirects. It sets no HTTP
        // version.
        HttpParams params = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        HttpConnectionParams.setSocketBufferSize(params, 50 * 1024 * 2);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpClientParams.setRedirecting(params, true);// 设置是否允许重定向
        boolean isWifi = isWifiNetWork(context);
        // Same proxy rule as getNewHttpClient: applied only off Wi-Fi, and only when a default
        // proxy host is set, with port -1 turned into 80.
        if (!isWifi) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy
                    .getDefaultPort();
            Logger.log("port-->" + port);
            if (!TextUtils.isEmpty(proxyHost)) {
                port = port == -1 ? 80 : port;
                Logger.log("proxyHost-->" + proxyHost);
                Logger.log("port-->" + port);
                params.setParameter(
                        ConnRoutePNames.DEFAULT_PROXY,
                        new HttpHost(proxyHost, port));
            }
        }

        return new DefaultHttpClient(params);
    }

    /**
     * 获取手机的mac地址。取不到时如wifi未打开则临时打开wifi重试，取完后再关闭wifi
     *
     * @param context 上下文
     * @param tryCount 尝试获取的次数
     * @return 返回Mac地址
     */
    private static String getMacFromDevice(final Context context, int tryCount) {
        // Tries at most tryCount reads, waiting 100 ms between reads but not before the first. With
        // tryCount 2 that is two reads and about 100 ms. Wi-Fi is switched off again only if this
        // method switched it on.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service the result is null, and getPhoneMac writes that null back to
        // preferences.
        if (wifi == null) {
            return null;
        }
        // A first read before touching the radio. If it already yields a MAC, Wi-Fi is left as it
        // was.
        String mac = tryGetMAC(wifi);
        if (TextUtils.isEmpty(mac)) {
            // True only when Wi-Fi was neither enabled nor enabling and this call switched it on.
            boolean needCloseWifi = tryOpenWifi(wifi);

            for (int i = 0; i < tryCount; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // The interrupt is only printed. The loop goes on to the next read, and
                        // the thread's interrupt flag stays cleared.
                        e.printStackTrace();
                    }
                }
                mac = tryGetMAC(wifi);
                if (!TextUtils.isEmpty(mac)) {
                    break;
                }
            }
            if (needCloseWifi) {
                tryCloseWifi(wifi);
            }
            // Can still be null after every attempt; tryGetMAC never returns an empty string.
            return mac;
        } else {
            return mac;
        }
    }

    private static void tryCloseWifi(WifiManager wifi) {
        wifi.setWifiEnabled(false);
    }

    private static String tryGetMAC(WifiManager wifi) {
        String mac = null;
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            // An empty address is treated the same as a missing one, so callers get null rather
            // than "".
            if (!TextUtils.isEmpty(info.getMacAddress())) {
                mac = info.getMacAddress();
            }
        }
        return mac;
    }

    /**
     * wifi未打开或未在打开中时打开wifi，返回之后是否需要关闭wifi
     */
    private static boolean tryOpenWifi(WifiManager wifi) {
        // Starts as true so that enabling Wi-Fi here marks it to be closed later. Any state other
        // than enabled or enabling, such as disabling, also triggers the enable call.
        boolean needCloseWifi = true;
        int state = wifi.getWifiState();
        if (state != WifiManager.WIFI_STATE_ENABLED && state != WifiManager.WIFI_STATE_ENABLING) {
            wifi.setWifiEnabled(true);
        } else {
            needCloseWifi = false;
        }
        return needCloseWifi;
    }

    public static String getPhoneMac(Context context) {
        // Reads the stored MAC first. Only a null or empty stored value triggers a device read
        // with tryCount 2, which means at most two reads about 100 ms apart.
        String phoneMac = PreferenceHelper.getString(context, "mac_file",
                "mac_key");
        if (phoneMac == null || "".equals(phoneMac)) {
            phoneMac = NetworkImpl.getMacFromDevice(context, 2);
            // Written back unconditionally, including a null result from a failed device read.
            PreferenceHelper.putString(context, "mac_file", "mac_key",
                    phoneMac);
        }
        return phoneMac;
    }

}
