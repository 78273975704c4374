/*
 * Pop-up dialog that shows one Resource's title, introduction, area, name and icon, and lets the
 * user ask a question or follow the item. Callers pass the item to setData, which shows the dialog
 * first so that onCreate has inflated the layout and looked up the views before fillView writes to
 * them. The follow state is read from a boolean in shared preferences, keyed by resource id plus
 * user name. Tapping the follow view submits a network request, and the handler marks the item as
 * followed when message 1002 comes back.
 */
package com.example.familycollege.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.SharedPreferenceService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.LoginActivity;
import com.fendafen.MessageActivity;
import com.fendafen.R;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.service.PrivateDataSaver;
import com.java.common.service.CommonEnum;

public class ShowDetailDialog extends Dialog {


	private RelativeLayout row;
	private ImageView ivIcon;
	private TextView title;
	private TextView askButton;
	private TextView name;
	private TextView attention;
	private TextView ability;
	private TextView text1;
	private TextView simple;
	private TextView more;
	Resource resource;
	private FragmentActivity activity;

	/**
	 * The dialog uses the R.style.MyDialog theme. The same activity is stored in both activity and
	 * mActivity, and the image loader gets R.drawable.imageloading as its placeholder.
	 */
	public ShowDetailDialog(FragmentActivity context) {
		super(context, R.style.MyDialog);
		activity = context;
		mActivity = activity;
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_more_desc, null);

		findViews(layout);

		// A tap outside the dialog window dismisses it.
		setCanceledOnTouchOutside(true);
		setContentView(layout);
	}

	private void findViews(LinearLayout layout) {

		row = (RelativeLayout) layout.findViewById(R.id.row);
		ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);
		title = (TextView) layout.findViewById(R.id.title);
		askButton = (TextView) layout.findViewById(R.id.askButton);
		name = (TextView) layout.findViewById(R.id.name);
		attention = (TextView) layout.findViewById(R.id.attention);
		ability = (TextView) layout.findViewById(R.id.ability);
		text1 = (TextView) layout.findViewById(R.id.text1);
		simple = (TextView) layout.findViewById(R.id.simple);
		more = (TextView) layout.findViewById(R.id.more);
		// Lets the introduction text run to as many as 1000 lines.
		simple.setMaxLines(1000);
	}

	/**
	 * The order matters. On first display, show() runs onCreate, which fills the view fields;
	 * calling fillView first would touch null views. The resource is kept so that the click
	 * listener and message handler can read it later.
	 */
	public void setData(Resource resource) {

		show();
		this.resource = resource;
		fillView(resource);
	}

	private void fillView(Resource resource) {
		// Both clickable views share one listener, which tells them apart by view id.
		askButton.setOnClickListener(listener);
		attention.setOnClickListener(listener);
		title.setText(resource.getTitle());
		simple.setText(resource.getIntroduce());
		ability.setText(resource.getArea());
		name.setText(resource.getName());
        imageLoaderService.show(resource.getListIconUrl(), ivIcon);
        
        // 根据本地记录显示关注状态
        SharedUserService user = new SharedUserService(activity);
        SharedPreferenceService sharePre = new SharedPreferenceService(activity);
        // The key is the resource id joined to the user name, so id "7" and user "u1" give "7u1".
        // A missing entry reads as false, which shows the not-followed image.
        String key = resource.getId() + user.getUserName();
        if(sharePre.getValue(key, false))
        	attention.setBackgroundResource(R.drawable.yiguanzhu);
        else
        	attention.setBackgroundResource(R.drawable.guanzhu);
	}

	private FragmentActivity mActivity;
	/**
	 * Receives the result of the follow request that the click listener submits.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1002 is the only code acted on. It switches to the followed image if the views exist
			// and stores true under resource.id plus the saved "username" value, so the next
			// fillView can show the followed state.
			case 1002:
				if(attention != null) {
					attention.setBackgroundResource(R.drawable.yiguanzhu);
				}
				SharedPreferenceService sharePre = new SharedPreferenceService(mActivity);
				String key = resource.id + sharePre.getValue("username", "");
				sharePre.putValue(key, true);
				break;
			default:
				break;
			}
		}
	};
	private ImageLoaderService imageLoaderService;
	/**
	 * Handles taps on the ask and follow views; any other id falls through with no action.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.askButton:
				Bundle bundle = new Bundle();
				LoginCheckService loginCheckService = new LoginCheckService(activity);
				loginCheckService.nextPage(bundle, MessageActivity.class, LoginActivity.class);
				break;
			case R.id.attention:
				loginCheckService = new LoginCheckService(activity);
				// When the user is not logged in, this opens LoginActivity with the extra "from"
				// set to "check" instead of sending a request, and the follow state stays as it
				// is.
				if(!loginCheckService.testIsLogin()) {
					PageStarterService pss = new PageStarterService(activity);
					pss.nextPage(LoginActivity.class, "from", "check");
				} else {
					// The saver gets the current resource, the Attention type and the handler from
					// handleMessageService, so its result reaches handleMessage above.
					PrivateDataSaver dataLoader = new PrivateDataSaver(resource, CommonEnum.HandlerType.Attention, handleMessageService.getHandler(), activity);
		    		NetworkLoaderService networkLoaderService = new NetworkLoaderService(dataLoader, handleMessageService.getBaseHandleMessageService());
		    		networkLoaderService.submit();
				}
				break;
			}
			
		}
	};



}
