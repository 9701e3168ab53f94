/*
 * Runs a Baidu game SDK payment after the base class creates an order. payExtend stores the pay
 * info and calls createOrder with this object as the DoAfter callback. afterSuccess then builds a
 * PayOrderInfo and passes it to BDGameSDK.pay, and PayResponseHandler reports the result.
 * afterFailed passes the message to payCallback.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;

import java.math.BigDecimal;

public final class BDGamePayExtend extends PayExtend implements DoAfter {
	PayExtendInfo extendInfo;
	private IResponse payResponse = new PayResponseHandler(this);

	public BDGamePayExtend(PayInfo payInfo) {
		this.extendInfo = (PayExtendInfo) payInfo;
	}

	@Override
	public final void afterFailed(String message, Exception exception) {
		if (this.extendInfo.payCallback != null) {
			this.extendInfo.payCallback.onFailed(message);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {		
		if (this.extendInfo.isCharge) {
			this.startSdkPay(order);
		} else {
			this.startSdkPay(order);
		}
	}

	private void startSdkPay(SFOrder order) {
		// remain is parsed before the unit-price check, so a non-integer remain throws
		// NumberFormatException even when the ratio would later be set to 1.
		int ratio = Integer.parseInt(this.extendInfo.remain);
		
		final String cooperatorOrderSerial = order.orderId;
		PayOrderInfo payOrderInfo = new PayOrderInfo();

		payOrderInfo.setCooperatorOrderSerial(cooperatorOrderSerial);
		payOrderInfo.setProductName(this.extendInfo.itemName);
		String price = "0";
		// A fixed unit price means a fixed total in fen, paid at a 1:1 ratio
		if (extendInfo.unitPrice != 0) {
			SFMoney unitPriceMoney = SFMoney
					.createFromRMBFen(new BigDecimal(this.extendInfo.unitPrice));
			SFMoney money = unitPriceMoney
					.multiply(new BigDecimal(this.extendInfo.defaultCount));
			// The total is unitPrice times defaultCount, converted to whole fen: with unitPrice
			// 600 and defaultCount 2, price becomes "1200".
			price = String.valueOf(money.valueOfRMBFen().intValue());
			ratio = 1;
		}
		payOrderInfo.setTotalPriceCent(Long.parseLong(price));
		payOrderInfo.setRatio(ratio);
		// The order id is sent both as the cooperator serial and as the extra info.
		payOrderInfo.setExtInfo(cooperatorOrderSerial);

		BDGameSDK.pay(payOrderInfo, null, this.payResponse);
	}

	@Override
	public final void payExtend(Context context, PayInfo payInfo) {
		extendInfo.isCharge = false;
		this.extendInfo = (PayExtendInfo) payInfo;
		this.createOrder(context, this.extendInfo, this, null);
	}
}
