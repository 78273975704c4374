/*
 * Parses the app's base configuration JSON into static tables shared by the whole process, and
 * keeps the subject array in a cache file. parseBaseConfig reads appId, an optional server version
 * and resourceUrlPre. It then takes the subject array from the JSON or, when that is absent, from
 * the cache, and passes it to parseConfig. parseConfig sorts each entry by its type into
 * navigations, modules grouped by parent, subjects grouped by parent and header subjects. The
 * static block maps showPattern codes to view classes. clearCache empties the grouped tables,
 * while clear deletes the cache file and resets the stored update time.
 */
package com.example.familycollege.viewserivce;

import android.app.Activity;

import com.android.base.service.SharedPreferenceService;
import com.android.base.service.android.AndroidInfoService;
import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Navigation;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.function.ClearCacheFunction;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewSerivceNaviDefaultHead;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewSerivceSubPageDefaultHead;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceAppointment;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceAskToExpert;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceBabyTree;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceBannerResource;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceCleanCache;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceEnroll;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceFeedbacks;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceFunctionBar;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceFunctionBarCheckLogin;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceFunctionBarCheckLoginTransparent;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceFunctionBarTitle;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceFunctionBarTitleTransparent;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceGridCompactSubject;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceGridKeyWord;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceGridViewUpAndPrice;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceHappyClass;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceHorizontalList;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceHorizontalListOnlyImage;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListFullOnlyImage;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListFullOnlyTitle;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListFullResource;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListFullResourceAddLeft;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListFullStandard;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListNestedGrid;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListOnlyTitle;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewAttention;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewAttention2;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewDescExpanable;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewDoubleDesc;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewNoImage;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewNoImageLine;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewOnlyImage;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewStandard;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceListViewUpAndComment;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceOrderListView;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServicePersonalEditInformation;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServicePersonalInformation;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceShowImage;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceShowText;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceSwitchButton;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceTodayPush;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceTopTabSwitch;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceUpGradeCheck;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceViewLine;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceWaterFall;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceWebView;
import com.java.common.service.UrlService;
import com.java.common.service.file.FileService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigService {
	/**
	 * Set from appId at the start of parseBaseConfig. It is also part of the cache file name, so
	 * it has to be set before getConfigCacheFileName runs.
	 */
	public static String APP_ID;
	/**
	 * Keeps its earlier value, which is null at first, when the JSON lacks
	 * ClientLastestVersionInServer or holds null there.
	 */
	public static String serverLastestVersion;
	public static final List<Navigation> navigations = new ArrayList<Navigation>();
	/**
	 * Type 2 entries, with each list keyed by the entries' parentId and kept in array order.
	 */
	public static final Map<Integer, List<Module>> navigationsToModule_map = new HashMap<Integer, List<Module>>();
	/**
	 * Entries whose type is none of 1, 2, 4, 5 or 6, grouped by parentId.
	 */
	public static final Map<Integer, List<Subject>> subjectToSubjectsMap = new HashMap<Integer, List<Subject>>();
	/**
	 * Type 6 subjects by parentId; a second one with the same parentId replaces the first.
	 */
	public static Map<Integer, Subject> headMap = new HashMap<Integer, Subject>();
	/**
	 * Last type 5 entry seen; it stays null if the array has none.
	 */
	public static Subject defaultSubPageHeadSubject;
	/**
	 * Last type 4 entry seen; it stays null if the array has none.
	 */
	public static Subject defaultNaviHeadSubject;

	/**
	 * Maps a showPattern code to a view class. The codes have gaps, such as 7 to 9 and 48 to 59
	 * apart from 50, and get returns null for those. Codes 998 and 999 hold the default heads.
	 */
	public static final Map<Integer, Class> showPatternMap = new HashMap<Integer, Class>();
	/**
	 * Holds true only for the ten codes put in the static block. For every other code get returns
	 * null, not false, and unboxing that null throws NullPointerException.
	 */
	public static final Map<Integer, Boolean> showListMap = new HashMap<Integer, Boolean>();
	/**
	 * Maps a function code to a function class; only code 300 is filled here.
	 */
	public static final Map<Integer, Class> functionMap = new HashMap<Integer, Class>();
	public static final Map<Integer, Class> switchFunctionMap = new HashMap<Integer, Class>();

	static {
		// Runs once when the class loads, so every ConfigService instance sees the same filled
		// maps.
		showPatternMap.put(1,
				ComponetViewServiceBannerResource.class);
		showPatternMap.put(2,
				ComponetViewServiceAskToExpert.class);
		showPatternMap.put(3,
				ComponetViewServiceGridCompactSubject.class);
		showPatternMap.put(4,
				ComponetViewServiceHorizontalListOnlyImage.class);
		showPatternMap.put(5,
				ComponetViewServiceHappyClass.class);
		showPatternMap.put(6,
				ComponetViewServiceTodayPush.class);

		showPatternMap.put(10,
				ComponetViewServiceListViewAttention.class);
		showPatternMap.put(11,
				ComponetViewServiceListViewUpAndComment.class);
		showPatternMap.put(12,
				ComponetViewServiceListViewNoImage.class);
		showPatternMap.put(13,
				ComponetViewServiceListNestedGrid.class);

		showPatternMap.put(14,
				ComponetViewServiceListViewOnlyImage.class);
		showPatternMap.put(15,
				ComponetViewServiceGridViewUpAndPrice.class);

		showPatternMap.put(16,
				ComponetViewServicePersonalInformation.class);

		showPatternMap.put(17,
				ComponetViewServiceFunctionBarCheckLogin.class);

		showPatternMap.put(18,
				ComponetViewServicePersonalEditInformation.class);

		showPatternMap.put(19,
				ComponetViewServiceListViewDoubleDesc.class);
		showPatternMap.put(20,
				ComponetViewServiceListViewStandard.class);
		showPatternMap.put(21,
				ComponetViewServiceListViewAttention2.class);
		showPatternMap.put(22,
				ComponetViewServiceListViewNoImageLine.class);

		showPatternMap.put(23,
				ComponetViewServiceListFullResource.class);

		showPatternMap.put(24,
				ComponetViewServiceFunctionBar.class);
		showPatternMap.put(25,
				ComponetViewServiceShowText.class);

		showPatternMap.put(26,
				ComponetViewServiceListFullOnlyImage.class);

		showPatternMap.put(27,
				ComponetViewServiceFunctionBarTitle.class);

		showPatternMap.put(28,
				ComponetViewServiceListFullResourceAddLeft.class);

		showPatternMap.put(29,
				ComponetViewServiceListFullStandard.class);

		showPatternMap.put(30,
				ComponetViewServiceBabyTree.class);

		showPatternMap.put(31,
				ComponetViewServiceOrderListView.class);

		showPatternMap.put(32,
				ComponetViewServiceHorizontalList.class);

		showPatternMap.put(33,
				ComponetViewServiceTopTabSwitch.class);

		showPatternMap.put(34,
				ComponetViewServiceListFullOnlyTitle.class);
		showPatternMap.put(60,
				ComponetViewServiceListOnlyTitle.class);

		showPatternMap.put(35,
				ComponetViewServiceGridKeyWord.class);
		showPatternMap.put(36,
				ComponetViewServiceListViewDescExpanable.class);
		showPatternMap.put(37,
				ComponetViewServiceWebView.class);

		showPatternMap.put(38,
				ComponetViewServiceFunctionBarCheckLoginTransparent.class);

		showPatternMap.put(39,
				ComponetViewServiceFunctionBarTitleTransparent.class);

		showPatternMap.put(41,
				ComponetViewServiceViewLine.class);
		showPatternMap.put(42,
				ComponetViewServiceCleanCache.class);
		showPatternMap.put(43,
				ComponetViewServiceUpGradeCheck.class);
		showPatternMap.put(44,
				ComponetViewServiceShowImage.class);

		showPatternMap.put(45,
				ComponetViewServiceSwitchButton.class);
		showPatternMap.put(46,
				ComponetViewServiceAppointment.class);

		showPatternMap.put(47,
				ComponetViewServiceEnroll.class);
		// HashMap keys have no order, so the position of a put in this block has no effect.
		showPatternMap.put(40,
				ComponetViewServiceWaterFall.class);

		
		showPatternMap.put(50,
				ComponetViewServiceFeedbacks.class);

		
		// 默认头部：导航页 / 子页面
		showPatternMap.put(998,
				ComponetViewSerivceNaviDefaultHead.class);
		showPatternMap.put(999,
				ComponetViewSerivceSubPageDefaultHead.class);

		functionMap.put(300,
				ClearCacheFunction.class);

		// Each code marked true here also has a view class in showPatternMap.
		showListMap.put(10, true);
		showListMap.put(11,
				true);
		showListMap.put(12, true);
		showListMap.put(14, true);
		showListMap.put(15, true);
		showListMap.put(19, true);
		showListMap.put(20, true);
		showListMap.put(21, true);
		showListMap.put(22,true);
		showListMap.put(36,true);

	}

	/**
	 * Fills the static tables from one config response. appId and resourceUrlPre are required, and
	 * so is lastUpdateTime when subject is present. A missing one throws JSONException, which is
	 * caught and printed, so the method returns without parsing any subjects.
	 */
	public void parseBaseConfig(String jsonStr, Activity activity) {

		try {
			// Text that is not a JSON object throws here, before any static field changes.
			JSONObject jsonData = new JSONObject(jsonStr);
			APP_ID = jsonData.getString("appId");
			// isNull is true both for a missing key and for a JSON null, so either case leaves
			// serverLastestVersion unchanged.
			if(!jsonData.isNull("ClientLastestVersionInServer")){
				serverLastestVersion = jsonData.getString("ClientLastestVersionInServer");
			}

			

			// Assigned here, ahead of the makeUrlByPre calls in parseConfig.
			UrlService.resourceUrlPre = jsonData.getString("resourceUrlPre");
			
			String fileName = getConfigCacheFileName(activity);
			FileService fileService = new FileService();
			JSONArray configArr = null;
			// has is checked first because getJSONArray throws on a missing key. A subject value
			// that is not an array still throws and stops the parse.
			if (jsonData.has("subject")) {
				configArr = jsonData.getJSONArray("subject");
			}
			// With no subject in the response, the array cached on disk by an earlier call is
			// reused. When readFileAsString gives null, configArr stays null and nothing is
			// parsed.
			if (configArr == null) {
				String cache = fileService.readFileAsString(fileName);
				if (cache != null) {
					configArr = new JSONArray(cache);
				}
			} else {
				// getLong throws if lastUpdateTime is missing, which skips both the cache write
				// and the parse.
				Long lastUpdateTime = jsonData.getLong("lastUpdateTime");
				
				SharedPreferenceService sharedPreferenceService = new SharedPreferenceService(
						activity);
				// Stored as text, so 12345 becomes "12345".
				sharedPreferenceService.putValue("lastUpdateTime",
						String.valueOf(lastUpdateTime));
				String cacheStr = configArr.toString();
				// The fresh array replaces the cached copy, so later calls without subject can
				// reuse it. When it can't be saved, the stored time goes back to "0" so that the
				// next start asks for the subjects again.
				if (!fileService.write(fileName, cacheStr)) {
					sharedPreferenceService.putValue("lastUpdateTime", "0");
				}
			}
			if (configArr != null) {
				parseConfig(configArr);
			}

		} catch (JSONException e) {
			// Statics set before the failure keep their new values. If resourceUrlPre is missing,
			// APP_ID and serverLastestVersion are already updated, but no tables are filled.
			e.printStackTrace();
		}
	}

	/**
	 * Joins the directory from AndroidInfoService.getPath, the file separator, a_ and APP_ID.
	 * APP_ID 42 gives a name ending in a_42, and a null APP_ID gives one ending in a_null.
	 */
	private String getConfigCacheFileName(Activity activity) {
		AndroidInfoService androidInfoService = new AndroidInfoService();
		String path = androidInfoService.getPath(activity);
		return path + File.separator + "a_" + APP_ID;
	}

	/**
	 * Turns each entry into a Navigation, Module or Subject according to its type and adds it to
	 * the static tables. Every listed key must exist, or get throws JSONException. The casts need
	 * matching types: a string id or a JSON null throws ClassCastException, which parseBaseConfig
	 * does not catch. Entries are appended, so parsing the same array twice without clearCache
	 * stores each navigation, module and grouped subject twice.
	 */
	public void parseConfig(JSONArray configArr) throws JSONException {
		UrlService resourceUrlService = new UrlService();
		for (int i = 0; i < configArr.length(); i++) {
			JSONObject json = configArr.getJSONObject(i);
			// org.json returns whole numbers that fit in an int as Integer. A fractional value, or
			// one beyond int range, comes back as Double or Long, and the cast throws.
			Integer id = (Integer) json.get("id");
			Integer showPattern = (Integer) json.get("showPattern");
			Integer parentId = (Integer) json.get("parentId");

			// Each image field is read as a String and passed through makeUrlByPre before it is
			// stored on the object.
			String icon = (String) json.get("icon");
			icon = resourceUrlService.makeUrlByPre(icon);
			String iconSelected = (String) json.get("iconSelected");
			iconSelected = resourceUrlService.makeUrlByPre(iconSelected);

			String listIconUrl = (String) json.get("listIconUrl");
			listIconUrl = resourceUrlService.makeUrlByPre(listIconUrl);

			String listBigIconUrl = (String) json.get("listBigIconUrl");
			listBigIconUrl = resourceUrlService.makeUrlByPre(listBigIconUrl);

			String viewPageIconUrl = (String) json.get("viewPageIconUrl");
			viewPageIconUrl = resourceUrlService.makeUrlByPre(viewPageIconUrl);

			String gridIconUrl = (String) json.get("gridIconUrl");
			gridIconUrl = resourceUrlService.makeUrlByPre(gridIconUrl);

			String title = (String) json.get("title");
			Integer order = (Integer) json.get("order");
			Integer topSpace = (Integer) json.get("topSpace");
			Integer type = (Integer) json.get("type");

			String desc = (String) json.get("desc");
			// 1: 导航, 2: 模块, 其他: 专题
			if (type.intValue() == 1) {
				// parentId is stored on a navigation but not used to group it; every navigation
				// goes into one flat list.
				Navigation navigation = new Navigation();
				navigation.id = id;
				navigation.desc = desc;
				navigation.order = order;
				navigation.showPattern = showPattern;
				navigation.parentId = parentId;
				navigation.title = title;
				navigation.topSpace = topSpace;
				navigation.type = type;
				navigation.icon = icon;
				navigation.iconSelected = iconSelected;
				navigation.listIconUrl = listIconUrl;
				navigation.listBigIconUrl = listBigIconUrl;
				navigation.viewPageIconUrl = viewPageIconUrl;
				navigation.gridIconUrl = gridIconUrl;
				navigations.add(navigation);
				
			} else if (type.intValue() == 2) {
				Module module = new Module();
				module.id = id;
				module.desc = desc;
				module.order = order;
				module.showPattern = showPattern;
				module.parentId = parentId;
				module.title = title;
				module.topSpace = topSpace;
				module.type = type;
				module.icon = icon;
				module.iconSelected = iconSelected;
				module.listBigIconUrl = listBigIconUrl;
				module.listIconUrl = listIconUrl;
				module.viewPageIconUrl = viewPageIconUrl;
				module.gridIconUrl = gridIconUrl;
				// The list for a parent is created on first use. Modules with parentId 3, 3 and 7
				// give {3: [first, second], 7: [third]}.
				List<Module> moduleList = navigationsToModule_map.get(parentId);
				if (moduleList == null) {
					moduleList = new ArrayList<Module>();
					navigationsToModule_map.put(parentId, moduleList);
				}
				moduleList.add(module);

			} else {
				// Every type other than 1 and 2 becomes a Subject. Types 4, 5 and 6 are kept apart
				// as heads, and any other type is grouped by parentId as modules are.
				Subject subject = new Subject();
				subject.id = id;
				subject.desc = desc;
				subject.order = order;
				subject.showPattern = showPattern;
				subject.parentId = parentId;
				subject.title = title;
				subject.topSpace = topSpace;
				subject.type = type;
				subject.icon = icon;
				subject.iconSelected = iconSelected;
				subject.listBigIconUrl = listBigIconUrl;
				subject.listIconUrl = listIconUrl;
				subject.viewPageIconUrl = viewPageIconUrl;
				subject.gridIconUrl = gridIconUrl;
				// 4: 导航页默认头部, 5: 子页面默认头部, 6: 指定页面的头部
				if(type.intValue() == 4){
					// A later type 4 entry replaces an earlier one, so only the last in the array
					// is kept.
					defaultNaviHeadSubject = subject; 
				}else if(type.intValue() == 5){
					defaultSubPageHeadSubject = subject; 
				}else if(type.intValue() == 6){
					// Keyed by parentId, so a second type 6 entry for the same parentId overwrites
					// the first.
					headMap.put(parentId, subject);
				}else{
					// Any other type lands here. A type 3 entry with parentId 12 is appended to
					// the list for 12, which is created if absent.
					List<Subject> subjectList = subjectToSubjectsMap
						.get(parentId);
					if (subjectList == null) {
						subjectList = new ArrayList<Subject>();
						subjectToSubjectsMap.put(parentId, subjectList);
					}
					subjectList.add(subject);
				}
			}

		}
	}

	/**
	 * Deletes the cache file named from the current APP_ID and stores lastUpdateTime as 0, the
	 * same value saved when the cache write fails. The in-memory tables are left as they are.
	 */
	public void clear(Activity activity) {
		String fileName = getConfigCacheFileName(activity);
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
		SharedPreferenceService sharedPreferenceService = new SharedPreferenceService(
				activity);
		sharedPreferenceService.putValue("lastUpdateTime", "0");
	}

	/**
	 * Empties navigations and the two grouped maps only. headMap, both default head subjects,
	 * APP_ID and the static lookup maps keep their contents.
	 */
	public void clearCache() {
		navigations.clear();
		navigationsToModule_map.clear();
		subjectToSubjectsMap.clear();
	}

}
