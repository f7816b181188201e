/*
 * Picks server addresses once, when the class loads. A fixed switch selects one of several preset
 * sets of host, base URL and activity page URL. An optional system property can then replace the
 * host and base URL. All three values are static, so every reader sees the same settings once
 * initialization finishes.
 */
package com.teldelor.cbgc.data.config;

/**
 * 类Name: ServerConfig.java
 * 类描述: 服务器地址配置
 *
 */
public class ServerConfig {

    public static String host;
    public static String baseUrl;
    public static final String activityUrl;
    //根据条件设置测试环境或生产环境
    static {
        // The selector is a constant, so only the case-3 branch runs; changing the constant picks
        // another preset, and any unmatched value falls to default.
        switch (3) {
            case 0:
                host = "203.0.113.10:9074";
                baseUrl = "http://" + host + "/";
                activityUrl = "http://test.portal.example/activity/index.html";
                break;
            case 1:
                host = "203.0.113.10:9074";
                baseUrl = "http://" + host + "/";
                activityUrl = "http://test.portal.example/activity/index.html";
                break;
            case 2:
                host = "203.0.113.20";
                baseUrl = "http://" + host + "/";
                activityUrl = "http://test.portal.example/activity/index.html";
                break;
            case 3:
                host = "api.service.example";
                baseUrl = "https://" + host + "/";
                activityUrl = "http://h5.mobile.example/activity/index.html";
                break;
            case 4:
                host = "203.0.113.20:8081";
                baseUrl = "http://" + host + "/";
                activityUrl = "http://test.portal.example/activity/index.html";
                break;
            default:
                host = "203.0.113.30:8099";
                baseUrl = "http://" + host + "/";
                activityUrl = "http://test.portal.example/activity/index.html";
                break;
        }
        // A run names its own server with -Dcbgc.server=http://127.0.0.1:PORT/; the cases above
        // are the defaults.
        String server = System.getProperty("cbgc.server");
        if (server != null && server.length() > 0) {
            // Ensures a trailing slash so that relative paths can be appended; a value that ends
            // in a port, for example, gains a slash here.
            baseUrl = server.endsWith("/") ? server : server + "/";
            // The host is re-derived as the authority (host plus port) of the override, while
            // activityUrl is final and keeps its preset. A malformed override makes URI.create
            // throw during static initialization.
            host = java.net.URI.create(baseUrl).getAuthority();
        }
    }
}
