package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public SFOnlinePayResultListener payCallback;
	public String itemName;
	/** Price of one item in fen. */
	public int unitPrice;
	/**
	 * Item count. SFOnlineHelper.pay sets it to 1, so the total equals unitPrice.
	 */
	public int defaultCount;
}
