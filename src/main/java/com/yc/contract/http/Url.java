/*
 * Endpoint addresses built by appending paths to the base URL from BasisInfo.
 */
package com.yc.contract.http;

import com.yc.basis.http.BasisInfo;

public class Url {
    protected static final String ip2 = BasisInfo.url;
    public static final String contractList = ip2 + "contract-list";//合同模板列表
}
