/*
 * Builds a page for one Navigation. It looks up the navigation's modules in ConfigService, adds a
 * head view from HeadService, then adds one view per module from ModuleViewServiceImpl in module
 * order, stacking them in a plain or a scrolling container. The component services behind the head
 * and the module views are gathered in one ActivityCallBackService, which is handed to
 * BaseFragment so lifecycle callbacks reach them. The built view is cached and reused on later
 * onCreateView calls.
 */
package com.example.familycollege.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.base.utils.DisplayUtil;
import com.fendafen.R;
import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Navigation;
import com.example.familycollege.viewserivce.ActivityCallBack;
import com.example.familycollege.viewserivce.ActivityCallBackService;
import com.example.familycollege.viewserivce.ComparatorModuleByOrder;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.HeadService;
import com.example.familycollege.viewserivce.ModuleViewServiceImpl;
import com.example.familycollege.viewserivce.ViewService;

import java.util.Collections;
import java.util.List;

public class PageFragment extends BaseFragment {
	private FragmentManager mFragmentManager;
	/**
	 * Separate from BaseFragment's private field; it only takes effect once passed to
	 * setCallBackService in onCreateView.
	 */
	private ActivityCallBackService callBackService = new ActivityCallBackService();
	View view;
	private Navigation navigation;

	public PageFragment() {// 不加构造器，一个空的构造器，会抛异常 ;构造器没有参数否则找不到;
	}

	public PageFragment(Navigation navigation) {
		this.navigation = navigation;
		// Kept in the arguments, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putSerializable("navigation", navigation);
		setArguments(arguments);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent and returned unchanged,
		// so modules are built and their services registered only once.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.test_common, container, false);
			mFragmentManager = getChildFragmentManager();
			// Read from the arguments rather than the field, so the page still works after the
			// system recreates it through the no-argument constructor.
			navigation = (Navigation) getArguments().getSerializable("navigation");
			List<Module> modules = ConfigService.navigationsToModule_map
					.get(navigation.id);
			// With no modules for this id, the empty layout is returned, title stays empty and no
			// callback service is set, so nothing is forwarded.
			if (modules != null) {
				title=navigation.title;
				LinearLayout viewLayout = (LinearLayout) view
						.findViewById(R.id.container);// 默认的
				LinearLayout viewLayoutScroll = (LinearLayout) view
						.findViewById(R.id.containerScroll);
				LinearLayout headContainer = (LinearLayout) view
						.findViewById(R.id.headContainer);// 头
				LinearLayout viewContainer;
				// Example: 3 modules go into the fixed container, 4 or more into the scrolling
				// one.
				if (modules.size() <=3)//不超过3个的情况下用这个模块
				{
					viewContainer = viewLayout;
				} else {
					viewContainer = viewLayoutScroll;

				}
				HeadService headService = new HeadService(navigation.id,
						navigation.type, null, mActivity);
				View head = headService.getHeadView();
				List<ActivityCallBack> callBackServiceList = callBackService
						.getCallBackServiceList();
				if (head != null) {
					headContainer.addView(head);
					callBackServiceList
							.add(headService.getHeadComponetViewService());
				}
				// Sorts the list held in ConfigService in place, so the shared map entry itself
				// ends up ordered.
				Collections.sort(modules, new ComparatorModuleByOrder());
				for (Module module : modules) {
					ViewService viewService = new ModuleViewServiceImpl(
							mActivity, module, mFragmentManager);
					View moduleView = viewService.getView();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					// topSpace is in dp and is scaled by the screen density.
					int dpTopSpace = DisplayUtil.dip2px(module.topSpace.intValue(),
							getActivity().getResources().getDisplayMetrics().density);
					params.setMargins(0, dpTopSpace,0,0);

					// A module that yields no view is skipped, and its component service is not
					// registered.
					if (moduleView != null) {
						
						moduleView.setLayoutParams(params);
						
						viewContainer.addView(moduleView);
						callBackServiceList.add(viewService
								.getComponetViewService());
					}
					
				}
				// Called after the list is filled, so the head and every shown module receive
				// lifecycle callbacks from here on.
				setCallBackService(callBackService);
				return view;
			}
		}
		return view;
	}

}
