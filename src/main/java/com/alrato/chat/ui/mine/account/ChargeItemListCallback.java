/*
 * Copies a fetched product list into the presenter's shared chargeItems bean and then tells
 * itemListener. Both must be set through setChargeItems first, since neither is null-checked here.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.VolleyError;
import com.alrato.chat.model.result.ChargeItemListResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class ChargeItemListCallback extends ResponseCallback {

    final ChargePresenter presenter;

    ChargeItemListCallback(ChargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(VolleyError error) {
        presenter.itemListener.onError();
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        ChargeItemListResponseBean resp = (ChargeItemListResponseBean) response;
        super.onSuccess(resp);
        if (resp.status == 1000) {
            presenter.chargeItems.status = resp.status;
            // Clearing before addAll replaces the list contents in place, so anything holding a
            // reference to this list sees the new items.
            presenter.chargeItems.data.product_list.clear();
            presenter.chargeItems.data.product_list.addAll(resp.data.product_list);
            presenter.chargeItems.data.diamond_recharge_privilege_dto = resp.data.diamond_recharge_privilege_dto;
            presenter.itemListener.onLoaded();
        } else {
            presenter.itemListener.onError();
        }
    }

}
