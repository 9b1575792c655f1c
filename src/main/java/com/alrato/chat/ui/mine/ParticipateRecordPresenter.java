/*
 * Connects a WalletView to a ParticipateRecordUnit that works on the shared response bean. Three
 * callbacks receive the unit's events and read this presenter's activity, view, response and
 * deleteMode fields. The public methods only forward ids, filters and indexes to the unit.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.account.ParticipateRecordUnit;
import com.alrato.chat.ui.mine.wallet.WalletView;

public final class ParticipateRecordPresenter
{
    EFragmentActivity activity;
    WalletView view;
    public ParticipateRecordResponseBean response;
    private ParticipateRecordUnit model;
    public boolean deleteMode;
    public int position = 0;

    public ParticipateRecordPresenter(EFragmentActivity activity, WalletView view, ParticipateRecordResponseBean response)
    {
        this.activity = activity;
        this.view = view;
        this.response = response;
        this.model = new ParticipateRecordUnit(this.activity.getApplicationContext(), this.response);
        // Hands the activity's pending Volley requests to the unit before any load is started.
        this.model.setPendingRequests(this.activity.getVolleyRequests());
        // List loads report to RecordRefreshCallback, the story listener to DeleteStoryCallback
        // and the participate listener to ClearRecordCallback.
        this.model.setListener(new RecordRefreshCallback(this));
        this.model.setStoryLoadingListener(new DeleteStoryCallback(this));
        this.model.setParticipateLoadingListener(new ClearRecordCallback(this));
    }

    public void refresh()
    {
        this.model.clearParticipates();
    }

    public void setFilter(int filter)
    {
        this.model.loadParticipates(filter);
    }

    public void loadHosts(long id)
    {
        this.model.loadHosts(id);
    }

    public void updateStatus(long id, int status)
    {
        this.model.deleteStory(id, status);
    }

    public void removeRecord(long id, long otherId)
    {
        this.model.loadStories(id, otherId);
    }

    /**
     * RecordRefreshCallback reads deleteMode when finish or cancel arrives, so it must be set
     * before those events to pick the delete branch.
     */
    public void setDeleteMode(boolean deleteMode, int position)
    {
        this.deleteMode = deleteMode;
        this.position = position;
    }

    public void deleteRecord(long id, int index)
    {
        this.model.deleteParticipate(id, index);
    }
}
