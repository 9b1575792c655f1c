/*
 * Paged list of past withdrawals built on EListActivity hooks. One WithdrawHistoryBean is shared:
 * the adapter wraps its data list, the presenter made on the first loadData fills it, and hasMore
 * reads its hasNext flag.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.dm;

import com.alrato.chat.R;
import com.alrato.chat.model.result.WithdrawHistoryBean;
import com.alrato.chat.ui.base.EListActivity;

public class WithdrawHistoryActivity extends EListActivity
{
	private WithdrawHistoryBean history = new WithdrawHistoryBean();

	public static void start(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, WithdrawHistoryActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public final String getPageTitle()
	{
		return getString(R.string.history);
	}

	@Override
	public final dm createAdapter()
	{
		return new WithdrawHistoryAdapter(activity, history.data);
	}

	private WithdrawHistoryPresenter historyLoader;

	@Override
	public final void loadData()
	{
		if (historyLoader == null)
		{
			historyLoader = new WithdrawHistoryPresenter(activity, this, history);
		}
		// Each loadData call restarts from the first page with the same presenter.
		historyLoader.loadFirstPage();
	}

	@Override
	public final void loadMore()
	{
		// historyLoader is only created in loadData, so this relies on loadData having run first.
		historyLoader.loadNextPage();
	}

	@Override
	public final boolean hasMore()
	{
		return history.hasNext;
	}
}
