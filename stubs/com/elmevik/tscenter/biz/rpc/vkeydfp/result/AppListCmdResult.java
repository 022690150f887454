package com.elmevik.tscenter.biz.rpc.vkeydfp.result;

/**
 * Stand-in: the security service's RPC model type, named by the RPC interfaces and used by nothing.
 */
public class AppListCmdResult {
}
