/*
 * Declares the Java entry points of the native library tlprotocl_native. Every method here is
 * native, so login, lists, searches, live and recorded video, recording, downloads, device
 * commands, serial links and voice calls all run in native code. The class has no fields, so any
 * state those calls depend on lives on the native side. Many playback calls come in two forms: one
 * takes an int hWnd, and a ByWnd form takes a short window number. Java long arguments and results
 * are 64-bit on the JNI side, and short ones are 16-bit.
 */
package alsalix.tlmdvrcms;

/**
 * Unless the library registers these functions itself, each native method is looked up by a name
 * built from the package, this class name and the method name. Renaming any of them, or moving the
 * class, makes the call fail with UnsatisfiedLinkError when it is first made. Names are
 * case-sensitive, so Logout() and LogOut(String) are two separate natives, as are StartVOIP and
 * StartVoipByChn. The class is not final, and jniclientuser extends it. All methods are instance
 * methods, so the native side also receives the calling object.
 */
public class jniclient {

	static {
		// The static block runs once, when the class is first initialized, before any method here
		// or in a subclass can run. System.loadLibrary maps the name to the platform file, such as
		// libtlprotocl_native.so on Android. It throws UnsatisfiedLinkError if that file cannot be
		// found or loaded, and later uses of the class then fail with NoClassDefFoundError.
		System.loadLibrary("tlprotocl_native");
	}

	/**
	 * 初始化
	 */
	public native void Init();

	/**
	 * 是否需要获取设备列表
	 */
	public native void SetNeedDeviceList(boolean bNeed);

	/**
	 * 设置是否进行GPS转换
	 */
	public native void SetGpsConvert(boolean bConvert);

	/**
	 * 清理指定窗口资源
	 */
	public native void StopWndResource(short shortWndNum);

	/**
	 * 释放库资源
	 */
	public native void UnInit();

	/**
	 * 设置回调函数
	 */
	public native void SetCallback();

	/**
	 * 逐帧播放
	 */
	public native void PlayFileOneByOneByWnd(short shortWndNum,
			short shortReserve);

	/**
	 * 获取设备列表
	 */
	public native long StartGetDeviceList();

	/**
	 * 获取离线设备列表
	 */
	public native long StartQueryDeviceOffline();

	/**
	 * 查询报警
	 */
	public native long StartEventSearch(String strDevice, short shortChannel,
			long lTimeS, long lTimeE);

	/**
	 * 查询运行日志
	 */
	public native long StartFlashLogSearch(String strDevice, long lTimeS,
			long lTimeE);

	/**
	 * 查询远程日志
	 */
	public native long StartRemoteLogSearch(String strDevice, long lTimeS,
			long lTimeE, long lDeviceType, long lLogType);

	/**
	 * 查询远程录像文件
	 */
	public native long StartRemoteFileSearch(String strDevice, long lTimeS,
			long lTimeE, long lDeviceType, long lItemID);

	/**
	 * 查询Gps历史数据
	 */
	public native int GetGpsHistoryDataCount(String m_strDevice,
			String strStartTime, String strEndTime, String selectType,
			int pageSize, int pageIndex);

	/**
	 * 获取Gps历史数据
	 */
	public native String GetGpsHistoryData(String[] strTime, String[] strLat,
			String[] strLng, String[] strSpeed, String[] strDirection,
			String[] strHeight, String[] strGpsState, String[] strMiles,
			String[] strAlermType, String[] strAlermValue,
			String[] strAlermStateSignal, String[] strStateSignal);

	/**
	 * 加载本地播放文件
	 */
	public native long StartPlayFile(String strFileName, int hWnd);

	/**
	 * 加载本地播放文件
	 */
	public native long StartPlayFileByWnd(String strFileName, short shortWndNum);

	/**
	 * 加载分段本地播放文件
	 */
	public native long StartPlayFileEx(String strFileName, long lTimeS,
			long lTimeE, int hWnd);

	/**
	 * 加载分段本地播放文件
	 */
	public native long StartPlayFileExByWnd(String strFileName, long lTimeS,
			long lTimeE, short shortWndNum);

	/**
	 * 停止播放本地文件
	 */
	public native void StopPlayFile(int hWnd);

