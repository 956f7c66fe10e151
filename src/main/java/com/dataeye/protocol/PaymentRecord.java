/*
 * One payment as a tagged struct, with tags 0 to 8 in field order. The constructor fills every
 * field at once, and writeTo and readFrom use the same tags, so a written record reads back into
 * the same fields.
 */
package com.dataeye.protocol;

import com.dataeye.jce.JceInputStream;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付记录
 */
public final class PaymentRecord extends JceStruct {

    // 支付金额
    public double currencyAmount = 0;

    // 获得的虚拟币数量
    public double virtualCurrencyAmount = 0;

    public String currencyType = "";

    public String payType = "";

    public long payTime = 0;

    public String iapId = "";

    public int sessionIndex = 0;

    public String gameServer = null;

    // levelsId, OrderId
    public Map<String, String> extraParams = null;

    public PaymentRecord() {
    }

    public PaymentRecord(double currencyAmount, double virtualCurrencyAmount, String currencyType,
            String payType, long payTime, String iapId, int sessionIndex, String gameServer,
            Map<String, String> extraParams) {
        this.currencyAmount = currencyAmount;
        this.virtualCurrencyAmount = virtualCurrencyAmount;
        this.currencyType = currencyType;
        this.payType = payType;
        this.payTime = payTime;
        this.iapId = iapId;
        this.sessionIndex = sessionIndex;
        this.gameServer = gameServer;
        // The caller's map itself is kept, so later changes to it show in the record and in what
        // is written.
        this.extraParams = extraParams;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(currencyAmount, 0);
        _os.write(virtualCurrencyAmount, 1);
        _os.write(currencyType, 2);
        _os.write(payType, 3);
        _os.write(payTime, 4);
        _os.write(iapId, 5);
        _os.write(sessionIndex, 6);
        // gameServer and extraParams, both null by default, are left out of the bytes when null.
        if (null != gameServer) {
            _os.write(gameServer, 7);
        }
        if (null != extraParams) {
            _os.write(extraParams, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only the amount at tag 0 is required; every other tag may be absent.
        currencyAmount = _is.read(currencyAmount, 0, true);
        virtualCurrencyAmount = _is.read(virtualCurrencyAmount, 1, false);
        currencyType = _is.readString(2, false);
        payType = _is.readString(3, false);
        payTime = _is.read(payTime, 4, false);
        iapId = _is.readString(5, false);
        sessionIndex = _is.read(sessionIndex, 6, false);
        gameServer = _is.readString(7, false);
        // A one-entry map of empty strings gives tars-core the String key and value types.
        Map<String, String> prototype = new HashMap<String, String>();
        prototype.put("", "");
        extraParams = (Map<String, String>) _is.read(prototype, 8, false);
    }
}
