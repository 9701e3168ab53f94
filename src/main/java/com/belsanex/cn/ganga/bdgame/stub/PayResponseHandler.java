/*
 * Maps Baidu payment result codes to the pay callback held by BDGamePayExtend: 0 reports success,
 * and -31, -30 and -32 report failure with a short reason. Any other code produces no callback.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import com.baidu.gamesdk.IResponse;

final class PayResponseHandler implements IResponse {
	private BDGamePayExtend owner;

	PayResponseHandler(BDGamePayExtend payExtend) {
		this.owner = payExtend;
	}

	@Override
	public final void onResponse(int resultCode, String resultDescription,
			Object extras) {
		switch (resultCode) {
		case 0:
			owner.extendInfo.payCallback.onSuccess("success");
			break;
		case -31:
			owner.extendInfo.payCallback.onFailed("fail");
			break;
		case -30:
			owner.extendInfo.payCallback.onFailed("user cancel");
			break;
		case -32:
			owner.extendInfo.payCallback.onFailed("submit order");
			break;
		default:
			break;
		}
	}
}
