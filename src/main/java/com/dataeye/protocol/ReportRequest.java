/*
 * Wire model of one report upload in the JCE tagged format. writeTo emits each field under a fixed
 * numeric tag and skips null reference fields. readFrom reads the same tags back, so a tag change
 * must be made in both methods and must match whatever decodes the upload. Tags 16 to 19 are
 * unused. readFrom requires protocolType, appId, sdkVersion, packageName and sendMode, and treats
 * every other tag as optional.
 */
package com.dataeye.protocol;

import com.dataeye.jce.JceInputStream;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报数据请求包
 */
public final class ReportRequest extends JceStruct implements Cloneable {

    //尽量使用int,byte使用不当（大于127导致溢出）可能会导致数据丢失
    public byte protocolType = 0x8;

    // appid
    public String appId = "";

    // 版本号
    public String sdkVersion = "";

    //包名
    public String packageName = "";

    // 设备号
    public String deviceId = "";

    // 设备使用的平台
    public int platform = 0;

    // 当前设备网络状态
    public int networkType = 0;

    // 移动上网类型
    public int sessionType = 0;

    // IMEI号
    public String imei = "";

    // IMSI
    public String imsi = "";

    // MAC地址
    public String macAddress = "";

    //设备品牌
    public String brand = "";

    // 数据发送的方式
    public int sendMode = 2;

    // 失败重试次数
    public int retryCount = 0;

    // 游戏基本信息
    public AppInfo appInfo = null;

    // 事件统计记录
    public ArrayList<EventItem> eventItems = null;

    // 支付统计记录
    public ArrayList<PaymentRecord> paymentItems = null;

    // 关卡记录
    public ArrayList<LevelRecord> levelItems = null;

    // 额外的信息
    public String extraInfo = "";

    // 自定义事件
    public ArrayList<EventData> itemRecords = null;

    // 用户身份的唯一标识
    public String userId = "";

    // 道具统计记录
    public ArrayList<PropRecord> propRecords = null;

    //会话ID
    public String sessionId = "";

    // 当前时间戳
    public long timestamp = 0L;

    //SDK服务标识
    public String serviceId ="100296000";

    // 账号信息
    public AccountInfo accountInfo = null;

    // 自定义事件记录
    public ArrayList<ExtraRecord> extraRecords = null;

    /**
     * Raw map written under tag 30; readFrom decodes it using a one-entry "" to "" sample map.
     */
    public Map customParams = null;

    public ReportRequest() {

    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(protocolType, 0);
        _os.write(appId, 1);
        _os.write(sdkVersion, 2);
        _os.write(packageName, 3);
        // Null strings and objects are skipped rather than written; readFrom reads these tags as
        // optional, so a skipped tag still decodes.
        if (null != deviceId) {
            _os.write(deviceId, 4);
        }
        _os.write(platform, 5);
        _os.write(networkType, 6);
        _os.write(sessionType, 7);
        if (null != imei) {
            _os.write(imei, 8);
        }
        if (null != imsi) {
            _os.write(imsi, 9);
        }
        if (null != macAddress) {
            _os.write(macAddress, 10);
        }
        if (null != brand) {
            _os.write(brand, 11);
        }
        // Tags follow their own numbering, not field order: sendMode is declared early but written
        // last as tag 31, and only the tag numbers must agree with readFrom.
        _os.write(retryCount, 12);
        if (null != appInfo) {
            _os.write(appInfo, 13);
        }
        if (null != eventItems) {
            _os.write(eventItems, 14);
        }
        if (null != paymentItems) {
            _os.write(paymentItems, 15);
        }
        // The tag number jumps from 15 to 20 here, leaving 16 to 19 free.
        if (null != levelItems) {
            _os.write(levelItems, 20);
        }
        if (null != extraInfo) {
            _os.write(extraInfo, 21);
        }
        if (null != itemRecords) {
            _os.write(itemRecords, 22);
        }
        if (null != userId) {
            _os.write(userId, 23);
        }
        if (null != propRecords) {
            _os.write(propRecords, 24);
        }
        if (null != sessionId) {
            _os.write(sessionId, 25);
        }
        // Primitive fields such as timestamp, platform and retryCount are always written, even
        // when zero.
        _os.write(timestamp, 26);
        if (null != serviceId) {
            _os.write(serviceId, 27);
        }
        if (null != accountInfo) {
            _os.write(accountInfo, 28);
        }
        if (null != extraRecords) {
            _os.write(extraRecords, 29);
        }

        if (null != customParams) {
            _os.write(customParams, 30);
        }

        // sendMode is always written, and readFrom reads it as required, so dropping or
        // renumbering tag 31 breaks decoding of every request.
        _os.write(sendMode, 31);
    }

