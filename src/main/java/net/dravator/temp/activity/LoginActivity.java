/*
 * Login screen that checks the account and password, sends them through UserAction, and returns a
 * "login"="success" result to the caller after the success animation ends. appConfing[13] picks
 * the account mode: "0" means phone, anything else means email. That mode sets the hint, whether
 * the phone-number check applies, and which register and forgot-password screens open. While the
 * request runs, the inputs and buttons are disabled. onPostExecute shows success or error on
 * alertView and re-enables them. Status 2002 sets get_code_success, which stopAnim checks before
 * it sets the result and finishes. Page start and end are reported to AnalyticsAgent in onResume
 * and onPause.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.dangzeng.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.Utils;
import net.dravator.temp.push.GexinTag;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both as the request code in launcher and as the result code in setResult.
	 */
	public static final int LOGIN_REQUESTCODE = 1;

	private Button btnRegister;
	private Button btnUserLogin;
	private EditText etAccount;
	private EditText etUserPwd;
	private TextView tvAlertError;
	private UIAlertView alertView;
	private ImageButton ibtnForgetPwd;
	private UserAction userAction;
	/**
	 * Set only on status 2002; it is the sole condition under which the end of the alert animation
	 * closes this screen.
	 */
	private boolean get_code_success = false;
	public static final String phoneReg = "0";
	public static final String emailReg = "1";
	private KeyboardManager softKeyboardManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton("登 录", R.xml.white_back_click);
		initWidget();
	}

	/**
	 * The context must be an Activity, since it is cast for startActivityForResult; otherwise a
	 * ClassCastException is thrown.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, LOGIN_REQUESTCODE);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWidget() {
		ibtnForgetPwd = findViewById(R.id.ibtnForgetPwd);
		ibtnForgetPwd.setBackgroundResource(Utils.getResForgetPwd(UIApplication.skinIndex));
		ibtnForgetPwd.setOnClickListener(this);
		btnUserLogin = findViewById(R.id.btnUserLogin);
		btnUserLogin.setBackgroundResource(Utils.getResBtnClick(UIApplication.skinIndex));
		btnUserLogin.setOnClickListener(this);
		btnRegister = findViewById(R.id.btnRegister);
		btnRegister.setBackgroundResource(Utils.getResBtnClick(UIApplication.skinIndex));
		btnRegister.setOnClickListener(this);
		etAccount = findViewById(R.id.etPhoneNum);
		if (phoneReg.equals(TempHttpParams.appConfing[13])) {
			etAccount.setHint(R.string.input_phone_account);
		} else {
			etAccount.setHint(R.string.input_email_account);
		}
		etUserPwd = findViewById(R.id.etUserPwd);
		tvAlertError = findViewById(R.id.tvAlertError);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = findViewById(R.id.alertView);
		// stopAnim fires for both success and error alerts, so the flag decides whether to finish.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// 登录成功后返回结果并关闭界面
				if (get_code_success) {
					Intent intent = new Intent();
					intent.putExtra("login", "success");
					setResult(LOGIN_REQUESTCODE, intent);
					finishactivity(LoginActivity.this);
				}
			}
		});
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				// A null result means the request produced no data and is shown as a login error;
				// a non-null result is cast to UserModelList.
				Object object = userAction.getData();
				UserModelList userModelList = null;
				if (object != null) {
					userModelList = (UserModelList) object;
					int status = userModelList.getStatus();
					switch (status) {
					case 2002: // 登录成功
						get_code_success = true;
						// The user's details are read from the application object, not from
						// userModelList.
						UserModel userModel = UIApplication.getInstance().getUserModel();
						AnalyticsAgent.setUserId(LoginActivity.this, userModel.getUserId() + "");
						AnalyticsAgent.setUserName(LoginActivity.this, userModel.getUserName() + "");
						BeHaviorUtils.customEventStatistics(LoginActivity.this, userModel.getUserId() + "", "015",
								"用户登录");
						// A push tag is set only when the user has a non-empty tag name.
						if (!TextUtils.isEmpty(userModel.getPushTagName())) {
							GexinTag.getInstance(LoginActivity.this).setTag(userModel.getPushTagName(), true);
						}
						alertView.show(R.drawable.request_success, R.string.login_success);
						break;
					default:
						alertView.show(R.drawable.network_error, R.string.login_error);
						break;
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.login_error);
				}
				// Runs for every outcome, so the form is always usable again after a reply.
				enableView();
			}
		});
	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// In phone mode, the register and forgot-password buttons both open
		// RegisterWithPhoneActivity, with 1 and 2 respectively.
		if (v.getId() == R.id.btnRegister) {
			if (phoneReg.equals(TempHttpParams.appConfing[13])) {
				RegisterWithPhoneActivity.launcher(LoginActivity.this, 1);
			} else {
				RegisterEmailActivity.launcher(LoginActivity.this, RegisterEmailActivity.class, null);
			}
		} else if (v.getId() == R.id.btnUserLogin) {
			// The keyboard is hidden only after validation passes. The request is sent only with a
			// network connection; otherwise a toast is shown and the form stays enabled.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this, etAccount.getWindowToken());// 收回软键盘
				if (UIApplication.application.isHasNetWork()) {
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.login(etAccount.getText().toString().trim(), etUserPwd.getText().toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
		} else if (v.getId() == R.id.ibtnForgetPwd) {
			if (phoneReg.equals(TempHttpParams.appConfing[13])) {
				RegisterWithPhoneActivity.launcher(LoginActivity.this, 2);
			} else {
				ForgetPwdActivity.launcher(LoginActivity.this, ForgetPwdActivity.class, null);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
	}

	public void disableView() {
		etAccount.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		ibtnForgetPwd.setClickable(false);
		// btnBack is inherited from BaseActivity and is locked together with the form.
		btnBack.setClickable(false);
	}

	public void enableView() {
		etAccount.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		ibtnForgetPwd.setClickable(true);
		btnBack.setClickable(true);
	}

	/**
	 * Returns true only when every check passes. An empty trimmed account shows a toast, while the
	 * other failures show the inline error. In phone mode, the untrimmed text must be exactly 11
	 * characters and pass checkMobile, so "1380013800" (10 digits) fails. The trimmed password
	 * must be 6 to 30 characters: "abc12" (5) fails and "abc123" passes.
	 */
	public boolean checkInput() {
		boolean result = false;
		if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
			ToastView.showToast("请输入账号");
		} else {
			if (phoneReg.equals(TempHttpParams.appConfing[13])) {
				String phoneNum = etAccount.getText().toString();
				if (etAccount.length() != 11 || !ValidateInputUtil.checkMobile(phoneNum)) {
					setErrorAlert(R.string.input_phone_error);
					return result;
				}
			}
			String pwd = etUserPwd.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				setErrorAlert(R.string.input_pwd);
			} else if (pwd.length() < 6 || pwd.length() > 30) {
				setErrorAlert(R.string.pwd_len_error);
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, getClass().getName());
		AnalyticsAgent.onPause(this);
	}

}
