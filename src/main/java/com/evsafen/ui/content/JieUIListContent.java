/*
 * List content backed by a single list that mixes plain items with ad markers. An adapter with two
 * view types draws items through subclass hooks and ad markers through a native ad that loads the
 * first time the ad row is shown; the ad is cached in its marker and triggers a full refresh when
 * ready. Every method that changes the list refreshes the adapter. A long press followed by a drag
 * swaps items as the finger passes over other rows, and a default layout can replace the list for
 * empty or error states.
 */
package com.evsafen.ui.content;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.ui.R;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 列表內容：項目與廣告列混合的 ListView，以及列表是空的時候的預設畫面
 */
public class JieUIListContent extends JieUIContent {

	// 廣告列：保存讀取到的原生廣告
	private static class JieAdItem {
		/**
		 * Caches the loaded ad, so a rebind reuses it instead of sending a new request.
		 */
		JieUINativeAdViewHolder adViewHolder = null;
		/**
		 * Stops duplicate requests while the row is rebound during scrolling; reset on failure, so
		 * the next bind tries again.
		 */
		boolean isLoading = false;
	}

	// 每幾個項目插入一個廣告列
	private static final int REPEAT_AD_COUNT = 5;

	public ListView listView = null;

	// 預設畫面
	public LinearLayout defaultLayout = null;
	public ImageView defaultIconImageView = null;
	public TextView defaultTitleTextView = null;
	public TextView defaultDescTextView = null;

	/**
	 * Indices here are adapter positions, ad markers included.
	 */
	private ArrayList<Object> itemList = new ArrayList<Object>();
	private BaseAdapter adapter = null;

	// 正在拖拉的位置
	private int dragPosition = -1;

	@Override
	protected int getContentViewSource() {
		return R.layout.jie_ui_layout_list;
	}

	// 項目的 layout
	protected int getItemViewSource() {
		// Subclasses can override this to use their own row layout.
		return R.layout.jie_ui_layout_list_item;
	}

