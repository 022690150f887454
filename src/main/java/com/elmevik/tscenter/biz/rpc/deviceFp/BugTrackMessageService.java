/*
 * RPC interface with one synchronous call that sends an error-log string and returns a String
 * reply.
 */
package com.elmevik.tscenter.biz.rpc.deviceFp;

import unnamed.RpcOperation;

/**
 * 接口名称：Bugtrace 后台接口
 * 接口说明：收集端上的错误日志，同步调用接入
 *
 */
public interface BugTrackMessageService {
	
    @RpcOperation(method = "alipay.security.errorLog.collect")
	public String logCollect(String errorLog);

}
