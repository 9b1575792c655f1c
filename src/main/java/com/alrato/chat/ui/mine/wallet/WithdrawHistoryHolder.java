/*
 * Fills one row of the withdraw and charge history list from a WithdrawBean. The order type picks
 * the sign and unit of the count and which set of status texts applies. The order status picks the
 * text and color. Date and money are formatted the same way for every row.
 */
package com.alrato.chat.ui.mine.wallet;

import android.content.Context;
import android.support.v7.widget.eq;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.WithdrawHistoryBean;
import com.alrato.chat.util.CommonUtils;

final class WithdrawHistoryHolder extends eq {

    /**
     * Looks up the five row labels once so that bind can reuse them for each item.
     */
    public WithdrawHistoryHolder(View itemView) {
        super(itemView);
        mTitleView = (TextView) itemView.findViewById(R.id.tv_title);
        mDateView = (TextView) itemView.findViewById(R.id.tv_date);
        mBeanView = (TextView) itemView.findViewById(R.id.tv_bean);
        mMoneyView = (TextView) itemView.findViewById(R.id.tv_money);
        mProcessView = (TextView) itemView.findViewById(R.id.tv_process);
    }

    private TextView mTitleView;
    private TextView mDateView;
    private TextView mBeanView;
    private TextView mMoneyView;
    private TextView mProcessView;

    /**
     * Every branch sets both the count text and the status text, so no text from an earlier bind
     * survives. An unknown status clears the text but leaves the text color as it was.
     */
    public final void bind(Context mContext, WithdrawHistoryBean.WithdrawBean withdraw) {
        mTitleView.setText(withdraw.order_desc);
        // Withdrawals show beans taken away: count 50 gives "-50" followed by the bibi_bean
        // string, with statuses from the withdraw_status_* texts.
        if ("WITHDRAWAL".equals(withdraw.order_type)) {
            mBeanView.setText("-" + withdraw.count + mContext.getString(R.string.bibi_bean));
            if ("CREATE".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.withdraw_status_create);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.gray2));
            } else if ("UNDERWAY".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.withdraw_status_underway);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.gray2));
            } else if ("SUCCESS".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.withdraw_status_success);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.green_theme));
            } else if ("FAIL".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.withdraw_status_fail);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.red_theme));
            } else {
                mProcessView.setText("");
            }
        } else if ("CHARGE".equals(withdraw.order_type)) {
            // Charges add diamonds: count 30 gives "+30" followed by the bibi_diamond string, with
            // statuses from the charge_status_* texts.
            mBeanView.setText("+" + withdraw.count + mContext.getString(R.string.bibi_diamond));
            if ("CREATE".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.charge_status_create);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.gray2));
            } else if ("UNDERWAY".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.charge_status_underway);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.gray2));
            } else if ("SUCCESS".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.charge_status_success);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.green_theme));
            } else if ("FAIL".equals(withdraw.order_status)) {
                mProcessView.setText(R.string.charge_status_fail);
                mProcessView.setTextColor(mContext.getResources().getColor(R.color.red_theme));
            } else {
                mProcessView.setText("");
            }
        } else {
            // Any other order type shows the bare count with no sign and an empty status.
            mBeanView.setText(withdraw.count + "");
            mProcessView.setText("");
        }
        mDateView.setText(CommonUtils.formatDateTime(withdraw.create_time));
        // amount is in hundredths: 990 is formatted from 9.9 and prefixed with the currency sign.
        mMoneyView.setText("￥" + CommonUtils.formatDecimal(withdraw.amount / 100.0));
    }
}
