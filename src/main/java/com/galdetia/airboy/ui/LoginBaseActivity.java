/*
 * Drives one shared login layout through several screens. initViews inflates activity_login_sample
 * and looks up every control. initContent then asks the subclass for its LoginMode, and applyMode
 * sets hints, texts, input types and visibility for that mode. BaseActivity.onCreate calls
 * initViews before initContent, so the controls exist when applyMode runs. The On* methods take
 * the clicked View: five are empty for subclasses to override, while the remember and
 * show-password toggles flip flags and update views directly.
 */
package com.galdetia.airboy.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;

public abstract class LoginBaseActivity extends BaseActivity {

    protected Button btnLeft, btnRight;
    protected TextView titleText;
    protected TextView rememberText;
    protected ImageButton rememberButton;
    protected Button forgetPasswordButton; // 忘记密码
    protected Button registerButton; // 注册账号

    protected EditText usernameInput; // 用户名|原始密码
    protected EditText passwordInput; // 密码|新密码
    protected EditText verifyInput ;// 验证码

    protected ImageButton viewPasswordButton; // 查看密码|新密码
    protected ImageButton viewOldPasswordButton; // 查看原始密码
    protected CommonTopMenu topMenu2; // 导航
    protected RelativeLayout middleLayout;

    private ImageButton phoneImage;
    protected LinearLayout rememberLayout;
    protected Button btnGetVerify;

    /**
     * Set once in initContent; if the subclass returns null it stays null, applyMode leaves the
     * layout as inflated, and the agreement flag is never toggled.
     */
    private LoginMode mode;

    /**
     * Static, so the value is shared by every instance and subclass in the process and a toggle on
     * one screen carries into the next login screen; it starts true.
     */
    protected static boolean rememberPassword = true;
    /**
     * Flipped only while the mode is REGISTER, where the remember row shows the agreement text.
     */
    protected boolean agreementChecked = true;
    /**
     * Each flag is flipped by its matching OnView* method, which resets the input type of the
     * related field to match.
     */
    protected boolean passwordVisible = false,
                      oldPasswordVisible = false;

    /** 当前界面模式，由子类提供 */
    public abstract LoginMode getLoginMode();

    /**
     * Empty default: a click does nothing unless a subclass overrides it.
     */
    public void OnForgetPas(View v) {

    }

    public void OnRegister(View v) {

    }

    public void OnGetVerify(View v) {

    }

    public void OnButtonLeft(View v) {

    }

    public void OnButtonRight(View v) {

    }

    /**
     * Casts v to ImageButton, so only an ImageButton may be passed; RememberClickListener passes
     * rememberButton when the label text is clicked. rememberPassword flips on every call.
     */
    public void OnRemmeberPassword(View v) {
        ImageButton _v = (ImageButton) v;
        if (mode != null && mode == LoginMode.REGISTER) {
            agreementChecked = !agreementChecked;
        }
        rememberPassword = !rememberPassword;
        if (agreementChecked) {
            _v.setImageResource(R.drawable.choose_remember_active);
        } else {
            _v.setImageResource(R.drawable.choose_remember);
        }
        // This if/else runs last, so the image left after the call follows rememberPassword; e.g.
        // in REGISTER with both flags starting true, one click sets both false and shows
        // choose_remember.
        if (rememberPassword) {
            _v.setImageResource(R.drawable.choose_remember_active);
        } else {
            _v.setImageResource(R.drawable.choose_remember);
        }
    }

