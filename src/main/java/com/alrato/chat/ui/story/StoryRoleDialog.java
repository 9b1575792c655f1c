/*
 * Dialog for adding a role to a story ground: the user picks an avatar, types a name, can tick the
 * vip box, then saves. showRole resets the form for a role key and position before each use. The
 * avatar row opens ImagePicker, and showAvatarFile previews a chosen file while UploadImageTask is
 * handed to TaskExecutor behind the loading dialog. Saving checks the name and sends it through
 * StoryApi.addRole, and AddRoleListener handles the reply.
 */
package com.alrato.chat.ui.story;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.TaskExecutor;

public final class StoryRoleDialog extends Dialog implements View.OnClickListener {
    /**
     * Application context, used for inflation, resources, toasts and StoryApi. The activity itself
     * backs the dialog, LoadingDialog, CustomDialog and the image picker.
     */
    Context context;
    Activity activity;
    private StoryApi roleRepository;
    private CustomDialog warningDialog;
    private Handler handler = new Handler();
    private View contentView;
    CheckBox vipCheckBox;

    private ImageView closeButton;
    private View avatarLayout;
    ECustomImageView avatarImage;
    ImageView avatarIndicator;
    TextView avatarIndicatorText;
    EditText nameInput;
    TextView saveButton;
    private LinearLayout vipRoleLayout;
    LoadingDialog loadingDialog;
    private StoryFieldBean fieldBean;
    RoleSelectListener callback;
    /**
     * Avatar value sent with addRole. showRole resets it to empty, and a null or empty value is
     * sent as an empty string.
     */
    String avatarPath;

    /**
     * Attached to the vip role row only when the role does not already exist.
     */
    View.OnClickListener itemClickListener = new CheckToggleListener(this);
    /**
     * Role key and position from the latest showRole, passed unchanged to addRole.
     */
    private String roleKey;
    private int position;


    public StoryRoleDialog(StoryFieldBean fieldBean, Activity activity) {
        super(activity, R.style.no_background_dialog);
        this.fieldBean = fieldBean;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // Inflated with no parent, so the layout params are set by hand below to full screen width
        // and wrap-content height.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_role_add, null);
        vipCheckBox = (CheckBox) contentView.findViewById(R.id.cb_vip);

        avatarLayout = contentView.findViewById(R.id.avatar_layout);
        avatarLayout.setOnClickListener(this);

        avatarImage = (ECustomImageView) contentView
                .findViewById(R.id.avatar_img);
        avatarIndicator = (ImageView) contentView
                .findViewById(R.id.avatar_indicator);
        avatarIndicatorText = (TextView) contentView
                .findViewById(R.id.tv_avatar_indicator);

        nameInput = (EditText) contentView.findViewById(R.id.et_input);
        nameInput.addTextChangedListener(new SendButtonTextWatcher(this));

        saveButton = (TextView) contentView.findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        vipRoleLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_vip_role);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        setContentView(contentView);
        loadingDialog = new LoadingDialog(activity);
        warningDialog = new CustomDialog(activity);
        warningDialog.setTitle(R.string.warning);
        roleRepository = new StoryApi(context);
    }

    public final void setCallback(RoleSelectListener callback) {
        this.callback = callback;
    }

    public final void showAvatarFile(String file) {
        avatarImage.loadUrl("file:///" + file);
        loadingDialog.show();
        TaskExecutor.executeTask(new UploadImageTask(this, file));
    }

    /**
     * Shows the dialog and clears what a previous use left behind: avatar, indicators, name, check
     * state and avatarPath.
     */
    public final void showRole(String role, int position, boolean hasExist) {
        super.show();
        this.roleKey = role;
        this.position = position;
        this.avatarPath = "";
        avatarImage.setImageResource(R.drawable.blank);
        avatarIndicator.setVisibility(View.VISIBLE);
        avatarIndicatorText.setVisibility(View.VISIBLE);
        nameInput.setText("");
        vipCheckBox.setChecked(false);
        vipCheckBox.setOnCheckedChangeListener(null);
        // For an existing role, the row shows the disabled icon and the exists text in grey and
        // loses its click listener. Otherwise it gets the normal selector, grey text and
        // itemClickListener.
        if (hasExist) {
            vipRoleLayout.setVisibility(View.VISIBLE);
            vipCheckBox.setButtonDrawable(R.drawable.icon_role_disable);
            vipCheckBox.setText(R.string.main_people_has_exist);
            vipCheckBox.setTextColor(context.getResources().getColor(R.color.color_cecece));
            vipRoleLayout.setOnClickListener(null);
        } else {
            vipCheckBox.setTextColor(context.getResources().getColor(R.color.gray2));
            vipCheckBox.setText(R.string.main_people);
            vipCheckBox.setButtonDrawable(R.drawable.selector_btn_circle);
            vipRoleLayout.setVisibility(View.VISIBLE);
            vipRoleLayout.setOnClickListener(itemClickListener);
        }


        // ToastRunnable is posted to run 300 ms after the dialog is shown.
        handler.postDelayed(new ToastRunnable(this), 300);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_save:
                StoryRoleBean role = new StoryRoleBean();
                // The name is trimmed before the checks, so whitespace-only input counts as empty,
                // and over 6 UTF-16 units is rejected. Example: " Ann " becomes "Ann" (3) and
                // passes, while "Abcdefg" (7) fails.
                role.name = nameInput.getText().toString().trim();
                role.avatar = !TextUtils.isEmpty(avatarPath) ? avatarPath : "";

                if (TextUtils.isEmpty(role.name)) {
                    CommonUtils.showToast(context, R.string.role_name_empty);
                } else if (role.name.length() > 6) {
                    CommonUtils.showToast(context, R.string.role_name_too_long);
                } else {
                    // The keyboard is hidden and loading shown before the request.
                    // AddRoleListener receives the role built above.
                    CommonUtils.hideKeyboard(context, nameInput);
                    loadingDialog.show();
                    // addRole receives the ground id from fieldBean, the avatar or an empty
                    // string, the trimmed name, the key and position from showRole, and the check
                    // state.
                    roleRepository.addRole(fieldBean.story_ground.id,
                            !TextUtils.isEmpty(avatarPath) ? avatarPath : "",
                            role.name,
                            roleKey,
                            this.position,
                            vipCheckBox.isChecked(),
                            new AddRoleListener(this, role));


                }
                return;
            case R.id.iv_close:
                CommonUtils.hideKeyboard(context, nameInput);
                dismiss();
                return;
            case R.id.avatar_layout:
                // One cropped image at 720x720 output is requested, with the activity as host and
                // request code 10010.
                PickerOptions options = new PickerOptions();
                options.titleRes = R.string.set_head_image;
                options.crop = true;
                options.multiSelect = false;
                options.outputWidth = 720;
                options.outputHeight = 720;
                ImagePicker.pickImage(activity, 10010,
                        options);
                CommonUtils.hideKeyboard(context, nameInput);
                return;
        }
    }
}
