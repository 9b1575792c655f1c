/*
 * Adapter over the withdraw history entries. The item count is the list size. Each row inflates
 * adapter_withdrawhistory into a WithdrawHistoryHolder, and binding passes the holder the entry at
 * that position together with the activity.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.support.v7.widget.dm;
import android.support.v7.widget.eq;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.result.WithdrawHistoryBean;

import java.util.ArrayList;

final class WithdrawHistoryAdapter extends dm<eq>
{
	private Activity activity;

	public WithdrawHistoryAdapter(Activity activity, ArrayList<WithdrawHistoryBean.WithdrawBean> data)
	{
		this.activity = activity;
		// Keeps the caller's list object itself, so it shows whatever that list holds when asked.
		this.items = data;
	}

	/**
	 * Field initializers run before the constructor body, so this empty list is replaced by the
	 * constructor's argument right away.
	 */
	public ArrayList<WithdrawHistoryBean.WithdrawBean> items = new ArrayList<>();

	@Override
	public final int getItemCount()
	{
		return items.size();
	}

	/**
	 * The cast holds because onCreateViewHolder only ever returns WithdrawHistoryHolder.
	 */
	@Override
	public final void onBindViewHolder(eq holder, int position)
	{
		((WithdrawHistoryHolder)holder).bind(activity, items.get(position));
	}

	@Override
	public final eq onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_withdrawhistory, parent, false);
		WithdrawHistoryHolder holder = new WithdrawHistoryHolder(itemView);
		return holder;
	}
}
