/*
 * Receives decoded video frames from native code and shows them in image views held in CommonData,
 * indexed by window. decVideoFinish copies each frame into a per-window Bitmap and posts it
 * through displayHandler, which sets it on the ImageView on the main thread.
 */
package alsalix.tlmdvrcms;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import datastruct.CommonData;

public class jniclientuser extends jniclient {

	boolean bStartVoip = false;

	public jniclientuser() {
		super();
		// The handler is bound to the main looper, so its messages are handled on the UI thread
		// whatever thread native code calls decVideoFinish from.
		dispalyhandle = new displayHandler(Looper.getMainLooper());
	}

	public void ShowStateInfo(jniclientuser.MessageObject obj, int what) {
		Message msg = Message.obtain();
		msg.obj = obj;
		msg.what = what;
		dispalyhandle.sendMessage(msg);
	}

	class MessageObject {
		ImageView mImageView;
		Bitmap bm;
		long nPort;
		int nChn;
		String devid;
		int nShowWnd;
		long nStartTime;
		long nEndTime;
		long nTypeComb;
		String fileName;
		long offSet;
		long nStartSeekTime;
		int playType;
	}

	private final int SHOW_STATE = 0;
	private final int SHOW_INFO = 1;
	private final int SHOW_CONTROL = 2;

	class displayHandler extends Handler {

		public displayHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// Only SHOW_STATE is acted on; messages with SHOW_INFO or SHOW_CONTROL have no effect
			// here.
			if (msg.what == SHOW_STATE) {
				MessageObject obj = (MessageObject) msg.obj;
				obj.mImageView.setImageBitmap(obj.bm);
			}
		}
	}

	displayHandler dispalyhandle;

	// Called from native code with a decoded frame; copies it into the window's bitmap and posts it to the UI thread.
	public int decVideoFinish(long nPort, int nChn, String devid,
			int nShowWnd, int wndIndex, long nStartTime, long nEndTime,
			long nTypeComb, String fileName, long offSet, long nStartSeekTime,
			int[] BGRAFrame, int bRGB, int nWidth, int nHeight, int reserved,
			int pictureType) {
		Log.i("decVideoFinish", "decVideoFinish");
		// A window with no registered ImageView drops the frame and returns 0. A wndIndex outside
		// the CommonData arrays throws ArrayIndexOutOfBoundsException.
		if (CommonData.mImageView[wndIndex] == null)
			return 0;
		synchronized (CommonData.mImageView[wndIndex]) {
			// The bitmap is created at the size of the first frame and made again when a frame of
			// another size arrives.
			if (CommonData.bm[wndIndex] == null || CommonData.bm[wndIndex].getWidth() != nWidth
					|| CommonData.bm[wndIndex].getHeight() != nHeight)
				CommonData.bm[wndIndex] = Bitmap.createBitmap(nWidth, nHeight,
						Bitmap.Config.ARGB_8888);
			if (CommonData.bm[wndIndex] != null)
				synchronized (CommonData.bm[wndIndex]) {
					// With a stride of nWidth, the frame array needs at least nWidth*nHeight ints,
					// for example 307200 for 640 by 480, each read as one packed color.
					CommonData.bm[wndIndex].setPixels(BGRAFrame, 0, nWidth, 0,
							0, nWidth, nHeight);
					MessageObject obj = new MessageObject();
					obj.mImageView = CommonData.mImageView[wndIndex];
					obj.bm = CommonData.bm[wndIndex];
					ShowStateInfo(obj,SHOW_STATE);
				}
		}
		return 0;
	}

}
