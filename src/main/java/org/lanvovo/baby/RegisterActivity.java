/*
 * Registers a new account or, in edit mode, updates the logged-in user's profile. The form
 * collects username, password, email, phone, a baby birthday from three spinners and an optional
 * avatar picked through the content picker. On submit the input is validated, then posted as a
 * multipart form on a worker thread to url. The server's reply code is turned into a Message for
 * myHandler, which dismisses the progress dialog, shows a toast and leaves the screen on success.
 * Edit mode is chosen in onCreate from the title extra and switches url, prefilled fields and what
 * is saved on success.
 */
package org.lanvovo.baby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.guohead.sdk.GuoheAdManager;

import veltelix.FreeTest.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lanvovo.baby.utils.BitmapUtil;
import org.lanvovo.baby.utils.FormFile;
import org.lanvovo.baby.utils.HttpConnectionCallback;
import org.lanvovo.baby.utils.HttpFormUtil;
import org.lanvovo.baby.utils.PreferencesHelper;

public class RegisterActivity extends Activity implements View.OnClickListener {
	TextView title;
	ImageView back;
	ImageView choose;
	ImageView face;
	ImageView index;
	ImageView history;
	ImageView more;

	/**
	 * Shown while a post is running; myHandler dismisses it when any reply arrives.
	 */
	ProgressDialog dialog = null;
	/**
	 * Reused on every submit; each submit overwrites the same five keys before posting.
	 */
	Map<String,String> param=new HashMap<String,String>();
	/**
	 * Non-null only after a picked image's content row was read; submit uses it to decide whether
	 * to attach head.
	 */
	private String choosePath = null;
	EditText username;
	EditText password;
	EditText email;
	EditText phone;
	Spinner yyyy;
	Spinner mm;
	Spinner dd;
	ArrayAdapter<String> yadapter;
	ArrayAdapter<String> madapter;
	ArrayAdapter<String> dadapter;
	ImageView submit;
	private String filename;
	/**
	 * Bytes of the picked bitmap, sent as the "photo" form file and, after a successful edit,
	 * decoded back into Constant.head.
	 */
	private byte[] head;
	/**
	 * Switches the endpoint, progress text and success text, and decides whether saved credentials
	 * and Constant.loginUser are updated after success.
	 */
	public Boolean isUpdate=false;
	/**
	 * Ensures the stored birth day is applied only on the first month selection in edit mode, so
	 * later month changes keep the new day list's default.
	 */
	Boolean init=true;
	PreferencesHelper php ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		php = new PreferencesHelper(this, "babytest");
		title=(TextView) this.findViewById(R.id.title);
		back=(ImageView) this.findViewById(R.id.back);
		choose=(ImageView) this.findViewById(R.id.choose);
		face=(ImageView) this.findViewById(R.id.face);
		
		face.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// The title comes from the launching intent and is compared below to decide edit mode.
		title.setText(getIntent().getStringExtra("title"));
		username=(EditText) this.findViewById(R.id.username);
		password=(EditText) this.findViewById(R.id.password);
		email=(EditText) this.findViewById(R.id.email);
		phone=(EditText) this.findViewById(R.id.phone);
		
