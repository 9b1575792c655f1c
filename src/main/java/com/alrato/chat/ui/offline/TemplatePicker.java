/*
 * Shows story templates from a StoryTemplateRespBean in a full-width popup above an anchor view.
 * Each show flattens the response into items, a header row per category followed by rows of
 * templates, which TemplateListAdapter reads from this picker. The popup is built on the first
 * show, with its height taken from the anchor's top, and is reused afterwards. A one-time scene
 * guide overlays the list when GuidePreferences reports it due. Every dismissal reaches the
 * callback through PickerDismissListener.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alrato.chat.R;
import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;
import com.alrato.chat.model.result.StoryTemplateRespBean.TemplateItem;
import com.alrato.chat.storage.GuidePreferences;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;

public final class TemplatePicker implements View.OnClickListener {
    Activity activity;
    /**
     * Created on the first show and reused; later shows only call notifyDataSetChanged.
     */
    TemplateListAdapter adapter;
    TemplatePickerCallback callback;
    private View contentView;
    private ViewGroup contentGroup;
    private View guideView;
    private ImageView guideOk;
    private ImageView bgView;
    private ListView listView;

    public StoryTemplateItem selected = null;
    /**
     * Rebuilt on every show and read by the adapter, which is constructed with this picker.
     */
    public ArrayList<TemplateRow> items = new ArrayList<>();

    private View arrowDown;
    private PopupWindow popup;
    /**
     * Anchor's on-screen top at the first show. It becomes the popup height, so a popup placed at
     * 0,0 covers the screen down to the anchor.
     */
    private int screenTop;
    private int screenWidth;

    public TemplatePicker(Activity activity, TemplatePickerCallback templatePickerCallback) {
        this.activity = activity;
        this.callback = templatePickerCallback;
        this.contentView = activity.getLayoutInflater().inflate(R.layout.view_pick_template_popmenu, null);
        this.contentView.setOnClickListener(new PickerDismissClickListener(this));
        this.listView = (ListView) this.contentView.findViewById(R.id.lv_type);
        this.guideView = this.contentView.findViewById(R.id.vg_scene_guide);
        this.bgView = (ImageView) this.contentView.findViewById(R.id.iv_guide_bg);
        this.bgView.setOnClickListener(this);
        this.contentGroup = (ViewGroup) this.contentView.findViewById(R.id.vg_scene_content);
        // A clickable content group consumes taps inside it, so they do not reach the root view's
        // dismiss listener.
        this.contentGroup.setClickable(true);
        this.guideOk = (ImageView) this.contentView.findViewById(R.id.iv_guide_ok);
        this.guideOk.setOnClickListener(this);
        this.arrowDown = this.contentView.findViewById(R.id.iv_arrow_down);
        this.arrowDown.setOnClickListener(this);
    }

    // one header row per category, followed by rows of up to three templates
    private void buildItems(StoryTemplateRespBean storyTemplateRespBean) {
        // Cleared first so that repeated shows do not pile up rows.
        this.items.clear();
        for (int i = 0; i < storyTemplateRespBean.data.size(); i++) {
            TemplateItem templateItem = storyTemplateRespBean.data.get(i);
            this.items.add(new TemplateRow(this, templateItem));
            // Example: a category with 7 templates gives its header plus rows [0,1,2], [3,4,5] and
            // [6]. A category with none gives only its header.
            for (int j = 0; j < templateItem.items.size(); j += 3) {
                ArrayList row = new ArrayList();
                row.add(templateItem.items.get(j));
                if (j + 1 < templateItem.items.size()) {
                    row.add(templateItem.items.get(j + 1));
                }
                if (j + 2 < templateItem.items.size()) {
                    row.add(templateItem.items.get(j + 2));
                }
                this.items.add(new TemplateRow(this, row));
            }
        }
    }

    /**
     * Throws if called before the first show, because the popup is null until then.
     */
    public final void dismiss() {
        this.popup.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // The arrow closes the popup. The guide background and OK button hide the guide as
        // INVISIBLE, which keeps its layout space, and other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_arrow_down:
                this.popup.dismiss();
                return;
            case R.id.iv_guide_bg:
            case R.id.iv_guide_ok:
                this.guideView.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    public final void show(View view, StoryTemplateRespBean storyTemplateRespBean) {
        // Position, size and guide padding are measured only here, so later moves of the anchor do
        // not change them.
        if (this.popup == null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            this.screenTop = location[1];
            this.screenWidth = ScreenUtil.screenWidth;
            // Guide top padding is the anchor top minus this sum. Example: screen height 1800,
            // anchor top 1500 and dimensions summing to 300 give an offset of 900 and a padding of
            // 600.
            int guideOffset = ScreenUtil.screenHeight / 3
                    + this.activity.getResources().getDimensionPixelSize(R.dimen.pick_role_template_height)
                    + this.activity.getResources().getDimensionPixelSize(R.dimen.scene_guide_bottom_margin)
                    + this.activity.getResources().getDimensionPixelSize(R.dimen.scene_guide_height);
            this.guideView.setPadding(this.guideView.getPaddingLeft(), this.screenTop - guideOffset, this.guideView.getPaddingRight(), this.guideView.getPaddingBottom());
            this.popup = new PopupWindow(this.contentView, this.screenWidth, this.screenTop);
            this.popup.setFocusable(true);
            this.popup.setOutsideTouchable(true);
            this.popup.setBackgroundDrawable(new ColorDrawable());
            this.popup.setOnDismissListener(new PickerDismissListener(this));
        }
        // Rows are built before the adapter is created or notified, so it sees this response.
        buildItems(storyTemplateRespBean);
        if (this.adapter == null) {
            this.adapter = new TemplateListAdapter(this);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        // When the key is reported due it is marked straight away, so the guide shows on this show
        // and not again while the key stays marked.
        if (GuidePreferences.getInstance(this.activity).shouldShowGuide("Has_Scene_Show")) {
            GuidePreferences.getInstance(this.activity).markGuideShown("Has_Scene_Show");
            this.guideView.setVisibility(View.VISIBLE);
        } else {
            this.guideView.setVisibility(View.INVISIBLE);
        }
        // Gravity 0 at 0,0 puts the popup's top-left at the top-left.
        this.popup.showAtLocation(view, 0, 0, 0);
    }
}
