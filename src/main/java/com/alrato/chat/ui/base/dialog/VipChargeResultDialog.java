/*
 * Dialog showing the result of a VIP charge. bindChargeData fills three text lines from a
 * ChargeResponseData, and both the done button and the close icon dismiss it. The invite view
 * starts GONE, and setInviteClickListener routes its clicks through InviteClickListener2. The
 * content area consumes its own touches, so only touches outside it reach onTouchEvent, which
 * dismisses the dialog while dismissOnTouch is true.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.VipChargeResultResponseBean;

public final class VipChargeResultDialog extends Dialog{

	private View doneView;
	private TextView successText;
	private TextView mainText;
	private TextView subText;
	/**
	 * Starts true; when false, onTouchEvent only passes events to the superclass.
	 */
	private boolean dismissOnTouch=true;
	private VipChargeResultResponseBean.ChargeResponseData chargeData=null;
	/**
	 * Built once in the field initialiser, so every invite click goes through the same wrapper
	 * that knows this dialog.
	 */
	private View.OnClickListener inviteClickListener=new InviteClickListener2(this);
	/**
	 * Package-private so InviteClickListener2 can check whether the clicked view is this one.
	 */
	View inviteView;
	/**
	 * The caller's invite callback; package-private for InviteClickListener2. While it is null,
	 * invite clicks only dismiss.
	 */
	View.OnClickListener clickListener=null;

	public VipChargeResultDialog(Context context) {
		super(context,R.style.no_background_dialog);
		RelativeLayout view=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dialog_invite_after_vip_charge, null);

		inviteView = view.findViewById(R.id.rl_invite);
		inviteView.setVisibility(View.GONE);
		doneView=view.findViewById(R.id.tv_done);
		doneView.setOnClickListener(new DoneClickListener(this));
		successText =(TextView)view.findViewById(R.id.tv_publish_tip);
		subText =(TextView)view.findViewById(R.id.tv_share_desc);
		mainText =(TextView)view.findViewById(R.id.tv_share_btn);
		ImageView closeBtn=(ImageView)view.findViewById(R.id.iv_close);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		// 宽度占满屏幕，高度自适应
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		// Without this consumer, taps inside the card would fall through to onTouchEvent and close
		// the dialog.
		view.findViewById(R.id.layout_content).setOnTouchListener(new ConsumeTouchListener2(this));
		setContentView(view);

	}
	/**
	 * 设置邀请按钮的点击事件
	 * @param clickListener 按钮的点击回调
	 */
	public void setInviteClickListener(View.OnClickListener clickListener){
		// Only the callback is stored; the visibility of the invite view is not changed here.
		this.clickListener=clickListener;
		// The wrapper is attached instead of the caller's listener, so each invite click also
		// dismisses the dialog.
		inviteView.setOnClickListener(inviteClickListener);
	}
	/**
	 * data must be non-null. Its success_desc, main_desc and sub_desc fill the tip, main and sub
	 * text views.
	 */
	public void bindChargeData(VipChargeResultResponseBean.ChargeResponseData data){
		chargeData=data;
		successText.setText(data.success_desc);
		mainText.setText(data.main_desc);
		subText.setText(data.sub_desc);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The dialog is dismissed by any touch that no view handled, and the event still reaches
		// the superclass afterwards.
		if(dismissOnTouch){
			dismiss();
		}
		return super.onTouchEvent(event);
	}
	@Override
	public void show() {
		super.show();
	}
	
}
