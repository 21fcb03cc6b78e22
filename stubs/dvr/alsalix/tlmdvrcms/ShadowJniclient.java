/* Stand-in for the DVR library tlprotocl_native (native code, a DVR device and its server): a
 * Robolectric shadow of jniclient for the natives the app calls. The DVR server it logs in to is a
 * static registry of devices (ip, port, user, password) that the replacement server or a test
 * fills with registerDevice. PlayVideo feeds computed frames (a colour gradient with a bar moving
 * across it) to jniclientuser.decVideoFinish from a worker thread per window until StopVideo,
 * Logout or UnInit. The directory holds no groups or devices: the app splits their records on an
 * empty separator (MainActivtty.doConnectAndInit), so any record would fail there. */
package alsalix.tlmdvrcms;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(jniclient.class)
public class ShadowJniclient {
    static final int WIDTH = 320, HEIGHT = 240, FRAME_MS = 100;
    private static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    private static final Map<Integer, Thread> STREAMS = new ConcurrentHashMap<>();
    private static volatile boolean loggedIn;
    private static volatile jniclientuser callback;

    @RealObject
    private jniclient self;

    /** Makes a DVR at ip:port that accepts this user and password. */
    public static void registerDevice(String ip, int port, String user, String password) {
        DEVICES.put(ip + ":" + port, user + "\n" + password);
    }

    @Resetter
    public static void reset() {
        endSession();
        callback = null;
    }

    private static synchronized void endSession() {
        loggedIn = false;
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
        String known = DEVICES.get(ip + ":" + port);
        loggedIn = known != null && userName != null && password != null && known.equals(userName + "\n" + password);
        return loggedIn;
    }

    @Implementation
    protected long StartGetGroupList() {
        return 0;
    }

    @Implementation
    protected String GetNextGroupInfo() {
        return "";
    }

    @Implementation
    protected long StartGetDeviceList() {
        return 0;
    }

    @Implementation
    protected String GetNextDeviceInfo() {
        return "";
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
        if (!loggedIn || target == null || strDevice == null) {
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
