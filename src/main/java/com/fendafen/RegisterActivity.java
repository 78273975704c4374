/*
 * Shows a registration screen whose form view comes from a ComponetViewServiceRegister that is
 * added into register_layout at runtime. The back image closes the activity, and the confirm text
 * asks the component to register.
 */
package com.fendafen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceRegister;

public class RegisterActivity extends FragmentActivity {

	private LinearLayout layout;
	private ImageView back;
	private TextView sure;
	private ComponetViewServiceRegister register; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		layout = (LinearLayout) findViewById(R.id.register_layout);
		back = (ImageView) findViewById(R.id.reg_ivLeftA);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sure = (TextView) findViewById(R.id.reg_tvRightA);
		// findview attaches a listener to sure, so it has to run after sure is looked up just
		// above.
		findview();
	}
	
	
	private void findview(){
		register = new ComponetViewServiceRegister();
		register.setActivity(this);
		register.init();
		View v = register.getView();
		layout.addView(v);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(register != null){
					register.register();
				}
				
			}
		});
	}
	
}
