/*
 * Robolectric tests of where each button leads: the checks before the baby and parent tests, the
 * test, history, about, forget, share and more-app pages, exit confirmation and MyDialog. Most
 * screens answer by starting an intent, which the helpers check by target class and extra.
 * MyDialog replies 1 for its first button and 2 for its second, and those answers are fed back
 * with receiveResult.
 */
package org.lanvovo.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.lanvovo.baby.Screens.birthday;
import static org.lanvovo.baby.Screens.click;
import static org.lanvovo.baby.Screens.started;
import static org.lanvovo.baby.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvovo.baby.utils.User;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import veltelix.FreeTest.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Today's year, 1-based month and day are read once per test method, since JUnit makes a new
	 * instance for each.
	 */
	final Calendar now = Calendar.getInstance();
	final int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);

	@Before
	public void loggedOut() {
		Constant.loginUser = new User();
	}

	/**
	 * Asserts the last started intent opens MyDialog with the given text, and returns it so the
	 * test can answer it.
	 */
	private static Intent dialog(Activity activity, String content) {
		Intent intent = started(activity);
		assertEquals(MyDialog.class.getName(), intent.getComponent().getClassName());
		assertEquals(content, intent.getStringExtra("content"));
		return intent;
	}

	/**
	 * Asserts the last started intent opens the given screen with the given "url" extra.
	 */
	private static Intent opens(Activity activity, Class<?> screen, String url) {
		Intent intent = started(activity);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
		return intent;
	}

	/**
	 * Returns the URL last handed to the screen's WebView, as Robolectric's shadow records it.
	 */
	private static String loadedUrl(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/**
	 * Walks the checks the baby and parent buttons make: a birth date after today, one over three
	 * years, no network, no login. Logged in, the URL also carries the user id.
	 */
	@Test
	public void babyAndParentTestsCheckDateNetworkAndLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		if (m < 12 || d < 31) { // on Dec 31 no later date is in the lists
			// Month 12 day 1 is after today unless today is in December, where day d + 1 is used
			// instead.
			birthday(login, y, 12, m < 12 ? 1 : d + 1);
			click(login, R.id.baby);
			dialog(login, "亲，宝宝日期不能提前选哦");
		}
		if (m > 1) { // three years back, an earlier month is over three
			// January 1 three years back gives 36 + m - 1 months, which is over 36 once m > 1.
			birthday(login, y - 3, 1, 1);
			click(login, R.id.mom);
			dialog(login, "亲，宝宝最多选到3岁以内哦");
		}

		// January 1 of this year is never after today, so only the network and login checks
		// remain.
		birthday(login, y, 1, 1);
		ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// A null active network makes the app see no connection.
		shadowOf(network).setActiveNetworkInfo(null);
		click(login, R.id.baby);
		Intent offline = dialog(login, "本测评需要联网进行");
		shadowOf(network).setActiveNetworkInfo(connected);
		// With the network restored, answering the offline dialog with 1 brings up the
		// not-logged-in dialog next.
		shadowOf(login).receiveResult(offline, 1, null);
		Intent ask = dialog(login, "您还未登录/注册，请注册或回到首页登录，以保存和查询您的历史测评记录");
		// Result 1 chooses registration; result 2 on the same dialog goes on to the test without
		// logging in.
		shadowOf(login).receiveResult(ask, 1, null);
		assertEquals(RegisterActivity.class.getName(), started(login).getComponent().getClassName());
		shadowOf(login).receiveResult(ask, 2, null);
		String test = "http://mall.kidcare.example/test_iphone/test.php?id=";
		// Logged out, the URL ends with the bare test number; getBabyId(y, 1, 1) is m - 1.
		opens(login, TestActivity.class, test + Constant.getBabyId(y, 1, 1));
		click(login, R.id.mom);
		shadowOf(login).receiveResult(dialog(login, ask.getStringExtra("content")), 2, null);
		// The parent button gives getParentId, here 37 + m - 1.
		opens(login, TestActivity.class, test + Constant.getParentId(y, 1, 1));

		Constant.loginUser.setId(7);
		LoginedActivity logined = Robolectric.buildActivity(LoginedActivity.class).setup().get();
		// Logged in, the URL uses another host and adds &user_id= with the user's id.
		String logged = "http://mall.parentingapp.example/test_iphone/test.php?id=";
		birthday(logined, y, 1, 1);
		click(logined, R.id.baby);
		opens(logined, TestActivity.class, logged + Constant.getBabyId(y, 1, 1) + "&user_id=7");
		// back is the same day three years ago, and its month's length bounds the later-day case.
		Calendar back = (Calendar) now.clone();
		back.add(Calendar.YEAR, -3);
		if (d > 1) { // three years back this month, a day before today is over three
			birthday(logined, y - 3, m, d - 1);
			click(logined, R.id.baby);
			dialog(logined, "亲，宝宝最多选到3岁以内哦");
		}
		if (d < back.getActualMaximum(Calendar.DAY_OF_MONTH)) { // and a later day is not
			birthday(logined, y - 3, m, d + 1);
			click(logined, R.id.baby);
			// By getBabyId that date is 36 months back, less one because today's day is below d +
			// 1, so 35.
			opens(logined, TestActivity.class, logged + Constant.getBabyId(y - 3, m, d + 1) + "&user_id=7");
		}
	}

	/**
	 * TestActivity loads the given URL. Logged out, its history button asks to register, more
	 * opens a chooser, and index and back both close it.
	 */
	@Test
	public void testPageLoadsUrlAndItsBarActs() {
		Intent intent = new Intent().putExtra("url", "http://mall.shop.example/test_iphone/test.php?id=3");
		TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
		assertEquals("http://mall.shop.example/test_iphone/test.php?id=3", loadedUrl(test));
		click(test, R.id.history);
		dialog(test, "您还未登录/注册，无法查询 历史测评记录，请注册或回到首页登录");
		click(test, R.id.more);
		assertEquals(Intent.ACTION_CHOOSER, started(test).getAction());
		click(test, R.id.index);
		assertTrue(test.isFinishing());
		// A second instance is needed because index already finished the first.
		TestActivity back = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
		click(back, R.id.back);
		assertTrue(back.isFinishing());
	}

	/**
	 * Logged out, history asks to register, and result 1 starts RegisterActivity. With user id 7,
	 * each of three screens opens HistoryActivity on a URL ending in that id, with JavaScript on.
	 */
	@Test
	public void historyAsksToRegisterUntilLoggedIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.history);
		Intent ask = dialog(login, "您还未登录/注册，无法查询 历史测评记录，请注册或回到首页登录");
		assertEquals("注册", ask.getStringExtra("yes"));
		shadowOf(login).receiveResult(ask, 1, null);
		assertEquals(RegisterActivity.class.getName(), started(login).getComponent().getClassName());

		Constant.loginUser.setId(7);
		Activity[] screens = { login, Robolectric.buildActivity(LoginedActivity.class).setup().get(),
				Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get() };
		for (Activity screen : screens) {
			click(screen, R.id.history);
			Intent history = started(screen);
			assertTrue(history.getStringExtra("url").endsWith("/test_iphone/history.php?user_id=7"));
			HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
			assertEquals(history.getStringExtra("url"), loadedUrl(page));
			assertTrue(((WebView) page.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
		}
	}

	@Test
	public void forgetOpensForgetPage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forget);
		opens(login, TestActivity.class, "http://mall.kidcare.example/baby_info_interfaces/forget.php");
	}

	/**
	 * The four about buttons open about1.html to about4.html in order; opening the asset throws if
	 * the file is not bundled.
	 */
	@Test
	public void aboutButtonsShowAssetPages() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int[] buttons = { R.id.a1, R.id.a2, R.id.a3, R.id.a4 };
		for (int i = 0; i < buttons.length; i++) {
			click(login, buttons[i]);
			String page = "about" + (i + 1) + ".html";
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
					opens(login, AboutActivity.class, page)).setup().get();
			assertEquals("file:///android_asset/" + page, loadedUrl(about));
			about.getAssets().open(page).close();
		}
	}

	/**
	 * More apps wraps a view intent in a chooser, and the inner intent sits under EXTRA_INTENT.
	 */
	@Test
	public void moreAppsOpensChooserForMoreAppPage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.more);
		Intent view = started(login).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.kidcare.example/android_app/more_app.php", view.getDataString());
	}

	/**
	 * Share wraps a send intent the same way, and its text ends with the share page path.
	 */
	@Test
	public void shareOpensChooserWithShareText() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.share);
		Intent send = started(login).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/android_app/share_test.php"));
	}

	/**
	 * On both main screens back asks first: the negative button keeps the screen and the positive
	 * one finishes it. Idling the main looper lets the click's posted work run before each check.
	 */
	@Test
	public void backAsksBeforeExit() {
		Activity[] screens = { Robolectric.buildActivity(LoginActivity.class).setup().get(),
				Robolectric.buildActivity(LoginedActivity.class).setup().get() };
		for (Activity screen : screens) {
			screen.onBackPressed();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定退出软件吗？", shadowOf(ask).getMessage());
			ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(screen.isFinishing());
			screen.onBackPressed();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(screen.isFinishing());
		}
	}

	/**
	 * An empty "no" label hides the second button; b1 answers 1 and closes, and a shown b2 answers
	 * 2.
	 */
	@Test
	public void myDialogShowsContentHidesEmptyNoAndAnswersOneOrTwo() {
		Intent notice = new Intent().putExtra("content", "亲，宝宝日期不能提前选哦").putExtra("yes", "知道了").putExtra("no", "");
		MyDialog yes = Robolectric.buildActivity(MyDialog.class, notice).setup().get();
		assertEquals("亲，宝宝日期不能提前选哦", text(yes, R.id.info));
		assertEquals("知道了", text(yes, R.id.b1));
		assertEquals(View.GONE, yes.findViewById(R.id.b2).getVisibility());
		click(yes, R.id.b1);
		assertEquals(1, shadowOf(yes).getResultCode());
		assertTrue(yes.isFinishing());
		// putExtra changes the same intent, so only the "no" label differs from the first dialog.
		MyDialog no = Robolectric.buildActivity(MyDialog.class, notice.putExtra("no", "忽略")).setup().get();
		assertEquals(View.VISIBLE, no.findViewById(R.id.b2).getVisibility());
		click(no, R.id.b2);
		assertEquals(2, shadowOf(no).getResultCode());
	}
}
