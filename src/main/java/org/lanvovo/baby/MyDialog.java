/*
 * Shows a full-screen, title-less prompt whose message and two button labels come from the
 * "content", "yes" and "no" extras. It reports the choice to the caller as result 1 for the first
 * button and 2 for the second. An empty "no" label hides the second button, leaving a
 * single-button notice.
 */
package org.lanvovo.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import veltelix.FreeTest.R;

public class MyDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
// Window features must be requested before setContentView, hence this order.
this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   
			 this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					 WindowManager.LayoutParams.FLAG_FULLSCREEN);   
			 setContentView(R.layout.custom_dialog);
			 TextView info=(TextView)this.findViewById(R.id.info);
			 TextView yes=(TextView)this.findViewById(R.id.b1);
			 TextView no=(TextView)this.findViewById(R.id.b2);
			 info.setText(this.getIntent().getStringExtra("content"));
			 yes.setText(this.getIntent().getStringExtra("yes"));
			 no.setText(this.getIntent().getStringExtra("no"));
			 // Callers pass an empty "no" to get a one-button dialog; the hidden button can then
			 // never return result 2.
			 if("".equals(no.getText().toString()))
			 no.setVisibility(View.GONE);
			 yes.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					MyDialog.this.setResult(1);
					MyDialog.this.finish();
				}
				 
			 });
			 no.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						MyDialog.this.setResult(2);
						MyDialog.this.finish();
					}
					 
				 });
	}
}
