/*
 * Shows an order confirmation screen for a Resource passed in the launching Intent under
 * "showtype". It fills the name, phone, price, summary and order-number views from the Resource's
 * fields and loads its list icon. Two payment rows each show one of two check images and record
 * the choice in paychoice. The confirm button calls goToPay, which reads that field and shows a
 * short message naming the chosen method. init must run after setContentView, because every view
 * lookup depends on the inflated layout.
 */
package com.fendafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.ToastService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.widget.TitleView;

public class BuyActivity extends Activity{
	private Resource subjectData;
	private TextView tv_name,tv_phone,tv_vipprice,tv_baseprice,tv_totalprice,tv_zhaiyao,tv_shopnum;
	private ImageView iv_thing,iv_zhifubaochioce,iv_weixinchioce;
	private TitleView mTitleView;
	private View bt_weixin,bt_zhifubao;
	private ImageLoaderService imageLoaderService;
	private Button buy_sure;
	//0支付宝，1微信,从0开始
	private int paychoice =0;//默认支付宝
	/**
	 * These are the values stored in paychoice and switched on in goToPay, so a new payment option
	 * needs both a constant here and a case there.
	 */
	private static final int CHOICE_ALIPAY = 0;
	private static final int CHOICE_WPAY = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		Intent intent=getIntent();
		// getExtras() is dereferenced directly, so the starting Intent must carry an extras bundle
		// holding a Serializable Resource under "showtype".
		subjectData=(Resource) (intent.getExtras().getSerializable("showtype"));
		init();
	}
	private void init() {
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
		mTitleView = (TitleView) findViewById(R.id.buy_mTitleView);
		mTitleView.setTitle("确认订单");
		mTitleView.setLeftA(R.drawable.ic_back, new View.OnClickListener() {					
			@Override
			public void onClick(View v) {								
			finish();
			}
		});
		tv_name=(TextView) findViewById(R.id.buy_tvname);
		tv_phone=(TextView) findViewById(R.id.buy_tvnum);
		tv_vipprice=(TextView) findViewById(R.id.buy_tvpricevip);
		tv_baseprice=(TextView) findViewById(R.id.buy_tvprice);
		tv_totalprice=(TextView) findViewById(R.id.buy_tvpriceall);
		tv_zhaiyao=(TextView) findViewById(R.id.buy_tvbeihzu);
		tv_shopnum=(TextView) findViewById(R.id.buy_tvdingdan);		
		iv_thing=(ImageView) findViewById(R.id.buy_imageView);		
		iv_zhifubaochioce=(ImageView) findViewById(R.id.buy_choicimageView1);
		iv_weixinchioce=(ImageView) findViewById(R.id.buy_choicimageView2);
		// Both check marks start hidden and one becomes visible only when a payment row is tapped;
		// until then paychoice keeps its default of CHOICE_ALIPAY.
		iv_zhifubaochioce.setVisibility(View.INVISIBLE);
		iv_weixinchioce.setVisibility(View.INVISIBLE);
		bt_zhifubao=(View) findViewById(R.id.buy_zhifubao);
		bt_weixin=(View) findViewById(R.id.buy_weixin);
		buy_sure=(Button) findViewById(R.id.buy_bt_buy);
		//update UI
		imageLoaderService.show(subjectData.listIconUrl, iv_thing);
		tv_name.setText(subjectData.name);
		tv_phone.setText(subjectData.phonenum);
		// The three prices go to different views: price3 with a currency prefix, price2 as the
		// original price, and price1 as the total with a yuan suffix. The trailing "" makes each a
		// String for setText.
		tv_vipprice.setText("￥ "+subjectData.price3+"");
		tv_baseprice.setText("原价"+subjectData.price2+"");
		tv_totalprice.setText(subjectData.price1+"元");
		tv_zhaiyao.setText(subjectData.title);
		tv_shopnum.setText(subjectData.orderNum);
		
	    bt_zhifubao.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// Each row handler sets the field and swaps the two check images so that exactly
				// one is shown. Tapping the same row again leaves the state as it was.
				paychoice=CHOICE_ALIPAY;
				iv_zhifubaochioce.setVisibility(View.VISIBLE);
				iv_weixinchioce.setVisibility(View.INVISIBLE);
				
			}
		});
	    bt_weixin.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				paychoice=CHOICE_WPAY;
				iv_zhifubaochioce.setVisibility(View.INVISIBLE);
				iv_weixinchioce.setVisibility(View.VISIBLE);			
			}
		});
	    buy_sure.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				goToPay();
			}
		});
	    
	}
	private void goToPay() {
		// Any value other than the two constants matches no case, so nothing is shown.
		switch(paychoice){
		case CHOICE_ALIPAY:
			//0支付宝
			ToastService.showMsg(this, "支付宝");
			break;
		case CHOICE_WPAY:
			ToastService.showMsg(this, "微信");
			break;
		}
	}
}
