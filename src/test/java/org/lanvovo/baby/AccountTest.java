/*
 * Robolectric tests for registration, login, editing details and logout, run against a local
 * BabyServer started for each test. Proxy properties route the app's HttpURLConnection traffic to
 * that server. The static login state in Constant is reset so that no user or picture carries over
 * between tests. Screens helpers type, click, read toasts and follow started intents.
 */
package org.lanvovo.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.lanvovo.baby.Screens.birthday;
import static org.lanvovo.baby.Screens.click;
import static org.lanvovo.baby.Screens.shownBirthday;
import static org.lanvovo.baby.Screens.started;
import static org.lanvovo.baby.Screens.text;
import static org.lanvovo.baby.Screens.toastAfter;
import static org.lanvovo.baby.Screens.type;
import static org.lanvovo.baby.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvovo.baby.utils.User;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.BabyServer;
import veltelix.FreeTest.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	/**
	 * The picture the Gallery provider serves; the width checks of 64 compare against the bitmap
	 * decoded from it.
	 */
	static final File FACE = new File("src/main/res/drawable/face.png");
	BabyServer server;

	/** Stands in for the gallery that answers ACTION_GET_CONTENT. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any URI gets the same single row, with _data and _size taken from FACE.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data", "_size", "_display_name" });
			cursor.addRow(new Object[] { 1, FACE.getAbsolutePath(), FACE.length(), "face.png" });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(FACE, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The write methods change nothing; the tests only read from this provider.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void startServer() throws IOException {
		server = new BabyServer(0, 1, null);
		// HttpURLConnection sends plain http requests through http.proxyHost and http.proxyPort,
		// so the app's requests reach the local server on the port read back from it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// Constant fields are static and outlive a test, so the user and head picture are cleared
		// before each test.
		Constant.loginUser = new User();
		Constant.head = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Fills the registration form with a name, the password "secret" and an email; the intent may
	 * be null when the test opens the screen directly.
	 */
	private RegisterActivity registerForm(Intent intent, String name, String email) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.username, name);
		type(register, R.id.password, "secret");
		type(register, R.id.email, email);
		return register;
	}

	private LoginActivity login(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		return login;
	}

	/**
	 * Submit reports the first bad field in the order name, password, email, then registers and
	 * closes; a second form with the same name is refused even with another email.
	 */
	@Test
	public void registerChecksFieldsThenTakesEachNameOnce() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.regbut);
		RegisterActivity register = registerForm(started(login), "", "");
		assertEquals("用户注册", text(register, R.id.title));
		assertEquals("请输入用户名", toastAfter(() -> click(register, R.id.submit)));
		type(register, R.id.username, "lele");
		type(register, R.id.password, "");
		assertEquals("请输入密码", toastAfter(() -> click(register, R.id.submit)));
		type(register, R.id.password, "secret");
		type(register, R.id.email, "lele@example");
		assertEquals("邮件格式错误!", toastAfter(() -> click(register, R.id.submit)));
		type(register, R.id.email, "lele@example.com");
		assertEquals("注册成功", toastAfter(() -> click(register, R.id.submit)));
		assertTrue(register.isFinishing());

		RegisterActivity again = registerForm(null, "lele", "other@example.com");
		assertEquals("此用户名已被占用", toastAfter(() -> click(again, R.id.submit)));
	}

	/**
	 * Picks a head picture through ACTION_GET_CONTENT, answered by Gallery under the "gallery"
	 * authority. It checks the picture is shown, then that it is uploaded at registration and
	 * comes back after login.
	 */
	@Test
	public void chosenHeadPhotoShowsIsUploadedAndComesBackAfterLogin() {
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		RegisterActivity register = registerForm(null, "lele", "lele@example.com");
		click(register, R.id.choose);
		Intent pick = started(register);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/1")));
		assertEquals(64, ((BitmapDrawable) ((ImageView) register.findViewById(R.id.face)).getDrawable())
				.getBitmap().getWidth());
		assertEquals("注册成功", toastAfter(() -> click(register, R.id.submit)));

		LoginActivity login = login("lele", "secret");
		assertEquals("登录成功", toastAfter(() -> click(login, R.id.login)));
		LoginedActivity logined = Robolectric.buildActivity(LoginedActivity.class, started(login)).setup().get();
		ImageView face = (ImageView) logined.findViewById(R.id.face);
		// The head picture arrives asynchronously, so the test waits until Constant.head is set
		// before checking the background.
		until(() -> Constant.head != null);
		assertEquals(64, ((BitmapDrawable) face.getBackground()).getBitmap().getWidth());
	}

	/**
	 * Registers with a birthday a year back, then tries each refusal in turn: empty name, empty
	 * password, unknown name, wrong password. A success opens LoginedActivity, saves the password
	 * under "babytest" and shows the birthday.
	 */
	@Test
	public void loginAnswersEachCaseThenOpensLoginedAndSavesPreferences() {
		RegisterActivity register = registerForm(null, "lele", "lele@example.com");
		int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
		birthday(register, year, 5, 20);
		assertEquals("注册成功", toastAfter(() -> click(register, R.id.submit)));
		LoginActivity login = login("", "");
		assertEquals("请输入用户名", toastAfter(() -> click(login, R.id.login)));
		type(login, R.id.username, "nobody");
		assertEquals("请输入密码", toastAfter(() -> click(login, R.id.login)));
		type(login, R.id.password, "secret");
		assertEquals("用户名不存在", toastAfter(() -> click(login, R.id.login)));
		type(login, R.id.username, "lele");
		type(login, R.id.password, "wrong");
		assertEquals("密码错误", toastAfter(() -> click(login, R.id.login)));
		type(login, R.id.password, "secret");
		assertEquals("登录成功", toastAfter(() -> click(login, R.id.login)));
		Intent next = started(login);
		assertEquals(LoginedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("secret", RuntimeEnvironment.getApplication()
				.getSharedPreferences("babytest", Context.MODE_PRIVATE).getString("password", null));
		LoginedActivity logined = Robolectric.buildActivity(LoginedActivity.class, next).setup().get();
		assertEquals("lele", text(logined, R.id.username));
		// The text form has unpadded month and day, e.g. year-5-20, while shownBirthday reads it
		// as year年5月20日.
		assertEquals(year + "-5-20", text(logined, R.id.birthday));
		assertEquals(year + "年5月20日", shownBirthday(logined));

		// With the server stopped the request fails, and login reports a network error.
		server.stop();
		LoginActivity offline = login("lele", "secret");
		assertEquals("网络连接失败!", toastAfter(() -> click(offline, R.id.login)));
	}

	/**
	 * A reply matching no server code is a failed edit and leaves the user unchanged. A real save
	 * updates Constant.loginUser, the resumed screen and the server, and a fresh login confirms
	 * it.
	 */
	@Test
	public void editDetailsUpdatesUserScreenAndServer() {
		assertEquals("注册成功", toastAfter(() -> click(registerForm(null, "lele", "lele@example.com"), R.id.submit)));
		LoginActivity login = login("lele", "secret");
		assertEquals("登录成功", toastAfter(() -> click(login, R.id.login)));
		ActivityController<LoginedActivity> logined = Robolectric.buildActivity(LoginedActivity.class, started(login)).setup();
		click(logined.get(), R.id.regbut);
		RegisterActivity edit = Robolectric.buildActivity(RegisterActivity.class, started(logined.get())).setup().get();
		assertEquals("   修改用户信息", text(edit, R.id.title));
		assertEquals("lele@example.com", text(edit, R.id.email));
		assertEquals(Constant.yyyy[0], ((Spinner) edit.findViewById(R.id.yyyy)).getSelectedItem());

		type(edit, R.id.email, "mama@example.com");
		String modify = edit.url;
		edit.url = modify.replace("modify.post", "app_check_version"); // answers none of the server's codes
		assertEquals("修改失败", toastAfter(() -> click(edit, R.id.submit)));
		assertEquals("lele@example.com", Constant.loginUser.getEmail());
		edit.url = modify;
		Calendar now = Calendar.getInstance();
		// leap is the latest year, not after this one, that divides by 4; e.g. year%4 == 2 gives
		// leap = year - 2.
		int year = now.get(Calendar.YEAR), leap = year - year % 4;
		// the app takes 29 February only once it is past, and three years back only until February
		boolean february29 = leap < year - 2 ? now.get(Calendar.MONTH) <= 1 : leap < year || now.get(Calendar.DAY_OF_YEAR) >= 60;
		// If leap is three years back (year%4 == 3), 29 February counts only in months 1 and 2.
		// One or two years back it always counts. In the leap year itself it needs day-of-year 60
		// or later. Otherwise the birthday is last year, month 3, day 15.
		int born = february29 ? leap : year - 1, month = february29 ? 2 : 3, day = february29 ? 29 : 15;
		birthday(edit, born, month, day);
		String birthday = born + "-" + month + "-" + day;
		assertEquals("修改成功", toastAfter(() -> click(edit, R.id.submit)));
		assertEquals("mama@example.com", Constant.loginUser.getEmail());
		// The birthday is checked after a pause and resume cycle; idling the main looper first
		// runs anything posted.
		LoginedActivity resumed = logined.pause().resume().get();
		ShadowLooper.idleMainLooper();
		assertEquals(birthday, text(resumed, R.id.birthday));
		// e.g. "Y-2-29" becomes "Y年2月29日": the first dash turns into 年, the second into 月, then 日
		// is added.
		assertEquals(birthday.replaceFirst("-", "年").replace("-", "月") + "日", shownBirthday(resumed));

		// Clearing the user first shows that the birthday and email come back from the server.
		Constant.loginUser = new User();
		LoginActivity again = login("lele", "secret");
		assertEquals("登录成功", toastAfter(() -> click(again, R.id.login)));
		assertEquals(birthday, Constant.loginUser.getBirthdy());
		assertEquals("mama@example.com", Constant.loginUser.getEmail());
	}

	/**
	 * Logout with a user in memory starts the login screen, clears the user id and head picture,
	 * and closes the logged-in screen.
	 */
	@Test
	public void logoutClearsUserAndOpensLogin() {
		Constant.loginUser.setId(1);
		Constant.loginUser.setUsername("lele");
		LoginedActivity logined = Robolectric.buildActivity(LoginedActivity.class).setup().get();
		click(logined, R.id.logout);
		assertEquals(LoginActivity.class.getName(), started(logined).getComponent().getClassName());
		assertNull(Constant.loginUser.getId());
		assertNull(Constant.head);
		assertTrue(logined.isFinishing());
	}
}
