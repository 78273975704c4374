package com.fendafen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Navigation;
import com.example.familycollege.fragment.PageFragment;
import com.example.familycollege.viewserivce.ActivityCallBack;
import com.example.familycollege.viewserivce.ActivityCallBackService;
import com.example.familycollege.viewserivce.ConfigService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in server, starts the app from StartUpActivity with
 * serviceServer pointing at it, runs the main looper until the main screen shows, prints what each
 * page shows and writes the screen's picture to target/main-screen.png. Its name keeps it out of
 * the test run; mvn test -Dtest=Start runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StandInServerTest {

	@Test
	public void start() throws Exception {
		TestMainActivity main = startMainScreen();
		settle(2000);// the images arrive
		View decor = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File file = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomLayout);
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		StringBuilder text = new StringBuilder("\nMain screen: " + tabs.getChildCount() + " tabs\n");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).findViewById(R.id.tabImage).performClick();
			settle(1000);
			print(ConfigService.navigations.get(i), (PageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i), text);
		}
		tabs.getChildAt(0).findViewById(R.id.tabImage).performClick();
		System.out.println(text + "Picture: " + file.getAbsolutePath());
	}

	/** Runs the main looper while worker threads answer, for this long. */
	private static void settle(long millis) throws Exception {
		final long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The page's head title, then each module: its component and the texts its view shows. */
	private static void print(Navigation navigation, PageFragment page, StringBuilder text) {
		View view = page.getView();
		TextView title = (TextView) view.findViewById(R.id.headContainer).findViewById(R.id.title);
		text.append("Tab ").append(navigation.title).append(": head \"").append(title == null ? "" : title.getText()).append("\"\n");
		ActivityCallBackService callBacks = ReflectionHelpers.getField(page, "callBackService");
		ViewGroup modules = (ViewGroup) view.findViewById(R.id.containerScroll);
		if (modules.getChildCount() == 0) {
			modules = (ViewGroup) view.findViewById(R.id.container);
		}
		int index = title == null ? 0 : 1;
		for (int i = 0; i < modules.getChildCount(); i++) {
			ActivityCallBack component = callBacks.getCallBackServiceList().get(index + i);
			Module module = ConfigService.navigationsToModule_map.get(navigation.id).get(i);// sorted by the page
			text.append("  ").append(module.title).append(" (showPattern ").append(module.showPattern).append(") ")
					.append(component.getClass().getSimpleName()).append(texts(modules.getChildAt(i), new StringBuilder())).append('\n');
		}
	}

	private static String texts(View view, StringBuilder texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0 && texts.length() < 80) {
			texts.append(texts.length() == 0 ? ": " : " | ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
		return texts.toString();
	}
}
