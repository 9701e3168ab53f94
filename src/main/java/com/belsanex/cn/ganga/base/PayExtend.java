package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

/**
 * A channel's payment step. Subclasses implement payExtend and can build orders through
 * createOrder.
 */
public abstract class PayExtend {
	public abstract void payExtend(Context context, PayInfo payInfo);

	/**
	 * Makes an order with a new unique id and continues in doAfter.afterSuccess, or in afterFailed
	 * when the order cannot be made.
	 */
	protected void createOrder(Context context, PayExtendInfo info, DoAfter doAfter, Object extras) {
		SFOrder order;
		try {
			// A random UUID without its dashes gives a 32-character hex order id.
			order = new SFOrder(UUID.randomUUID().toString().replace("-", ""));
		} catch (RuntimeException e) {
			// On failure only afterFailed runs. afterSuccess is never reached for this attempt.
			doAfter.afterFailed(e.getMessage(), e);
			return;
		}
		doAfter.afterSuccess(order);
	}
}
