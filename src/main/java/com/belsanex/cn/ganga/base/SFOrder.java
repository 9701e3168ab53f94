/*
 * Immutable order holder; PayExtend.createOrder fills orderId with a random UUID that has its
 * dashes removed.
 */
package com.belsanex.cn.ganga.base;

public class SFOrder {
	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
