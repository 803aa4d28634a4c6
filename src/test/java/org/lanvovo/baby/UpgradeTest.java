/*
 * Each test starts a local BabyServer that reports version 2 and serves a temp apk, and points the
 * JVM's HTTP proxy at it so the app's requests reach it. The test then drives the upgrade from a
 * screen: dialog, positive button, UpdateService, download. One test checks the installer intent.
 * The other deletes the apk first and expects the failure toast.
 */
package org.lanvovo.baby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.lanvovo.baby.Screens.started;
import static org.lanvovo.baby.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvovo.baby.utils.UpdateService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BabyServer;
import veltelix.FreeTest.R;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	/**
	 * These are the bytes that are served as the update, and the downloaded file must match them
	 * exactly.
	 */
	final byte[] newApk = "version 2 of the app".getBytes();
	File apk;
	BabyServer server;

	@Before
	public void startServerWithVersionTwo() throws IOException {
		apk = File.createTempFile("update", ".apk");
		Files.write(apk.toPath(), newApk);
		// Port 0 lets the system pick a free port, which getPort reads back for the proxy setting
		// below.
		server = new BabyServer(0, 2, apk);
		// With these properties, plain HTTP connections go through the local server whatever host
		// the app names; the server answers by path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		server.stop();
		apk.delete();
	}

	/** Waits for the upgrade dialog, checks it, presses 升级 and runs the service it starts. */
	private void upgrade(Activity activity) {
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到版本升级!是否要升级?", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This lets the click's work run, so the service start is recorded before
		// getNextStartedService reads it.
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services but does not run them, so the test builds
		// UpdateService from the recorded intent and calls its start command.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		until(() -> ShadowToast.showedToast("下载中"));
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToInstaller() throws IOException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		upgrade(login);
		// This waits until the activity records the installer intent.
		Intent install = started(login);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(install.getData().getPath());
		assertEquals(login.getString(R.string.apk_file), downloaded.getName());
		assertArrayEquals(newApk, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void failedDownloadSaysSo() {
		LoginedActivity logined = Robolectric.buildActivity(LoginedActivity.class).setup().get();
		// The apk is removed only after setup, so the version check still reports version 2 and
		// the dialog still appears. The download path then finds no file and gets a 404.
		apk.delete();
		upgrade(logined);
		// This polls the latest toast, because 下载中 is shown first and the failure text comes
		// later.
		until(() -> "下载失败!请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}
