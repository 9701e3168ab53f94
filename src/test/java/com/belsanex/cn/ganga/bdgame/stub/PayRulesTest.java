/*
 * Checks the Baidu payment rules. One test checks which result codes reach the game's listener.
 * The other checks how the total price and ratio are set on the order handed to BDGameSDK. Each
 * listener call is recorded in heard as a prefix plus its text, so a test compares one list.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import static org.junit.Assert.assertEquals;

import com.baidu.gamesdk.BDGameSDK;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayRulesTest {
	private final List<String> heard = new ArrayList<>();

	/**
	 * Builds pay info with the given price in fen, count and ratio string, and a listener that
	 * records into heard.
	 */
	private PayExtendInfo info(int unitPrice, int count, String remain) {
		PayExtendInfo info = new PayExtendInfo();
		info.itemName = "元宝";
		info.unitPrice = unitPrice;
		info.defaultCount = count;
		info.remain = remain;
		info.payCallback = new SFOnlinePayResultListener() {
			@Override
			public void onSuccess(String paymentInfo) {
				heard.add("success: " + paymentInfo);
			}

			@Override
			public void onFailed(String paymentInfo) {
				heard.add("failed: " + paymentInfo);
			}

			@Override
			public void onOderNo(String paymentInfo) {
				heard.add("order: " + paymentInfo);
			}
		};
		return info;
	}

	@Test
	public void onlyTheKnownCodesReachTheGame() {
		PayResponseHandler handler = new PayResponseHandler(new BDGamePayExtend(info(600, 1, "1")));
		// Six codes go in and four results come out, in call order, so two of these codes reach no
		// listener.
		for (int code : new int[] { 0, -30, -31, -32, -1, 1 }) {
			handler.onResponse(code, "", null);
		}
		assertEquals(Arrays.asList("success: success", "failed: user cancel", "failed: fail", "failed: submit order"),
				heard);
	}

	@Test
	public void totalIsUnitPriceTimesCountAtRatioOneElseTheRemainRatio() {
		PayExtendInfo priced = info(600, 2, "5");
		new BDGamePayExtend(priced).payExtend(null, priced);
		// At a nonzero price, 600 fen times 2 gives 1200, and the ratio is 1 even though remain is
		// "5".
		assertEquals(1200, BDGameSDK.lastOrder.getTotalPriceCent());
		assertEquals(1, BDGameSDK.lastOrder.getRatio());

		PayExtendInfo unpriced = info(0, 2, "5");
		new BDGamePayExtend(unpriced).payExtend(null, unpriced);
		// With a unit price of 0 the total is 0, and the ratio comes from remain, 5.
		assertEquals(0, BDGameSDK.lastOrder.getTotalPriceCent());
		assertEquals(5, BDGameSDK.lastOrder.getRatio());
	}
}
