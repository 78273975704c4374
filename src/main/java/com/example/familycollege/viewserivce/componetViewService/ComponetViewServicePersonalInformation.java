/*
 * Fills a profile header with the user's name and an age line. Whether to load is decided by
 * LoginCheckService, both when the view is built and on every onResume. When logged in,
 * PersonalInformationService fetches the profile and its reply arrives on handleMessageService:
 * LOAD_SUCCESS stores the Result and fills the labels, LOAD_FAIL shows a toast. Tapping the photo
 * opens LoginActivity when not logged in and otherwise shows a toast.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.ImageLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.LoginActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Result;
import com.example.familycollege.service.PersonalInformationService;
import com.example.familycollege.widget.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComponetViewServicePersonalInformation extends ComponetViewService implements
        OnClickListener {
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAIL = 2;
    private TextView title, simple;
    private RoundedImageView ivPhoto;
    private ImageLoaderService imageLoaderService;
    private Result result;
    /**
     * Created in findViews, so onResume depends on getView having run first.
     */
    private LoginCheckService loginCheckService;

    @Override
    public View getView() {
        View view = mInflater.inflate(R.layout.view_personal_information, null);
        imageLoaderService = new ImageLoaderService(R.drawable.icon_tuxiang);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        ivPhoto = (RoundedImageView) view.findViewById(R.id.ivPhoto);
        title = (TextView) view.findViewById(R.id.title);
        simple = (TextView) view.findViewById(R.id.simple);
        ivPhoto.setOnClickListener(this);
        loginCheckService = new LoginCheckService(activity);
        if (loginCheckService.testIsLogin() == true) {
            initinfo();
        }
    }

    private void initinfo() {
        PersonalInformationService service = new PersonalInformationService(handleMessageService,
                activity);
        service.getInformation();
    }

    HandleMessageService handleMessageService = new HandleMessageService(activity) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case LOAD_SUCCESS:
                if (msg.obj != null) {
                    result = (Result) msg.obj;
                    initPersonalInfo();
                }
                break;
            case LOAD_FAIL:
                ToastService.showMsg(activity, "获取个人信息出错");
                break;
            }
        }
    };

    private void initPersonalInfo() {
        // Guards against a reply handled before findViews has bound the labels.
        if (title != null && simple != null) {
            title.setText(result.getUserName());
            // getOld returns -1 unless the birthday parses and lies in the past.
            int old = getOld(result.getBirthday());
            // no age is stated for a missing, unreadable or future birthday
            simple.setText(old < 0 ? "" : "宝宝今年已经" + (old + 1) + "岁啦");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginCheckService.testIsLogin() == true) {
            initinfo();
        }
    }

    private int getOld(String birthday) {
        int old = -1;
        if (birthday != null && !"".equals(birthday)) {
            // Text that does not parse with this pattern throws ParseException, which is caught
            // and leaves old at -1.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date time = new Date();
            try {
                time = sdf.parse(birthday);
                long start = time.getTime();
                long end = new Date().getTime();
                long d = end - start;
                // only birthdays in the past yield an age
                if (d > 0) {
                    // Whole days are counted with integer division, then divided by 365.0 and
                    // truncated: 800 days gives 2.19, so 2.
                    old = (int) ((d / (1000 * 60 * 60 * 24)) / 365.0);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return old;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivPhoto:
            // Login is checked at tap time, not taken from when the view was built.
            if (loginCheckService.testIsLogin() == false) {
                PageStarterService pss = new PageStarterService(activity);
                pss.nextPage(LoginActivity.class);
            } else {
                ToastService.showMsg(activity, "您已经登录");
            }
            break;
        }
    }
}
