/*
 * Fetches an image on a new thread and hands the decoded bitmap back through a Handler made on the
 * calling thread. The caller must have a looper, and the callback runs on it.
 */
package org.lanvovo.baby.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 在新线程中下载图片，在主线程中回调
 */
public class AsyncImageLoader {
	public void loadDrawable(final String imageUrl, final ImageCallback callback) {
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(imageUrl).openStream();
					// decodeStream gives null for data it cannot decode, and that null is still
					// passed to the callback; on an IOException nothing is posted.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(bitmap, imageUrl);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
