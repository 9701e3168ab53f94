/*
 * Payment outcomes; each method gets a text about the payment, such as success or fail.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String paymentInfo);

	void onFailed(String paymentInfo);

	void onOderNo(String paymentInfo);
}
