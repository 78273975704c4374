package com.example.familycollege.viewserivce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Subject;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.java.common.service.UrlService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectGridPageTest {

	private static String entry(int id, int type, int parentId, int showPattern, int order, String title) {
		return "{\"id\":" + id + ",\"type\":" + type + ",\"parentId\":" + parentId + ",\"showPattern\":" + showPattern
				+ ",\"order\":" + order + ",\"topSpace\":0,\"title\":\"" + title + "\",\"desc\":\"\",\"icon\":\"i.png\","
				+ "\"iconSelected\":\"i.png\",\"listIconUrl\":\"i.png\",\"listBigIconUrl\":\"i.png\","
				+ "\"viewPageIconUrl\":\"i.png\",\"gridIconUrl\":\"i.png\"}";
	}

	@Test
	public void subjectGridShowsChildTitlesAndATapOpensThatSubject() throws Exception {
		UrlService.resourceUrlPre = "http://127.0.0.1:1/res/";
		ConfigService configService = new ConfigService();
		configService.clearCache();
		configService.parseConfig(new JSONArray("[" + entry(1, 1, 0, 0, 1, "首页") + "," + entry(10, 2, 1, 3, 1, "题库") + ","
				+ entry(101, 3, 10, 1, 1, "幼儿园") + "," + entry(102, 3, 10, 1, 2, "性格培养") + "]"));

		// as PageFragment builds its page
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Module module = ConfigService.navigationsToModule_map.get(1).get(0);
		View moduleView = new ModuleViewServiceImpl(activity, module, activity.getSupportFragmentManager()).getView();
		activity.setContentView(moduleView);
		shadowOf(Looper.getMainLooper()).idle();

		GridView grid = (GridView) moduleView.findViewById(R.id.myGrid);
		assertEquals(2, grid.getChildCount());
		assertEquals("幼儿园", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("性格培养", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Integer.valueOf(102), ((Subject) next.getSerializableExtra("showtype")).id);
	}
}
