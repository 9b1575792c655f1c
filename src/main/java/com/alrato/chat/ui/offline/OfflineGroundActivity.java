/*
 * Edits an offline story as a list of messages backed by one local database row. The launchers
 * insert a blank or tagged row and pass its id as dataId along with firstInit. onCreate inserts a
 * row itself when no id arrives, then shows loading and starts OfflineStoryLoadTask. On exit, a
 * first-entry story with no messages is deleted along with its temp directory. Otherwise the story
 * and messages are saved as JSON, unless moving to the next step cleared shouldSave.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.live.create.CreateStoryActivity;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.util.ELog;
import de.greenrobot.event.EventBus;

public class OfflineGroundActivity extends EFragmentActivity implements View.OnClickListener {
    /**标题栏 返回的布局控件*/
    private View backButton;
    /**
     * Stays -1 when the intent carries no id; a negative value makes onCreate insert a fresh row
     * and take its id.
     */
    public int dataId=-1;//本地数据库 对应离线故事的 id
    /**
     * Together with an empty message list in onDestroy, this decides that the story is deleted
     * instead of saved.
     */
    public boolean firstInit=false;//首次创建刚进入编辑界面

    /**
     * onClick clears this before handing off to CreateStoryActivity, so onDestroy skips its own
     * write.
     */
    boolean shouldSave=true;//是否需要保存

    /**
     * Serialized to JSON into the row on save; the empty check in onDestroy reads its messageList.
     */
    OfflineMsgBean offlineMessages=new OfflineMsgBean();
    OfflineStoryBean offlineStory=new OfflineStoryBean();
    StoryTagBean initialTag;
    TextView titleView;//标题栏 标题

    TextView summaryView;//标题栏 摘要

    TextView nextButton;//下一步按钮

    RecyclerView messageList;//列表视图
    SmoothLinearLayoutManager layoutManager;

    ENetImageView backgroundImage;//背景图

    OfflineMessageAdapter messageAdapter;
    LoadingView loadingView;//加载中  提示框
    LoadingDialog loadingDialog;//加载提示框
    HostInputPanel inputController;//底部输入栏
    OfflineStoryUploader audioPlayer;
    /**
     * onDestroy removes all of its pending callbacks and messages, so none run after the activity
     * is gone.
     */
    public  Handler handler7 = new AutoSaveHandler(this);

    @Override
    protected final boolean shouldTintStatusBar() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_ground);
        // Missing extras fall back to -1 and false.
        dataId=this.getIntent().getIntExtra("dataId",-1);
        firstInit=this.getIntent().getBooleanExtra("firstInit",false);
        // A tag is parsed only on first entry, and its type is set to "Init" as startWithTag does.
        // A parse failure is logged and ignored, leaving initialTag null.
        if (firstInit && this.getIntent().hasExtra("tag")){
            try {
               initialTag =JSON.parseObject(this.getIntent().getStringExtra("tag"),StoryTagBean.class);
                if (initialTag!=null) initialTag.tag_type="Init";
            }catch (Exception e){ELog.e(e);}}
        backgroundImage= (ENetImageView) findViewById(R.id.iv_story_bg);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_full);
        summaryView = (TextView) findViewById(R.id.tv_story_summary);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        layoutManager = new SmoothLinearLayoutManager(activity);
        layoutManager.setDuration(300);
        messageList = (RecyclerView) findViewById(R.id.hostMessageListView);
        messageList.setLayoutManager(layoutManager);
        messageList.requestDisallowInterceptTouchEvent(true);
        messageList.setOnTouchListener(new TouchDismissListener(this));
        loadingView= (LoadingView) findViewById(R.id.loading);
        loadingDialog=new LoadingDialog(activity);

        // The id is read with getLastId straight after the insert so that it matches the row just
        // created.
        if (dataId<0) {//如果是第一次创建
            OfflineStoryTable.getInstance().insertStory(0,"","");
            dataId=OfflineStoryTable.getInstance().getLastId();
            ELog.e("在故事场 动态创建故事 dataId："+dataId);
        }
        // The story and messages are loaded asynchronously by OfflineStoryLoadTask once the views
        // are bound.
        loadingView.showLoading();
        new OfflineStoryLoadTask(this).execute();
    }
   /**
    * Inserts a blank row and opens the editor on it as a first entry with request code 1111; the
    * new id comes from getLastId right after the insert.
    */
   public static void startNew(Activity activity) {
        {//本地 添加一条空白记录
            OfflineStoryTable.getInstance().insertStory(0, "", "");
            Intent intent = new Intent(activity, OfflineGroundActivity.class);
            intent.putExtra("dataId", OfflineStoryTable.getInstance().getLastId());
            intent.putExtra("firstInit",true);
            activity.startActivityForResult(intent,1111);
    }}
    /**
     * A non-null tag is changed in place to type "Init" and stored in the tags of a new story,
     * whose JSON fills the row; a null tag inserts a blank row. Both cases open the editor as a
     * first entry.
     */
    public static void startWithTag(Activity activity,StoryTagBean tag) {
        if (tag!=null){
            OfflineStoryBean d=new OfflineStoryBean();
            tag.tag_type="Init";
            d.tags.add(tag);
            //本地 添加一条记录
            OfflineStoryTable.getInstance().insertStory(0, JSON.toJSON(d).toString(), "");
        }else OfflineStoryTable.getInstance().insertStory(0, "", "");
        Intent intent = new Intent(activity, OfflineGroundActivity.class);
        intent.putExtra("dataId", OfflineStoryTable.getInstance().getLastId());
        intent.putExtra("firstInit",true);
        activity.startActivityForResult(intent,1111);
    }
    /**
     * Opens an existing row. Passing firstInit true makes the row get deleted if the editor closes
     * with no messages.
     */
    public static void startForData(EFragmentActivity activity, int DataId,boolean firstInit) {
        Intent intent = new Intent(activity, OfflineGroundActivity.class);
        intent.putExtra("dataId",DataId);
        intent.putExtra("firstInit",firstInit);
        activity.startActivityForResult(intent,1111);
    }

    //更新标题栏摘要：消息条数与字数
    void updateSummary() {
        // For example, 3 messages with a wordSum of 42 fill the story_summary format with 3 and
        // 42.
        summaryView.setText(String.format(appContext.getString(R.string.story_summary),
                offlineMessages.messageList.size(), offlineMessages.wordSum));
    }

    //有消息时 下一步按钮高亮
    void updateNextButton() {
        if (offlineMessages.messageList.size()>0){
            nextButton.setTextColor(activity.getResources().getColor(R.color.color_fd953b));
        }else{
            nextButton.setTextColor(activity.getResources().getColor(R.color.gray3));
        }
    }

    //初始化底部输入栏
    void initInputPanel() {
        // Passes the current offlineStory, offlineMessages and audioPlayer references, so these
        // must be assigned before this runs.
        inputController=new HostInputPanel(activity,activity.findViewById(R.id.vg_host_input_container),
                activity.findViewById(R.id.layout_play_audio),dataId,offlineMessages);
        inputController.setStory(offlineStory);
        inputController.setMessageSender(new ActivityMessageListener(this));
        inputController.setStoryListener(audioPlayer);
        inputController.refreshRoleList();
    }

    //加载本地背景图 并初始化消息列表
    void initMessageList() {
        if (!TextUtils.isEmpty(offlineStory.background_localPath)){
            backgroundImage.loadUrl("file:///" + offlineStory.background_localPath);
        }
        messageAdapter=new OfflineMessageAdapter(activity,offlineMessages,messageList);
        messageList.setAdapter(messageAdapter);
        messageAdapter.setListener(new WordCountTracker(this));
        // Posted to the list's queue, so the scroll runs after the current pass, once the adapter
        // is attached.
        messageList.post(new ScrollLastItemTask(this));
    }

    //保存到本地数据库
    void saveStory() {
        // Unlike the write in onDestroy, which stores 0, this keeps offlineStory.groundId in the
        // row.
        OfflineStoryTable.getInstance().updateStory(dataId,offlineStory.storyId,offlineStory.groundId,
                JSON.toJSON(offlineStory).toString(),JSON.toJSON(offlineMessages).toString());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3333 returns audio data to attach to a message, 5555 returns a picked background image,
        // and any other code is passed to the input panel once it exists.
        switch (requestCode){
            case 3333:
                if (resultCode==RESULT_OK){
                    OfflineMsgBean.AudioAttachment attachment= JSON.parseObject(data.getStringExtra("phone_call_data"),OfflineMsgBean.AudioAttachment.class);
                    String Id=data.getStringExtra("Uni_MsgId");
                    int size=offlineMessages.messageList.size();
                    // Looks for the message whose time, as text, equals the returned id, ignoring
                    // case. The first match takes the audio's local path if it is non-empty, is
                    // flagged as answered, and only that row is redrawn. If nothing matches, it is
                    // only logged.
                    for (int i=0;;i++){
                        if (i>=size){
                            ELog.e("未找到对应的音频");
                            break;
                        }
                        OfflineMsgBean.OfflineMessage bean=offlineMessages.messageList.get(i);
                        if (String.valueOf(bean.time).equalsIgnoreCase(Id)){
                            if (!TextUtils.isEmpty(attachment.localPath)){
                                bean.msgAudio.localPath=attachment.localPath;
                            }
                            bean.msgAudio.haveAnswer=true;
                            messageAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            case 5555://选择背景图片 返回
                if (resultCode==RESULT_OK){
                    // The picked image is copied for this story, and its path becomes the
                    // background that is saved with the story.
                    ImageFileInfo result=OfflineStoryUtils.copyPickedImage(dataId,data);
                    ELog.d("PicturePickResult:"+ JSON.toJSON(result));
                    backgroundImage.loadUrl("file:///" + result.path);
                    offlineStory.background_localPath=result.path;
                }
                break;
            default:
                if (inputController!=null) inputController.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    @Override public void onBackPressed() {
        // Back first closes an open action panel. The activity closes only when no panel was open
        // or the input panel is not built yet.
        if (inputController==null||!inputController.closeActionPanelIfOpen()) {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean isGestureEnabled() {

            return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops audio playback and its sensor so they do not keep running after the editor is
        // gone.
        if (CommentAudioControl.getInstance()!=null) {
            CommentAudioControl.getInstance().stopAudio();
            CommentAudioControl.getInstance().destroySensor();
        }
        handler7.removeCallbacksAndMessages(null);
        // A discarded story has its row deleted, its temp directory cleared on a separate thread
        // and FlagPair(true,false) posted; the return skips the save below.
        if ((offlineMessages.messageList==null||offlineMessages.messageList.size()==0)&&firstInit){//直接返回的  数据
            ELog.e("第一次创建后，进入离线编辑界面 后退出视乎没有任何消息  》》清空  这个故事："+dataId);
            OfflineStoryTable.getInstance().deleteStory(dataId);
            new ClearTempDirThread(this).start();
            EventBus.getDefault().post(new FlagPair(true,false));
            return;
        }
        // Writes groundId as 0 and posts FlagPair(false,true).
        if (shouldSave){//需要保存
            OfflineStoryTable.getInstance().updateStory(dataId,offlineStory.storyId,0,JSON.toJSON(offlineStory).toString(),JSON.toJSON(offlineMessages).toString());
            EventBus.getDefault().post(new FlagPair(false,true));
        }

    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                // With no messages, Next only logs.
                if (offlineMessages.messageList.size()>0){
                    inputController.hideActionPanel();
                    if (offlineStory.storyId>0) {//id 大于0 表示之前已经发过文  需要 弹框选择是继续还是 重新发文
                        final CustomDialog dialog = new CustomDialog(activity);
                        dialog.setMessageRes(R.string.publish_warning);
                        // Cancel and confirm are handled by DismissDialogListener and
                        // PublishClickListener, and both are given the dialog.
                        dialog.setNegativeButtonRes(R.string.cancel, new DismissDialogListener(this, dialog));
                        dialog.setPositiveButtonRes(R.string.ok_2, new PublishClickListener(this, dialog));
                        dialog.show();
                    }else{
                        // Clearing shouldSave and writing the row with zero story and ground ids
                        // before finish keeps onDestroy from writing it again; CreateStoryActivity
                        // then opens on the same dataId.
                        shouldSave=false;
                        OfflineStoryTable.getInstance().updateStory(dataId,0,0,JSON.toJSON(offlineStory).toString(),JSON.toJSON(offlineMessages).toString());
                        finish();
                        CreateStoryActivity.launchEdit(activity,dataId);
                    }

                }else{
                    ELog.e("没有任何对话  ！！！");
                }
                break;
            case R.id.btn_back:
                this.finish();
                break;
        }

    }
}
