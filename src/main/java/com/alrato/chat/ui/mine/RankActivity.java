/*
 * Lists the earnings leaderboard with a header card for the current user. EListActivity drives
 * paging through loadData, loadMore and hasMore, while RankPresenter fills the shared rankData,
 * whose rank_list backs the adapter. After each adapter set, afterAdapterSet redraws the header
 * from UserPreferences and the rank fields of the response.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RankResponseBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.util.LoginUtil;

public class RankActivity extends EListActivity {
    private View headerView;
    private ECustomImageView selfAvatar;
    private ImageView selfGender;
    private TextView selfName;
    private TextView selfEarning;
    private TextView selfRankPre;
    private TextView selfRank;
    private TextView selfRankPost;
    private TextView selfRankType;

    public static void start(Activity activity){
        if(LoginUtil.isLoggedIn(activity)){
            // Opened for a result under request code 112; users who are not logged in go to login
            // instead.
            activity.startActivityForResult(new Intent(activity,RankActivity.class), 112);
        }else{
            LoginUtil.gotoLogin(activity, activity.getString(R.string.pleaseLogin));
        }

    }

    private RankPresenter rankLoader;

    /**
     * Created up front so createAdapter and the paging methods can read rankData.data before any
     * response arrives; the same object is handed to RankPresenter.
     */
    private RankResponseBean rankData = new RankResponseBean();
    @Override
    public final String getPageTitle() {
        return getString(R.string.rank_sns);
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        return new RankAdapter(activity,rankData.data.rank_list);
    }

    @Override
    public final void loadData() {
        if (rankLoader == null) {
            rankLoader = new RankPresenter(activity,this,rankData);
        }
        // The first page starts at offset 0.
        rankLoader.loadRank(0);
    }

    @Override
    public final void loadMore() {
        // The current list size is the next offset: with 20 rows loaded the request asks for rows
        // from 20.
        rankLoader.loadRank(rankData.data.rank_list.size());
    }

    @Override
    public final boolean hasMore() {
        return rankData.hasNext;
    }

    @Override
    public final void prepareAdapter() {
        // The header view from initViews is passed to the adapter here, before it is used.
        adapter.a(headerView);
    }

    @Override
    public final void afterAdapterSet() {
        UserPreferences user = UserPreferences.getInstance();
        selfAvatar.loadUrlWithPlaceholder(user.getAvatarOrDefault(), R.drawable.default_avatar);
        selfName.setText(user.getNickName());
        StoryUtils.setGenderIcon(selfGender, user.getGender());
        if (rankData.data.current_user_info != null) {
            selfEarning.setText(StoryUtils.formatNumber(rankData.data.current_user_info.his_bean_count));
        } else {
            selfEarning.setText(StoryUtils.formatNumber(UserInfoStore.getInstance(appContext).getServerTime()));
        }
        // Below zero means not ranked, zero means outside the top list, and a positive value is
        // shown as a number between two fixed labels, e.g. 7 shows 7 between the prefix and
        // suffix.
        long rank = rankData.data.current_user_rank;
        if (rank < 0) {
            selfRankPre.setText(R.string.not_ranked);
            selfRank.setText("");
            selfRankPost.setText("");
        } else if (rank == 0) {
            selfRankPre.setText(R.string.not_in_top_rank);
            selfRank.setText("");
            selfRankPost.setText("");
        } else {
            selfRankPre.setText("总榜第");
            selfRank.setText(String.valueOf(rank));
            selfRankPost.setText("名");
        }
        // The rank is saved to UserPreferences on every refresh, including 0 and negative values.
        UserPreferences.getInstance().setRank(rankData.data.current_user_rank);
        // The earnings label depends on rank_type: a monthly rank, a total rank, or a generic
        // label for any other value.
        if ("BEAN_MONTH_RANK".equals(rankData.data.rank_type)) {
            selfRankType.setText("本月收益");
        } else if ("BEAN_TOTAL_RANK".equals(rankData.data.rank_type)) {
            selfRankType.setText("总收益");
        } else {
            selfRankType.setText("收益");
        }
    }
    @Override
    public final void initViews() {
        super.initViews();
        loadingView.setEmptyTip(getString(R.string.empty_rank));
        // Inflated with recyclerView as parent for layout params but not attached; the adapter
        // places it.
        headerView = LayoutInflater.from(activity).inflate(R.layout.adapter_rank_header, recyclerView, false);
        selfAvatar = (ECustomImageView) headerView.findViewById(R.id.self_avatar);
        selfGender = (ImageView) headerView.findViewById(R.id.self_gender);
        selfName = (TextView) headerView.findViewById(R.id.self_name);
        selfEarning = (TextView) headerView.findViewById(R.id.self_earning);
        selfRankPre = (TextView) headerView.findViewById(R.id.self_rank_pre);
        selfRank = (TextView) headerView.findViewById(R.id.self_rank);
        selfRankPost = (TextView) headerView.findViewById(R.id.self_rank_post);
        selfRankType = (TextView) headerView.findViewById(R.id.self_rank_type);
    }
}
