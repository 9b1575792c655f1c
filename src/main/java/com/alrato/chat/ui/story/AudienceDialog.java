/*
 * Full-screen dialog that lists a story's supporting audience in a grid and can show a
 * contribution count. Each show() starts two requests, the supporter list and the story's extra
 * info. Their callbacks, AudienceListListener and ExtraInfoListener, fill the package-visible
 * adapter, gridView and loadingView fields and update the count after the dialog is on screen.
 * Tapping the close icon or the root background dismisses it.
 */
package com.alrato.chat.ui.story;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryExtraInfoResponseBean;
import com.alrato.chat.model.result.GroundAudienceResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.story.adapter.StoryApi;

public final class AudienceDialog extends Dialog {
    /**
     * Stays null until AudienceListListener receives the first non-empty supporter list, then is
     * reused and refilled on later openings.
     */
    StoryAudienceAdapter adapter;
    Activity activity;
    private TextView countText;
    private StoryApi audienceAdapter;
    private View hintView;
    private ImageView closeButton;
    GridView gridView;
    private ResponseCallback<GroundAudienceResponseBean> audienceCallback = new
            AudienceListListener(this);
    private ResponseCallback<StoryExtraInfoResponseBean> extraInfoCallback = new
            ExtraInfoListener(this);
    private View rootView;
    LoadingView loadingView;
    private long storyId;
    
    public AudienceDialog(Activity activity, long storyId, long contribution) {
        super(activity, R.style.transcutestyle);
        this.activity = activity;
        this.setContentView(R.layout.dialog_story_audience_list);
        this.storyId = storyId;
        this.audienceAdapter = new StoryApi(activity);
        this.rootView = this.findViewById(R.id.ll_root);
        this.hintView = this.findViewById(R.id.audience_hint);
        this.countText = (TextView) this.rootView.findViewById(R.id.tv_sum);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.iv_close);
        this.gridView = (GridView) this.rootView.findViewById(R.id.lv_audience);
        this.loadingView = (LoadingView) this.rootView.findViewById(R.id.loading);
        this.closeButton.setOnClickListener(new DialogCloseListener(this));
        this.rootView.setOnClickListener(new DialogBackgroundListener(this));
        this.showContribution(contribution);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen; this runs
        // after setContentView has inflated the layout.
        this.getWindow().setLayout(-1, -1);
    }
    
    /**
     * Only a positive value is shown; zero or a negative value hides the text view. Called from
     * the constructor and again by ExtraInfoListener with the server's total.
     */
    final void showContribution(long contribution) {
        if(contribution > 0) {
            this.countText.setVisibility(View.VISIBLE);
            this.countText.setText("已贡献 " + contribution);
        }
        else {
            this.countText.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void show() {
        // Both requests are reissued on every show, so reopening refreshes the data; the spinner
        // appears only when no earlier opening left items in the adapter.
        this.audienceAdapter.getSupportPlayers(this.storyId, "NO", this.audienceCallback);
        this.audienceAdapter.getStoryExtraInfo(this.storyId, this.extraInfoCallback);
        if(this.adapter == null || this.adapter.getCount() == 0) {
            this.loadingView.showLoading();
        }

        // The hint is shown only the first time the dialog opens
        if(!SettingsManager.getInstance(this.activity).isAudienceHintShown()) {
            this.hintView.setVisibility(View.VISIBLE);
            SettingsManager.getInstance(this.activity).setAudienceHintShown();
        }
        else {
            this.hintView.setVisibility(View.GONE);
        }

        super.show();
    }
}
