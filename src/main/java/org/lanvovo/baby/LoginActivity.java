/*
 * Runs the app's start screen: a username/password login, a birth-date picker that opens a baby or
 * parent assessment, and buttons for history, about pages, sharing and more apps. onCreate wires
 * every view and starts a version check whose reply can offer an update through UpdateService.
 * Login replies and the handler messages 4387, 291 and 4131 all end in myHandler, which closes the
 * progress dialog before acting. The baby and mom buttons set Constant.url, validate the date with
 * checkedDate, then go through test(), which needs a network connection and a logged-in user. The
 * MyDialog prompts report back through onActivityResult.
 */
package org.lanvovo.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import veltelix.FreeTest.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.lanvovo.baby.utils.HttpConnectionCallback;
import org.lanvovo.baby.utils.HttpConnectionUtil;
import org.lanvovo.baby.utils.PreferencesHelper;
import org.lanvovo.baby.utils.UpdateService;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on most of its own image buttons through onClick. Register, login and share
 * get their own anonymous listeners instead.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	ImageView aboutButton2, aboutButton1, aboutButton3, aboutButton4;

	/**
	 * Set when a login request starts and read by myHandler, which dismisses it when any message
	 * arrives.
	 */
	ProgressDialog dialog = null;
	PreferencesHelper preferences;

	Spinner yearSpinner, monthSpinner, daySpinner;
	ArrayAdapter<String> yadapter, madapter, dadapter;
	ImageView login, forget, index, history, more, baby, mom, regBut,
			share;
	EditText username, password;

	/**
	 * Stays 1 if the package lookup below fails, so any server version above 1 would then offer an
	 * update.
	 */
	int version = 1;

	/**
	 * Written by the version-check callback so the update dialog's button listener can read it
	 * later, after the callback has returned.
	 */
	private String downloadUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: the layout must be set before any findViewById call, or every lookup
		// returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		/**
		 * ******************int WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN:
		 * * When the window has input focus, the soft input area should usually
		 * be hidden. * int WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN:
		 * * When the window has input focus, the soft input area should *
		 * usually be hidden. * int WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE:
		 * * When the window has input focus, the soft input area should usually
		 * be visible. * int WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE:
		 * * When the window has input focus, the soft input area should *
		 * usually be visible. * int WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED:
		 * * Leave the soft input window's visibility unchanged
		 * ******************
		 */
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		regBut = (ImageView) findViewById(R.id.regbut);

		baby = (ImageView) findViewById(R.id.baby);
		mom = (ImageView) findViewById(R.id.mom);
		mom.setOnClickListener(this);
		baby.setOnClickListener(this);

		// Opened under the "babytest" name; myHandler writes the username and password here after
		// a successful login.
		preferences = new PreferencesHelper(this, "babytest");

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		login = (ImageView) findViewById(R.id.login);
		forget = (ImageView) findViewById(R.id.forget);
		forget.setOnClickListener(this);

		index = (ImageView) findViewById(R.id.index);
		history = (ImageView) findViewById(R.id.history);
		more = (ImageView) findViewById(R.id.more);
		index.setOnClickListener(this);
		history.setOnClickListener(this);
		more.setOnClickListener(this);

		aboutButton2 = (ImageView) findViewById(R.id.a2);
		aboutButton1 = (ImageView) findViewById(R.id.a1);
		aboutButton3 = (ImageView) findViewById(R.id.a3);
		aboutButton4 = (ImageView) findViewById(R.id.a4);
		aboutButton1.setOnClickListener(this);
		aboutButton2.setOnClickListener(this);
		aboutButton3.setOnClickListener(this);
		aboutButton4.setOnClickListener(this);

		yearSpinner = (Spinner) findViewById(R.id.yyyy);
		monthSpinner = (Spinner) findViewById(R.id.mm);
		daySpinner = (Spinner) findViewById(R.id.dd);
		share = (ImageView) findViewById(R.id.share);

		// The day spinner starts with Constant.dd4, the same list the month listener uses for
		// 31-day months.
		yadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constant.yyyy);
		madapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constant.mm);
		dadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constant.dd4);

		yearSpinner.setAdapter(yadapter);
		monthSpinner.setAdapter(madapter);
		daySpinner.setAdapter(dadapter);

		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Publishes myHandler through the shared Constant field so code that holds only that field
		// can post messages to this screen.
		Constant.mainHandler = myHandler;
		HttpConnectionUtil connection = new HttpConnectionUtil();
		// Sends this build's versionCode to the server. The reply is a JSON object whose "version"
		// is compared against it.
		connection
				.asyncConnect(
						"http://mall.kidcare.example/baby_info_interfaces/app_check_version.php?app_name=0-3岁育儿测评&version="
								+ version, HttpConnectionUtil.HttpMethod.POST,
						new HttpConnectionCallback() {
							public void execute(String response) {
								// A null or empty reply ends the check silently, so no update
								// prompt appears.
								if (response == null || "".equals(response)) {
									return;
								}
								try {
									JSONObject jo = new JSONObject(response);
									// The prompt appears only when the server's version is
									// strictly greater than this build's. With local version 3, a
									// reply of 3 does nothing and a reply of 4 shows the dialog.
									if (jo.getInt("version") > version) {
										downloadUrl = jo.getString("downloadUrl");
										new AlertDialog.Builder(LoginActivity.this)
												.setTitle("提示")
												.setMessage("检测到版本升级!是否要升级?")
												.setPositiveButton(
														"升级",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																Intent intent = new Intent(
																		LoginActivity.this,
																		UpdateService.class);

																// The filename, icon and title extras carry integer
																// resource ids rather than text. Only the url extra
																// is a string.
																intent.putExtra(
																		"filename",
																		R.string.apk_file);
																intent.putExtra(
																		"icon",
																		R.drawable.icon);
																intent.putExtra(
																		"titleName",
																		R.string.app_name);
																intent.putExtra(
																		"url",
																		downloadUrl);
																LoginActivity.this
																		.startService(intent);
															}
														})
												.setNegativeButton(
														"取消",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

		// 设置月份选择监听器
		monthSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						System.out.println(Constant.mm[position]);
						// Each month entry must be digits followed by 月 for parseInt to succeed.
						// The year is read from the year spinner's current selection.
						int mm = Integer.parseInt(Constant.mm[position]
								.replace("月", ""));
						int year = Integer.parseInt(yearSpinner
								.getSelectedItem().toString().replace("年", ""));

						// Picks the day list by month length: dd4 for 31-day months, dd3 for
						// 30-day months, and dd2 or dd1 for February. Setting a new adapter
						// replaces the day list and its selection.
						if (mm == 1 || mm == 3 || mm == 5 || mm == 7
								|| mm == 8 || mm == 10 || mm == 12) {
							dadapter = new ArrayAdapter<String>(
									LoginActivity.this,
									android.R.layout.simple_spinner_item,
									Constant.dd4);
							daySpinner.setAdapter(dadapter);

						} else if (mm == 4 || mm == 6 || mm == 9 || mm == 11) {
							dadapter = new ArrayAdapter<String>(
									LoginActivity.this,
									android.R.layout.simple_spinner_item,
									Constant.dd3);
							daySpinner.setAdapter(dadapter);

						} else {
							// Since && binds tighter than ||, this is the Gregorian leap rule.
							// 1900 is divisible by 100 but not 400, so it gets dd1; 2000 is
							// divisible by 400, so it gets dd2.
							if (year % 100 != 0 && year % 4 == 0 || year % 400 == 0) {
								dadapter = new ArrayAdapter<String>(
										LoginActivity.this,
										android.R.layout.simple_spinner_item,
										Constant.dd2);
								daySpinner.setAdapter(dadapter);

							} else {
								dadapter = new ArrayAdapter<String>(
										LoginActivity.this,
										android.R.layout.simple_spinner_item,
										Constant.dd1);
								daySpinner.setAdapter(dadapter);

							}
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// 注册
		regBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				intent.putExtra("title", "用户注册");
				startActivity(intent);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The username is checked before the password, and only the first empty field gets
				// a toast and the focus.
				if ("".equals(username.getText().toString())) {
					showToast("请输入用户名");
					username.requestFocus();
				} else if ("".equals(password.getText().toString())) {
					showToast("请输入密码");
					password.requestFocus();
				} else {
					// Cancelable, so Back can close the dialog. The request itself continues, and
					// myHandler still handles its reply.
					dialog = ProgressDialog.show(LoginActivity.this, "", "登录中...");
					dialog.setCancelable(true);

					// Sent as POST parameters; the raw field text is used, without trimming.
					Map<String, String> param = new HashMap<String, String>();
					param.put("username", username.getText().toString());
					param.put("password", password.getText().toString());

					HttpConnectionUtil connection = new HttpConnectionUtil();
					connection
							.asyncConnect(
									"http://mall.kidcare.example/baby_info_interfaces/login.post.php",
									param, HttpConnectionUtil.HttpMethod.POST,
									new HttpConnectionCallback() {
										public void execute(String response) {

											Message msg = new Message();
											// The replies "1", "2" and "3" are error codes, and
											// each becomes a what=1 message with its own text. Any
											// other reply is parsed as the user's JSON.
											if ("1".equals(response)) {
												msg.what = 1;
												msg.obj = "用户名错误";
											} else if ("2".equals(response)) {
												msg.what = 1;
												msg.obj = "用户名不存在";
											} else if ("3".equals(response)) {
												msg.what = 1;
												msg.obj = "密码错误";
											} else {
												// Fills Constant.loginUser in the order shown. If a
												// key is missing, the fields set before it stay
												// changed.
												try {
													JSONObject jo = new JSONObject(
															response);
													Constant.loginUser
															.setId(jo.getInt("user_id"));
													Constant.loginUser
															.setUsername(jo
																	.getString("nickname"));
													Constant.loginUser
															.setEmail(jo
																	.getString("email"));
													Constant.loginUser
															.setBirthdy(jo
																	.getString("baby_birthday"));
													Constant.loginUser
															.setHead(jo
																	.getString("profile_path"));
													Constant.loginUser
															.setPhone(jo
																	.getString("phone"));

													msg.what = 2;
												} catch (Exception e) {
													// Leaves msg.obj null, so myHandler shows the
													// network-failure toast. This also covers a null
													// reply, which reaches the JSONObject constructor.
													msg.what = 1;
												}
											}
											myHandler.sendMessage(msg);
										}

										// Passes the error text through as msg.obj. A null text
										// also produces the network-failure toast.
										public void error(String response) {
											Message msg = new Message();
											msg.what = 1;
											msg.obj = response;
											myHandler.sendMessage(msg);
										}

									});
				}
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the system chooser for a plain-text share, titled with this activity's
				// title.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain"); // 纯文本
				i.putExtra(Intent.EXTRA_SUBJECT, "分享");
				i.putExtra(Intent.EXTRA_TEXT,
						"这么多不错的免费儿歌童谣，快来下载吧！" + "http://www.kidcare.example/android_app/share_test.php");
				startActivity(Intent.createChooser(i, getTitle()));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation first. Cancel only closes the dialog, and confirm finishes
		// this activity.
		new AlertDialog.Builder(this)
				.setMessage("确定退出软件吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).show();
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void onClick(View v) {
		// Buttons without a listed id fall through and do nothing; regbut, login and share have
		// their own listeners.
		switch (v.getId()) {
		case R.id.more:
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri
					.parse("http://www.kidcare.example/android_app/more_app.php"));
			it = Intent.createChooser(it, null);
			startActivity(it);
			break;
		case R.id.forget:
			Intent intent11 = new Intent(LoginActivity.this, TestActivity.class);
			intent11.putExtra("url",
					"http://mall.kidcare.example/baby_info_interfaces/forget.php");
			startActivity(intent11);
			break;
		case R.id.history:
			// A null or zero id both count as logged out. In that case a MyDialog prompt opens
			// with request code 5, and its result goes to onActivityResult.
			if (Constant.loginUser.getId() == null
					|| Constant.loginUser.getId() == 0) {
				Intent intent7 = new Intent(this, MyDialog.class);
				intent7.putExtra("content", "您还未登录/注册，无法查询 历史测评记录，请注册或回到首页登录");
				intent7.putExtra("yes", "注册");
				intent7.putExtra("no", "忽略");
				// 注册
				this.startActivityForResult(intent7, 5);
			} else {
				Intent intent5 = new Intent(LoginActivity.this,
						HistoryActivity.class);
				intent5.putExtra("url",
						"http://mall.kidcare.example/test_iphone/history.php"
								+ "?user_id="
								+ Constant.loginUser.getId());
				startActivity(intent5);
			}
			break;
		case R.id.baby:
			// Constant.url is assigned before the date is validated. A rejected date leaves the
			// new url in place without starting a test.
			Constant.url = "http://mall.kidcare.example/test_iphone/test.php?id="
					+ Constant.getBabyId(
							Integer.parseInt(yearSpinner.getSelectedItem()
									.toString().replace("年", "")),
							Integer.parseInt(monthSpinner.getSelectedItem()
									.toString().replace("月", "")),
							Integer.parseInt(daySpinner.getSelectedItem()
									.toString().replace("日", "")));
			// The mom case below follows the same steps, but builds its id with
			// Constant.getParentId.
			if (this.checkedDate()) {
				test();
			}
			break;
		case R.id.mom:
			Constant.url = "http://mall.kidcare.example/test_iphone/test.php?id="
					+ Constant.getParentId(
							Integer.parseInt(yearSpinner.getSelectedItem()
									.toString().replace("年", "")),
							Integer.parseInt(monthSpinner.getSelectedItem()
									.toString().replace("月", "")),
							Integer.parseInt(daySpinner.getSelectedItem()
									.toString().replace("日", "")));
			if (this.checkedDate()) {
				test();
			}
			break;
		case R.id.a1:
			Intent intent = new Intent(LoginActivity.this, AboutActivity.class);
			intent.putExtra("url", "about1.html");
			startActivity(intent);
			break;
		case R.id.a2:
			Intent intent1 = new Intent(LoginActivity.this,
					AboutActivity.class);
			intent1.putExtra("url", "about2.html");
			startActivity(intent1);
			break;
		case R.id.a3:
			Intent intent2 = new Intent(LoginActivity.this,
					AboutActivity.class);
			intent2.putExtra("url", "about3.html");
			startActivity(intent2);
			break;
		case R.id.a4:
			Intent intent3 = new Intent(LoginActivity.this,
					AboutActivity.class);
			intent3.putExtra("url", "about4.html");
			startActivity(intent3);
			break;
		}
	}

	/**
	 * 检测日期有效性
	 */
	public Boolean checkedDate() {
		// Only the current year and the year three back are compared against today. Calendar.MONTH
		// is zero-based, hence the +1: if today reads MONTH 5, that is month 6.
		int y = Integer.parseInt(yearSpinner.getSelectedItem().toString()
				.replace("年", ""));
		int m = Integer.parseInt(monthSpinner.getSelectedItem().toString()
				.replace("月", ""));
		int d = Integer.parseInt(daySpinner.getSelectedItem().toString()
				.replace("日", ""));

		/**** 判断日期 start ********/
		if (y == Calendar.getInstance().get(Calendar.YEAR)
				&& m > Calendar.getInstance().get(Calendar.MONTH) + 1) {
			// Shown when the date is later than today in the current year. For example, month 7 is
			// rejected when today is month 6, or the same month with a day above today's DATE.
			Intent intent7 = new Intent(LoginActivity.this, MyDialog.class);
			intent7.putExtra("content", "亲，宝宝日期不能提前选哦");
			intent7.putExtra("yes", "知道了");
			intent7.putExtra("no", "");
			// 提醒
			startActivity(intent7);
			return false;
		} else if (y == Calendar.getInstance().get(Calendar.YEAR)
				&& m == Calendar.getInstance().get(Calendar.MONTH) + 1
				&& d > Calendar.getInstance().get(Calendar.DATE)) {
			Intent intent7 = new Intent(LoginActivity.this, MyDialog.class);
			intent7.putExtra("content", "亲，宝宝日期不能提前选哦");
			intent7.putExtra("yes", "知道了");
			intent7.putExtra("no", "");
			// 提醒
			startActivity(intent7);
			return false;
		} else if (y == Calendar.getInstance().get(Calendar.YEAR) - 3
				&& m < Calendar.getInstance().get(Calendar.MONTH) + 1) {
			// Rejects dates over three years back. In year-minus-3, a month below today's is
			// rejected, and the same month with an earlier day is too. Today's exact day three
			// years back passes.
			Intent intent7 = new Intent(LoginActivity.this, MyDialog.class);
			intent7.putExtra("content", "亲，宝宝最多选到3岁以内哦");
			intent7.putExtra("yes", "知道了");
			intent7.putExtra("no", "");
			startActivity(intent7);
			return false;
		} else if (y == Calendar.getInstance().get(Calendar.YEAR) - 3
				&& m == Calendar.getInstance().get(Calendar.MONTH) + 1
				&& d < Calendar.getInstance().get(Calendar.DATE)) {
			Intent intent7 = new Intent(LoginActivity.this, MyDialog.class);
			intent7.putExtra("content", "亲，宝宝最多选到3岁以内哦");
			intent7.putExtra("yes", "知道了");
			intent7.putExtra("no", "");
			startActivity(intent7);
			return false;
		} else {
			return true;
		}
		/**** 判断日期 end ********/

	}

	public void test() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means no active network and counts the same as an unavailable one.
		// Both lead to the retry prompt with request code 3.
		if (info != null && info.isAvailable()) {
			// A logged-out user gets a prompt with request code 4 instead of going straight to the
			// test. onActivityResult can still open TestActivity if the result is 2.
			if (Constant.loginUser.getId() == null
					|| Constant.loginUser.getId() == 0) {
				Intent intent7 = new Intent(LoginActivity.this, MyDialog.class);
				intent7.putExtra("content",
						"您还未登录/注册，请注册或回到首页登录，以保存和查询您的历史测评记录");
				intent7.putExtra("yes", "注册 ");
				intent7.putExtra("no", "忽略");
				startActivityForResult(intent7, 4);
			} else {
				Intent intent5 = new Intent(LoginActivity.this,
						TestActivity.class);
				intent5.putExtra("url", Constant.url);
				startActivity(intent5);
			}
		} else {
			Intent intent7 = new Intent(LoginActivity.this, MyDialog.class);
			intent7.putExtra("content", "本测评需要联网进行");
			intent7.putExtra("yes", "再次尝试");
			intent7.putExtra("no", "关闭");
			// 再试一次，退出
			startActivityForResult(intent7, 3);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code first, then the request code. Any other pair is ignored.
		switch (resultCode) {
		case 1:
			// 再次尝试
			if (requestCode == 3) {
				// Request 3 comes from the no-network prompt, so this reruns the whole check,
				// which may show that prompt again.
				this.test();
			}
			// 直接注册
			if (4 == requestCode) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
			// 直接注册
			if (requestCode == 5) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
			break;
		// Only request 4 leads to a test from result 2. It reuses Constant.url, which the baby or
		// mom button set before test() ran.
		case 2:
			// 登陆测试
			if (4 == requestCode) {
				Intent intent5 = new Intent(LoginActivity.this,
						TestActivity.class);
				intent5.putExtra("url", Constant.url);
				startActivity(intent5);
			}
			break;
		}
	}

	/**
	 * Receives login outcomes from the callbacks above, plus the three download codes, so every
	 * case here runs through this handler.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs before the switch, so any message, even an unrelated download code, closes a
			// visible login dialog.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				if (msg.obj == null) {
					showToast("网络连接失败!");
				} else {
					showToast(msg.obj.toString());
				}
				break;
			// Success path: this opens LoginedActivity, then copies the password into
			// Constant.loginUser, saves both fields to preferences and finishes. The fields are
			// still readable here because finish() comes last.
			case 2:
				Intent intent = new Intent(LoginActivity.this,
						LoginedActivity.class);
				startActivity(intent);

				Constant.loginUser.setPassword(password.getText().toString());
				preferences.setValue("username", username.getText().toString());
				preferences.setValue("password", password.getText().toString());

				showToast("登录成功");
				LoginActivity.this.finish();
				break;

			// 下载中
			case 4387:
				// Handles code 4387, shown with the 下载中 text in a long toast.
				Toast.makeText(LoginActivity.this, "下载中", Toast.LENGTH_LONG)
						.show();
				break;
			// 下载失败
			case 291:
				Toast.makeText(LoginActivity.this, "下载失败!请检查网络",
						Toast.LENGTH_LONG).show();
				break;
			// 下载完成，安装
			case 4131:
				// Handles code 4131. It expects msg.obj to be a File and opens it as an Android
				// package archive with ACTION_VIEW.
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setDataAndType(Uri.fromFile((File) msg.obj),
						"application/vnd.android.package-archive");
				LoginActivity.this.startActivity(in);
				break;
			default:
				break;
			}
		}
	};
}