		index=(ImageView) this.findViewById(R.id.index);
		history=(ImageView) this.findViewById(R.id.history);
		more=(ImageView) this.findViewById(R.id.more);
		index.setOnClickListener(this);
		history.setOnClickListener(this);
		more.setOnClickListener(this);
		back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterActivity.this.onBackPressed();
				
			}
		});

		yyyy=(Spinner) this.findViewById(R.id.yyyy);
		mm=(Spinner) this.findViewById(R.id.mm);
		dd=(Spinner) this.findViewById(R.id.dd);
		
		yadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, Constant.yyyy);
		madapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, Constant.mm);
		// The day list starts as Constant.dd4; the month listener replaces it whenever a month is
		// selected.
		dadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, Constant.dd4);
		
		yyyy.setAdapter(yadapter);
		
		mm.setAdapter(madapter);
		
		
		
		dd.setAdapter(dadapter);
		
		// Edit mode applies only when the title equals this exact string, including its three
		// leading spaces; it locks the username, fills fields from Constant.loginUser and points
		// url at the modify endpoint.
		if("   修改用户信息".equals(title.getText())){
			isUpdate=true;
			username.setEnabled(false);
			username.setText(Constant.loginUser.getUsername());
			password.setText(Constant.loginUser.getPassword());
			email.setText(Constant.loginUser.getEmail());
			phone.setText(Constant.loginUser.getPhone());
			for(int i = 0 ; i<Constant.yyyy.length;i++){
				// Labels carry a unit suffix, so stripping it yields the number, e.g. "2010年"
				// gives 2010; the loop does not break, so the last match wins.
				int yy=Integer.parseInt(Constant.yyyy[i].replace("年", ""));
				if(yy == Constant.loginUser.getYear()){
					yyyy.setSelection(i);
				}
			}
			for(int i = 0 ; i<Constant.mm.length;i++){
				int month=Integer.parseInt(Constant.mm[i].replace("月", ""));
				if(month == Constant.loginUser.getMonth()){
					mm.setSelection(i);
				}
			}
			// The stored avatar goes in the background, while a newly picked image is set as the
			// foreground bitmap.
			if(Constant.head!=null){
				face.setBackgroundDrawable(new BitmapDrawable(Constant.head));
			}
			url="http://mall.shop.example/baby_info_interfaces/modify.post.php";
		}
		
		// Rebuilds the day list on each month change: dd4 for 31-day months, dd3 for 30-day
		// months, and dd2 or dd1 for February depending on the year selected at that moment.
		mm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println(Constant.mm[position]);
				int mm = Integer.parseInt(Constant.mm[position].replace("月", ""));
				int year = Integer.parseInt(yyyy.getSelectedItem().toString().replace("年", ""));
				if(mm ==1  ||  mm ==3 ||  mm ==5  ||   mm ==7 || mm == 8 || mm ==10 ||mm==12){
					dadapter = new ArrayAdapter<String>(RegisterActivity.this,android.R.layout.simple_spinner_item, Constant.dd4);
					dd.setAdapter(dadapter);
				}else if(mm==4 || mm ==6 || mm ==9 || mm == 11 ){
					dadapter = new ArrayAdapter<String>(RegisterActivity.this,android.R.layout.simple_spinner_item, Constant.dd3);
					dd.setAdapter(dadapter);
					
				}else{
					// Gregorian leap rule: 2008 is leap (divisible by 4, not by 100), 1900 is not,
					// 2000 is (divisible by 400).
					if ((year % 100 != 0 && year % 4 == 0) || year % 400 == 0) {
						dadapter = new ArrayAdapter<String>(RegisterActivity.this,android.R.layout.simple_spinner_item, Constant.dd2);
						dd.setAdapter(dadapter);
					}else{
						dadapter = new ArrayAdapter<String>(RegisterActivity.this,android.R.layout.simple_spinner_item, Constant.dd1);
						dd.setAdapter(dadapter);
					}
					
				}
				if(isUpdate){
					if(init){
						// The index is found in dd4 but applied to whichever day adapter was just
						// set.
						for(int i = 0 ; i<Constant.dd4.length;i++){
							int day=Integer.parseInt(Constant.dd4[i].replace("日", ""));
							if(day == Constant.loginUser.getDay()){
								dd.setSelection(i);
								break;
							}
						}
						init=false;
					}
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		submit=(ImageView) this.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: empty username, empty password, email pattern, then
				// birthday range; the first failure shows its message and stops the submit.
				if("".equals(username.getText().toString())){
					showToast("请输入用户名");
					username.requestFocus();
				}else if("".equals(password.getText().toString())){
					showToast("请输入密码");
					password.requestFocus();
				}else if(!isEmail(email.getText().toString())){
					showToast("邮件格式错误!");
					email.requestFocus();
				}else if(checkedDate()){
					if(isUpdate){
						dialog=ProgressDialog.show(RegisterActivity.this, "", "修改中...");
					}else{
						dialog=ProgressDialog.show(RegisterActivity.this, "", "注册中...");
					}
					
					// The dialog can be cancelled, so myHandler checks isShowing before dismissing
					// it.
					dialog.setCancelable(true);
					param.put("username",username.getText().toString());
					param.put("password",password.getText().toString());
					param.put("email",email.getText().toString());
					// The year and month suffixes become "-" and the day suffix is dropped, e.g.
					// "2010年", "3月", "5日" give "2010-3-5".
					param.put("baby_birthday",yyyy.getSelectedItem().toString().replace("年", "-")+mm.getSelectedItem().toString().replace("月", "-")+dd.getSelectedItem().toString().replace("日", ""));
					param.put("phone",phone.getText().toString());
					// The avatar is attached only after an image was picked; otherwise an empty
					// file array is posted.
					if(choosePath!=null){
						files = new FormFile[] {new FormFile(filename, head, "photo", "application/octet-stream")};
					}else{
						files = new FormFile[] {};
					}
					
					// The post runs off the main thread, and its callbacks run there too, so
					// results go back to the UI only as Messages to myHandler.
					new Thread(){
						@Override
						public void run() {
								HttpFormUtil.post(url, param, files, new HttpConnectionCallback() {
									@Override
									public void execute(String result) {
										System.out.println("-------" + result.getBytes());
										Message msg = new Message();
										// "0" means success (what 2). Codes 1–5 and 7–10 map to
										// specific errors (what 1). Any other reply, including
										// "6", gets the generic failure text.
										if ("0".equals(result)) {
											msg.what = 2;
											// After a successful edit, the new username and
											// password are saved to the "babytest" preferences,
											// and Constant.loginUser and Constant.head are updated
											// so other screens see the change.
											if(isUpdate){
												php.setValue("username", username.getText().toString());
												php.setValue("password", password.getText().toString());
												Constant.loginUser.setPassword(password.getText().toString());
												Constant.loginUser.setEmail(email.getText().toString());
												Constant.loginUser.setPhone(phone.getText().toString());
												Constant.loginUser.setBirthdy(yyyy.getSelectedItem().toString().replace("年", "-")+mm.getSelectedItem().toString().replace("月", "-")+dd.getSelectedItem().toString().replace("日", ""));
												if(head!=null){
													Constant.head = BitmapUtil.Bytes2Bimap(head);
												}
												msg.obj = "修改成功";
											}else{
												msg.obj = "注册成功";
											}
										} else if ("1".equals(result)) {
											msg.what = 1;
											msg.obj = "邮箱不合法";
										} else if ("2".equals(result)) {
											msg.what = 1;
											msg.obj = "用户名不合法";
										} else if ("3".equals(result)) {
											msg.what = 1;
											msg.obj = "密码不合法";
										} else if ("4".equals(result)) {
											msg.what = 1;
											msg.obj = "此用户名已被占用";
										}  else if ("5".equals(result)) {
											msg.what = 1;
											msg.obj = "此邮箱已被注册";
										}  else if ("7".equals(result)) {
											msg.what = 1;
											msg.obj = "数据库写入失败";
										}  else if ("8".equals(result)) {
											msg.what = 1;
											msg.obj = "上传头像的格式不支持";
										}  else if ("9".equals(result)) {
											msg.what = 1;
											msg.obj = "上传头像过大";
										}  else if ("10".equals(result)) {
											msg.what = 1;
											msg.obj = "上传头像失败";
										} else {
											
											msg.what = 1;
											if(isUpdate){
												msg.obj = "修改失败";
											}else{
												msg.obj = "注册失败";
											}
										} 
										myHandler.sendMessage(msg);
									}
		
									@Override
									public void error(String result) {
										Message msg = new Message();
										msg.what = 1;
										msg.obj = result;
										myHandler.sendMessage(msg);
									}
		
								});
						}
					}.start();	
				}
				}
		});

		// Opens any image picker; the result returns to onActivityResult with request code 2.
		choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 2);
			}
		});

	}
	 public static boolean isEmail(String email){
	        String str="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	        Pattern p = Pattern.compile(str);
	        Matcher m = p.matcher(email);
	        return m.matches();
	    }
	private void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Bitmap bitmap;
				try {
					InputStream in = cr.openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					face.setImageBitmap(bitmap);
					head=BitmapUtil.Bitmap2Bytes(bitmap);
					Cursor cursor=getContentResolver().query(uri, null, null, null, null);
					cursor.moveToFirst();
					choosePath=cursor.getString(1);
					cursor.getString(2);
					filename=cursor.getString(3);
					cursor.close();
				} catch (IOException e) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Rebuilt on each submit and read by the worker thread.
	 */
	FormFile[] files;
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// what 1 shows the error and stays on the form; what 2 shows the success text and
			// leaves through onBackPressed.
			switch (msg.what) {
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				onBackPressed();
				break;

			}

		}
	};
	/**
	 * The register endpoint by default; onCreate replaces it with the modify endpoint in edit
	 * mode.
	 */
	String url="http://mall.shop.example/baby_info_interfaces/register.post.php";


	@Override
	public void onClick(View v) {
		 // In the bottom bar, index goes back and history opens the user's records when logged in
		 // (id non-null and non-zero) or a prompt dialog otherwise. More opens a chooser for the
		 // more-apps page.
		 switch (v.getId()) {
	        case R.id.index:
	        	this.onBackPressed();
	        	break;
	        case R.id.history:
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
	
	/**
	 * Limits the birthday to no later than today and, for the year three years back, no earlier
	 * than today's month and day; Calendar.MONTH is 0-based, hence +1. With current month 6, day
	 * 15: month 7 this year fails, month 6 day 16 fails, month 5 three years back fails, month 6
	 * day 14 three years back fails, day 15 passes. Other years pass unchecked. Each failure opens
	 * MyDialog and returns false.
	 */
	public Boolean checkedDate(){
		int y = Integer.parseInt(yyyy.getSelectedItem().toString().replace("年", ""));
		int m = Integer.parseInt(mm.getSelectedItem().toString().replace("月", ""));
		int d = Integer.parseInt(dd.getSelectedItem().toString().replace("日", ""));
		if(y == Calendar.getInstance().get(Calendar.YEAR) && m > Calendar.getInstance().get(Calendar.MONTH)+1){
			Intent intent = new Intent(this, MyDialog.class);
			intent.putExtra("content", "亲，宝宝日期不能提前选哦");
			intent.putExtra("yes", "知道了");
			intent.putExtra("no", "");
			startActivity(intent);
			return false;
		}else if(y == Calendar.getInstance().get(Calendar.YEAR) && m == Calendar.getInstance().get(Calendar.MONTH)+1 && d > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ){
			Intent intent = new Intent(this, MyDialog.class);
			intent.putExtra("content", "亲，宝宝日期不能提前选哦");
			intent.putExtra("yes", "知道了");
			intent.putExtra("no", "");
			startActivity(intent);
			return false;
		}else 
			if(y == Calendar.getInstance().get(Calendar.YEAR)-3 && m < Calendar.getInstance().get(Calendar.MONTH)+1){
				Intent intent = new Intent(this, MyDialog.class);
				intent.putExtra("content", "亲，宝宝最多选到3岁以内哦");
				intent.putExtra("yes", "知道了");
				intent.putExtra("no", "");
				startActivity(intent);
				return false;
			}else if(y == Calendar.getInstance().get(Calendar.YEAR)-3 && m == Calendar.getInstance().get(Calendar.MONTH)+1 && d < Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ){
				Intent intent = new Intent(this, MyDialog.class);
				intent.putExtra("content", "亲，宝宝最多选到3岁以内哦");
				intent.putExtra("yes", "知道了");
				intent.putExtra("no", "");
				startActivity(intent);
				return false;
			}
		return true;
	}
}
