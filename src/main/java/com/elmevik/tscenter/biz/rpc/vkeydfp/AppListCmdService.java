/*
 * RPC interface with two operations that take the same request type and return the same result
 * type. They differ only in the remote method name each is bound to through RpcOperation.
 */
package com.elmevik.tscenter.biz.rpc.vkeydfp;

import com.elmevik.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.elmevik.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

import unnamed.RpcOperation;

public interface AppListCmdService {	
    @RpcOperation(method = "alipay.security.vkeyDFP.appListCmd.get")
	public AppListCmdResult getAppListCmd(AppListCmdRequest request);
    
    @RpcOperation(method = "alipay.security.vkeyDFP.appListCmd.reGet")
	public AppListCmdResult reGetAppListCmd(AppListCmdRequest request);
}
