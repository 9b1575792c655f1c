/*
 * Builds a popup holding an edit item and a delete item, each with a left icon, and shows it
 * centred over or under an anchor view with an arrow pointing at it. Both items share one
 * MenuClickListener, which dismisses the popup and reports 0 or 1 to the MenuCallback. The
 * PopupWindow is created on the first show and reused, so its size is fixed by the items visible
 * at that moment. For the narrower width to apply, hideEditItem must run before the first show,
 * and dismiss needs show to have run at least once.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

public final class MessageActionMenu {
    private Activity activity;
    private View arrowDown;
    private View arrowUp;
    MenuCallback callback;
    private View.OnClickListener clickListener = new MenuClickListener(this);
    private View contentView;
    TextView deleteItem;
    TextView editItem;
    /**
     * Width of one menu item, from chatroom_msg_item_width; the popup width is this times the
     * number of visible items.
     */
    private int itemHeight;
    private int itemWidth;
    private PopupWindow popup;

    public MessageActionMenu(Activity activity, MenuCallback menuCallback) {
        this.activity = activity;
        this.callback = menuCallback;
        this.contentView = activity.getLayoutInflater().inflate(R.layout.view_popmenu, null);
        this.editItem = (TextView) this.contentView.findViewById(R.id.tv_copy);
        this.editItem.setText(R.string.modify);
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.icon_edit_message_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.editItem.setCompoundDrawables(drawable, null, null, null);
        this.editItem.setOnClickListener(this.clickListener);
        this.arrowUp = this.contentView.findViewById(R.id.iv_menu_arrow_up);
        this.arrowDown = this.contentView.findViewById(R.id.iv_menu_arrow_down);
        this.deleteItem = (TextView) this.contentView.findViewById(R.id.tv_delete);
        this.deleteItem.setText(R.string.delete);
        Drawable drawable2 = this.activity.getResources().getDrawable(R.drawable.icon_delete_message_white);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        this.deleteItem.setCompoundDrawables(drawable2, null, null, null);
        this.deleteItem.setOnClickListener(this.clickListener);
        this.itemWidth = activity.getResources().getDimensionPixelSize(R.dimen.chatroom_msg_item_width);
        // Popup height is the message height dimension plus 11 dp. The same value is used to lift
        // the popup above the anchor.
        this.itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.chatroom_msg_height) + CommonUtils.dpToPx(activity, 11.0f);
    }

    /**
     * Takes effect on the popup width only if called before the popup is first created in show.
     */
    public final void hideEditItem() {
        this.editItem.setVisibility(View.GONE);
    }

    /**
     * Throws if called before show, because the popup is null until then.
     */
    public final void dismiss() {
        this.popup.dismiss();
    }

    public final void show(View view, boolean above) {
        // Gravity 0 makes showAtLocation take x and y as offsets from the top-left.
        int gravity = 0;
        // One itemWidth per visible item: both visible gives 2 × itemWidth, delete alone gives 1 ×
        // itemWidth, and neither gives 0.
        int popupWidth = this.deleteItem.getVisibility() == View.VISIBLE ? 0 + this.itemWidth : 0;
        if (this.editItem.getVisibility() == View.VISIBLE) {
            popupWidth += this.itemWidth;
        }
        if (this.popup == null) {
            this.popup = new PopupWindow(this.contentView, popupWidth, this.itemHeight);
            this.popup.setBackgroundDrawable(new BitmapDrawable());
            // Focusable together with outside-touchable lets a touch outside the popup close it.
            this.popup.setFocusable(true);
            this.popup.setOutsideTouchable(true);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // centre the menu horizontally over the anchor view
        int x = (location[0] + (view.getWidth() / 2)) - (popupWidth / 2);
        // Above: the down arrow shows and the popup's top sits itemHeight above the anchor's top,
        // so its bottom meets the anchor. Below: the up arrow shows and the popup starts at the
        // anchor's bottom edge.
        if (above) {
            this.arrowDown.setVisibility(View.VISIBLE);
            this.arrowUp.setVisibility(View.GONE);
            this.popup.showAtLocation(view, gravity, x, location[1] - this.itemHeight);
            return;
        }
        this.arrowDown.setVisibility(View.GONE);
        this.arrowUp.setVisibility(View.VISIBLE);
        this.popup.showAtLocation(view, gravity, x, location[1] + view.getHeight());
    }
}
