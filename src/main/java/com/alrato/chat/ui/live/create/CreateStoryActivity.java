/*
 * Builds a story from a cover image, a title, a description and tags, in one of two modes picked
 * by the "Create_Live" extra. In live mode a picked cover is handed to UploadCoverTask, and the
 * next button sends storyBean to StoryApi.createStory with a StoryStartCallback that reaches
 * handleStoryStart. In edit mode LoadStoryTask fills the form from the draft row named by
 * "data_id", and the next button runs SaveStoryTask. Both modes share storyBean and msgBean:
 * validateInput, refreshValidity and collectSelectedTags fill them from the views, and saveDraft
 * passes them to OfflineStoryTable. onDestroy saves the draft and posts a FlagPair unless
 * saveOnDestroy was cleared.
 */
package com.alrato.chat.ui.live.create;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.holder.EmptyMarkerG;
import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.OperationBaseRespBean;
import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.ELoadingActivity;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.offline.OfflineStoryUploader;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.TaskExecutor;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CreateStoryActivity extends ELoadingActivity implements
		View.OnClickListener {

	EditText titleInput;

	LinearLayout imageAddLayout;

	ViewGroup coverLayout;

	TextView coverHint;

	EditText descInput;

	ECustomImageView coverInner;

	ENetImageView coverOuter;

	GridView tagGrid;

	private View activityLayout;

	LinearLayout promotionTagLayout;
	StoryTagAdapter tagAdapter;

	private Button backButton;

	private Button nextButton;

	/**
	 * Backs the tag grid adapter; collectSelectedTags takes only the first selected entry from it
	 * as the story's category.
	 */
	ArrayList<StoryTagBean> categoryTags = new ArrayList<StoryTagBean>();

	/**
	 * Drawn as TextViews in promotionTagLayout by renderTags; replaced either by a single
	 * passed-in tag or by the operation config's activity tags.
	 */
	ArrayList<StoryTagBean> activityTags = new ArrayList<StoryTagBean>();
	StoryApi storyCreator;

	OfflineStoryUploader offlineManager;

	/**
	 * Request code passed to ImagePicker in pickCover and matched in onActivityResult.
	 */
	private final int PICK_COVER_REQUEST = 14;

	/**
	 * Id of the draft row from the "data_id" extra, or -1 when absent; in edit mode it also names
	 * the cropped cover's output path.
	 */
	public int dataId = 0;

	/**
	 * Form model shared with the helper tasks and listeners; saveDraft stores it as JSON.
	 */
	OfflineStoryBean storyBean = new OfflineStoryBean();

	OfflineMsgBean msgBean = new OfflineMsgBean();

	/**
	 * Keeps the running cover upload so onDestroy can cancel it.
	 */
	private AsyncTask<String, String, String> currentTask;

	private TextView createTitle;

	/**
	 * Every finish call in this class, including those from handleStoryStart and onEvent, goes to
	 * exitApp instead.
	 */
	@Override
	public void finish() {
		exitApp();
	}

	/**
	 * When false, onDestroy skips the draft save and posts the other FlagPair. It is cleared once
	 * the story is published, since the publish removes the draft row.
	 */
	boolean saveOnDestroy = true;
	/**
	 * Defaults to true when the launching intent has no "Create_Live" extra.
	 */
	private boolean isCreateLive = true;

	/**
	 * Only a RESULT_OK for PICK_COVER_REQUEST is handled. Live mode uploads a non-empty path at
	 * once, with a loading view and the task kept in currentTask. Edit mode shows the local file,
	 * stores it as localPath and recolours the next button. Both modes then save the draft and
	 * post the same FlagPair that onDestroy posts after saving.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK_COVER_REQUEST) {
				String filePath = data.getStringExtra("file_path");
				if (isCreateLive) {
					if (!TextUtils.isEmpty(filePath)) {
						showLoading();
						UploadCoverTask task = new UploadCoverTask(this,
								filePath);
						this.currentTask = task;
						TaskExecutor.executeTask(task);
					}
				} else {
					showCover(filePath);
					storyBean.localPath = filePath;
					refreshValidity();
				}
				saveDraft();
				EventBus.getDefault().post(new FlagPair(false, true));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Both keyboards are hidden before validation, so any toast that follows is not covered by
		// them.
		case R.id.btn_next:
			CommonUtils.hideKeyboard(activity, descInput);
			CommonUtils.hideKeyboard(activity, titleInput);
			if (isCreateLive) {
				if (validateInput()) {
					storyCreator.createStory(storyBean, callback);
				}
			} else {
				// Edit mode checks login here, because launchEdit starts this screen without a
				// login check.
				if (LoginUtil.isLoggedIn(activity)) {
					if (validateInput()) {
						this.showLoading();
						SaveStoryTask task = new SaveStoryTask(this);
						task.execute();
					}
				} else {
					LoginUtil.showLoginPrompt(activity,
							activity.getString(R.string.login_first));
				}
			}
			break;
		// The cover image, the hint and the add layout all open the same picker.
		case R.id.cover_inner:
		case R.id.cover_hint:
			pickCover();
			break;
		case R.id.image_add:
			pickCover();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_complete_story);
		// The mode extras are read before any view is set up, because the screen title and the
		// button labels depend on isCreateLive.
		dataId = getIntent().getIntExtra("data_id", -1);
		isCreateLive = getIntent().getBooleanExtra("Create_Live", true);
		// The root DragLayout is told which child it may reposition, here the operation banner
		// layout.
		DragLayout dragLayout = (DragLayout) this.findViewById(R.id.root);
		adjustSystemWindows(dragLayout);
		dragLayout.setDraggedView(this.findViewById(R.id.bibi_trick_layout));
		coverInner = (ECustomImageView) this.findViewById(R.id.cover_inner);
		coverInner.setOnClickListener(this);
		coverOuter = (ENetImageView) this.findViewById(R.id.cover_outer);
		coverLayout = (ViewGroup) this.findViewById(R.id.layout_cover);
		titleInput = (EditText) this.findViewById(R.id.input_topic);
		coverHint = (TextView) this.findViewById(R.id.cover_hint);
		coverHint.setOnClickListener(this);
		titleInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		titleInput.requestFocus();
		titleInput.setOnKeyListener(new SubmitKeyListener(this));

		createTitle = (TextView) this.findViewById(R.id.create_title);
		// Live mode takes its title text from SettingsManager; edit mode uses a fixed string
		// resource.
		createTitle.setText(isCreateLive ? SettingsManager.getInstance(appContext).getCreateStoryTitle()
				: activity.getString(R.string.complete_story));
		descInput = (EditText) this.findViewById(R.id.input_desc);
		descInput.setOnKeyListener(new EnterKeyListener(this));
		imageAddLayout = (LinearLayout) this.findViewById(R.id.image_add);
		imageAddLayout.setOnClickListener(this);
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setText(isCreateLive ? R.string.cancel : R.string.last_step);
		nextButton = (Button) this.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		nextButton.setText(isCreateLive ? R.string.start : R.string.publish);

		tagGrid = (GridView) this.findViewById(R.id.tag_grid);
		tagAdapter = new StoryTagAdapter(activity, categoryTags);
		tagAdapter.setListener(new SelectionListener(this));
		tagGrid.setAdapter(tagAdapter);
		activityLayout = this.findViewById(R.id.layout_activity);
		promotionTagLayout = (LinearLayout) this.findViewById(R.id.ll_promotion_tag);
		storyCreator = new StoryApi(activity);
		storyCreator.setTagListener(new TagListCallback(this));
		// The tag list is requested with a TagListCallback bound to this activity.
		storyCreator.refreshTags();
		ELog.d("isCreateLive:" + isCreateLive);
		// In edit mode the text watchers are attached by LoadStoryTask only after the saved title
		// and description are set, so restoring them does not fire the watchers.
		if (!isCreateLive) {
			LoadStoryTask task = new LoadStoryTask(this);
			task.execute();
		} else {
			StoryTagBean passInTag = null;
			if (this.getIntent().hasExtra("tag")) {
				try {
					// The passed-in tag arrives as JSON from launchWithTag. If parsing fails, the
					// error is logged and null goes on to passInStoryTag, which then requests the
					// operation config.
					passInTag = JSON.parseObject(
							this.getIntent().getStringExtra("tag"),
							StoryTagBean.class);
					if (passInTag != null) {
						// Forcing tag_type to "Init" makes passInStoryTag take its fixed-tag
						// branch instead of asking the server.
						passInTag.tag_type = "Init";
					}
				} catch (Exception e) {
					ELog.e(e);
				}

			}

			passInStoryTag(passInTag);
			addTextWatchers();
		}
		// Paired with EventBus.getDefault().unregister(this) in onDestroy.
		EventBus.getDefault().register(this);
	}

	/**
	 * Error callback given to createStory in onClick.
	 */
	private ErrorCallback callback = new StoryStartCallback(this);

	/**
	 * Opens live mode only for a logged-in user; otherwise it shows the login prompt and starts
	 * nothing.
	 */
	public static void launchLive(Activity activity) {
		if (LoginUtil.isLoggedIn(activity)) {
			Intent intent = new Intent(activity, CreateStoryActivity.class);
			intent.putExtra("Create_Live", true);
			activity.startActivity(intent);
		} else {
			LoginUtil.showLoginPrompt(activity,
					activity.getString(R.string.login_first));
		}
	}

	public static void launchEdit(Activity activity, int dataId) {
		Intent intent = new Intent(activity, CreateStoryActivity.class);
		intent.putExtra("data_id", dataId);
		intent.putExtra("Create_Live", false);
		activity.startActivity(intent);
	}

	/**
	 * A null tag leaves out the "tag" extra, so onCreate falls back to the operation config
	 * request.
	 */
	public static void launchWithTag(Activity activity, StoryTagBean selectTag) {
		if (LoginUtil.isLoggedIn(activity)) {
			Intent intent = new Intent(activity, CreateStoryActivity.class);
			intent.putExtra("Create_Live", true);
			if (null != selectTag) {
				intent.putExtra("tag", JSON.toJSONString(selectTag));
			}
			activity.startActivity(intent);
		} else {
			LoginUtil.showLoginPrompt(activity,
					activity.getString(R.string.login_first));
		}
	}

	/**
	 * A tag whose tag_type equals "Init" in any letter case becomes the only activity tag, is
	 * marked selected, is rendered, and changes the section label. Any other value, null included,
	 * requests the launch config with an OperationCallback instead.
	 */
	void passInStoryTag(StoryTagBean clickedTag) {
		ELog.d("passInStoryTag:" + JSON.toJSON(clickedTag));
		if (clickedTag != null
				&& "Init".equalsIgnoreCase(clickedTag.tag_type)) {
			clickedTag.selected = true;
			activityTags.clear();
			activityTags.add(clickedTag);
			renderTags();
			((TextView) findViewById(R.id.activity_label))
					.setText("故事将投稿至专题");
		} else {
			StartupInfoApi request = new StartupInfoApi(appContext);
			request.requestLaunchBase(new OperationCallback(this));
		}
	}

	/**
	 * Config activity tags are used only while promotionTagLayout has no children, so tags already
	 * rendered, such as a fixed "Init" tag, are not replaced. A story_create entry with an image
	 * URL shows the banner, binds and reports its statistics, and sets its click listener.
	 */
	void handleOperation(OperationBaseRespBean.OperationBean operation) {
		if (promotionTagLayout.getChildCount() == 0
				&& operation.story_activity_tags != null
				&& operation.story_activity_tags.size() > 0) {
			activityTags.clear();
			activityTags.addAll(operation.story_activity_tags);
			renderTags();
		}
		if (operation.story_create != null
				&& !TextUtils.isEmpty(operation.story_create.image_url)) {
			ENetImageView trickImage = (ENetImageView) findViewById(R.id.bibi_trick);
			trickImage.loadUrl(operation.story_create.image_url);
			ETStatLayout trickLayout = (ETStatLayout) findViewById(R.id.bibi_trick_layout);
			trickLayout.setVisibility(View.VISIBLE);
			trickLayout.bindConfig(operation.story_create.id, 20000,
					DmpJson.TABLE_LAUNCH, "0", "");
			trickLayout.reportView(0, ScreenUtil.screenHeight);
			trickImage.setOnClickListener(new OperationClickListener(
					this, operation, trickLayout));
		}
	}

	/**
	 * Status 1000 opens the new story's ground and closes this screen; 4002 shows the dialog;
	 * every other status shows a generic failure toast.
	 */
	void handleStoryStart(StoryStartRespBean response) {
		if (response.status == 1000) {
			CommonUtils.showToastText(activity, "创建故事成功");
			StoryGroundActivity.startFromField(activity, response.data);
			finish();
		} else if (response.status == 4002) {
			// an unfinished story already exists: offer to return to it or end it
			CustomDialog dialog = new CustomDialog(activity);
			dialog.setTitle(R.string.warning);
			dialog.setMessage(appContext.getString(R.string.go_back_old_story)
					+ "“" + response.data.story.title + "”");
			dialog.setPositiveButtonRes(R.string.go_back,
					new OpenGroundClickListener(this, response, dialog));
			dialog.setNegativeButtonRes(R.string.confirm_end,
					new EndStoryClickListener2(this, response));
			dialog.show();
		} else {
			CommonUtils.showToastText(activity, "创建故事出现异常");
		}
	}

	/**
	 * An empty path changes nothing. The same file URI feeds both the inner image and the
	 * transformed outer image, and the add layout is hidden in favour of the inner one.
	 */
	void showCover(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			coverInner.loadUrl(OfflineStoryUtils.toFileUri(filePath));
			coverLayout
					.setBackgroundColor(activity.getResources().getColor(
							R.color.color_222222_trans));
			coverOuter.loadImageWithTransform(activity,
					OfflineStoryUtils.toFileUri(filePath));
			coverInner.setVisibility(View.VISIBLE);
			imageAddLayout.setVisibility(View.GONE);
			coverHint.setText(R.string.modify_cover);
		}
	}

	/**
	 * Only the text colour changes; the button stays clickable, and validateInput still guards the
	 * action.
	 */
	final void setNextButtonActive(boolean isActive) {
		if (isActive) {
			nextButton
					.setTextColor(activity.getResources().getColor(
							R.color.theme_title_yellow));
		} else {
			nextButton.setTextColor(activity.getResources().getColor(
					R.color.gray3));
		}

	}

	/**
	 * Writes both beans as JSON strings, together with the story and ground ids, into the row
	 * keyed by dataId.
	 */
	final void saveDraft() {
		OfflineStoryTable.getInstance().updateStory(dataId, storyBean.storyId,
				storyBean.groundId, JSON.toJSON(storyBean).toString(),
				JSON.toJSON(msgBean).toString());
	}

	final void addTextWatchers() {
		titleInput.addTextChangedListener(new TitleTextWatcher(this));
		descInput.addTextChangedListener(new ContentTextWatcher(this));
	}

	/**
	 * Requests a single cropped 600x800 image. Only edit mode fixes the output path under dataId,
	 * so the draft's cover file stays tied to its row; live mode leaves the path to the picker.
	 */
	private void pickCover() {

		PickerOptions opts = new PickerOptions();
		opts.titleRes = R.string.topic_set_cover;
		opts.outputWidth = 600;
		opts.outputHeight = 800;
		opts.multiSelect = false;
		opts.crop = true;
		if (!isCreateLive) {
			opts.outputPath = OfflineStoryUtils.newImagePath(String.valueOf(dataId));
		}
		ImagePicker.pickImage(activity, PICK_COVER_REQUEST, opts);
	}

	/**
	 * An empty list returns early and leaves the current views and the section's visibility as
	 * they are. Otherwise one styled TextView per tag is rebuilt, and the section is shown.
	 */
	final void renderTags() {
		if (activityTags.size() == 0) {
			return;
		}
		promotionTagLayout.removeAllViews();
		for (int i = 0; i < activityTags.size(); i++) {
			StoryTagBean bean = activityTags.get(i);
			TextView tag = (TextView) LayoutInflater.from(activity).inflate(
					R.layout.view_tag_item_style, promotionTagLayout, false);
			tag.setOnClickListener(new TagSelectListener(this, bean));
			tag.setText(bean.name);
			promotionTagLayout.addView(tag);
			StoryTagAdapter.applyTagStyle(activity, tag, bean.selected);

		}
		activityLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the text into storyBean, then checks in this order: cover, title, title length,
	 * description, description length, category. Only the first failure shows a toast. Live mode
	 * needs the uploaded storyBean.image, while edit mode needs localPath.
	 */
	private boolean validateInput() {
		storyBean.title = titleInput.getText().toString();
		storyBean.desc = descInput.getText().toString();
		if (isCreateLive) {
			if (TextUtils.isEmpty(storyBean.image)) {
				CommonUtils.showToast(activity,
						R.string.create_story_upload_cover_warming);
				return false;
			}
		} else if (TextUtils.isEmpty(storyBean.localPath)) {
			CommonUtils.showToast(activity,
					R.string.create_story_upload_cover_warming);
			return false;
		}

		if (TextUtils.isEmpty(storyBean.title)) {
			CommonUtils.showToast(activity,
					R.string.create_story_input_title_warming);
			return false;
		}
		// Limits are measured with CommonUtils.getByteLength (48 for the title, 60 for the
		// description), but the toasts are formatted with 24 and 30.
		if (CommonUtils.getByteLength(storyBean.title) > 48) {
			CommonUtils.showToastText(activity, this.getString(
					R.string.topic_toast_max_story_title, 24));
			return false;
		}

		if (TextUtils.isEmpty(storyBean.desc)) {
			CommonUtils.showToast(activity,
					R.string.create_story_input_desc_warming);
			return false;
		}
		if (CommonUtils.getByteLength(storyBean.desc) > 60) {
			CommonUtils.showToastText(activity,
					this.getString(R.string.topic_toast_max_desc, 30));
			return false;
		}

		if (!collectSelectedTags()) {
			CommonUtils.showToast(activity,
					R.string.create_story_pick_category_warming);
			return false;
		}
		return true;
	}

	/**
	 * Runs the same checks as validateInput without toasts and without copying the text into
	 * storyBean. It still rewrites storyBean.tags through collectSelectedTags, sets the button
	 * colour from the result and returns it.
	 */
	final boolean refreshValidity() {
		boolean valid = true;
		if (TextUtils.isEmpty(titleInput.getText().toString())) {
			valid = false;
		} else if (CommonUtils.getByteLength(titleInput.getText().toString()) > 48) {
			valid = false;
		}
		if (TextUtils.isEmpty(descInput.getText().toString())) {
			valid = false;
		} else if (CommonUtils.getByteLength(descInput.getText().toString()) > 60) {
			valid = false;
		}
		if (isCreateLive) {
			if (TextUtils.isEmpty(storyBean.image)) {
				valid = false;
			}
		} else if (TextUtils.isEmpty(storyBean.localPath)) {
			valid = false;
		}
		if (!collectSelectedTags()) {
			valid = false;
		}
		setNextButtonActive(valid);
		return valid;
	}

	/**
	 * Rebuilds storyBean.tags from the first selected category, followed by the first selected
	 * activity tag if any. With category B and activity tag X selected, tags become [B, X] and the
	 * result is true. With only X selected, tags stay empty and the result is false, so an
	 * activity tag alone never passes.
	 */
	private boolean collectSelectedTags() {
		// 选中了分类
		storyBean.tags.clear();
		for (StoryTagBean bean : categoryTags) {
			if (bean.selected) {
				storyBean.tags.add(bean);
				break;
			}
		}
		if (storyBean.tags.size() > 0) {
			for (StoryTagBean bean : activityTags) {
				if (bean.selected) {
					storyBean.tags.add(bean);
					break;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Any cover upload and any offline upload in progress are stopped first.
	 */
	@Override
	protected void onDestroy() {
		if (currentTask != null) {
			currentTask.cancel(true);
			currentTask = null;
		}

		if (offlineManager != null) {
			offlineManager.stopUpload();
		}

		if (saveOnDestroy) {
			// This gathers the tags like collectSelectedTags but keeps a selected activity tag
			// even with no category, and it creates the list if it is null, so partial drafts are
			// saved as they stand.
			if (storyBean.tags == null) {
				storyBean.tags = new ArrayList<>();
			} else {
				storyBean.tags.clear();
			}
			for (StoryTagBean bean : categoryTags) {
				if (bean.selected) {
					storyBean.tags.add(bean);
					break;
				}
			}
			for (StoryTagBean bean : activityTags) {
				if (bean.selected) {
					storyBean.tags.add(bean);
					ELog.d("save:" + JSON.toJSON(bean));
					break;
				}
			}
			storyBean.title = titleInput.getText().toString();
			storyBean.desc = descInput.getText().toString();
			saveDraft();

			EventBus.getDefault().post(new FlagPair(false, true));
		}else{
			EventBus.getDefault().post(new FlagPair(true, false));
		}
		// Unregistered only after the FlagPair has been posted.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Called by EventBus when an EmptyMarkerG is posted; it closes the screen through finish.
	 */
	public void onEvent(EmptyMarkerG event) {
		finish();
	}
}
