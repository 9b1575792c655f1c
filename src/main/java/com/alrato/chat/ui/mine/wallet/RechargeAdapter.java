/*
 * Backs a list of recharge packages and draws each row's diamond count, price and discount note
 * for the current payment type. The type is a string, "wx" by default, and setPaymentType switches
 * it. With "bean" the row shows a bean count; with any other type it shows the currency price
 * taken from the price field. Each bind attaches a new click listener, which marks the chosen item
 * checked and reports its id to the PayTypeListener.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.CopperRechargeItemBean;
import com.alrato.chat.util.CommonUtils;

import java.util.ArrayList;

final class RechargeAdapter extends BaseAdapter {
    private Activity activity;
    private RechargeViewHolder holder;
    ArrayList<CopperRechargeItemBean> items;
    PayTypeListener listener;
    /**
     * getView compares this with "wx", "alipay" and "bean"; any other value shows the currency
     * price and hides the discount note.
     */
    private String paymentType = "wx";

    public RechargeAdapter(Activity activity, ArrayList<CopperRechargeItemBean> mlist, PayTypeListener listener) {
        this.activity = activity;
        this.items = mlist;
        this.listener = listener;
    }

    /**
     * Takes effect only on the next redraw; this setter does not trigger one, so the caller must,
     * for example with notifyDataSetChanged.
     */
    public final void setPaymentType(String type) {
        this.paymentType = type;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are requested.
        return null == items ? 0 :items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row inflates the layout and caches its child views in a holder; a recycled
        // row takes the holder back from its tag.
        if (convertView == null) {
            holder = new RechargeViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.recharge_adapter_item, parent, false);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rl_money);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.remainMoneyView = (TextView) convertView.findViewById(R.id.remain_money);
            holder.discountView = (TextView) convertView.findViewById(R.id.diamond_discount);
            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }
        // Reads the list directly; rows are only requested when getCount is above 0, which needs a
        // non-null list.
        final CopperRechargeItemBean bean = items.get(position);
        holder.countView.setText(String.valueOf(bean.diamond_count));
        TextView amount = holder.remainMoneyView;
        if ("bean".equals(paymentType)) {
            amount.setText(activity.getString(R.string.sale_in_bean, String.valueOf(bean.bean_count)));
        } else {
            // price is divided by 100.0, so a price of 600 is passed to formatDecimal as 6.0.
            amount.setText(activity.getString(R.string.sale_in_rmb, CommonUtils.formatDecimal(bean.price / 100.0)));
        }

        TextView discountView = holder.discountView;
        // ext and privilege are dereferenced without checks, so every item must carry them.
        CopperRechargeItemBean.DiscountBean discount = bean.ext.privilege;

        // The note shows only when the description for the active payment type is non-empty.
        // Otherwise the view is hidden, so a recycled row does not keep an earlier note.
        if ("wx".equals(paymentType) && !TextUtils.isEmpty(discount.wx_privilege_desc)) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(discount.wx_privilege_desc);
        } else if ("alipay".equals(paymentType) && !TextUtils.isEmpty(discount.alipay_privilege_desc)) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(discount.alipay_privilege_desc);
        } else if ("bean".equals(paymentType) && !TextUtils.isEmpty(discount.bean_privilege_desc)) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(discount.bean_privilege_desc);
        } else {
            discountView.setVisibility(View.GONE);
        }

        // The background is set in both branches because a recycled row may still carry the other
        // state.
        if (bean.isChecked) {
            holder.rootLayout.setBackgroundResource(R.drawable.selector_charge_item_bg_press);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.selector_charge_item_bg);
        }

        // A new listener on each bind captures this row's position and bean.
        holder.rootLayout.setOnClickListener(new RechargeItemClickListener(this, position, bean));
        return convertView;
    }
}
