/*
 * Describes one recorded file returned by a search: type, channel, two integer parameters, size,
 * name, and start and end date-time kept as separate short and byte fields. Callers fill it
 * through setters, and the getters derive the size in megabytes, the times as HH:mm:ss and a
 * duration in seconds from field differences. A selection flag lets a list mark chosen entries,
 * and clone gives a field-by-field copy.
 */
package datastruct;

import java.text.NumberFormat;

public class FileInfoSearchRet implements Cloneable {
    private int recType;                //录像类型
    private int channel;                 //通道
    public int nParam1;
    private int nParam2;
    private int fileSize;               //文件长度

    /**
     * Two bytes by default; setReserve swaps in the caller's array, and clone leaves copy and
     * original sharing it.
     */
    private byte[] reserve = new byte[2];

    public String FileName;           //文件名称
    private short end_year;            //结束时间年
    private short end_month;           //结束时间月
    private byte end_day;              //结束时间日
    private short start_year;          //开始时间年
    private short start_month;         //开始时间月
    private byte start_day;            //开始时间日
    private byte start_hour;           //开始时间时
    private byte start_min;            //开始时间分
    private byte start_sec;            //开始时间秒
    private byte end_hour;             //结束时间时
    private byte end_min;              //结束时间分
    private byte end_sec;              //结束时间秒
    /**
     * Zero by default; the class stores whatever value callers set and gives it no meaning itself.
     */
    private int selected = 0; //标志位用来区别是否被选中

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Divides by 1 << 20 (1,048,576) and shows exactly two decimals, e.g. 5,242,880 bytes gives
     * "5.00 M "; digits and separators follow the default locale.
     */
    public String getFileMSize() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        if (fileSize == 0) {
            return numberFormat.format(0) + " M ";
        }
        return numberFormat.format((double) fileSize / (1 << 20)) + " M ";
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getRecType() {
        return recType;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getnParam1() {
        return nParam1;
    }

    public void setnParam1(int nParam1) {
        this.nParam1 = nParam1;
    }

    public int getnParam2() {
        return nParam2;
    }

    public void setnParam2(int nParam2) {
        this.nParam2 = nParam2;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public short getEnd_year() {
        return end_year;
    }

    public void setEnd_year(short end_year) {
        this.end_year = end_year;
    }

    public short getEnd_month() {
        return end_month;
    }

    public void setEnd_month(short end_month) {
        this.end_month = end_month;
    }

    public byte getEnd_day() {
        return end_day;
    }

    public void setEnd_day(byte end_day) {
        this.end_day = end_day;
    }

    public short getStart_year() {
        return start_year;
    }

    public void setStart_year(short start_year) {
        this.start_year = start_year;
    }

    public short getStart_month() {
        return start_month;
    }

    public void setStart_month(short start_month) {
        this.start_month = start_month;
    }

    public byte getStart_day() {
        return start_day;
    }

    public void setStart_day(byte start_day) {
        this.start_day = start_day;
    }

    public byte getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(byte start_hour) {
        this.start_hour = start_hour;
    }

    /**
     * Narrows to byte, so values above 127 wrap; setStart_min(int) uses this overload for its
     * carry into the hour.
     */
    public void setStart_hour(int start_hour) {
        this.start_hour = (byte) start_hour;
    }

    public byte getStart_min() {
        return start_min;
    }

    public void setStart_min(byte start_min) {
        this.start_min = start_min;
    }

    /**
     * Adds the given minutes to the current minute. At 60 or more, the hour goes up by the whole
     * hours and the minute keeps the remainder; otherwise the sum is stored.
     */
    public void setStart_min(int start_min) {
        // The argument is an offset added to the stored minute: 10:50 plus 25 gives 75, hence hour
        // 11 and minute 15; the hour is not reduced modulo 24, so 23:50 plus 20 gives hour 24.
        int tempMin = this.start_min + start_min;
        if (tempMin >= 60) {
            setStart_hour(this.start_hour + tempMin / 60);
            this.start_min = (byte) (tempMin % 60);
        } else {
            this.start_min = (byte) tempMin;
        }
    }

    public byte getStart_sec() {
        return start_sec;
    }

    public void setStart_sec(byte start_sec) {
        this.start_sec = start_sec;
    }

    public byte getEnd_hour() {
        return end_hour;
    }

    public void setEnd_hour(byte end_hour) {
        this.end_hour = end_hour;
    }

    public byte getEnd_min() {
        return end_min;
    }

    public void setEnd_min(byte end_min) {
        this.end_min = end_min;
    }

    public byte getEnd_sec() {
        return end_sec;
    }

    public void setEnd_sec(byte end_sec) {
        this.end_sec = end_sec;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    /**
     * Shows only clock times, e.g. "09:05:03 - 10:00:00"; the date fields do not appear.
     */
    public String getTime() {
        return getStartTime() + " - " + getEndTime();
    }

    public String getStartTime() {
        String s_month = String.valueOf(this.start_month);
        String s_day = String.valueOf(this.start_day);
        String s_hour = String.valueOf(this.start_hour);
        String s_min = String.valueOf(this.start_min);
        String s_sec = String.valueOf(this.start_sec);
        // Each part below ten gets a leading zero, so hour 9, minute 5 and second 3 print as
        // "09:05:03".
        if (this.start_hour < 10) {
            s_hour = "0" + s_hour;
        }
        if (this.start_min < 10) {
            s_min = "0" + s_min;
        }
        if (this.start_sec < 10) {
            s_sec = "0" + s_sec;
        }
        return s_hour + ":" + s_min + ":" + s_sec;
    }

    public String getEndTime() {
        String s_month = String.valueOf(this.end_month);
        String s_day = String.valueOf(this.end_day);
        String s_hour = String.valueOf(this.end_hour);
        String s_min = String.valueOf(this.end_min);
        String s_sec = String.valueOf(this.end_sec);

        if (this.end_hour < 10) {
            s_hour = "0" + s_hour;
        }
        if (this.end_min < 10) {
            s_min = "0" + s_min;
        }
        if (this.end_sec < 10) {
            s_sec = "0" + s_sec;
        }
        return s_hour + ":" + s_min + ":" + s_sec;
    }

    /**
     * Differences are taken per field and summed, so borrows resolve through negative terms: start
     * day 1 at 23:59:50 and end day 2 at 00:00:10 give 86400 - 82800 - 3540 - 40 = 20 seconds.
     * Month and year fields are not used.
     */
    public int getDifferTimeBySec() {
        int differDay = this.end_day - this.start_day;
        int differHour = this.end_hour - this.start_hour;
        int differMin = this.end_min - this.start_min;
        int differSec = this.end_sec - this.start_sec;
        return differSec + differMin * 60 + differHour * 3600 + differDay * 86400;
    }

    @Override
    public Object clone() {
        FileInfoSearchRet sc = null;
        try {
            // Object.clone copies fields shallowly, so the reserve array is shared with the
            // original while the name String is immutable.
            sc = (FileInfoSearchRet) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sc;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
