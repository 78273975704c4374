/*
 * Shows an order list loaded for id and lets four radio buttons choose which order state is
 * visible. getView wires the buttons and an OrderListAdapter over resouceDataList, then submits a
 * SubjectDataLoader whose reply refills and sorts that list through handleMessageService.
 * Filtering happens inside the adapter: setState stores the chosen state and redraws, and
 * getItemView hides each row whose order state differs. Tapping a row opens WebViewActivity with
 * that row's Resource.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.adapter.BaseListAdapter;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.viewserivce.ComparatorRessouceByOrder;
import com.java.common.service.Service;
import com.java.common.service.StringService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订单
 * 
 */
public class ComponetViewServiceOrderListView extends ComponetViewService
		implements View.OnClickListener {

	private ListView mListView;
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	private OrderListAdapter adapter;

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_order_list, null);
		mListView = (ListView) view.findViewById(R.id.mListView);
		bottomTabbar = (RadioGroup) view.findViewById(R.id.bottomTabbar);
		readyPay = (RadioButton) view.findViewById(R.id.readyPay);
		overPay = (RadioButton) view.findViewById(R.id.overPay);
		hasBeenUsed = (RadioButton) view.findViewById(R.id.hasBeenUsed);
		hasCancel = (RadioButton) view.findViewById(R.id.hasCancel);
		readyPay.setOnClickListener(this);
		overPay.setOnClickListener(this);
		hasBeenUsed.setOnClickListener(this);
		hasCancel.setOnClickListener(this);

		// The adapter gets this class as its click listener, so row taps reach onClick.
		adapter = new OrderListAdapter(activity, resouceDataList,
				R.layout.item_list_order, this);
		mListView.setAdapter(adapter);

		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id,
				handleMessageService, activity);
		NetworkLoaderService networkLoaderService = new NetworkLoaderService(
				subjectDataLoader, handleMessageService.getBaseHandleMessageService());
		// The list stays empty until a what-1 reply arrives; no waiting dialog is shown on this
		// screen.
		networkLoaderService.submit();

		return view;
	}

	private RadioGroup bottomTabbar;
	private RadioButton readyPay;
	private RadioButton overPay;
	private RadioButton hasBeenUsed;
	private RadioButton hasCancel;

	/**
	 * Code 1 replaces and sorts the order list; code 10021 shows an error dialog, using a fixed
	 * fallback text when the message is null or empty.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(
			activity) {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					// Refilled in place because the adapter holds this same list object.
					resouceDataList.clear();
					resouceDataList.addAll((List<Resource>) msg.obj);
					Collections.sort(resouceDataList,
							new ComparatorRessouceByOrder());
					UtilsLog.e(resouceDataList.toString());
					adapter.notifyDataSetChanged();
				}
				break;
			case 10021:
				String errMsg = (String) msg.obj;
				StringService service = new StringService();
				if (service.isNullOrEmpty(errMsg)) {
					errMsg = "服务端出错";
				}
				PopDialogErrorService errorService = new PopDialogErrorService(
						ComponetViewServiceOrderListView.this.activity);
				errorService.popDialog(errMsg, "确定", "取消", new Service() {

					@Override
					public Object service(Object arg) throws Exception {
						return null;
					}
				}, null);

				break;
			}
		}

	};

	/**
	 * 我的订单 
	 * 
	 *
	 */
	public class OrderListAdapter extends BaseListAdapter<Resource> {
		private View.OnClickListener listenter;
		private int layoutId;
		private ImageLoaderService imageLoaderService;
		private DisplayImageOptions options;

		public OrderListAdapter(Context context, List<Resource> values,
				int layoutId, View.OnClickListener listenter) {
			super(context, values);
			this.layoutId = layoutId;
			this.listenter = listenter;
			imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
		}

		/**
		 * Changes the visible state and redraws; the values 1 to 4 match the four tab buttons.
		 */
		public void setState(String orderState) {
			this.orderState = orderState;
			notifyDataSetChanged();
		}

		/**
		 * Defaults to 1, so the state tied to the readyPay tab is shown before any tab is tapped.
		 */
		private String orderState = "1";

		@Override
		protected View getItemView(View convertView, int pos) {
			ViewHolder holder;

			// Rows are inflated once and then reused, with the holder caching the view lookups on
			// the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(layoutId, null);
				holder.row = (RelativeLayout) convertView.findViewById(R.id.row);

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.orderNum = (TextView) convertView
						.findViewById(R.id.orderNum);
				holder.orderDate = (TextView) convertView
						.findViewById(R.id.orderDate);
				holder.orderState = (TextView) convertView
						.findViewById(R.id.orderState);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Resource messageData = mValues.get(pos);
			// The Resource rides on the row tag so that onClick can read it back.
			holder.row.setTag(messageData);

			holder.row.setOnClickListener(listenter);
			// Rows of other states are hidden rather than removed, so the backing list still holds
			// every order.
			if (orderState.equals(messageData.getOrderState())) {
				holder.row.setVisibility(View.VISIBLE);
			} else
				holder.row.setVisibility(View.GONE);
			// Each field is null-checked, so a layout that lacks one of these views still works.
			if (holder.title != null) {
				holder.title.setText(messageData
						.getTitle());
			}
			if (holder.orderNum != null) {
				holder.orderNum.setText("订单标号："
						+ messageData.getOrderNum());
			}
			if (holder.orderDate != null) {
				holder.orderDate.setText("消费时间："
						+ messageData.getOrderDate());
			}
			if (holder.orderState != null) {
				// orderState must parse as an integer, or parseInt throws NumberFormatException;
				// values other than 1 to 4 set no text on the label.
				int state = Integer.parseInt(messageData.orderState);
				switch (state) {
				case 1:
					holder.orderState.setText("待付款");
					break;
				case 2:
					holder.orderState.setText("已付款");
					break;
				case 3:
					holder.orderState.setText("已使用");
					break;
				case 4:
					holder.orderState.setText("已取消");
					break;
				}
			}
			if (holder.price != null) {
				holder.price.setText(messageData.getPrice3());
			}
			return convertView;
		}

		// item中所需要使用到的布局控件
		public class ViewHolder {
			private RelativeLayout row;

			private TextView title;
			private TextView orderNum;
			private TextView orderDate;
			private TextView orderState;
			private TextView price;

		}
	}

	@Override
	public void onClick(View v) {

		// Only row views get a Resource tag; for the tab buttons, data is read but not used.
		Resource data = (Resource) v.getTag();
		switch (v.getId()) {

		case R.id.row:
			Bundle bundle = new Bundle();
			bundle.putSerializable("resource", data);
			UIUtils.nextPage(activity, WebViewActivity.class, bundle);
			break;
		case R.id.readyPay:
			// The local declared in this case stays in scope for the later cases, and each of them
			// assigns it before calling setState.
			String orderState = "1";
			adapter.setState(orderState);
			break;
		case R.id.overPay:
			orderState = "2";
			adapter.setState(orderState);
			break;
		case R.id.hasBeenUsed:
			orderState = "3";
			adapter.setState(orderState);
			break;
		case R.id.hasCancel:
			orderState = "4";
			adapter.setState(orderState);
			break;
		}
	}

}
