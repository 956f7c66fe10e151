/*
 * Records a completed in-game payment with the analytics SDK. Both public methods hand off to
 * reportPayment. It stops early when no account exists or the amount is not positive. Otherwise it
 * queues a PaymentRecord, logs a success entry, raises a "_DESelf_Payment" custom event carrying
 * the same details, and asks ReportManager to send. The level variant only adds a level id, which
 * appears in both the record's extra params and the event. The debug trace in each public method
 * runs after reportPayment even when that call returned early.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.core.AccountManager;
import com.dataeye.core.CommonUtil;
import com.dataeye.core.DebugLog;
import com.dataeye.core.ErrorLog;
import com.dataeye.core.ReportManager;
import com.dataeye.protocol.PaymentRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟币接口描述
 */
public class DCVirtualCurrency {

	/**
	 * 根据关卡Id统计虚拟币<br/>
	 * 支付完成时调用
	 */
	public static void paymentSuccessInLevel(String orderId, String iapId,
			double currencyAmount, String currencyType, String paymentType,
			String levelId) {

		reportPayment(orderId, iapId, currencyAmount, currencyType, paymentType, levelId);
		if (ReportManager.debugMode) {
			DebugLog.traceApi("DCVirtualCurrency_paymentSuccessInLevel");
		}
	}


	/**
	 * 支付成功
	 * 
	 * @param currencyAmount
	 *            支付金额
	 * @param currencyType
	 *            货币类型
	 * @param paymentType
	 *            支付类型
	 */
	public static void paymentSuccess(String orderId, String iapId,
			double currencyAmount, String currencyType, String paymentType) {
		// Passing null for levelId leaves the levelsId key out of both maps, because
		// TextUtils.isEmpty treats null as empty.
		reportPayment(orderId, iapId, currencyAmount, currencyType, paymentType, null);
		if (ReportManager.debugMode) {
			DebugLog.traceApi("DCVirtualCurrency_paymentSuccess");
		}
	}

	private static void reportPayment(String orderId, String iapId,
			double currencyAmount, String currencyType, String paymentType,
			String levelId) {
		// The account is read again below for sessionIndex and accountId, so nothing is built or
		// queued before one exists.
		if (AccountManager.getAccount() == null) {
			ErrorLog.error("Invoke DCVirtualCurrency.paymentSuccess() fail , DataEye SDK need init first!");
			return;
		}

		// Zero is rejected as well as negatives; for example 0.0 is logged as a failed payment
		// with the raw orderId and currencyType, and nothing is queued or sent.
		if (currencyAmount <= 0) {
			ErrorLog.error("Invoke DCVirtualCurrency.paymentSuccess() fail\uff0creason: currencyAmount<0 ");
			ErrorLog.record("pay", "paymentSuccess", "fail", orderId,
					currencyAmount, currencyType, 0, paymentType);
			return;
		}

		int sessionIndex = AccountManager.getAccount().sessionIndex;
		// The record and the paymentTime entry each read the clock again, so their times can
		// differ slightly from timestamp.
		long timestamp = CommonUtil.getCurrentTime();
		AccountManager.updateTimestamp(timestamp);

		// Null or empty type, pay type and iap id become "" so the record and log get a string for
		// each; orderId and levelId stay raw and enter the maps only when non-empty.
		String tmpCurrencyType = TextUtils.isEmpty(currencyType) ? ""
				: currencyType;

		String tmpPayType = TextUtils.isEmpty(paymentType) ? ""
				: paymentType;
		String tmpIapId = TextUtils.isEmpty(iapId) ? "" : iapId;

		// These keys are "levelsId" and "OrderId", while the event map below uses "levelsId" and
		// "orderId"; the two maps are filled separately and must be edited in step.
		Map<String, String> extraParams = new HashMap<String, String>();
		if (!TextUtils.isEmpty(levelId)) {
			extraParams.put("levelsId", levelId);
		}
		
		if (!TextUtils.isEmpty(orderId)) {
			extraParams.put("OrderId", orderId);
		}
		
		ReportManager.addPaymentRecord(new PaymentRecord(currencyAmount, 0.0, tmpCurrencyType,
				tmpPayType, CommonUtil.getCurrentTime(), tmpIapId, sessionIndex, AccountManager.getGameServer(),
				extraParams));
		ErrorLog.record("pay", "paymentSuccess", "succ", orderId, currencyAmount,
				tmpCurrencyType, 0, tmpPayType);

		Map<String, String> extraInfo = new HashMap<String, String>();
		// The amount is stored as Java's double text, e.g. 6 becomes "6.0".
		extraInfo.put("currencyAmount", "" + currencyAmount);
		if (!TextUtils.isEmpty(tmpCurrencyType)) {
			extraInfo.put("currencyType", tmpCurrencyType);
		}
		if (!TextUtils.isEmpty(tmpPayType)) {
			extraInfo.put("payType", tmpPayType);
		}
		extraInfo.put("paymentTime", "" + CommonUtil.getCurrentTime());
		if (!TextUtils.isEmpty(tmpIapId)) {
			extraInfo.put("iapId", tmpIapId);
		}
		if (!TextUtils.isEmpty(levelId)) {
			extraInfo.put("levelsId", levelId);
		}
		if (!TextUtils.isEmpty(orderId)) {
			extraInfo.put("orderId", orderId);
		}
		// Safe to dereference here because the null account case returned at the top.
		extraInfo.put("_DES_AccountId",
				"" + AccountManager.getAccount().accountId);
		extraInfo.put("_DES_LoginTime",
				"" + ReportManager.getLoginTime());
		DCEvent.onEvent("_DESelf_Payment", extraInfo);
		ReportManager.send(false);
	}

}
