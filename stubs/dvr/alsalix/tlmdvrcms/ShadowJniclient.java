/* Stand-in for the DVR library tlprotocl_native (native code, a DVR device and its server): a
 * Robolectric shadow of jniclient for the natives the app calls. The DVR server it logs in to is a
 * static registry of devices (ip, port, user, password, group, device code, car number) that the
 * replacement server or a test fills with registerDevice. A login lists its device's group and the
 * device, as records of "title:value" fields joined by SEPARATOR, the separator
 * MainActivtty.doConnectAndInit splits them on. PlayVideo of the logged-in device's channels feeds
 * computed frames (a colour gradient with a bar moving across it) to jniclientuser.decVideoFinish
 * from a worker thread per window until StopVideo, Logout or UnInit. */
package alsalix.tlmdvrcms;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

@Implements(jniclient.class)
public class ShadowJniclient {
    static final int WIDTH = 320, HEIGHT = 240, FRAME_MS = 100, CHANNELS = 4;
    static final String SEPARATOR = ";";
    /** ip:port to {user, password, group, device code, car number}. */
    private static final Map<String, String[]> DEVICES = new ConcurrentHashMap<>();
    private static final Map<Integer, Thread> STREAMS = new ConcurrentHashMap<>();
    private static final Queue<String> LISTING = new ConcurrentLinkedQueue<>();
    /** The logged-in device, null while no session is open. */
    private static volatile String[] device;
    private static volatile jniclientuser callback;

    @RealObject
    private jniclient self;

    /** Makes a DVR at ip:port that accepts this user and password and serves the device of that code, car and group. */
    public static void registerDevice(String ip, int port, String user, String password, String group, String deviceCode, String carNo) {
        DEVICES.put(ip + ":" + port, new String[]{user, password, group, deviceCode, carNo});
    }

    @Resetter
    public static void reset() {
        endSession();
        callback = null;
    }

    private static synchronized void endSession() {
        device = null;
        LISTING.clear();
        for (Integer wnd : STREAMS.keySet()) {
            stop(wnd);
        }
    }

    private static void stop(int wnd) {
        Thread t = STREAMS.remove(wnd);
        if (t != null) {
            t.interrupt();
        }
    }

    @Implementation
    protected void Init() {
    }

    @Implementation
    protected void UnInit() {
        endSession();
    }

    @Implementation
    protected boolean LoginServer(String ip, int port, String userName, String password) {
        endSession();
        String[] known = DEVICES.get(ip + ":" + port);
        device = known != null && known[0].equals(userName) && known[1].equals(password) ? known : null;
        return device != null;
    }

    /** Queues the records of a listing and returns their count; GetNext*Info hands them out in order. */
    private static long list(String... fields) {
        LISTING.clear();
        StringBuilder record = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            record.append(i == 0 ? "" : SEPARATOR).append(fields[i]).append(':').append(fields[i + 1]);
        }
        LISTING.add(record.toString());
        return 1;
    }

    private static String next() {
        String record = LISTING.poll();
        return record == null ? "" : record;
    }

    @Implementation
    protected long StartGetGroupList() {
        String[] d = device;
        return d == null ? 0 : list("GroupName", d[2], "GroupID", "1");
    }

    @Implementation
    protected String GetNextGroupInfo() {
        return next();
    }

    /** The logged-in device in the positions MainActivtty reads: car, SIM, IMEI, group, channels ... audio channel. */
    @Implementation
    protected long StartGetDeviceList() {
        String[] d = device;
        String chn = String.valueOf(CHANNELS);
        return d == null ? 0 : list("CarNo", d[4], "SIM", "0", "IMEI", d[3], "GroupID", "1",
                "ChannelNum", chn, "MainChannel", "0", "Format", "0", "VideoFormat", "BGRA", "MaxSubChannel", chn,
                "MainResolution", WIDTH + "*" + HEIGHT, "Online", "1", "PersonID", "0", "PlayState", String.valueOf(STREAMS.size()),
                "MaxChannelNo", chn, "AudioChannel", "0");
    }

    @Implementation
    protected String GetNextDeviceInfo() {
        return next();
    }

    @Implementation
    protected void SetCallback() {
        callback = self instanceof jniclientuser ? (jniclientuser) self : null;
    }

    @Implementation
    protected long PlayVideo(String strDevice, short shortChn, int hWnd) {
        return play(callback, strDevice, shortChn, hWnd);
    }

    private static synchronized long play(final jniclientuser target, final String strDevice, final short shortChn, final int hWnd) {
        String[] d = device;
        if (d == null || target == null || !d[3].equals(strDevice) || shortChn < 0 || shortChn >= CHANNELS) {
            return 1;
        }
        stop(hWnd);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                int[] frame = new int[WIDTH * HEIGHT];
                for (long n = 0; STREAMS.get(hWnd) == Thread.currentThread(); n++) {
                    draw(frame, shortChn, n);
                    target.decVideoFinish(0, shortChn, strDevice, hWnd, hWnd, 0, 0, 0, null, 0, 0,
                            frame, 1, WIDTH, HEIGHT, 0, 0);
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "dvr-window-" + hWnd);
        t.setDaemon(true);
        STREAMS.put(hWnd, t);
        t.start();
        return 0;
    }

    @Implementation
    protected void StopVideo(int hWnd) {
        stop(hWnd);
    }

    @Implementation
    protected void Logout() {
        endSession();
    }

    /** Frame n of a channel: a gradient tinted by the channel, with a white bar moving right. */
    static void draw(int[] frame, int chn, long n) {
        int bar = (int) (n * 8 % WIDTH);
        int tint = (chn * 60) & 0xFF;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                boolean inBar = x >= bar && x < bar + 16;
                frame[y * WIDTH + x] = inBar ? 0xFFFFFFFF
                        : 0xFF000000 | (x * 255 / WIDTH) << 16 | (y * 255 / HEIGHT) << 8 | (255 - tint);
            }
        }
    }
}
