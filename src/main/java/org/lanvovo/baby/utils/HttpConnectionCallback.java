package org.lanvovo.baby.utils;

/**
 * 网络请求回调
 */
public abstract class HttpConnectionCallback {
	/**
	 * 服务器的应答
	 */
	public abstract void execute(String response);

	/**
	 * 请求失败
	 */
	public void error(String response) {
	}
}
