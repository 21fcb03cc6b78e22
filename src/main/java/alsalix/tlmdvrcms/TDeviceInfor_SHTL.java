/*
 * Holds one device's record as public fields with no constructor logic or methods, so callers read
 * and write the fields directly; String fields not yet set stay null and int fields stay 0.
 */
package alsalix.tlmdvrcms;

public final class TDeviceInfor_SHTL {
    public String DeviceAlias;// 设备别名
    public String PhoneNum;
    public String DeviceSeries;// 设备名称（系列号）
    public String JinDu;
    public String DeviceGroupName;
    public String DeviceGroupNameFirst;
    public String UTCTime;// UTC时间
    public String Reserve;
    public int OnlineState;// 设备在线状态
    public String Relative_sudu;// 设备当前速度
    public String Relative_direct;// 设备方向
    public String WeiDu;
    public int SDCardInfo;// SD卡

    public int MaxDiskNum; // 最大硬盘数
    public int MaxChannalNum;// 设备最大通道数量
    public int MaxAlarmIn;// 最大报警输入数
    public int MaxAlarmOut;// 最大报警输出数
    /**
     * Position is kept both here as int values and in the String fields WeiDu and JinDu.
     */
    public int SN_Point;// 地理位置的纬度
    public int MaxPlayBackNum;// 设备最大支持回放通道数
    public int DiskInfo;// 硬盘信息
    public int IsRocated;
    public int Date;
    public int EW_Point;// 地理位置的经度
    public int ChannalNo;
    public int MaxAudioNum;// 最大音頻通道個數
    public int MaxSubStream;
}
