package datastruct;

/**
 * Plain field holder. Day through second are bytes; the year and month are shorts.
 */
public class Date_Time {
    public short year;            //年
    public short month;           //月
    public byte day;              //日
    public byte hour;             //时
    public byte minute;           //分
    public byte second;           //秒
    public int minsecond;         //毫秒
}
