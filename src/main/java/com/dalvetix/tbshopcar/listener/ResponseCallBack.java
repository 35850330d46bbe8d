package com.dalvetix.tbshopcar.listener;

/**
 * Receives a parsed response; tag tells which request it belongs to.
 */
public interface ResponseCallBack 
{
	
	/**
	 * 处理数据
	 * @param response  返回的json数据解析外层
	 */
	public void handleResponse(Object response,int tag);
}
