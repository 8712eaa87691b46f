package com.dravelin.CTID.facelivedetection.utils;

import java.io.IOException;

/**
 * 将logcat输出保存到文件
 */
public class LogcatFileManager {

	private Process mLogcatProcess = null;

	public void start(String path) {
		stop();
		try {
			mLogcatProcess = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time", "-f", path });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (mLogcatProcess != null) {
			mLogcatProcess.destroy();
			mLogcatProcess = null;
		}
	}
}
