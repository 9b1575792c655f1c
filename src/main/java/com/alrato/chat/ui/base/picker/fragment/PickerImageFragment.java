/*
 * Grid of photo thumbnails for an image picker. onActivityCreated reads the photo list,
 * multi-select flag and selection limit from the arguments and builds an ImageGridAdapter.
 * setImages and syncSelectedState later replace or update the same list. Item clicks go to the
 * hosting activity's PickerCallback as the list plus the clicked position.
 */
package com.alrato.chat.ui.base.picker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.picker.adapter.ImageGridAdapter;
import com.alrato.chat.ui.base.picker.model.PhotoItem;
import com.alrato.chat.uikit.common.fragment.TFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickerImageFragment extends TFragment implements AdapterView.OnItemClickListener {

	private GridView gridView;

	private ImageGridAdapter adapter;

	private List<PhotoItem> images;

	private PickerCallback callback;

	private boolean multiSelectMode;

	private int selectSizeLimit;

	public PickerImageFragment() {
		setContainerId(R.id.picker_photos_fragment);
	}

	public final void selectPosition(int position) {
		if (adapter != null) {
			adapter.selectPosition(position);
		}
	}

	/**
	 * Copies each incoming item's selected flag onto the first local photo with the same id, and
	 * ignores ids with no match. A null list changes nothing. The local list must already exist.
	 */
	public final void syncSelectedState(List<PhotoItem> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PhotoItem item2 = items.get(i);
				int id1 = item2.getId();
				boolean select1 = item2.isSelected();
				for (int j = 0; j < this.images.size(); j++) {
					PhotoItem item1 = this.images.get(j);
					int id2 = item1.getId();
					if (id2 == id1) {
						item1.setSelected(select1);
						break;
					}
				}
			}
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The same list instance is cleared and refilled, and a new adapter gets it along with the
	 * given page index, where the first setup uses 0. A null argument leaves the grid empty.
	 */
	public final void setImages(List<PhotoItem> images, int pageIndex) {
		this.gridView.setAdapter(null);
		if (this.images == null) {
			this.images = new ArrayList<>();
		} else {
			this.images.clear();
		}
		if (images != null) {
			this.images.addAll(images);
		}
		this.adapter = new ImageGridAdapter(this.getActivity(), this.images, this.gridView, this.multiSelectMode, pageIndex, this.selectSizeLimit);
		this.gridView.setAdapter(this.adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		this.images = new ArrayList<>();
		// Requires arguments holding a List under "photo_list": otherwise null reaches addAll,
		// which throws NullPointerException.
		Serializable serializable = bundle.getSerializable("photo_list");
		this.images.addAll(serializable != null && serializable instanceof List ? (List) serializable : null);
		this.multiSelectMode = bundle.getBoolean("muti_select_mode");
		// The selection limit defaults to 9 when the argument is absent.
		this.selectSizeLimit = bundle.getInt("muti_select_size_limit", 9);
		this.gridView = (GridView) this.findView(R.id.picker_images_gridview);
		this.adapter = new ImageGridAdapter(this.getActivity(), this.images, this.gridView, this.multiSelectMode, 0, this.selectSizeLimit);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An existing callback is kept. Otherwise the host activity must implement PickerCallback,
		// or the cast throws ClassCastException.
		if (this.callback == null) {
			this.callback = (PickerCallback) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.nim_picker_images_fragment, container, false);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Passes the fragment's own list, which setImages may have replaced, so the position
		// indexes the current contents.
		this.callback.onPhotoClicked(this.images, position);
	}
}
