package com.belsanex.cn.ganga.base;

/**
 * PayInfo plus a charge flag and a ratio. SFOnlineHelper.pay sets remain to "1" and isCharge to
 * false.
 */
public class PayExtendInfo extends PayInfo {
	public boolean isCharge;
	/** The exchange ratio, as a number string. */
	public String remain;
}
