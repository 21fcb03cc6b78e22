/*
 * Holds process-wide static state and helpers for a device client: one shared native client, lists
 * of PlayNode devices, map start-up settings and image slots. Time helpers turn a seconds
 * timestamp string into formatted text, and stampToDateTime2 parses that text back into a
 * Date_Time. List helpers filter PlayNode lists by directory flag, coordinates, group, alias,
 * device id or name, and derive each node's level from its route string. GetAllChildren and
 * GetChildrenList replace the shared AllChildrenList and MapList, and InitLonLat relies on the
 * first of these having run.
 */
package datastruct;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import alsalix.tlmdvrcms.PlayNode;
import alsalix.tlmdvrcms.jniclientuser;

public class CommonData {
    /**
     * One native client shared through this static field, created when the class loads; its Init
     * runs from the CommonData constructor.
     */
    public static jniclientuser dvrclient = new jniclientuser();
    public static final int UPDATE_INTERVAL = 5000;
    /**
     * Stays null until GetAllChildren assigns it, so InitLonLat depends on that call before it
     * iterates this list.
     */
    public static List<PlayNode> AllChildrenList = null;
    public static boolean IsUpdateData = false;

    /**
     * GetChildrenList replaces this with a new empty list rather than clearing it in place.
     */
    public static List<PlayNode> MapList = new ArrayList<PlayNode>();

    public static String VideoDeviceId = null;
    //录像文件列表中选中的设备
    public static PlayNode currentNode = null;
    //百度API key
    public static final String BAIDU_MAP_KEY = "YOUR_BAIDU_MAP_KEY";
    public static final String FAVORITE_SEPERATOR = "@";

    /**
     * GetLevel uses this as its split pattern; split reads it as a regular expression, and '#' has
     * no special meaning there.
     */
    public static final String ROUTE_SEPERATOR = "###";

    //几种初始定位设置参数
    public static double g_LAT_f = 39.908712;
    /**
     * The integer latitude and longitude hold the double values scaled by 1,000,000, e.g.
     * 39.908712 becomes 39908712.
     */
    public static int g_LAT_i = 39908712;
    public static double g_LON_f = 116.397480;
    public static int g_LON_i = 116397480;

    public static boolean g_bEnableGaodeMap = true;
    public static boolean g_bEnableGoogleMap = true;
    public static boolean g_bEnableRectifyingMap = true;
    public static boolean g_bEnablePTZ = true;

    public static boolean g_bOrigDefaultMapIsGaode = true;//初始显示高德还是谷歌 依赖上面的配置项
    public static boolean g_bRectifyingMapOn = true;
    public static boolean g_bSatelliteView = false;//卫星地图模式
    public static int g_iCurrLevel = 0;

    public static int g_iOrigZoomLevelGaode = 4;
    public static int g_iOrigZoomLevelGoogle = 3;

    /**
     * Each construction calls Init again on the one shared dvrclient.
     */
    public CommonData() {
        dvrclient.Init();
    }

    /**
     * Adds the negative offset from getLocalToUtcDelta, so when the result is formatted in the
     * same default zone the two shifts cancel and the printed fields match the timestamp read as
     * UTC.
     */
    public static long converUtcTimeToLocalTime(long utcTime){
        return utcTime + getLocalToUtcDelta();
    }