    /**
     * Acts on usernameInput because in MODIFY_PASSWORD that field takes the old password, and
     * viewOldPasswordButton is visible only in that mode.
     */
    public void OnViewOldPassword(View v) {
        oldPasswordVisible = !oldPasswordVisible;
        if (oldPasswordVisible) {
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_VARIATION_NORMAL);
        }
    }

    /**
     * Same toggle for passwordInput, which holds the password or new password depending on the
     * mode.
     */
    public void OnViewPassword(View v) {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_VARIATION_NORMAL);
        }
    }

    /**
     * mode is stored before applyMode runs because OnRemmeberPassword later reads it to decide
     * whether to flip agreementChecked.
     */
    @Override
    public void initContent() {
        mode = getLoginMode();
        applyMode(mode);
    }

    /**
     * Ignores CoreService results; subclasses override it to react to login, register or verify
     * replies.
     */
    @Override
    public void onResult(int code, Object data) {

    }

    /**
     * Every lookup assumes the id exists in activity_login_sample, because applyMode dereferences
     * these fields without null checks.
     */
    @Override
    public void initViews(Bundle bundle) {
        setContentView(R.layout.activity_login_sample);

        rememberLayout = (LinearLayout) findViewById(R.id.login_layout_remember);

        // This is the same id BaseActivity looks up as topMenu after this method returns, so both
        // fields point at one menu view, which applyMode hides in the two login modes.
        topMenu2 = (CommonTopMenu) findViewById(R.id.common_top_menu);

        btnLeft = (Button) findViewById(R.id.login_btn_left);
        btnRight = (Button) findViewById(R.id.login_btn_right);
        titleText = (TextView) findViewById(R.id.login_ui_sample_title);

        rememberText = (TextView) findViewById(R.id.login_ui_sample_remember);
        // Clicking the label toggles as if the image had been clicked, so the text and the icon
        // stay in step.
        rememberText.setOnClickListener(new RememberClickListener(this));
        rememberButton = (ImageButton) findViewById(R.id.login_ui_sample_remember_ib);
        rememberButton.setSelected(true);

        forgetPasswordButton = (Button) findViewById(R.id.login_tv_forgetpassword);
        registerButton = (Button) findViewById(R.id.login_tv_register);

        usernameInput = (EditText) findViewById(R.id.login_et_username);
        passwordInput = (EditText) findViewById(R.id.login_et_password);
        verifyInput = (EditText) findViewById(R.id.login_et_msg_verify);

        viewPasswordButton = (ImageButton) findViewById(R.id.login_ui_sample_viewpassword);
        viewOldPasswordButton = (ImageButton) findViewById(R.id.login_ui_sample_view_old_password);
        middleLayout = (RelativeLayout) findViewById(R.id.login_layout_middle);
        phoneImage = (ImageButton) findViewById(R.id.phone_imgbtn);
        btnGetVerify = (Button) findViewById(R.id.login_btn_getVerify);//获取验证码
    }

    /**
     * A null mode returns at once. Each case sets the icon, title, hints and button text, then the
     * visibility of the left button, middle layout, show-password toggles, top menu, forget and
     * register links and remember row.
     */
    protected void applyMode(LoginMode _mode) {
        if (_mode == null) {
            return;
        }
        switch (_mode) {
            // Plain phone login: phone keypad input, no left button, no middle layout or
            // show-password toggles and no top menu, while the forget, register and
            // remember-password controls are shown.
            case LOGIN_ONLY:
                phoneImage.setBackgroundResource(R.drawable.phone);
                titleText.setText(getString(R.string.login_account));
                usernameInput.setHint(getString(R.string.phone));
                usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordInput.setHint(getString(R.string.password));
                btnRight.setText(getString(R.string.login));

                btnLeft.setVisibility(View.GONE);
                middleLayout.setVisibility(View.GONE);
                viewPasswordButton.setVisibility(View.GONE);
                viewOldPasswordButton.setVisibility(View.GONE);
                topMenu2.setVisibility(View.GONE);

                forgetPasswordButton.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.VISIBLE);

                rememberLayout.setVisibility(View.VISIBLE);
                rememberText.setText(getString(R.string.login_remember_password));

                break;
            // Same as LOGIN_ONLY except that the left button is shown and labelled skip.
            case LOGIN_SKIP: // 可跳过登陆
                phoneImage.setBackgroundResource(R.drawable.phone);
                titleText.setText(getString(R.string.login_account));
                usernameInput.setHint(getString(R.string.phone));
                usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordInput.setHint(getString(R.string.password));
                btnRight.setText(getString(R.string.login));

                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(getString(R.string.skip));

                middleLayout.setVisibility(View.GONE);
                viewPasswordButton.setVisibility(View.GONE);
                viewOldPasswordButton.setVisibility(View.GONE);
                topMenu2.setVisibility(View.GONE);

                forgetPasswordButton.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.VISIBLE);

                rememberLayout.setVisibility(View.VISIBLE);
                rememberText.setText(getString(R.string.login_remember_password));
                break;
            // The body title is hidden and the title goes to the top menu instead. The middle
            // layout and new-password toggle are shown, and the remember row is reused for the
            // agreement text, whose clicks also flip agreementChecked.
            case REGISTER:
                phoneImage.setBackgroundResource(R.drawable.phone);
                titleText.setText(getString(R.string.register_account));
                titleText.setVisibility(View.INVISIBLE);
                usernameInput.setHint(getString(R.string.phone));
                usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordInput.setHint(getString(R.string.new_password));
                btnRight.setText(getString(R.string.register));

                btnLeft.setVisibility(View.GONE);
                middleLayout.setVisibility(View.VISIBLE);
                viewPasswordButton.setVisibility(View.VISIBLE);
                viewOldPasswordButton.setVisibility(View.GONE);
                topMenu2.setVisibility(View.VISIBLE);

                forgetPasswordButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);
                rememberLayout.setVisibility(View.VISIBLE);
                rememberText.setText(getString(R.string.login_have_been_agree));
                // Looks up the same common_top_menu view that topMenu2 already holds.
                CommonTopMenu topMenu = (CommonTopMenu) findViewById(R.id.common_top_menu);
                topMenu.setTitle(getResources().getString(R.string.register_account));
                break;
            // Like REGISTER, but the right button reads modify and the remember row is hidden.
            case FIND_PASSWORD:
                phoneImage.setBackgroundResource(R.drawable.phone);
                titleText.setText(getString(R.string.find_password));
                titleText.setVisibility(View.INVISIBLE);
                usernameInput.setHint(getString(R.string.phone));
                usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordInput.setHint(getString(R.string.new_password));
                btnRight.setText(getString(R.string.modify));

                btnLeft.setVisibility(View.GONE);
                middleLayout.setVisibility(View.VISIBLE);
                viewPasswordButton.setVisibility(View.VISIBLE);
                viewOldPasswordButton.setVisibility(View.GONE);
                topMenu2.setVisibility(View.VISIBLE);

                forgetPasswordButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);

                rememberLayout.setVisibility(View.GONE);
                CommonTopMenu findPasswordMenu = (CommonTopMenu) findViewById(R.id.common_top_menu);
                findPasswordMenu.setTitle(getResources().getString(R.string.find_password));
                break;
            // Phone plus login-password hint with a modify button; unlike the neighbouring cases,
            // the top-menu title is not set here, so it keeps whatever text it already had.
            case CHANGE_CELLPHONE:
                phoneImage.setBackgroundResource(R.drawable.phone);
                titleText.setText(getString(R.string.modify_phone));
                titleText.setVisibility(View.INVISIBLE);
                usernameInput.setHint(getString(R.string.phone));
                usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordInput.setHint(getString(R.string.login_password));
                btnRight.setText(getString(R.string.modify));

                btnLeft.setVisibility(View.GONE);
                middleLayout.setVisibility(View.VISIBLE);
                viewPasswordButton.setVisibility(View.VISIBLE);
                viewOldPasswordButton.setVisibility(View.GONE);
                topMenu2.setVisibility(View.VISIBLE);

                forgetPasswordButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);

                rememberLayout.setVisibility(View.GONE);
                break;
            // Lock icon; the username field becomes a masked text field for the old password with
            // its own show toggle, and the middle layout is hidden.
            case MODIFY_PASSWORD: // 修改密码
                phoneImage.setBackgroundResource(R.drawable.lock);
                titleText.setText(getString(R.string.modify_password));
                titleText.setVisibility(View.INVISIBLE);
                usernameInput.setHint(getString(R.string.old_password));
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setHint(getString(R.string.new_password));
                btnRight.setText(getString(R.string.modify));


                btnLeft.setVisibility(View.GONE);
                middleLayout.setVisibility(View.GONE);
                viewPasswordButton.setVisibility(View.VISIBLE);
                viewOldPasswordButton.setVisibility(View.VISIBLE);
                topMenu2.setVisibility(View.VISIBLE);

                forgetPasswordButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);
                rememberLayout.setVisibility(View.GONE);

                CommonTopMenu topMenu3 = (CommonTopMenu) findViewById(R.id.common_top_menu);
                topMenu3.setTitle(getResources().getString(R.string.modify_password));
                break;
            default:
                break;
        }
    }
}
