/*
 * Handles the role-list reply while an offline continuation of a story is set up. On status 1000
 * it copies cover, title and tags from the series bean into the owner's offline story and rebuilds
 * the role list with a narrator first. It starts one image download for each non-empty image URL
 * and adds each to expectedCount, and the download callbacks report back through onSubTaskDone. An
 * error or any other status goes to onRoleListFailed.
 */
package com.alrato.chat.ui.live.create;

import android.text.TextUtils;

import com.android.volley.ac;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.StoryRoleListResponseBean;
import com.alrato.chat.model.StorySerialBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.util.ELog;

import java.util.ArrayList;

final class StoryRoleListCallback extends ResponseCallback {
  final OfflineStoryCreator owner;
  final StorySerialBean story;

  StoryRoleListCallback(OfflineStoryCreator owner, StorySerialBean story) {
    this.owner = owner;
    this.story = story;
  }

  @Override public final void onError(ac ex) {
    OfflineStoryCreator.onRoleListFailed(this.owner, this.story.story_id);
  }

  @Override public final void onSuccess(RespStatusResultBean result) {
    StoryRoleListResponseBean res = (StoryRoleListResponseBean) result;
    super.onSuccess(res);
    if (res.status == 1000) {
      this.owner.offlineStory.image = "";
      String cover = "";
      // The cover takes vertical_image first, then image; if both are empty it stays the empty
      // string and no cover download starts.
      if (!TextUtils.isEmpty(this.story.vertical_image)) {
        cover = this.story.vertical_image;
      } else if (!TextUtils.isEmpty(this.story.image)) {
        cover = this.story.image;
      }
      this.owner.offlineStory.image = cover;
      this.owner.offlineStory.title = this.story.title;
      // addAll appends, so tags already on the offline story are kept.
      this.owner.offlineStory.tags.addAll(this.story.tags);

      if (!TextUtils.isEmpty(this.owner.offlineStory.image)) {
        OfflineStoryUtils.downloadImage(this.owner.storyId, this.owner.offlineStory.image,
            new CoverImageCallback(this));
        this.owner.expectedCount++;
      } else {
        ELog.e("续写故事的封面为空");
      }
      // An existing list is cleared and reused, so a repeated reply replaces the roles instead of
      // adding to them.
      if (this.owner.offlineMsg.roleList == null) {
        this.owner.offlineMsg.roleList = new ArrayList<>();
      } else {
        this.owner.offlineMsg.roleList.clear();
      }
      if (res.data != null && res.data.size() > 0) {
        // The narrator role has to be the first one in the list
        if (!"旁白".equalsIgnoreCase(res.data.get(0).name)) {
          // The added narrator has an empty avatar, so it starts no download, and it takes
          // position and colour number 0.
          OfflineRoleBean bean = new OfflineRoleBean();
          bean.name = "旁白";
          bean.id = "";
          bean.main_flag = false;
          bean.localPath = "";
          bean.avatar = "";
          bean.color_no = 0;
          bean.rolePosition = 0;
          bean.color = "";
          this.owner.offlineMsg.roleList.add(bean);
          ELog.d("续写故事的角色列表不包含 旁白，自动补充");
        }
        for (int i = 0; i < res.data.size(); i++) {
          OfflineRoleBean bean = new OfflineRoleBean(res.data.get(i));
          // Position and colour number both equal the list size before the add. Example: server
          // roles A and B with no narrator give narrator 0, A 1 and B 2; if the server lists the
          // narrator first, it gets 0 itself.
          bean.rolePosition = this.owner.offlineMsg.roleList.size();
          bean.color_no = this.owner.offlineMsg.roleList.size();
          this.owner.offlineMsg.roleList.add(bean);
          if (!TextUtils.isEmpty(bean.avatar)) {
            this.owner.expectedCount++;
            OfflineStoryUtils.downloadImage(this.owner.storyId, bean.avatar,
                new RoleImageCallback(this, bean));
          }
        }
        // This stores the last index: 2 in the example with the narrator, A and B.
        this.owner.offlineMsg.max_host_role_color_no = this.owner.offlineMsg.roleList.size() - 1;
      }
      // With nothing to download, no callback would report back, so the editor opens now.
      if (this.owner.expectedCount == 0) {
        this.owner.onSubTaskDone(this.story.story_id);
      }
    } else {
      // A reply with any status other than 1000 goes the same way as a network error.
      OfflineStoryCreator.onRoleListFailed(this.owner, this.story.story_id);
    }
  }
}
