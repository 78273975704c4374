/*
 * Builds an editable profile form and fills it from the server. getView inflates the layout,
 * starts a profile request with PersonalInformationService and binds the widgets. The reply comes
 * back on informationHandleMessageService, which stores the Result and fills the summary labels,
 * the email and the sex toggle. Sex is kept in userSex as "0" (man drawable) or "1" (girl
 * drawable) and flipped by the sex button, and the birthday comes from a date picker. Pressing
 * sure checks birthday and email, then sends them with userSex through
 * PersonalEditInformationService. The reply arrives on handleMessageService, and confirming the
 * success dialog loads the profile again.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.app.DatePickerDialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.R;
import com.example.familycollege.bean.Result;
import com.example.familycollege.service.PersonalEditInformationService;
import com.example.familycollege.service.PersonalInformationService;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PopDialogHintService;
import com.example.familycollege.widget.DatePickerView;
import com.example.familycollege.widget.RoundedImageView;
import com.java.common.service.Service;

import java.util.Calendar;

public class ComponetViewServicePersonalEditInformation extends ComponetViewService implements OnClickListener {
	public static final int EDIT_SUCCESS = 1;
	public static final int EDIT_FAIL = 2;
	private Button sex, sure;
	private EditText email, realName;
	private TextView birthday, net_nickname, net_sex, net_birthday;
	private View view_datechoice;
	private RoundedImageView ivPhoto;
	/**
	 * Holds "0" for the man drawable and label and "1" for the girl one; onClick and
	 * initPersonalInfo keep it in step with the button background.
	 */
	private String userSex = "0";
	/**
	 * Set only by a successful profile reply and read by initPersonalInfo.
	 */
	private Result result;

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_personal_edit_nformation, null);
		// initPersonalInfo writes to the widgets without null checks, so the profile reply must be
		// handled after findViews below has assigned them.
		initinfo();
		findViews(view);
		return view;
	}

	private void initinfo() {
		PersonalInformationService service = new PersonalInformationService(informationHandleMessageService, activity);
		service.getInformation();
	}

	private void findViews(View view) {
		ivPhoto = (RoundedImageView) view.findViewById(R.id.ivPhoto);
		email = (EditText) view.findViewById(R.id.email);
		realName = (EditText) view.findViewById(R.id.realName);
		birthday = (TextView) view.findViewById(R.id.birthday);
		sex = (Button) view.findViewById(R.id.sex);
		sure = (Button) view.findViewById(R.id.sure);
		view_datechoice = view.findViewById(R.id.birthday_view);
		net_nickname = (TextView) view.findViewById(R.id.personal_net_title);
		net_sex = (TextView) view.findViewById(R.id.personal_net_sex);
		net_birthday = (TextView) view.findViewById(R.id.personal_net_simple);
		view_datechoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		sex.setOnClickListener(this);
		sure.setOnClickListener(this);
		// Until a profile has been loaded, userSex still holds its default "0", so the button
		// starts with the man drawable.
		if ("0".equals(userSex)) {
			sex.setBackgroundResource(R.drawable.button_man);
		} else {
			sex.setBackgroundResource(R.drawable.button_gril);
		}
	}

	private void initPersonalInfo() {
		// Only an exact empty string hides the label; hidden labels are not shown again here when
		// the profile is reloaded.
		if ("".equals(result.getBirthday())) {
			net_birthday.setVisibility(View.GONE);
		} else {
			net_birthday.setText("生日：" + result.getBirthday());
		}
		if ("".equals(result.getNickname())) {
			net_nickname.setVisibility(View.GONE);
		} else {
			net_nickname.setText("昵称：" + result.getNickname());
		}
		email.setText(result.getEmail());
		// A gender of 0 maps to "0"; any other value, not just 1, maps to "1" and the girl
		// drawable.
		if (result.getGender() == 0) {
			userSex = "0";
			net_sex.setText("性别：男");
			sex.setBackgroundResource(R.drawable.button_man);
		} else {
			userSex = "1";
			net_sex.setText("性别：女");
			sex.setBackgroundResource(R.drawable.button_gril);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex:
			// Each tap flips between the two states, so two taps bring back the value loaded from
			// the profile.
			if ("0".equals(userSex)) {
				userSex = "1";
				sex.setBackgroundResource(R.drawable.button_gril);
			} else {
				userSex = "0";
				sex.setBackgroundResource(R.drawable.button_man);
			}
			break;
		case R.id.sure:
			updata();
			break;
		}
	}

	private void showDialog() {
		// 获取Calendar对象，用于获取当前时间
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		final DatePickerView datePickerView = new DatePickerView(activity, DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerView.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The picker's month is zero-based, hence the +1, and no parts are
						// zero-padded, so month index 0 and day 9 become "…-1-9".
						birthday.setText(new StringBuilder().append(year).append("-").append((monthOfYear + 1))
								.append("-").append(dayOfMonth).toString());
					}
				}, year, monthOfYear, dayOfMonth);
		datePickerView.myShow();

		// 调整dialog大小
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay();
		int height = (int) (d.getHeight() * 0.4);
		int width = (int) (d.getWidth() * 0.800);
		// Only the width is applied to the dialog window, at 80% of the display: a 1080 px wide
		// display gives 864.
		Window w = datePickerView.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = width;
		w.setAttributes(lp);
	}

	private void updata() {
		String brithday = birthday.getText().toString();
		String sex = userSex;
		String emails = email.getText().toString();
		// Birthday is checked before email, so only the first empty field is reported and nothing
		// is sent.
		if (TextUtils.isEmpty(brithday)) {
			ToastService.showMsg(activity, "请输入生日");
		} else if (TextUtils.isEmpty(emails)) {
			ToastService.showMsg(activity, "请输入邮箱");
		} else {
			PersonalEditInformationService service = new PersonalEditInformationService(handleMessageService, activity);
			service.change(brithday, sex, emails);
		}
	}

	/**
	 * Receives the edit result; any code other than EDIT_SUCCESS or EDIT_FAIL is ignored.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case EDIT_SUCCESS:
				showReminePop("修改成功个人信息成功！");
				break;
			case EDIT_FAIL:
				showErrorPop("修改出错");
				break;
			}
		}
	};

	private void showReminePop(String message) {
		PopDialogHintService hintService = new PopDialogHintService(activity);
		hintService.popDialog(message, "确定", "取消", new Service() {
			@Override
			public Object service(Object arg) throws Exception {
				// Confirming re-fetches the profile so the labels show the values just saved.
				initinfo();
				return null;
			}
		}, null);
	}

	private void showErrorPop(String message) {
		PopDialogErrorService errorService = new PopDialogErrorService(activity);
		errorService.popDialog(message, "确定", "取消", new Service() {
			@Override
			public Object service(Object arg) throws Exception {
				return null;
			}
		}, null);
	}

	/**
	 * Uses the literal codes 1 and 2 for load success and failure; a success with a null obj
	 * leaves the form untouched.
	 */
	HandleMessageService informationHandleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					result = (Result) msg.obj;
					initPersonalInfo();
				}
				break;
			case 2:
				showErrorPop("获取个人信息出错,请检查您的网络！！！");
				break;
			}
		}
	};
}
