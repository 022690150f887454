package com.elmevik.tscenter.biz.rpc.vkeydfp.request;

/**
 * Stand-in: the security service's RPC model type, named by the RPC interfaces and used by nothing.
 */
public class AppListCmdRequest {
}
