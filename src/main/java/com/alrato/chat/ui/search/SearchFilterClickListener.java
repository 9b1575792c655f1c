/*
 * Turns taps on the filter buttons into actions. Live and review taps report "UNDERWAY" or
 * "FINISH" to the FilterListener, if one was given. The lucky tap requests a random pick, and
 * LuckyCallback handles its result.
 */
package com.alrato.chat.ui.search;

import android.app.Activity;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.mine.account.LuckNetUnit;

public final class SearchFilterClickListener implements View.OnClickListener {
    private FilterListener filterListener;
    /**
     * Package-visible so LuckyCallback can start activities from it and finish it.
     */
    Activity activity;
    private LuckNetUnit luckyPopup;

    public SearchFilterClickListener(Activity activity, FilterListener filterListener) {
        this.activity = activity;
        this.filterListener = filterListener;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_live: {
                if (filterListener != null) {
                    filterListener.onFilterSelected("UNDERWAY");
                }
                break;
            }
            case R.id.type_review: {
                if (filterListener != null) {
                    filterListener.onFilterSelected("FINISH");
                }
                break;
            }
            case R.id.type_lucky: {
                // The popup and its callback are created on the first lucky tap and reused
                // afterwards, so each tap issues a new request on the same instance.
                if (luckyPopup == null) {
                    luckyPopup = new LuckNetUnit();
                    luckyPopup.setListener(new LuckyCallback(this));
                }
                luckyPopup.loadRandomLucky(activity);
                break;
            }
        }
    }
}
