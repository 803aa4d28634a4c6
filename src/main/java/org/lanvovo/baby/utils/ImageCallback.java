/*
 * Receives a loaded bitmap together with the URL it came from.
 */
package org.lanvovo.baby.utils;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface ImageCallback {
	public void imageLoaded(Bitmap imageDrawable, String imageUrl);
}
