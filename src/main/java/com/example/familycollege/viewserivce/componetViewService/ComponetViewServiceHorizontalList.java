/*
 * Shows a horizontally scrolling list of resources, each row with a name, a title and an icon, and
 * opens a detail dialog for a tapped row. getView binds HListAdapter to resouceDataList, then
 * submits a SubjectDataLoader for this module's id through a NetworkLoaderService. When the loader
 * answers, handleMessageService appends the returned items, sorts them and asks the adapter to
 * redraw. resouceDataList is the single list shared by the adapter, the tap handler and the
 * message handler.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UtilsLog;
import com.fendafen.R;
import com.example.familycollege.adapter.BaseListAdapter;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.viewserivce.ComparatorRessouceByOrder;
import com.example.familycollege.widget.HorizontalListView;
import com.example.familycollege.widget.ShowDetailDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponetViewServiceHorizontalList extends ComponetViewService{	
	HListAdapter adapter;
	ShowDetailDialog dialog;
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	ImageLoaderService imageLoaderService = new ImageLoaderService(R.drawable.default_round);
	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.module_hori_list, null);
		HorizontalListView listview=(HorizontalListView) view.findViewById(R.id.listView);
		adapter=new HListAdapter(activity, resouceDataList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A new dialog is built on each tap and given the tapped resource. position
				// indexes resouceDataList, the list the adapter shows.
				dialog = new ShowDetailDialog(activity);
				dialog.setData(resouceDataList.get(position));
			}
		});
		// The request is submitted only after the adapter field is assigned, because the message
		// handler calls adapter.notifyDataSetChanged() when the answer arrives.
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
		NetworkLoaderService networkLoaderService = new NetworkLoaderService(subjectDataLoader, handleMessageService.getBaseHandleMessageService());
		networkLoaderService.submit();
		return view;
		}
	public class HListAdapter extends BaseListAdapter<Resource>{	
		private DisplayImageOptions options;

		public HListAdapter(Context context, List<Resource> values) {
			super(context, values);
		}
		@Override
		protected View getItemView(View convertView, int pos) {
			ViewHolder holder;
			   if(convertView == null){
				   holder = new ViewHolder();
				   convertView = mInflater.inflate(R.layout.item_horizontal_list, null);
				   holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
				   holder.name = (TextView) convertView.findViewById(R.id.name);
				   holder.department = (TextView) convertView.findViewById(R.id.department);
				   convertView.setTag(holder);
			   } else{
					holder = (ViewHolder) convertView.getTag();
			   }
			   final Resource messageData = mValues.get(pos);
			   holder.name.setText(messageData.name);
			   holder.department.setText(messageData.title);
			   imageLoaderService.show( messageData.getListIconUrl(), holder.ivPhoto);

			return convertView;
		}
		public class ViewHolder {
			private ImageView ivPhoto;
			private TextView name;
			private TextView department;
			
			
		}
	}
	
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {
			// Only a List in msg.obj is used; any other message is ignored. Items are appended,
			// not replaced, so repeated answers add up in the list.
			if(msg.obj!=null  && msg.obj instanceof List){
				resouceDataList.addAll((List<Resource>)msg.obj);
				// 按order排序
				Collections.sort(resouceDataList, new ComparatorRessouceByOrder());
				
				UtilsLog.e(resouceDataList.toString());
				// Without this call the list would keep drawing the rows it had before the new
				// items arrived.
				adapter.notifyDataSetChanged();
			}
		}
	};
}
