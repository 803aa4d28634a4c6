/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript, plugins and file
 * access enabled, and keeps followed links inside that view. The same bottom bar as the other
 * screens is wired here: back and index return through onBackPressed, history opens the user's
 * records or a login prompt, and more opens an app chooser.
 */
package org.lanvovo.baby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.guohead.sdk.GuoheAdManager;

import veltelix.FreeTest.R;

public class TestActivity extends Activity implements View.OnClickListener {
	ImageView back;
	ImageView index;
	ImageView history;
	ImageView more;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		WebView webView=(WebView) this.findViewById(R.id.webView);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
		
		back=(ImageView) this.findViewById(R.id.back);
		index=(ImageView) this.findViewById(R.id.index);
		history=(ImageView) this.findViewById(R.id.history);
		more=(ImageView) this.findViewById(R.id.more);
		
		webView.setWebChromeClient (new  WebChromeClient());
		index.setOnClickListener(this);
		history.setOnClickListener(this);
		more.setOnClickListener(this);
		back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TestActivity.this.onBackPressed();
				
			}
		});

		// Loading the URL here and returning true keeps clicked links inside this WebView instead
		// of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.index:
			this.onBackPressed();
			break;
		case R.id.history:
			// Logged in means the id is non-null and non-zero; the id is appended as the user_id
			// query parameter of the history page.
			if (Constant.loginUser.getId() != null && Constant.loginUser.getId() != 0) {
				// 已登录
				// 查看历史测评记录
				Intent intent = new Intent(this, HistoryActivity.class);
				intent.putExtra("url", "http://mall.shop.example/test_iphone/history.php?user_id="
						+ Constant.loginUser.getId());
				startActivity(intent);
			} else {
				// 未登录
				// 跳转dialog
				Intent intent = new Intent(this, MyDialog.class);
				intent.putExtra("content", "您还未登录/注册，无法查询 历史测评记录，请注册或回到首页登录");
				intent.putExtra("yes", "注册");
				intent.putExtra("no", "忽略");
				startActivity(intent);
			}
			break;
		case R.id.more:
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse("http://www.shop.example/android_app/more_app.php"));
			// A chooser with no title lets the user pick which app opens the more-apps page.
			it = Intent.createChooser(it, null);
			startActivity(it);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GuoheAdManager.finish(this);
	}
}