	/**
	 * 停止播放本地文件
	 */
	public native void StopPlayFileByWnd(short shortWndNum);

	/**
	 * 设置播放位置
	 */
	public native void PlayFileSetPlayPos(float fPos, int hWnd);

	/**
	 * 设置播放位置
	 */
	public native void PlayFileSetPlayPosByWnd(float fPos, short shortWndNum);

	/**
	 * 获取当前播放位置
	 */
	public native float PlayFileGetPlayPos(int hWnd);

	/**
	 * 获取当前播放位置
	 */
	public native float PlayFileGetPlayPosByWnd(short shortWndNum);

	/**
	 * 获取当前播放时间
	 */
	public native long PlayFileGetFileTime(int hWnd);

	/**
	 * 获取当前播放时间
	 */
	public native long PlayFileGetFileTimeByWnd(short shortWndNum);

	/**
	 * 获取当前已播放帧数
	 */
	public native long PlayFileGetGetPlayedFrames(int hWnd);

	/**
	 * 获取当前已播放帧数
	 */
	public native long PlayFileGetGetPlayedFramesByWnd(short shortWndNum);

	/**
	 * 获取总帧数
	 */
	public native long PlayFileGetFileTotalFrames(int hWnd);

	/**
	 * 获取总帧数
	 */
	public native long PlayFileGetFileTotalFramesByWnd(short shortWndNum);

	/**
	 * 逐帧播放
	 */
	public native void PlayFileOneByOne(short shortWndNum, int hWnd);

	/**
	 * 暂停播放
	 */
	public native void PlayFilePause(short shortWndNum, int hWnd);

	/**
	 * 暂停播放
	 */
	public native void PlayFilePauseByWnd(short shortWndNum, short shortWnd);

	/**
	 * 快速播放
	 */
	public native void PlayFileSpeedFast(int hWnd);

	/**
	 * 快速播放
	 */
	public native void PlayFileSpeedFastByWnd(short shortWnd);

	/**
	 * 正常播放
	 */
	public native void PlayFileSpeedNormal(int hWnd);

	/**
	 * 正常播放
	 */
	public native void PlayFileSpeedNormalByWnd(short shortWnd);

	/**
	 * 慢速播放
	 */
	public native void PlayFileSpeedSlow(int hWnd);

	/**
	 * 慢速播放
	 */
	public native void PlayFileSpeedSlowByWnd(short shortWnd);

	/**
	 * 定位
	 */
	public native boolean PlayFileSeekTime(long lTime, int hWnd);

	/**
	 * 直接播放本地音频文件
	 */
	public native long PlayAudioDirectly(String strFileName, short shortWndNum);

	/**
	 * 播放本地音频文件
	 */
	public native long PlayAudio(int hAudio);

	/**
	 * 停止直接播放本地音频文件
	 */
	public native void StopAudioDirectly(String strFileName, short shortWndNum);

	/**
	 * 停止播放本地音频文件
	 */
	public native void StopAudio(int hAudio);

	/**
	 * 设置是否静音
	 */
	public native void MuteAudio(short shortWndNum, int shortMute);

	/**
	 * 播放视频
	 */
	public native long PlayVideo(String strDevice, short shortChn, int hWnd);

	/**
	 * 按窗口播放视频
	 */
	public native long PlayVideoByWnd(String strDevice, short shortChn,
			short shortWndNum);

	/**
	 * 停止播放
	 */
	public native void StopVideo(int hWnd);

	/**
	 * 停止窗口视频播放
	 */
	public native void StopVideoByWndNum(short shortWndNum);

	/**
	 * 录像并且播放视频
	 */
	public native long StartRecord(String strFilePath, int hWnd);

	/**
	 * 停止录像
	 */
	public native void StopRecord(int hWnd);

	/**
	 * 拍照
	 */
	public native long SnapPicture(String strFilePath, int hWnd);

	/**
	 * 显示文字
	 */
	public native long SetVideoOSDText(int hWnd, long lTextX, long lTextY,
			String strText, short shTextSize, long lTextColor, long lTextOpt);

	/**
	 * 拍照[带标签]
	 */
	public native long SnapPictureWithTag(String strFilePath, String strTag,
			int hWnd);

