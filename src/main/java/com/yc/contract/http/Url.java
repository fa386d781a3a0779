package com.yc.contract.http;

public class Url {
    protected static final String ip2 = System.getProperty("api.url", "https://app.example/api/v1/");
    /**
     * Endpoints append a path segment to ip2, which already ends with a slash.
     */
    public static final String contractList = ip2 + "contract-list";//合同模板列表
}
