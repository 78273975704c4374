/*
 * Drives a registration form with user name, password twice, phone and an SMS verification code.
 * The code button starts a 60-second countdown on the button and asks VerifiactionCodeService to
 * send a code; any edit to the phone number cancels the countdown. register() checks the fields in
 * order, requires a word-character user name, hashes the password with MD5 and sends everything
 * through RegisterService. Both services report to handleMessageService: success opens a hint
 * dialog whose confirm finishes the activity, and failures open error dialogs, with an expired
 * code also resetting the button.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.R;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PopDialogHintService;
import com.example.familycollege.service.RegisterService;
import com.example.familycollege.service.VerifiactionCodeService;
import com.java.common.service.MD5EncryptService;
import com.java.common.service.Service;

import java.util.regex.Pattern;

public class ComponetViewServiceRegister extends ComponetViewService {

    public static final int REGISTER_SUCCESS = 1;
    public static final int REGISTER_FAIL = 2;
    private EditText realName, pwd, surepwd, phone, et_proving;
    private Button proving;
    /**
     * Holds the latest countdown so resetTimer can cancel it; it is null until the first code
     * request.
     */
    private TimeCount time;
    private String userSex = "0";
    private View view_date_choice;

    @Override
    public View getView() {
        View view = mInflater.inflate(R.layout.view_personal_register, null);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        realName = (EditText) view.findViewById(R.id.register_usertruename);
        pwd = (EditText) view.findViewById(R.id.register_userpwd);
        surepwd = (EditText) view.findViewById(R.id.register_userpwd_too);
        phone = (EditText) view.findViewById(R.id.register_phone);
        et_proving = (EditText) view.findViewById(R.id.register_proving);
        proving = (Button) view.findViewById(R.id.register_btproving);
        proving.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String phonenum = phone.getText().toString();
                if (TextUtils.isEmpty(phonenum)) {
                    ToastService.showMsg(activity, "请输入手机号");
                } else {
                    // The countdown starts before the request is sent, so the button is locked
                    // whatever the send result.
                    getCode();
                    VerifiactionCodeService verifiactionCodeService = new VerifiactionCodeService(
                            handleMessageService);
                    verifiactionCodeService.sendVerifiactionCode(phonenum);
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the phone text, each typed character included, cancels the
                // countdown and re-enables the button.
                resetTimer();
            }
        });
    }

    public void register() {
        // Nickname, age and mail are always sent empty and sex is always "0"; userSex is not used
        // here.
        String nikename = "";
        String trueName = realName.getText().toString().trim();
        String password = pwd.getText().toString().trim();
        String surepassword = surepwd.getText().toString().trim();
        String old = "";
        String phonenum = phone.getText().toString().trim();
        String mail = "";
        String sex = "0";
        // The code is not trimmed, unlike the other fields.
        String code = et_proving.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast appears per
        // attempt.
        if (TextUtils.isEmpty(trueName)) {
            ToastService.showMsg(activity, "请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            ToastService.showMsg(activity, "请输入密码");
        } else if (!password.equals(surepassword)) {
            ToastService.showMsg(activity, "两次输入密码不一致");
        } else if (TextUtils.isEmpty(phonenum)) {
            ToastService.showMsg(activity, "请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastService.showMsg(activity, "验证码不能为空！！！");
        } else {
            // Accepts one or more letters, digits or underscores only: "tom_01" passes, while "tom
            // 01" or an empty string fails.
            String username = "^\\w+$";
            Pattern pattern = Pattern.compile(username);
            if (pattern.matcher(trueName).matches()) {
                // Only the MD5 hash of the trimmed password is sent.
                password = new MD5EncryptService().StringToMD5(password);
                RegisterService registerService = new RegisterService(
                        handleMessageService);
                registerService.register(nikename, trueName, password, old, phonenum, code,
                        sex, mail);
            } else {
                ToastService.showMsg(activity, "用户名只能由数字、字母或者下划线组成");
            }
        }
    }

    private void getCode() {
        // Runs 60 s and ticks each second, so onTick shows the remaining seconds on the button.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    private void resetTimer() {
        proving.setText("获取验证码");
        proving.setClickable(true);
        // time is null before the first request, so the button label is reset without a cancel.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Countdown for the code button: it locks the button while ticking and unlocks it with a retry
     * label when done.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            proving.setText("重新获取");
            proving.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            proving.setClickable(false);
            // Integer division truncates, so 59 500 ms left shows as 59.
            proving.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    public static final String SendFail = "51";
    public static final int IsNull = 52;
    public static final int Expired = 53;
    public static final int Error = 54;
    /**
     * Handles codes 1, 2 and 52 to 54; REGISTER_FAIL expects a String in obj for the message.
     */
    HandleMessageService handleMessageService = new HandleMessageService(activity) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_SUCCESS:
                    showReminePop("注册成功!!!");
                    break;
                case REGISTER_FAIL:
                    String mess = (String) msg.obj;
                    showErrorPop("注册失败：" + mess);
                    break;
                case IsNull:
                    showErrorPop("验证码不能为空，请重试!!!");
                    break;
                case Expired:
                    showErrorPop("验证码已过期，请重试!!!");
                    // An expired code restores the button at once so a new code can be requested.
                    resetTimer();
                    break;
                case Error:
                    showErrorPop("验证码错误，请重试!!!");
                    break;
            }
        }
    };

    private void showReminePop(String message) {
        PopDialogHintService hintService = new PopDialogHintService(activity);
        hintService.popDialog(message, "确定", "取消", new Service() {
            @Override
            public Object service(Object arg) throws Exception {
                // Confirming the success dialog closes the activity hosting the form.
                activity.finish();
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
}
