/*
 * Shows a bundled HTML asset in a WebView, taking the file name from the "url" extra; without that
 * extra the path ends in "null".
 */
package org.lanvovo.baby;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import veltelix.FreeTest.R;

/**
 * 关于页面，显示assets中的about1.html-about4.html
 */
public class AboutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		WebView webView = (WebView) this.findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("url"));
	}
}