	/**
	 * 录像不播放
	 */
	public native long StartRecordWithoutPlay(String strDevice, short shChn,
			String strFilePath);

	/**
	 * 停止录像不播放
	 */
	public native void StopRecordWithoutPlay(String strDevice);

	/**
	 * 录像文件下载
	 */
	public native long StartRemoteFileDownload(String strDevice,
			String strFileName, long lFileSize, long lOffset, String strSavePath);

	/**
	 * 录像文件截取下载
	 */
	public native long StartRemoteFileCutDownload(String strDevice,
			String strFileName, long lFileSize, long lOffset, long lCutSize,
			String strSavePath);

	/**
	 * 获取窗口播放状态
	 */
	public native String GetPlayWndState(long lFrameLen);

	/**
	 * 停止正在下载的数据
	 */
	public native void StopRemoteFileDownload(String strDevice);

	/**
	 * 录像文件下载音频
	 */
	public native long StartDownLoadAudio(String strDevice, short shChn,
			long lFileSize, long lOffset, String strSavePath);

	/**
	 * 远程录像文件关联播放
	 */
	public native long StartRemoteRecFilePlay(String strDevice,
			String strFileName, long lFileSize, int hWnd);

	/**
	 * 远程录像时间段定位播放
	 */
	public native long StartRemoteRecTimePlay(String strDevice, short chn,
			long lTimeS, long lTimeE, long lTimeLoc, int hWnd);

	/**
	 * 预览云台控制
	 */
	public native long PTZCtrl(String strDevice, short shChn, short shPtzCommand);

	/**
	 * 音频下载停止
	 */
	public native long StopDownloadAudio(String strDevice);

	/**
	 * 远程录像重放停止
	 */
	public native void StopRemoteRecPlay(int hWnd);

	/**
	 * 远程录像重放暂停
	 */
	public native long RemoteRecPlayPause(short wndNum, int hWnd);

	/**
	 * 远程录像重放逐帧播放
	 */
	public native long RemoteRecPlayOneByOne(short wndNum, int hWnd);

	/**
	 * 远程录像重放快进
	 */
	public native long RemoteRecPlaySpeedFast(int hWnd);

	/**
	 * 远程录像重放正常速度
	 */
	public native long RemoteRecPlaySpeedNormal(int hWnd);

	/**
	 * 远程录像重放慢速
	 */
	public native long RemoteRecPlaySpeedSlow(int hWnd);

	/**
	 * 远程录像重放定位
	 */
	public native long RemoteRecPlaySetPos(float fPos, int hWnd);

	/**
	 * 远程录像重放获取位置
	 */
	public native float RemoteRecPlayGetPos(int hWnd);

	/**
	 * 远程录像重放下一分段
	 */
	public native long RemoteRecPlayNextSeg(int hWnd);

	/**
	 * 远程录像重放上一分段
	 */
	public native long RemoteRecPlayPrevSeg(int hWnd);

	/**
	 * 通知库层退出登录
	 */
	public native void Logout();
	
	/**
	 * 远程GSensor校准
	 */
	public native long RemoteGSensorCalibration(String m_strDevice);

	/**
	 * 远程复位设备
	 */
	public native long RemoteResetDevice(String strDevice);

	/**
	 * 远程重启设备
	 */
	public native long RemoteRestartDevice(String strDevice);

	/**
	 * 远程抓拍
	 */
	public native long RemoteSnap(String strDevice, String strFilePath,
			short shChn);

	/**
	 * 远程升级设备
	 */
	public native long RemoteUpdateDevice(String strDevice, String strFile);

	/**
	 * 远程升级设备
	 */
	public native long RemoteUpdateDeviceEx(String strDevice, String strFile,
			short t);

	/**
	 * 软件更新
	 */
	public native long StartUploadUpdateFile(String strUpdateFile, short t);

	/**
	 * Unlike RemoteUpdateDeviceEx and StartUploadUpdateFile, the short t comes first here, before
	 * the device, channel and file. Arguments reach native code by position, so callers must keep
	 * this order.
	 */
	public native long UploadUpdateConfig(short t, String strDevice,
			short shChn, String strFile);