	@Override
	protected void initView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		defaultLayout = (LinearLayout) view.findViewById(R.id.defaultLayout);
		defaultIconImageView = (ImageView) view.findViewById(R.id.defaultIconImageView);
		defaultTitleTextView = (TextView) view.findViewById(R.id.defaultTitleTextView);
		defaultDescTextView = (TextView) view.findViewById(R.id.defaultDescTextView);

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return itemList.size();
			}

			@Override
			public Object getItem(int position) {
				return itemList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getViewTypeCount() {
				// Two types keep recycling separate: ad frames come back only at ad positions and
				// item rows only at item positions, and the casts in getView rely on this.
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				return isAdItem(position) ? 1 : 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (isAdItem(position)) {
					return getAdView(position, convertView);
				}
				View itemView = convertView;
				if (itemView == null) {
					// A new row is inflated against the parent for its params, and its holder is
					// stored in the tag; recycled rows reuse that holder.
					itemView = activity.getLayoutInflater().inflate(getItemViewSource(), parent, false);
					itemView.setTag(new JieUIListItemViewHolder(itemView));
				}
				// Called on every bind, so a subclass must set each field it changes, or recycled
				// rows keep old values.
				setItemViewHolder((JieUIListItemViewHolder) itemView.getTag(), position);
				return itemView;
			}
		};
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on ad rows are ignored; item rows hand their tagged holder to the subclass.
				if (!isAdItem(position)) {
					clickItemViewHolder((JieUIListItemViewHolder) view.getTag(), position);
				}
			}
		});
	}

	private boolean isAdItem(int position) {
		// position must lie within itemList.
		return itemList.get(position) instanceof JieAdItem;
	}

	// 廣告列：讀取原生廣告後交給 setAdViewHolder 與 setNativeAdViewHolder
	private View getAdView(final int position, View convertView) {
		FrameLayout adView = (convertView != null) ? (FrameLayout) convertView : new FrameLayout(activity);
		// A recycled frame still holds the previous ad, so it is cleared before this position's
		// content is added.
		adView.removeAllViews();
		final JieAdItem adItem = (JieAdItem) itemList.get(position);
		if (adItem.adViewHolder != null) {
			// A view can have only one parent, so the cached ad is detached from the frame that
			// last held it before it is added here.
			if (adItem.adViewHolder.itemView.getParent() != null) {
				((ViewGroup) adItem.adViewHolder.itemView.getParent()).removeView(adItem.adViewHolder.itemView);
			}
			adView.addView(adItem.adViewHolder.itemView);
			setAdViewHolder(adItem.adViewHolder, position);
			setNativeAdViewHolder(adItem.adViewHolder, position);
		} else if (!adItem.isLoading) {
			adItem.isLoading = true;
			// With a null layout only the holder comes back; it is placed into the row on the
			// rebind that refreshAllItems causes.
			activity.adTools.loadNativeAd(null, new JieResponse() {
				@Override
				public void onSuccess(Object object, JiePassObject passObject) {
					adItem.adViewHolder = (JieUINativeAdViewHolder) object;
					refreshAllItems();
				}

				@Override
				public void onFailure(String error, JiePassObject passObject) {
					adItem.isLoading = false;
				}
			});
		}
		return adView;
	}

	/** 項目 **/
	public void addItem(Object item) {
		itemList.add(item);
		// Every single add refreshes; addAllItems refreshes once for the whole batch.
		refreshAllItems();
	}

	public void addAllItems(ArrayList<?> items) {
		itemList.addAll(items);
		refreshAllItems();
	}

	public void updateAllItems(ArrayList<?> items) {
		itemList.clear();
		itemList.addAll(items);
		refreshAllItems();
	}

	// 廣告列回傳 null
	public Object getItem(int position) {
		Object item = itemList.get(position);
		// Subclasses that cast getItem receive null at ad positions.
		return (item instanceof JieAdItem) ? null : item;
	}

	public int getItemListSize() {
		return itemList.size();
	}

	public void removeItem(int position) {
		itemList.remove(position);
		refreshAllItems();
	}

	public void removeAllItems() {
		itemList.clear();
		refreshAllItems();
	}

	public void refreshAllItems() {
		// The adapter is null before initView; items added earlier stay in itemList and appear
		// once the adapter reads it.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void updateItem(int position, Object item) {
		itemList.set(position, item);
		refreshAllItems();
	}

	/** 廣告列 **/
	public void addAdItem() {
		addItem(new JieAdItem());
	}

	public void insertAdItem(int position) {
		// Inserts before position and shifts later entries down by one.
		itemList.add(position, new JieAdItem());
		refreshAllItems();
	}

	// 每 REPEAT_AD_COUNT 個項目之後插入一個廣告列
	public void insertRepeatAdItem() {
		// The size grows with each insert; example with 12 items: ads go in at 5 and 11, then i =
		// 17 ≥ 14 stops, leaving five items before each ad and two after the last. With exactly 5
		// items nothing is inserted, and ad markers already in the list count as items on a second
		// call.
		for (int i = REPEAT_AD_COUNT; i < itemList.size(); i += REPEAT_AD_COUNT + 1) {
			itemList.add(i, new JieAdItem());
		}
		refreshAllItems();
	}

	/** 子類別設定的項目 **/
	protected void setItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
	}

	protected void clickItemViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
	}

	protected void setAdViewHolder(JieUIListItemViewHolder listItemViewHolder, int position) {
	}

	protected void setNativeAdViewHolder(JieUINativeAdViewHolder nativeAdViewHolder, int position) {
	}

	/** 長按上下拖拉排序 **/
	public void enableLongPressDrag(boolean enable) {
		if (!enable) {
			listView.setOnItemLongClickListener(null);
			listView.setOnTouchListener(null);
			return;
		}
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves a long press on an ad row unconsumed.
				if (isAdItem(position)) {
					return false;
				}
				// Arms the drag; the touch listener below handles the moves that follow.
				dragPosition = position;
				return true;
			}
		});
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// While no drag is armed, events pass through, so scrolling and taps work as
				// usual.
				if (dragPosition == -1) {
					return false;
				}
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
					int targetPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
					// Example: a drag from row 2 over row 3 swaps them and moves the drag to 3;
					// moving on over row 4 swaps again. Ad rows are never targets.
					if (targetPosition != ListView.INVALID_POSITION && targetPosition != dragPosition && !isAdItem(targetPosition)) {
						int position = dragPosition;
						// The old position is kept before dragPosition moves, because the swap
						// needs both positions.
						dragPosition = targetPosition;
						swapItemViewHolder(getViewHolder(position), getViewHolder(targetPosition), position, targetPosition);
					}
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
					dragPosition = -1;
				}
				// Every event is consumed while a drag is armed, so the list does not scroll under
				// the finger.
				return true;
			}
		});
	}

	private JieUIListItemViewHolder getViewHolder(int position) {
		// getChildAt counts only visible children, so the first visible position is subtracted; a
		// row off screen gives null.
		View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
		// Ad frames carry no tag, so they also give null.
		return (view != null && view.getTag() instanceof JieUIListItemViewHolder) ? (JieUIListItemViewHolder) view.getTag() : null;
	}

	// 拖拉到另一列上：交換兩個項目
	protected void swapItemViewHolder(JieUIListItemViewHolder listItemViewHolder, JieUIListItemViewHolder targetItemViewHolder, int position, int targetPosition) {
		// The default swaps only the data; the holders, which may be null, are passed for
		// subclasses.
		Collections.swap(itemList, position, targetPosition);
		refreshAllItems();
	}

	/** 預設畫面 **/
	public void updateDefaultLayout(int icon, String title, String desc) {
		// Only the content changes; visibility is left as it is.
		defaultIconImageView.setImageResource(icon);
		defaultTitleTextView.setText(title);
		defaultDescTextView.setText(desc);
	}

	public void showDefaultLayout() {
		defaultLayout.setVisibility(View.VISIBLE);
		// The default layout and the list are always shown one at a time.
		listView.setVisibility(View.GONE);
	}

	public void hideDefaultLayout() {
		defaultLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	public void showErrorDefaultLayout(String title, String desc) {
		updateDefaultLayout(R.drawable.ic_cancel, title, desc);
		showDefaultLayout();
	}
}
