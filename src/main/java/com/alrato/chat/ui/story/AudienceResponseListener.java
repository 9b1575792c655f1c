/*
 * Handles a GroundAudienceResponseBean reply for StoryGroundActivity. For status 1000 it builds an
 * earning-change command from the presenter's current storyResponse and the reply, hands it to
 * onEarningChanged, then shows player_sum in the player count text. Any other status, and any
 * network error, is only logged.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.model.EarningChangeCmdBean;
import com.alrato.chat.model.result.GroundAudienceResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.ELog;

final class AudienceResponseListener extends ResponseCallback {
    final StoryGroundActivity activity;

    AudienceResponseListener(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        ELog.e("error");
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        GroundAudienceResponseBean respBean = (GroundAudienceResponseBean) response;

        if (respBean.status == 1000) {
            activity.onEarningChanged(EarningChangeCmdBean.generateCmd(activity.groundPresenter
                    .storyResponse, respBean));
            // player_sum is read from storyResponse only after onEarningChanged returns, so the
            // text shows the value stored at that point.
            activity.playerSumText.setText(String.format(activity.appContext.getString(R.string
                            .player_sum),
                    activity.groundPresenter
                            .storyResponse.data.story_ground.extra_info.ground_stat.player_sum));
        } else {
            ELog.e("error" + respBean.toString());
        }
    }
}
