/*
 * Stand-in for Baidu's game SDK: the callback through which it answers a call.
 */
package com.baidu.gamesdk;

public interface IResponse {
	void onResponse(int resultCode, String resultDescription, Object extras);
}