    /**
     * Clears the calendar and sets midnight of 1 January 1970 in the default time zone, so the
     * result is the negated zone offset at that date: in a zone eight hours ahead of UTC it
     * returns -28,800,000 ms.
     */
    public static long getLocalToUtcDelta(){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1970,Calendar.JANUARY,1,0,0,0);
        return calendar.getTimeInMillis();

    }

    /**
     * Takes seconds as text and returns "" for null, empty, the literal "null", or any value that
     * fails to parse or format.
     */
    public static String timeStamp2Date(String seconds,String format) {
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        try {
            if(format == null || format.isEmpty()){
                format = "dd/MM/yyyy HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Appending "000" turns seconds into milliseconds as text before parsing, e.g.
            // "1500000000" becomes 1500000000000.
            return sdf.format(converUtcTimeToLocalTime(Long.parseLong( seconds + "000")));
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Returns null instead of throwing on any failure, such as a timestamp outside int range, or
     * an empty string from timeStamp2Date, which leaves no second element after the split.
     */
    public static Date_Time stampToDateTime2(String timeStamp) {
        try {
            // The fixed format puts day, month and year at split positions 0, 1 and 2, which the
            // assignments below read in reverse order.
            String time = timeStamp2Date(String.valueOf(Integer.parseInt(timeStamp)),"dd/MM/yyyy HH:mm:ss");
            String[] time_temp = time.split(" ");
            String[] date_temp = time_temp[0].split("/");
            String[] time_data = time_temp[1].split(":");
            Date_Time temptime = new Date_Time();
            temptime.year = (short) (Integer.parseInt(date_temp[2]));
            temptime.month = (short) Integer.parseInt(date_temp[1]);
            temptime.day = (byte) Integer.parseInt(date_temp[0]);
            temptime.hour = (byte) Integer.parseInt(time_data[0]);
            temptime.minute = (byte) Integer.parseInt(time_data[1]);
            temptime.second = (byte) Integer.parseInt(time_data[2]);
            temptime.minsecond = 0;
            return temptime;
        } catch (Exception e) {
        }
        return null;
    }

    //返回组内成员
    public static synchronized List<PlayNode> getCurrentGroupList(List<PlayNode> plist, String group) {
        synchronized (CommonData.class) {
            List<PlayNode> tmp = new ArrayList<PlayNode>();
            for (int i = 0; i < plist.size(); i++) {
                // The node's group name is the receiver of equals, so a null group argument
                // matches nothing and yields an empty list, while a node whose own group name is
                // null throws.
                if (plist.get(i).getGroupName().equals(group)) {
                    tmp.add(plist.get(i));
                }
            }
            return tmp;
        }
    }

    //根据DeviceAlias获取组名称
    public static String GetGroupName(List<PlayNode> list, String deviceAlias) {
        // Stays empty when no alias matches; only the first matching node's group is returned.
        String GroupName = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceAlias().equals(deviceAlias)) {
                PlayNode pNode = list.get(i);
                GroupName = pNode.getGroupName();
                break;
            }
        }
        return GroupName;
    }

    //初始化播放参数
    public static void InitClientPlayer(String ip, int port, String username,
                                        String password, Context context) {
        // Only logs the connection settings, with the password replaced by asterisks; no player
        // state is set.
        System.out.println("初始化参数：" + ip + ":" + port + "  " + username + "  " + "******");
    }

    //获取子节点列表
    public static void GetChildrenList(PlayNode node) {
        // A new empty list on each call, so references taken to the previous list keep its old
        // items.
        MapList = new ArrayList<PlayNode>();
        GetAllChildrenList(node);
    }

    //获取含有经纬度的设备列表
    public static void InitLonLat(List<PlayNode> list) {

        // Must come first: it assigns AllChildrenList, which the loop below iterates and which is
        // null before any call.
        GetAllChildren(list);
        for (PlayNode pn : AllChildrenList) {
            HasLonLat(pn);
        }
    }

    //获取所有子节点
    public static void GetAllChildren(List<PlayNode> list) {
        // A new list on each call keeps only non-directory nodes, in input order; the input list
        // is not changed.
        AllChildrenList = new ArrayList<PlayNode>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).IsDirectory()) {
                AllChildrenList.add(list.get(i));
            }
        }
    }

    //判断是否含有经纬度
    public static void HasLonLat(PlayNode node) {
    }

    //获取所有含有经纬度的子节点
    public static List<PlayNode> GetAllMapChildren(List<PlayNode> list) {
        List<PlayNode> child = new ArrayList<PlayNode>();
        for (int i = 0; i < list.size(); i++) {
            // Keeps nodes that are devices and also report coordinates, in input order.
            if (!list.get(i).IsDirectory() && list.get(i).HasLatLon()) {
                child.add(list.get(i));
            }
        }
        return child;
    }

    private static void GetAllChildrenList(PlayNode node) {

    }

    //判断设备是否在线
    public static void OnlineStateChanged(List<PlayNode> list, PlayNode node) {
        for (PlayNode tempnode : list) {
            // Matches by deviceId with equals; the break means only the first match is handled,
            // and its state is written only when it differs.
            if (tempnode.deviceId.equals(node.deviceId)) {
                //判断在线状态是否一样，一样表示无变化，不需要处理
                if (tempnode.isOnline() != node.isOnline()) {
                    tempnode.setCarOnline(node.isOnline());
                }
                break;
            }
        }

    }

    //添加新增的设备
    public static void AddNewNode(List<PlayNode> list, PlayNode newNode) {
        boolean isAdd = true;
        for (PlayNode tempnode : list) {
            // Any node already holding the same deviceId blocks the add, so repeated calls with
            // one id append it only once.
            if (tempnode.deviceId.equals(newNode.deviceId)) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            list.add(newNode);
        }
    }

    public static void GetDevList(int type) {

    }

    //更新车辆信息--相关属性字段
    static class UpdateData extends Thread {
        @Override
        public void run() {

        }
    }

    //根据NodeId获取设备
    public static PlayNode GetParent(int nodeId) {
        return null;
    }

    public static void StartUpdateNodeList() {
        // The flag is set before the thread starts; each call starts a further UpdateData thread,
        // and StopUpdateNodeList only clears the flag.
        IsUpdateData = true;
        new UpdateData().start();
    }

    public static void StopUpdateNodeList() {
        IsUpdateData = false;
    }

    public static void GetChildCountAndLanLon() {
    }

    public static List<PlayNode> GetList(int id, int parentId) {
        return null;
    }

    //获取所有设备节点（非目录）
    public static List<PlayNode> getPlayList(List<PlayNode> list) {
        // Same filter as GetAllChildren, but returned as a new list without touching the shared
        // AllChildrenList.
        List<PlayNode> showOnboard = new ArrayList<PlayNode>();
        PlayNode pn;
        for (int i = 0; i < list.size(); i++) {
            pn = list.get(i);
            if (!pn.IsDirectory()) {
                showOnboard.add(pn);
            }
        }
        return showOnboard;
    }

    //判断是否在列表中
    public static boolean isInList(List<PlayNode> reallist, String deviceId) {
        int index = getIndex(reallist, deviceId);
        if (index > 0) {
            return true;
        }
        return false;
    }

    public static int getIndex(List<PlayNode> reallist, String deviceId) {
        return -1;
    }

    public static int getIndexByNodeId(List<PlayNode> reallist, int NodeIds) {
        return -1;
    }

    public static List<PlayNode> SearchByPingYing(List<PlayNode> list, String keyword) {
        List<PlayNode> returnList = new ArrayList<PlayNode>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).IsDirectory();
        }
        return returnList;
    }

    public static List<PlayNode> SearchByChinese(List<PlayNode> list, String keyword) {
        List<PlayNode> returnList = new ArrayList<PlayNode>();
        PlayNode node;
        for (int i = 0; i < list.size(); i++) {
            node = list.get(i);
            // Case-insensitive substring match on the name using default-locale lowercasing; an
            // empty keyword matches every device, and directories are never returned.
            if (!node.IsDirectory() && node.getName().toLowerCase().contains(keyword.toLowerCase())) {
                returnList.add(node);
            }
        }
        return returnList;
    }

    //获取路由
    public static void GetChildrenRoute() {

    }

    //根据路由计算节点层级
    public static void GetLevel(List<PlayNode> list) {

        for (int i = 0; i < list.size(); i++) {
            PlayNode OneNode = list.get(i);
            // Level is the number of route segments minus one: "a###b###c" gives three parts and
            // level 2, an empty route gives one part and level 0, and split drops trailing empty
            // parts, so "a###b###" gives level 1.
            int level = OneNode.getRoute().split(ROUTE_SEPERATOR).length - 1;
            OneNode.setLevel(level);
        }
        System.out.println("OK");
    }

    public final static int g_iAmountOfHelpPage = 4;
    /**
     * Both arrays have eight slots that start as null.
     */
    public static ImageView[] mImageView = new ImageView[8];
    public static Bitmap[] bm = new Bitmap[8];
}