	/**
	 * It takes no arguments and returns nothing, so it names no particular conversion and gives
	 * the caller no result. StartConvertFile, which returns a long, is the call it is named after.
	 */
	public native void CancelConvertFile();

	/**
	 * 格式化磁盘
	 */
	public native boolean FormatDisk(String strDevice, short shDiskNum);

	/**
	 * 获取下一设备信息
	 */
	public native String GetNextDeviceInfo();

	/**
	 * 获取下一离线设备信息
	 */
	public native String GetNextDeviceOfflineInfo();

	/**
	 * 获取下一条事件查询结果
	 */
	public native String GetNextEventInfo(String strHead);

	/**
	 * 获取下一条运行日志查询结果
	 */
	public native String GetNextFlashLogInfo(String strHead);

	/**
	 * 获取下一条远程日志查询结果
	 */
	public native String GetNextRemoteLogInfo(String strHead);

	/**
	 * 获取下一条远程录像查询结果
	 */
	public native String GetNextRemoteFileInfo(String strHead);

	/**
	 * 开始转换文件
	 */
	public native long StartConvertFile(String strDevice, long lParam,
			float lStartPos, float lEndPos, String strSavePath);

	/**
	 * 系统登陆
	 */
	public native boolean LoginServer(String ip, int port, String userName, String password);

	/**
	 * 获取设备信息
	 */
	public native String GetDeviceConfig(String DevID, String StrJson);

	/**
	 * 设置设备信息
	 */
	public native long SetDeviceConfig(String DevID, String StrType, String StrJson);

	/**
	 * 获取登陆结果
	 */
	public native short GetIsLogined();

	/**
	 * 获取登录方式
	 */
	public native short GetLoginStyle();

	/**
	 * 退出系统
	 */
	public native void LogOut(String p_LoginName);

	/**
	 * 打开RS232设备
	 */
	public native long OpenTransRS232(String strPath);

	/**
	 * 关闭RS232设备
	 */
	public native void CloseTransRS232(String strPath);

	/**
	 * 发送数据到RS232设备
	 */
	public native long SendTransRS232Data(String strPath, String strData);

	/**
	 * 打开RS485设备
	 */
	public native long OpenTransRS485(String strPath);

	/**
	 * 关闭RS485设备
	 */
	public native void CloseTransRS485(String strPath);

	/**
	 * 发送数据到RS485设备
	 */
	public native long SendTransRS485Data(String strPath, String strData);

	/**
	 * 设置登录方式
	 */
	public native void SetLoginStyle(short shStyle);

	/**
	 * 获取Web服务器信息
	 */
	public native String GetWebServiceInfo();

	/**
	 * 获取转发服务器信息
	 */
	public native String GetTransServerInfo();

	/**
	 * 获取分组列表
	 */
	public native long StartGetGroupList();

	/**
	 * 获取下一组信息
	 */
	public native String GetNextGroupInfo();

	/**
	 * 获取分组ID
	 */
	public native long GetGroup();

	/**
	 * Takes a device ID and returns a String, unlike GetTransServerInfo, which takes no argument.
	 * The content and format of the returned text are set by the native side.
	 */
	public native String GetVideoTransServer(String strDevID);

	/**
	 * 获取文件信息
	 */
	public native String GetFileInfo(String strFileName, long lOffset);

	/**
	 * Starts a voice session for a device named by ID alone. StartVoipByChn is the form that also
	 * passes a channel. The long result comes straight from native code, with no check on the Java
	 * side.
	 */
	public native long StartVOIP(String strDevID);

	/**
	 * The channel is a Java short, so it must fit in -32768 to 32767. The spelling Voip differs
	 * from StartVOIP and must stay as it is for the native lookup.
	 */
	public native long StartVoipByChn(String strDevID, short nChn);

	/**
	 * This is the only voice stop call here. It takes just the device ID, with no channel and no
	 * result, so a session started with StartVoipByChn is stopped without naming its channel.
	 */
	public native void StopVOIP(String strDevID);

	/**
	 * 设置回显字符串
	 */
	public native void SetDrawText(short wndNum, String strDrawText);

	/**
	 * 获取回显字符串
	 */
	public native String GetDrawText(short wndNum);

}
