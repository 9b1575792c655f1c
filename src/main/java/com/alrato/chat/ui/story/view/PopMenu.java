/*
 * Popup menu with copy and delete entries shown next to an anchor view. Its width is one
 * menuItemWidth for each visible entry, and showAt centres it horizontally on the anchor, above or
 * below, with a matching arrow. Clicks go through PopMenuClickListener, which dismisses the popup
 * and reports 0 for copy or 1 for delete to the OnMenuItemClickListener.
 */
package com.alrato.chat.ui.story.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

public final class PopMenu {
   private View contentView;
   private Activity activity;
   TextView copyButton;
   TextView deleteButton;
   private View.OnClickListener clickListener = new PopMenuClickListener(this);
   /**
    * Height in px: chatroom_msg_height plus 11 dp, set once in the constructor.
    */
   private int menuHeight;
   private PopupWindow popupWindow;
   private int menuItemWidth;
   private View arrowUpView;
   private View arrowDownView;
   /**
    * May be null; a click then only dismisses the popup.
    */
   OnMenuItemClickListener listener;

   public PopMenu(Activity activity, OnMenuItemClickListener listener) {
      this.activity = activity;
      this.listener = listener;
      this.contentView = activity.getLayoutInflater().inflate(R.layout.view_popmenu, null);
      this.copyButton = (TextView)this.contentView.findViewById(R.id.tv_copy);
      this.copyButton.setOnClickListener(this.clickListener);
      this.arrowUpView = this.contentView.findViewById(R.id.iv_menu_arrow_up);
      this.arrowDownView = this.contentView.findViewById(R.id.iv_menu_arrow_down);
      this.deleteButton = (TextView)this.contentView.findViewById(R.id.tv_delete);
      this.deleteButton.setOnClickListener(this.clickListener);
      this.menuItemWidth = activity.getResources().getDimensionPixelSize(R.dimen.chatroom_msg_item_width);
      this.menuHeight = activity.getResources().getDimensionPixelSize(R.dimen.chatroom_msg_height) + CommonUtils.dpToPx(activity, 11.0F);
   }

   public final void hideCopyButton() {
      this.copyButton.setVisibility(View.GONE);
   }

   public final void showAt(View anchor, boolean above) {
      int i = 0;
      // With items of 120 px, the width is 0, 120 or 240 depending on how many entries are
      // visible; hideCopyButton and setDeleteVisible must come before showAt to count.
      if(this.deleteButton.getVisibility() == View.VISIBLE) {
         i += this.menuItemWidth;
      }

      if(this.copyButton.getVisibility() == View.VISIBLE) {
         i += this.menuItemWidth;
      }

      // The window is built on the first call only, so its width and height are fixed at that
      // point, and later visibility changes do not resize it.
      if(this.popupWindow == null) {
         this.popupWindow = new PopupWindow(this.contentView, i, this.menuHeight);
         // A background drawable plus focusable and outside-touchable settings let a touch outside
         // the popup close it.
         this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
         this.popupWindow.setFocusable(true);
         this.popupWindow.setOutsideTouchable(true);
      }

      int[] location = new int[2];
      anchor.getLocationOnScreen(location);
      if(above) {
         this.arrowDownView.setVisibility(View.VISIBLE);
         this.arrowUpView.setVisibility(View.GONE);
         // x centres the menu on the anchor: anchor at 100 with width 300 and a 240 menu gives 100
         // + 150 - 120 = 130. y puts the menu's bottom at the anchor's top, and the down arrow
         // points at the anchor.
         this.popupWindow.showAtLocation(anchor, 0, location[0] + anchor.getWidth() / 2 - i / 2, location[1] - this.menuHeight);
      } else {
         this.arrowDownView.setVisibility(View.GONE);
         this.arrowUpView.setVisibility(View.VISIBLE);
         // Below: the menu's top sits at the anchor's bottom, and the up arrow points at it.
         this.popupWindow.showAtLocation(anchor, 0, location[0] + anchor.getWidth() / 2 - i / 2, location[1] + anchor.getHeight());
      }

   }

   public final void setDeleteVisible(boolean visible) {
      if(visible) {
         this.deleteButton.setVisibility(View.VISIBLE);
      } else {
         this.deleteButton.setVisibility(View.GONE);
      }

   }

   /**
    * Needs showAt to have run first; before that popupWindow is null.
    */
   public final void dismiss() {
      this.popupWindow.dismiss();
   }
}
