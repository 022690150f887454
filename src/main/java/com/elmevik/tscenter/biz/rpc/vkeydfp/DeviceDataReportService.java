/*
 * RPC interface bound by annotation to two remote methods. One sends a device-data report object
 * and gets a report result; the other fetches an app list using a plain String request.
 */
package com.elmevik.tscenter.biz.rpc.vkeydfp;

import com.elmevik.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.elmevik.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.elmevik.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import unnamed.RpcOperation;

public interface DeviceDataReportService {

    /**
     * The method string in RpcOperation is what selects the remote endpoint, so renaming the Java
     * method does not change the call.
     */
    @RpcOperation(method = "alipay.security.vkeyDFP.staticData.report")
	public DeviceDataReportResult reportStaticData(DeviceDataReportRequest deviceDataReportRequest);
    
    @RpcOperation(method = "alipay.security.vkeyDFP.appList.get")
	public AppListResult getAppList(String request);
}
