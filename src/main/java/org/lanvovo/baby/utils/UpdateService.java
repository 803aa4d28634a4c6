/*
 * Downloads a file on a background thread into the app's private files directory. It reports to
 * Constant.mainHandler with the codes in the class comment, then stops itself.
 */
package org.lanvovo.baby.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.lanvovo.baby.Constant;

/**
 * 下载新版本：4387 下载中，4131 下载完成（obj为文件），291 下载失败
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		// The "filename" extra is a string resource id, and that string's text becomes the file
		// name.
		final File file = new File(getFilesDir(), getString(intent.getIntExtra("filename", 0)));
		new Thread() {
			@Override
			public void run() {
				// Constant.mainHandler must be set before the service starts, since it is used
				// without a check here and below.
				Constant.mainHandler.sendEmptyMessage(4387);
				Message msg = new Message();
				try {
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					in.close();
					out.close();
					msg.what = 4131;
					msg.obj = file;
				} catch (IOException e) {
					msg.what = 291;
				}
				Constant.mainHandler.sendMessage(msg);
				stopSelf();
			}
		}.start();
		// START_NOT_STICKY: if the process dies mid-download, the service is not restarted.
		return START_NOT_STICKY;
	}
}
