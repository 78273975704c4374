package com.fendafen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.base.businessService.SharedUserService;
import com.android.base.service.PageStarterService;

/**
 * The guide shown on the first start. Its button stores guide "1", so StartUpActivity goes
 * straight to the main screen from then on, and opens the main screen.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.guideStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SharedUserService(GuideActivity.this).setGuide("1");
				new PageStarterService(GuideActivity.this).nextPage(TestMainActivity.class);
				finish();
			}
		});
	}

}
