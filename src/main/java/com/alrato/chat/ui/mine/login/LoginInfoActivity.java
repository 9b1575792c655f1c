/*
 * Runs the profile step after login, where the user picks an avatar, a gender and a nickname.
 * Choosing an avatar opens ImagePicker with request code 10010, and the picked file is uploaded in
 * the background through AvatarUploadTask. Done checks the avatar URL and the nickname, then sends
 * avatar, nickname and gender (if one was chosen) to AccountPresenter, with ModifyInfoCallback
 * handling the reply. Skip closes the screen without saving.
 */
package com.alrato.chat.ui.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.ELoadingActivity;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.mine.account.AccountPresenter;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.TaskExecutor;

import java.util.HashMap;

public class LoginInfoActivity extends ELoadingActivity implements View.OnClickListener {

    public static void start(Activity from) {
        Intent intent = new Intent(from, LoginInfoActivity.class);
        from.startActivity(intent);
    }

    /**
     * These fields have package visibility, so other classes in this package, such as the tasks
     * and callbacks built here, can reach them.
     */
    ECustomImageView avatarView;
    ImageView avatarIndicator;
    TextView nameHint;
    private ImageView femaleCheck;
    private ImageView maleCheck;
    private TextView femaleText;
    private TextView maleText;
    private EditText nameEdit;
    private AccountPresenter profileUpdater;

    /**
     * The upload result URL; done refuses to continue while it is empty.
     */
    String avatarUrl;
    /**
     * "M", "F", or null until a gender row is tapped; a null value leaves gender out of the
     * request.
     */
    String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        adjustSystemWindows((RelativeLayout) findViewById(R.id.activity_root));
        avatarView = (ECustomImageView) findViewById(R.id.avatar_img);
        avatarIndicator = (ImageView) findViewById(R.id.avatar_indicator);
        femaleCheck = (ImageView) findViewById(R.id.female_img);
        maleCheck = (ImageView) findViewById(R.id.male_img);
        femaleText = (TextView) findViewById(R.id.female_text);
        maleText = (TextView) findViewById(R.id.male_text);
        nameEdit = (EditText) findViewById(R.id.info_name);
        nameHint = (TextView) findViewById(R.id.info_name_hint);
        findViewById(R.id.avatar_layout).setOnClickListener(this);
        findViewById(R.id.male_layout).setOnClickListener(this);
        findViewById(R.id.female_layout).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /**
     * Sets the chosen gender code and shows that side with the selected icon and the darker gray1
     * text color, and the other side in gray4.
     */
    private void setGender(boolean isMale) {
        if (isMale) {
            gender = "M";
            maleCheck.setImageResource(R.drawable.gender_male_sel);
            maleText.setTextColor(getResources().getColor(R.color.gray1));
            femaleCheck.setImageResource(R.drawable.gender_female_normal);
            femaleText.setTextColor(getResources().getColor(R.color.gray4));
        } else {
            gender = "F";
            maleCheck.setImageResource(R.drawable.gender_male_normal);
            maleText.setTextColor(getResources().getColor(R.color.gray4));
            femaleCheck.setImageResource(R.drawable.gender_female_sel);
            femaleText.setTextColor(getResources().getColor(R.color.gray1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request 10010, data is expected to carry "file_path"; loading stays
        // shown while AvatarUploadTask runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10010) {
                String filePath = data.getStringExtra("file_path");
                showLoading();
                TaskExecutor.executeTask(new AvatarUploadTask(LoginInfoActivity.this, filePath));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                finish();
                break;
            case R.id.avatar_layout: {
                // Asks for one image, cropped to 720 by 720, and the result comes back to
                // onActivityResult as request 10010.
                PickerOptions po = new PickerOptions();
                po.titleRes = R.string.set_head_image;
                po.crop = true;
                po.multiSelect = false;
                po.outputWidth = 720;
                po.outputHeight = 720;
                ImagePicker.pickImage(activity, 10010, po);
            }
            break;
            case R.id.male_layout:
                setGender(true);
                break;
            case R.id.female_layout:
                setGender(false);
                break;
            case R.id.btn_done:
                // The checks run in order: avatar, then a non-empty nickname, then length; the
                // first one that fails shows a toast and stops.
                if (TextUtils.isEmpty(avatarUrl)) {
                    CommonUtils.showToastText(activity, "请上传头像");
                    break;
                }
                String nickName = nameEdit.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    CommonUtils.showToastText(activity, "请输入昵称");
                    break;
                }
                // The limit is 16 as counted by CommonUtils.getByteLength, while the toast formats
                // text_max_length with 8.
                if (CommonUtils.getByteLength(nickName) > 16) {
                    CommonUtils.showToastText(activity, getString(R.string.text_max_length, 8));
                    break;
                }
                showLoading();
                // The presenter is created on the first submit and reused after that.
                if (profileUpdater == null) {
                    profileUpdater = new AccountPresenter();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("avatar", avatarUrl);
                map.put("nick_name", nickName);
                // With no gender chosen, only avatar and nick_name are sent.
                if (!TextUtils.isEmpty(gender)) {
                    map.put("gender", gender);
                }
                // The nickname is passed to the callback along with the request.
                profileUpdater.updateUserSetting(appContext, map, new ModifyInfoCallback(this, nickName));
                break;
        }
    }
}
