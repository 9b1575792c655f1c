/*
 * Any adapter given to setAdapter is wrapped in RowsAdapter, which lays the grid out as whole
 * rows: one row per header, the inner items padded to a full last row, then one row per footer. A
 * header or footer row is its view wrapped in FullRow at the first cell plus Filler cells copying
 * that cell's height, which getView keeps in rowStart.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可加头部和尾部的 GridView：每个头部、尾部占一整行（放在行首，按整个列表宽度显示，行内其余格子留空），
 * 头部在所有格子之前，尾部在之后另起一行
 */
public class HeaderFooterGridView extends GridView {
	private final ArrayList<View> headers = new ArrayList<>();
	private final ArrayList<View> footers = new ArrayList<>();

	public HeaderFooterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		headers.add(view);
	}

	public void addFooterView(View view) {
		footers.add(view);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new RowsAdapter(adapter));
	}

	private int columns() {
		// Clamped to at least 1 so the divisions and modulo in RowsAdapter never see zero or a
		// negative column count.
		return Math.max(1, getNumColumns());
	}

	/** 整行的视图：按列表宽度测量，行首格子里向右画满整行 */
	private final class FullRow extends FrameLayout {
		FullRow(View content) {
			super(HeaderFooterGridView.this.getContext());
			setClipChildren(false);
			// A view can have only one parent, so the content is detached from any earlier one
			// before it is added.
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			addView(content);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Grid width minus this row's own padding, forced EXACTLY so the content spans all
			// columns; the height spec passes through.
			int width = HeaderFooterGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** 行内空格：与行首格子同高（GridView 按行末格子的底边排下一行） */
	private static final class Filler extends View {
		private final View rowStart;

		Filler(Context context, View rowStart) {
			super(context);
			this.rowStart = rowStart;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), rowStart == null ? 0 : rowStart.getMeasuredHeight());
		}
	}

	private final class RowsAdapter extends BaseAdapter {
		private final ListAdapter inner;
		/**
		 * First cell of the row most recently handed out; Fillers later in the same row take their
		 * height from it.
		 */
		private View rowStart;

		RowsAdapter(ListAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		private int itemSlots() {
			// Rounds the item count up to whole rows, e.g. 7 items in 3 columns give (7 + 2) / 3 *
			// 3 = 9 slots.
			return (inner.getCount() + columns() - 1) / columns() * columns();
		}

		@Override
		public int getCount() {
			// With 1 header, 7 items, 1 footer and 3 columns: (1 + 1) * 3 + 9 = 15 cells;
			// positions 0-2 are the header row, 3-9 items, 10-11 padding, 12-14 the footer row.
			return (headers.size() + footers.size()) * columns() + itemSlots();
		}

		@Override
		public Object getItem(int position) {
			int item = position - headers.size() * columns();
			return item >= 0 && item < inner.getCount() ? inner.getItem(item) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return getItem(position) != null && inner.isEnabled(position - headers.size() * columns());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = cell(position, parent);
			// Stored after the cell is built; no row starts with a Filler, since padding only
			// follows real items and header or footer rows start with FullRow.
			if (position % columns() == 0) {
				rowStart = view;
			}
			return view;
		}

		private View cell(int position, ViewGroup parent) {
			int headerSlots = headers.size() * columns();
			if (position < headerSlots) {
				return row(headers.get(position / columns()), position);
			}
			int item = position - headerSlots;
			if (item < itemSlots()) {
				// convertView is not passed on, so the inner adapter builds a fresh view each
				// time.
				return item < inner.getCount() ? inner.getView(item, null, parent) : new Filler(getContext(), rowStart);
			}
			item -= itemSlots();
			return row(footers.get(item / columns()), item);
		}

		private View row(View content, int slot) {
			if (slot % columns() != 0) {
				return new Filler(getContext(), rowStart);
			}
			// Reuses the FullRow already wrapping this content, so a header keeps one wrapper
			// across getView calls.
			return content.getParent() instanceof FullRow ? (View) content.getParent() : new FullRow(content);
		}
	}
}
