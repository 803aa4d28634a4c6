/*
 * Shows the logged-in user's home screen: the profile name, birthday and face image, a
 * year/month/day picker for a child's birth date, and buttons for tests, history, about pages,
 * sharing and logout. onCreate wires the views, starts a version check and a head-image download,
 * and installs the listeners. onResume then restores the user's stored month and year; the month
 * listener rebuilds the day list and, while init is true, restores the stored day. The baby and
 * mom buttons store a test URL in Constant.url, validate the date with checkedDate and call test,
 * and the MyDialog prompts that test opens come back through onActivityResult keyed by request
 * code.
 */
package org.lanvovo.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import veltelix.FreeTest.R;

import java.io.File;
import java.util.Calendar;

import org.lanvovo.baby.utils.AsyncImageLoader;
import org.lanvovo.baby.utils.HttpConnectionCallback;
import org.lanvovo.baby.utils.HttpConnectionUtil;
import org.lanvovo.baby.utils.ImageCallback;
import org.lanvovo.baby.utils.UpdateService;
import org.lanvovo.baby.utils.User;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginedActivity extends Activity implements OnClickListener {
	ImageView regBut;
	ImageView mom;
	ImageView baby;
	ImageView more;
	ImageView index;
	ImageView history;
	ArrayAdapter<String> yadapter;
	ArrayAdapter<String> dadapter;
	ArrayAdapter<String> madapter;
	Spinner yearSpinner;
	Spinner monthSpinner;
	Spinner daySpinner;
	/**
	 * onResume sets this to true so the next month selection restores the user's stored day once;
	 * the month listener then clears it.
	 */
	Boolean init=true;
	TextView username;
	TextView birthday;
	String url="";
	ImageView logout;
	ImageView faceImage;
	private AsyncImageLoader imageLoader=new AsyncImageLoader();
	/**
	 * The installed versionCode, compared against the server's; it stays 1 if the package lookup
	 * fails.
	 */
	int version=1;
	/**
	 * Filled from the version-check response and read later by the upgrade button, so it holds the
	 * last advertised download link.
	 */
	private String downloadUrl="";
	 ImageView aboutButton1;
	 ImageView aboutButton2;
	 ImageView aboutButton3;
	 ImageView aboutButton4;
	 ImageView share;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logined);
		getWindow().setSoftInputMode(   
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    regBut=(ImageView)findViewById(R.id.regbut);
	    baby=(ImageView)findViewById(R.id.baby);
	    mom=(ImageView)findViewById(R.id.mom);
	    index=(ImageView)findViewById(R.id.index);
	    history=(ImageView)findViewById(R.id.history);
	    more=(ImageView)findViewById(R.id.more);
	    
	    index.setOnClickListener(this);
	    history.setOnClickListener(this);
	    more.setOnClickListener(this);
	    mom.setOnClickListener(this);
	    baby.setOnClickListener(this);
	    username=(TextView)findViewById(R.id.username);
	    birthday=(TextView)findViewById(R.id.birthday);
	    username.setText(Constant.loginUser.getUsername());
	    logout=(ImageView)this.findViewById(R.id.logout);
	    yearSpinner=(Spinner)findViewById(R.id.yyyy);
	    aboutButton2=(ImageView)findViewById(R.id.a2);
	    aboutButton1=(ImageView)findViewById(R.id.a1);
	    aboutButton3=(ImageView)findViewById(R.id.a3);
	    aboutButton4=(ImageView)findViewById(R.id.a4);
	    faceImage=(ImageView)findViewById(R.id.face);
	    faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    aboutButton1.setOnClickListener(this);
	    aboutButton2.setOnClickListener(this);
	    aboutButton3.setOnClickListener(this);
	    aboutButton4.setOnClickListener(this);
	    monthSpinner=(Spinner)findViewById(R.id.mm);
	    share=(ImageView)findViewById(R.id.share);
	    daySpinner=(Spinner)findViewById(R.id.dd);
	    // The three adapters wrap the shared Constant string arrays; the day list starts as dd4
	    // and the month listener replaces it with dd1 to dd4 depending on the month chosen.
	    yadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, Constant.yyyy);
	    madapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Constant.mm);
	    dadapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Constant.dd4);
	    yearSpinner.setAdapter(yadapter);
	    monthSpinner.setAdapter(madapter);
	    daySpinner.setAdapter(dadapter);
	    
	    try {
			// On NameNotFoundException, version keeps its default of 1, so any server version
			// above 1 triggers the prompt.
			version= this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Publishes this activity's handler through a shared static. myHandler is built by a field
		// initializer, so it already exists when onCreate runs.
		Constant.mainHandler=myHandler;
// Sends the installed version to the server. The callback parses a JSON object with an integer
// "version" and a string "downloadUrl", and offers an upgrade only when the server version is
// strictly greater.
new HttpConnectionUtil().asyncConnect("http://mall.parentingapp.example/baby_info_interfaces/app_check_version.php?app_name=0-3岁育儿测评&version="+version, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionCallback() {
			
			@Override
			public void execute(String response) {
				// A null or empty response is ignored silently, and malformed JSON is only printed
				// by the catch below.
				if(response==null||"".equals(response)){
					return;
				}
				try {
					JSONObject jo=new JSONObject(response);
					if(jo.getInt("version")>version){
						downloadUrl=jo.getString("downloadUrl");
						new AlertDialog.Builder(LoginedActivity.this).setTitle("提示").setMessage("检测到版本升级!是否要升级?")
						.setPositiveButton("升级",new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The filename, icon and title extras carry resource ids as ints,
								// not strings; the download URL remembered from the response goes
								// with them.
								Intent updateIntent=new Intent(LoginedActivity.this, UpdateService.class);
								updateIntent.putExtra("filename", R.string.apk_file);
								updateIntent.putExtra("icon", R.drawable.icon);
								updateIntent.putExtra("titleName", R.string.app_name);
								updateIntent.putExtra("url", downloadUrl);
								startService(updateIntent);
							}
							
						}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
							
						}).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	   
	  // The head image is fetched only when the user has a non-empty head URL. The bitmap is kept
	  // in Constant.head so onResume can redraw it without downloading again.
	  if(Constant.loginUser.getHead()!=null&&!"".equals(Constant.loginUser.getHead())){
		  imageLoader.loadDrawable(Constant.loginUser.getHead(),new ImageCallback(){

			@Override
			public void imageLoaded(Bitmap imageDrawable,
					String imageUrl) {
				Constant.head=imageDrawable;
				faceImage.setBackgroundDrawable(new BitmapDrawable(Constant.head));
			}
			  
		  });
	    }
	    monthSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 System.out.println(Constant.mm[position]);
					//按月份和闰年选择日期列表
			    	int mm=Integer.parseInt( Constant.mm[position].replace("月", ""));
			    	int year=Integer.parseInt( yearSpinner.getSelectedItem().toString().replace("年", ""));
			    	if(mm==1||mm==3||mm==5
			    			||mm==7||mm==8||mm==10||mm==12){
			    		dadapter=new ArrayAdapter<String>(LoginedActivity.this, android.R.layout.simple_spinner_item, Constant.dd4);
			    		daySpinner.setAdapter(dadapter);
			    	}else if(mm==4||mm==6||mm==9||mm==11){
			    		dadapter=new ArrayAdapter<String>(LoginedActivity.this, android.R.layout.simple_spinner_item, Constant.dd3);
			    	    daySpinner.setAdapter(dadapter);
			    	}else {
			    		// Gregorian leap rule. 2024 is leap (divisible by 4 but not 100), 1900 is
			    		// not (divisible by 100 but not 400), and 2000 is (divisible by 400). Leap
			    		// years get dd2, others dd1.
			    		if((year%100!=0&&year%4==0)||year%400==0){
			    		dadapter=new ArrayAdapter<String>(LoginedActivity.this, android.R.layout.simple_spinner_item, Constant.dd2);
			    	    daySpinner.setAdapter(dadapter);
			    		}else{
			    			dadapter=new ArrayAdapter<String>(LoginedActivity.this, android.R.layout.simple_spinner_item, Constant.dd1);
			    		    daySpinner.setAdapter(dadapter);
			    		}
			    	}
			    	// Runs only on the first selection after onResume. It finds the user's stored
			    	// day by scanning dd4, applies that index to the newly set adapter, then
			    	// clears init so later month changes do not restore the day.
			    	if(init){
			    	for(int i=0;i<Constant.dd4.length;i++){
				    	int day=Integer.parseInt( Constant.dd4[i].replace("日", ""));
				    	if(day==Constant.loginUser.getDay()){
				    		daySpinner.setSelection(i);
				    	break;
				    	}
					}
			    	init=false;
			    	return;
			    	}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	    regBut.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens the registration screen in edit mode, which the title extra marks.
				Intent intent=new Intent(LoginedActivity.this, RegisterActivity.class);
				intent.putExtra("title", "   修改用户信息");
				LoginedActivity.this.startActivity(intent);
			}
	    	
	    });
	          
	    logout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Starts the login screen, replaces the shared user with an empty User, clears the
				// cached head, and finishes this screen.
				Intent it=new Intent(LoginedActivity.this, LoginActivity.class);
				  LoginedActivity.this.startActivity(it);
				   Constant.loginUser=new User();
				   Constant.head=null;
		 			LoginedActivity.this.finish();
			}
	    	
	    });
	    share.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Shares a fixed plain-text message through the system chooser, titled with this
				// activity's title.
				Intent i=new Intent(Intent.ACTION_SEND);
				  i.setType("text/plain");
				  i.putExtra(Intent.EXTRA_SUBJECT, "分享");
				  i.putExtra(Intent.EXTRA_TEXT, "这么多不错的免费儿歌童谣，快来下载吧！http://www.parentingapp.example/android_app/share_test.php"); 
				  startActivity(Intent.createChooser(i, getTitle()));
				
			}
	    	
	    });
	}
	
	/**
	 * Back asks for confirmation. The cancel button does nothing beyond closing the dialog, and
	 * confirm finishes this activity.
	 */
	@Override
	public void onBackPressed(){
		
					    //创建退出对话框
					    new AlertDialog.Builder(this).setMessage("确定退出软件吗？")
					    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								LoginedActivity.this.finish();
							}
						}).show();
					 
		}

	@Override
	public void onClick(View v) {
		// Handles clicks for the navigation, test and about buttons; regBut, logout and share have
		// their own listeners.
		switch (v.getId()) {
		case R.id.history:
			// A null or zero id means nobody is logged in. Request code 5 lets onActivityResult
			// turn a first-button answer into opening registration.
			if(Constant.loginUser.getId() == null
					|| Constant.loginUser.getId() == 0) {
				Intent intent7= new Intent(this, MyDialog.class);
				intent7.putExtra("content", "您还未登录/注册，无法查询 历史测评记录，请注册或回到首页登录");
				intent7.putExtra("yes", "注册");
				intent7.putExtra("no", "忽略");
				startActivityForResult(intent7, 5);
			} else {
			Intent intent5= new Intent(this, HistoryActivity.class);
			intent5.putExtra("url", "http://mall.parentingapp.example/test_iphone/history.php?user_id="+Constant.loginUser.getId());
			startActivity(intent5);
			}
			
			break;

		case R.id.more:
			// Wraps a view intent for the more-apps page in an untitled chooser.
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse("http://www.parentingapp.example/android_app/more_app.php"));
			it = Intent.createChooser(it, null);
			startActivity(it);
			break;
		
		case R.id.baby:
			// The URL is built from the selected date before checkedDate runs, so Constant.url
			// changes even when validation fails; test and onActivityResult read it from there.
			// Baby and mom differ only in calling getBabyId or getParentId.
			Constant.url="http://mall.parentingapp.example/test_iphone/test.php?id="+
					Constant.getBabyId(Integer.parseInt(yearSpinner.getSelectedItem().toString().replace("年", ""))
			,Integer.parseInt(monthSpinner.getSelectedItem().toString().replace("月", "")) ,
			Integer.parseInt(daySpinner.getSelectedItem().toString().replace("日", "")))
			+"&user_id="+Constant.loginUser.getId();
			if(checkedDate())
			test();
			break;
		case R.id.mom:
			Constant.url="http://mall.parentingapp.example/test_iphone/test.php?id="+Constant.getParentId(Integer.parseInt(yearSpinner.getSelectedItem().toString().replace("年", ""))
					,Integer.parseInt(monthSpinner.getSelectedItem().toString().replace("月", "")) ,
					Integer.parseInt(daySpinner.getSelectedItem().toString().replace("日", "")))+"&user_id="+Constant.loginUser.getId();
					if(checkedDate())
					test();
			break;
		// Each about button opens AboutActivity with a different local page name in the "url"
		// extra.
		case R.id.a1:
			Intent inta = new Intent(this, AboutActivity.class);
			inta.putExtra("url", "about1.html");
			startActivity(inta);
			break;
		case R.id.a2:
			Intent intnt = new Intent(this, AboutActivity.class);
			 intnt.putExtra("url", "about2.html");
			
			startActivity(intnt);
			break;
		case R.id.a3:
			Intent intnta = new Intent(this, AboutActivity.class);
			 intnta.putExtra("url", "about3.html");
			
			startActivity(intnta);
			break;
		case R.id.a4:
			Intent inta4 = new Intent(this, AboutActivity.class);
			 inta4.putExtra("url", "about4.html");
			
			startActivity(inta4);
			break;

		}
	}
	  /**
	   * Rejects birth dates in the future or more than three years back: it shows a one-button
	   * MyDialog (the empty "no" hides the second button) and returns false. Only the current year
	   * and the year three back are tested, and Calendar.MONTH gets one added because it counts
	   * from zero. With today as day 10 of month 5 in year Y: Y/6/1 fails the first test, Y/5/11
	   * the second, (Y-3)/4/30 the third and (Y-3)/5/9 the fourth, while (Y-3)/5/10 passes.
	   */
	  public Boolean checkedDate(){
		  int y=Integer.parseInt( yearSpinner.getSelectedItem().toString().replace("年", ""));
		  int m=Integer.parseInt(monthSpinner.getSelectedItem().toString().replace("月", "")) ;
		  int d=Integer.parseInt(daySpinner.getSelectedItem().toString().replace("日", ""));
		  
		  if(y==Calendar.getInstance().get(Calendar.YEAR)&&m>Calendar.getInstance().get(Calendar.MONTH)+1){
			  Intent intent7= new Intent(this, MyDialog.class);
				intent7.putExtra("content", "亲，宝宝日期不能提前选哦");
				intent7.putExtra("yes", "知道了");
				intent7.putExtra("no","");
				startActivity(intent7);
				return false;
		  }
		  if(y==Calendar.getInstance().get(Calendar.YEAR)&& m==Calendar.getInstance().get(Calendar.MONTH)+1&&d>Calendar.getInstance().get(Calendar.DAY_OF_MONTH)){
			  Intent intent7= new Intent(this, MyDialog.class);
				intent7.putExtra("content", "亲，宝宝日期不能提前选哦");
				intent7.putExtra("yes", "知道了");
				intent7.putExtra("no","");
				startActivity(intent7);
				return false;
		  }
		  
		  if(y==Calendar.getInstance().get(Calendar.YEAR)-3&&m<Calendar.getInstance().get(Calendar.MONTH)+1){
			  Intent intent7= new Intent(this, MyDialog.class);
				intent7.putExtra("content", "亲，宝宝最多选到3岁以内哦");
				intent7.putExtra("yes", "知道了");
				intent7.putExtra("no","");
				startActivity(intent7);
				return false;
		  }
		  if(y==Calendar.getInstance().get(Calendar.YEAR)-3&&m==Calendar.getInstance().get(Calendar.MONTH)+1&&d<Calendar.getInstance().get(Calendar.DAY_OF_MONTH)){
			  Intent intent7= new Intent(this, MyDialog.class);
				intent7.putExtra("content", "亲，宝宝最多选到3岁以内哦");
				intent7.putExtra("yes", "知道了");
				intent7.putExtra("no","");
				startActivity(intent7);
				return false;
		  }
		 
		  return true;
	  }
	  /**
	   * Gate before a test. With no usable network it shows a retry dialog under request code 3;
	   * an anonymous user gets a register-or-ignore dialog under request code 4; otherwise
	   * TestActivity opens with Constant.url.
	   */
	  public void test(){
			//检查网络的状态		
			ConnectivityManager manager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo=manager.getActiveNetworkInfo();

				if(networkinfo==null||!networkinfo.isAvailable())
					{
					Intent intent7= new Intent(this, MyDialog.class);
					intent7.putExtra("content", "本测评需要联网进行");
					intent7.putExtra("yes", "再次尝试");
					intent7.putExtra("no","关闭");
					startActivityForResult(intent7,3);
					return;
					}
		if(Constant.loginUser.getId() == null
				|| Constant.loginUser.getId() == 0){
			Intent intent7= new Intent(this, MyDialog.class);
			intent7.putExtra("content", "您还未登录/注册，请注册或回到首页登录，以保存和查询您的历史测评记录");
			intent7.putExtra("yes", "注册 ");
			intent7.putExtra("no", "忽略");
			startActivityForResult(intent7,4);
		}else{
			Intent intent5= new Intent(this, TestActivity.class);
			intent5.putExtra("url", Constant.url);
			startActivity(intent5);
			
			
		}

	  }
		/**
		 * Handles MyDialog answers, where result 1 is the first button and 2 the second. A dialog
		 * closed with back returns RESULT_CANCELED (0), which matches no case.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (resultCode) {
			case 1:
				// A retry after a network failure runs test again, which can show the same dialog
				// again.
				if(requestCode == 3)
					test();
				if(4==requestCode){
					Intent intent5= new Intent(this, RegisterActivity.class);
					startActivity(intent5);
				}
				if(requestCode == 5) {
					Intent intent5= new Intent(this, RegisterActivity.class);
					startActivity(intent5);
				}
				break;
			// Ignore on the login prompt still opens the test with the URL stored by the last baby
			// or mom click. A second-button answer on the network or history dialogs does nothing.
			case 2:
				if(4==requestCode){
					Intent intent5= new Intent(this, TestActivity.class);
					intent5.putExtra("url", Constant.url);
					startActivity(intent5);
				}
				
				break;
			}
		}
		// 接收更新服务的下载状态：4131 下载完成，291 下载失败，4387 下载中
		Handler myHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 4131:
					// msg.obj must be a File holding the downloaded package; the intent hands it
					// to the system installer through the APK MIME type.
					Intent intent=new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile((File)msg.obj), "application/vnd.android.package-archive");
					startActivity(intent);
					break;
				case 291:
					Toast.makeText(LoginedActivity.this, "下载失败!请检查网络",Toast.LENGTH_LONG).show();
					break;
				case 4387:
					Toast.makeText(LoginedActivity.this, "下载中",Toast.LENGTH_LONG).show();
					break;
				}
			}
			
		};
		@Override
		protected void onResume() {
			super.onResume();
			// Re-arms the one-time day restore and redraws the profile fields from the shared user
			// each time the screen returns, so values changed elsewhere appear here.
			init=true;
			birthday.setText(Constant.loginUser.getBirthdy());
			if(Constant.head!=null)
				faceImage.setBackgroundDrawable(new BitmapDrawable(Constant.head));
			 // Selects the spinner entries that match the stored month and year; if none matches,
			 // that selection stays as it was. When the month listener then fires, it rebuilds the
			 // day list and restores the day.
			 for(int i=0;i<Constant.mm.length;i++){
			    	int month=Integer.parseInt( Constant.mm[i].replace("月", ""));
			    	if(month==Constant.loginUser.getMonth()){
			    		monthSpinner.setSelection(i);
			    	break;
			    	}
				}
			for(int i=0;i<Constant.yyyy.length;i++){
		    	int yy=Integer.parseInt( Constant.yyyy[i].replace("年", ""));
		    	if(yy==Constant.loginUser.getYear()){
		    		yearSpinner.setSelection(i);
		    	break;
		    	}
			}
			
		}
}