    /**
     * Sample map shared by all instances for decoding tag 30; it is created on the first readFrom
     * and reused after that.
     */
    static Map defaultParams;

    @Override
    public void readFrom(JceInputStream _is) {
        // The current field value is passed to tell the stream the expected type, and the boolean
        // marks the tag as required or optional.
        protocolType = _is.read(protocolType, 0, true);
        appId = _is.readString(1, true);
        sdkVersion = _is.readString(2, true);
        packageName = _is.readString(3, true);
        deviceId = _is.readString(4, false);
        platform = _is.read(platform, 5, false);
        networkType = _is.read(networkType, 6, false);
        sessionType = _is.read(sessionType, 7, false);
        imei = _is.readString(8, false);
        imsi = _is.readString(9, false);
        macAddress = _is.readString(10, false);
        brand = _is.readString(11, false);
        retryCount = _is.read(retryCount, 12, false);

        // A fresh AppInfo tells the stream which struct type to decode tag 13 into; the result
        // then replaces it.
        appInfo = new AppInfo();
        appInfo = (AppInfo) _is.read(appInfo, 13, false);

        // A list needs one sample element so the stream knows the element type; the returned list
        // then replaces this sample list.
        eventItems = new ArrayList<EventItem>();
        eventItems.add(new EventItem());
        eventItems = (ArrayList<EventItem>) _is.read(eventItems, 14, false);

        paymentItems = new ArrayList<PaymentRecord>();
        paymentItems.add(new PaymentRecord());
        paymentItems = (ArrayList<PaymentRecord>) _is.read(paymentItems, 15,
                false);

        levelItems = new ArrayList<LevelRecord>();
        levelItems.add(new LevelRecord());
        levelItems = (ArrayList<LevelRecord>) _is.read(levelItems, 20, false);

        extraInfo = _is.readString(21, false);

        itemRecords = new ArrayList<EventData>();
        itemRecords.add(new EventData());
        itemRecords = (ArrayList<EventData>) _is.read(itemRecords, 22, false);

        userId = _is.readString(23, false);

        propRecords = new ArrayList<PropRecord>();
        propRecords.add(new PropRecord());
        propRecords = (ArrayList<PropRecord>) _is.read(propRecords, 24, false);

        sessionId = _is.readString(25, false);

        timestamp = _is.read(timestamp, 26, false);

        serviceId = _is.readString(27,false);

        accountInfo = new AccountInfo();
        accountInfo = (AccountInfo) _is.read(accountInfo, 28, false);

        extraRecords = new ArrayList<ExtraRecord>();
        extraRecords.add(new ExtraRecord());
        extraRecords = (ArrayList<ExtraRecord>) _is.read(extraRecords, 29, false);

        // The map needs one sample entry for the same reason, showing that keys and values are
        // decoded as strings.
        if (null == defaultParams) {
            defaultParams = new HashMap();
            defaultParams.put("", "");
        }
        customParams = (Map) _is.read(defaultParams, 30, false);

        // Read last because writeTo emits tag 31 last; it is the only required tag after tag 3.
        sendMode = _is.read(sendMode, 31, true);
    }
}
