/*
 * Dialog for creating an offline-mode role, with a name box, an avatar picked and cropped through
 * ImagePicker, and a main-role checkbox. The host calls showForRole to open it, which resets every
 * input, and passes the picked image back through setAvatarPath. Saving checks the trimmed name
 * for emptiness, a six-character limit and, through RoleListener.validate, a clash with an
 * existing name. If all checks pass it hands an OfflineRoleBean to onRoleSelected and dismisses; a
 * failed check keeps the dialog open.
 */
package com.alrato.chat.ui.offline;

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
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.TaskExecutor;

/**
 * 线下模式创建角色界面
 */

public final class RoleAddDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional. With none set, the name-clash check is skipped and the built role is not delivered
     * anywhere.
     */
    private RoleListener listener;
    Activity activity;
    Context context;
    private int position;
    /**
     * Used to derive the output path of the picked avatar image.
     */
    private int index;

    private String uniqueName;
    /**
     * Reset to empty by showForRole; saved as the role's avatar, with an empty string when unset.
     */
    String avatarUrl;
    private String avatarLocalPath;

    CheckBox vipCheck;
    private View contentView;
    private View avatarLayout;
    private ECustomImageView avatarImage;//显示本地路径的图片
    private ImageView avatarIndicator;
    private TextView avatarIndicatorText;
    EditText nameInput;
    TextView saveButton;
    private ImageView closeButton;
    private LinearLayout vipLayout;
    private CustomDialog warningDialog;

    public final void setListener(RoleListener listener) {
        this.listener = listener;
    }
    public RoleAddDialog(int index, Activity activity) {
        super(activity, R.style.no_background_dialog);
        this.index = index;
        this.activity = activity;
        // Inflation and toasts use the application context; the activity itself is kept for the
        // image picker and the warning dialog.
        this.context = activity.getApplicationContext();
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_role_add,null);
        this.vipCheck = (CheckBox) contentView.findViewById(R.id.cb_vip);
        this.avatarLayout = contentView.findViewById(R.id.avatar_layout);
        avatarLayout.setOnClickListener(this);
        this.avatarImage = (ECustomImageView) contentView.findViewById(R.id.avatar_img);
        this.avatarIndicator = (ImageView) contentView.findViewById(R.id.avatar_indicator);
        this.avatarIndicatorText = (TextView) contentView.findViewById(R.id.tv_avatar_indicator);
        this.nameInput = (EditText) this.contentView.findViewById(R.id.et_input);
        this.nameInput.addTextChangedListener(new SendButtonWatcher(this));
        this.saveButton = (TextView) contentView.findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        this.closeButton = (ImageView) this.contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        vipLayout = (LinearLayout) contentView.findViewById(R.id.ll_vip_role);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sets the content to full screen width from the display metrics, with its height wrapping
        // the content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(contentView);
        this.warningDialog = new CustomDialog(activity);
        warningDialog.setTitle(R.string.warning);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId())
        {
            // Close only hides the keyboard and then falls through to the dismiss at the end.
            case R.id.iv_close:
            {
                CommonUtils.hideKeyboard(context, this.nameInput);
                break;
            }
            // Returns before dismiss, so the dialog stays open while the picker runs under request
            // code 4444.
            case R.id.avatar_layout:
            {
                PickerOptions options = new PickerOptions();
                options.titleRes = R.string.set_head_image;
                options.crop = true;
                options.multiSelect = false;
                // A single image cropped to 720 x 720, written to a path derived from index.
                options.outputWidth = 720;
                options.outputHeight = 720;
                options.outputPath = OfflineStoryUtils.newImagePath(String.valueOf(index));
                int requestCode = 4444;
                ImagePicker.pickImage(activity,requestCode, options);
                CommonUtils.hideKeyboard(context,nameInput);
                return;
            }
            case R.id.tv_save:
            {
                String name = this.nameInput.getText().toString().trim();
                OfflineRoleBean bean = new OfflineRoleBean();
                bean.name = name;
                // Missing avatar values are stored as empty strings, never null.
                bean.avatar = TextUtils.isEmpty(this.avatarUrl)?"":this.avatarUrl;
                bean.localPath = TextUtils.isEmpty(this.avatarLocalPath)?"":this.avatarLocalPath;
                // Checks run in order and each failure returns without dismissing. The length
                // limit counts UTF-16 chars, so "ABCDEFG" (7) is rejected and a six-character name
                // passes.
                if (TextUtils.isEmpty(name))
                {
                    CommonUtils.showToast(this.context,R.string.role_name_empty);
                    return;
                }
                else if (name.length() > 6)
                {
                    CommonUtils.showToast(this.context,R.string.role_name_too_long);
                    return;
                }
                else if (this.listener != null && this.listener.validate(name))
                {
                    CommonUtils.showToast(this.context,R.string.role_name_has_exist);
                    return;
                }
                else
                {
                    CommonUtils.hideKeyboard(this.context, this.nameInput);
                    bean.main_flag = vipCheck.isChecked();
                    // The main role is placed on the right and every other role on the left.
                    bean.dialog_position = bean.main_flag ? "RIGHT" : "LEFT";
                    if (this.listener != null) {
                        this.listener.onRoleSelected(bean);
                    }
                }
                break;
            }
            // Other views neither act nor dismiss.
            default:
                return;
        }
        dismiss();
    }

    public final void setAvatarPath(String path) {
        this.avatarLocalPath = path;
        this.avatarImage.loadUrl("file:///" + avatarLocalPath);
        TaskExecutor.executeTask(new UrlFetchTask(this, avatarLocalPath));
        avatarIndicator.setVisibility(View.GONE);
        avatarIndicatorText.setVisibility(View.GONE);
    }

    /**
     * Click listener for the main-role row, attached only when no main role exists yet.
     */
    View.OnClickListener memberClickListener = new ToggleCheckClickListener(this);

    private Handler handler = new Handler();

    /**
     * The same dialog is reused, so each call clears the avatar, name and checkbox before setting
     * up the main-role row. isVip true means a main role already exists: the option is drawn
     * disabled and its row gets no click listener.
     */
    public final void showForRole(String uniqueName, int position, boolean isVip) {
        super.show();
        this.uniqueName =  uniqueName;
        this.position = position;
        this.avatarUrl = "";
        this.avatarLocalPath = "";
        this.avatarImage.setImageResource(R.drawable.blank);
        this.avatarIndicator.setVisibility(View.VISIBLE);
        this.avatarIndicatorText.setVisibility(View.VISIBLE);
        this.nameInput.setText("");
        this.vipCheck.setChecked(false);
        this.vipCheck.setOnCheckedChangeListener(null);
        if(isVip){
            vipLayout.setVisibility(View.VISIBLE);
            vipCheck.setButtonDrawable(R.drawable.icon_role_disable);
            vipCheck.setText(R.string.main_people_has_exist);
            vipCheck.setTextColor(context.getResources().getColor(R.color.color_cecece));
            vipLayout.setOnClickListener(null);
        }else {
            vipCheck.setTextColor(context.getResources().getColor(R.color.gray2));
            vipCheck.setText(R.string.main_people);
            vipCheck.setButtonDrawable(R.drawable.selector_btn_circle);
            vipLayout.setVisibility(View.VISIBLE);
            vipLayout.setOnClickListener(memberClickListener);
        }
        // ShowMessageRunnable is posted 300 ms after the dialog is shown.
        handler.postDelayed(new ShowMessageRunnable(this), 300);
    }
}
