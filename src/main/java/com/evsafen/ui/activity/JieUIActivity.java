/*
 * Builds the shared page frame. onCreate inflates one layout, binds the toolbar, header, body,
 * footer, ad slots, loading overlay and floating button, then calls initView with the objects
 * given to openActivity. After that it adds the toolbar items and loads a native ad at the bottom.
 * Objects travel between pages through a static map whose key is carried in the Intent, and the
 * entry is dropped when the receiving page finishes. Header and body content report completion one
 * main-loop turn after setup, and callbacks registered earlier wait until then. Menu items are
 * rebuilt from parallel title and icon lists.
 */
package com.evsafen.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieAdTools;
import com.evsafen.ui.util.JiePassObject;
import com.evsafen.ui.view.JieUIListItemViewHolder;
import com.evsafen.ui.view.JieUINativeAdViewHolder;
import com.evsafen.ui.vo.JieLocation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 頁面框架：toolbar、header、body、footer、廣告、讀取中畫面與浮動按鍵
 */
public class JieUIActivity extends JieActivity {

	// 頁面之間傳遞的物件（不需 Parcelable，保存在框架內）
	private static HashMap<String, Object[]> passObjectMap = new HashMap<String, Object[]>();
	/**
	 * Incremented before use, so the first key ends in "#1"; together with the class name it makes
	 * each key distinct within the process.
	 */
	private static int passObjectCount = 0;
	/**
	 * Intent extra that carries the map key to the new page.
	 */
	private static final String PASS_KEY = "jiePassKey";

	/**
	 * These views are bound in onCreate and stay null before it.
	 */
	public Toolbar toolbar = null;
	public LinearLayout headerLayout = null;
	public FrameLayout bodyLayout = null;
	public RelativeLayout bodyBannerAdLayout = null;
	public LinearLayout footerLayout = null;
	public RelativeLayout bannerAdLayout = null;
	public FrameLayout loadingLayout = null;
	public ImageButton floatingActionButton = null;

	// 廣告工具
	public JieAdTools adTools = null;

	// toolbar 選項：標題、圖示與顏色
	private ArrayList<String> menuTitleList = new ArrayList<String>();
	/**
	 * Parallel to menuTitleList: index i in both lists describes the menu item whose id and order
	 * are i.
	 */
	private ArrayList<Integer> menuIconList = new ArrayList<Integer>();
	/**
	 * Tint per menu index, applied when the menu is built and again by updateToolbarMenuColor.
	 */
	private HashMap<Integer, Integer> menuColorMap = new HashMap<Integer, Integer>();
	/**
	 * Null until onCreateOptionsMenu first runs; other methods take a non-null value to mean the
	 * menu items exist.
	 */
	private Menu menu = null;
	/**
	 * Callbacks waiting for the menu to be built; runCallbacks empties the list as it runs them.
	 */
	private ArrayList<JieCallback> menuCompleteCallbackList = new ArrayList<JieCallback>();

	// header 與 body 內容設置完成
	private boolean isHeaderContentComplete = false;
	/**
	 * Once set these flags are never reset, so after the first content completes, later callbacks
	 * run at once even if another content is still pending.
	 */
	private boolean isBodyContentComplete = false;
	private ArrayList<JieCallback> headerCallbackList = new ArrayList<JieCallback>();
	private ArrayList<JieCallback> bodyCallbackList = new ArrayList<JieCallback>();

	/**
	 * Bound to the main looper, so posted completion work runs on the UI thread after the messages
	 * already queued.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls, which look up views inside this layout.
		setContentView(R.layout.jie_ui_activity);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
		bodyLayout = (FrameLayout) findViewById(R.id.bodyLayout);
		bodyBannerAdLayout = (RelativeLayout) findViewById(R.id.bodyBannerAdLayout);
		footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
		bannerAdLayout = (RelativeLayout) findViewById(R.id.bannerAdLayout);
		loadingLayout = (FrameLayout) findViewById(R.id.loadingLayout);
		floatingActionButton = (ImageButton) findViewById(R.id.floatingActionButton);
		// Makes the toolbar the action bar, so getActionBar and the options menu act on it.
		setActionBar(toolbar);

		adTools = new JieAdTools();
		// adTools exists and is initialized before initView, because subclasses use it there, for
		// example loadExitAd in the home page.
		adTools.initAd(this);

		// For a page not started through openActivity the key is null, and the map lookup returns
		// null objects.
		initView(getPassObject());

		// Runs after initView, so any item a subclass adds in initView gets a lower index than the
		// hotel item added here.
		addToolbarMenu();

		// 頁面下方的 banner 廣告
		adTools.loadNativeAd(bannerAdLayout, new JieResponse() {
			@Override
			public void onSuccess(Object object, JiePassObject passObject) {
				// The success object is cast to JieUIListItemViewHolder.
				setBannerAdViewHolder((JieUIListItemViewHolder) object);
			}

			@Override
			public void onFailure(String error, JiePassObject passObject) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing is false when the page is only recreated, for example on rotation, so the
		// entry stays and the new instance reads the same objects.
		if (isFinishing()) {
			passObjectMap.remove(getIntent().getStringExtra(PASS_KEY));
		}
	}

	// openActivity 傳來的物件
	private JiePassObject getPassObject() {
		// An unknown or missing key gives null here.
		Object[] objects = passObjectMap.get(getIntent().getStringExtra(PASS_KEY));
		return new JiePassObject(objects);
	}

	// 子類別在這裡建立頁面內容
	protected void initView(JiePassObject passObject) {
	}

	// toolbar 的 action bar（setTitle、setSubtitle）
	public ActionBar getSupportActionBar() {
		// Returns the platform action bar that setActionBar bound to the toolbar.
		return getActionBar();
	}

	/** 內容 **/
	private void addContent(JieUIContent content, ViewGroup layout, final boolean isHeader) {
		// The content view is inflated and added synchronously, so it is in the layout before the
		// posted completion runs.
		content.setUpView(this, layout);
		// 內容排版後才算設置完成
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isHeader) {
					isHeaderContentComplete = true;
					runCallbacks(headerCallbackList);
				} else {
					isBodyContentComplete = true;
					runCallbacks(bodyCallbackList);
				}
			}
		});
	}

	private void runCallbacks(ArrayList<JieCallback> callbackList) {
		// The list is copied and cleared first, so a callback that registers another callback does
		// not change the list being iterated, and each callback runs only once.
		ArrayList<JieCallback> list = new ArrayList<JieCallback>(callbackList);
		callbackList.clear();
		for (JieCallback callback : list) {
			callback.onComplete();
		}
	}

	public void addHeaderContent(JieUIContent content) {
		addContent(content, headerLayout, true);
	}

	public void addBodyContent(JieUIContent content) {
		addContent(content, bodyLayout, false);
	}

	// 已完成時立即執行，否則等完成時執行
	private void runOrKeep(boolean isComplete, ArrayList<JieCallback> callbackList, JieCallback callback) {
		// Example: if the body is already complete, the callback runs now; if not, it waits in
		// bodyCallbackList until the posted runnable calls runCallbacks.
		if (isComplete) {
			callback.onComplete();
		} else {
			callbackList.add(callback);
		}
	}

	public void addHeaderContentCompleteCallback(JieCallback callback) {
		runOrKeep(isHeaderContentComplete, headerCallbackList, callback);
	}

	public void addBodyContentCompleteCallback(JieCallback callback) {
		runOrKeep(isBodyContentComplete, bodyCallbackList, callback);
	}

	// header 內容的高度（dp，不含 toolbar）
	public void setHeaderContentHeight(int dp) {
		// Example: toolbar height 112 px, dp 60 at density 2 gives 112 + 120 = 232, and
		// updateHeaderContentHeight then sets the header to 232 − 112 = 120 px.
		updateHeaderContentHeight(getToolbarHeight() + EvsaFenTools.dpToPx(dp));
	}

	// 整個 app bar 的高度（px，含 toolbar）
	public void updateHeaderContentHeight(int px) {
		ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
		// The toolbar height is taken back out, so the header receives only what is left below the
		// toolbar.
		layoutParams.height = px - getToolbarHeight();
		headerLayout.setLayoutParams(layoutParams);
	}

	public int getToolbarHeight() {
		// Reads the declared layout height, not the measured one, so a value is available before
		// layout has run.
		return toolbar.getLayoutParams().height;
	}

	/** Toolbar 選項 **/
	protected void addToolbarMenu() {
		addToolbarHotelMenu();
	}

	// 住宿按鍵
	protected void addToolbarHotelMenu() {
		// The title also serves as the key that clickToolbarMenu matches on.
		addToolbarMenu("預訂飯店住宿", R.drawable.ic_hotel);
	}

	protected void addToolbarMenu(String title, int icon) {
		menuTitleList.add(title);
		menuIconList.add(icon);
		// invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which rebuilds
		// every item from the lists.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		for (int i = 0; i < menuTitleList.size(); i++) {
			// Id and order are both the list index, so onOptionsItemSelected can pass the item id
			// as a position.
			MenuItem item = menu.add(Menu.NONE, i, i, menuTitleList.get(i));
			item.setIcon(menuIconList.get(i));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			if (menuColorMap.containsKey(i)) {
				// Only indices that have a stored color are tinted.
				item.setIconTintList(ColorStateList.valueOf(menuColorMap.get(i)));
			}
		}
		// Each build runs the waiting menu callbacks; because the list is cleared, each runs once.
		runCallbacks(menuCompleteCallbackList);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		clickToolbarMenu(item.getItemId());
		return true;
	}

	protected void clickToolbarMenu(int position) {
		// The match is on the title, so after updateToolbarMenu renames this position a tap no
		// longer opens the hotel page.
		if (getMenuTitle(position).equals("預訂飯店住宿")) {
			// A null location makes the hotel page start with an empty search box.
			openHotelSiteActivity(null);
		}
	}

	public String getMenuTitle(int position) {
		return menuTitleList.get(position);
	}

	public void updateToolbarMenu(int position, String title, int icon) {
		menuTitleList.set(position, title);
		menuIconList.set(position, icon);
		// The lists always change, so the next rebuild keeps the update; the live item changes
		// only if the menu has been built and has that id.
		if (menu != null && menu.findItem(position) != null) {
			menu.findItem(position).setTitle(title).setIcon(icon);
		}
	}

	public void updateToolbarMenuColor(int position, int color) {
		menuColorMap.put(position, color);
		if (menu != null && menu.findItem(position) != null) {
			menu.findItem(position).setIconTintList(ColorStateList.valueOf(color));
		}
	}

	// toolbar 選項建立之後執行
	public void addToolbarMenuComplete(JieCallback callback) {
		// Runs at once if the menu already exists, otherwise waits for onCreateOptionsMenu.
		runOrKeep(menu != null, menuCompleteCallbackList, callback);
	}

	/** 開啟頁面 **/
	public void openActivity(Class<?> activityClass) {
		// An empty array, so the new page receives a pass object with no entries.
		openActivity(activityClass, new Object[0]);
	}

	public void openActivity(Class<?> activityClass, Object... objects) {
		// Example key: "com.evsafen.ui.activity.JieUIHotelSiteActivity#3".
		String key = activityClass.getName() + "#" + (++passObjectCount);
		passObjectMap.put(key, objects);
		Intent intent = new Intent(this, activityClass);
		intent.putExtra(PASS_KEY, key);
		startActivity(intent);
	}

	public void openHotelSiteActivity(JieLocation location) {
		// The location becomes element 0 of the varargs array even when it is null, because its
		// static type is not an array.
		openActivity(JieUIHotelSiteActivity.class, location);
	}

	/** 讀取中畫面 **/
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	public void closeLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	// body 可以容納幾列這個高度的項目
	public int getVisibleItemCount(int itemHeightDp) {
		int height = bodyLayout.getHeight();
		// Before layout the body height is 0, so the screen height minus the toolbar is used
		// instead.
		if (height == 0) {
			height = getResources().getDisplayMetrics().heightPixels - getToolbarHeight();
		}
		// Example: 1200 px body, 60 dp rows at density 2 gives 120 px each, so 10 rows; integer
		// division drops a partial row.
		return height / EvsaFenTools.dpToPx(itemHeightDp);
	}

	// 浮動按鍵
	public void enableFloatingActionButton(boolean show, final JieCallback callback) {
		floatingActionButton.setVisibility(show ? View.VISIBLE : View.GONE);
		// Each call replaces the click listener; hiding the button leaves the listener set.
		floatingActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onComplete();
			}
		});
	}

	/** 廣告 **/
	public void loadInterstitialAd() {
		adTools.loadInterstitialAd();
	}

	public boolean showInterstitialAd() {
		return adTools.showInterstitialAd();
	}

	// 沒有顯示廣告時回傳 false，呼叫者要立即執行
	public boolean showInterstitialAd(JieCallback closeCallback) {
		return adTools.showInterstitialAd(closeCallback);
	}

	/**
	 * One response is shared by both enableBodyBannerAd overloads; only a JieUINativeAdViewHolder
	 * is passed on, and any other success object is ignored.
	 */
	private JieResponse bodyBannerAdResponse = new JieResponse() {
		@Override
		public void onSuccess(Object object, JiePassObject passObject) {
			if (object instanceof JieUINativeAdViewHolder) {
				setBodyBannerAdViewHolder((JieUINativeAdViewHolder) object);
			}
		}

		@Override
		public void onFailure(String error, JiePassObject passObject) {
		}
	};

	public void enableBodyBannerAd() {
		adTools.loadAd(bodyBannerAdLayout, bodyBannerAdResponse);
	}

	public void enableBodyBannerAd(int bannerType) {
		adTools.loadAd(bodyBannerAdLayout, bannerType, bodyBannerAdResponse);
	}

	public void disableBodyBannerAd() {
		// Hides the slot and removes its children.
		bodyBannerAdLayout.setVisibility(View.GONE);
		bodyBannerAdLayout.removeAllViews();
	}

	// body 上方的原生廣告
	protected void setBodyBannerAdViewHolder(JieUINativeAdViewHolder adViewHolder) {
	}

	// 頁面下方的 banner 廣告
	protected void setBannerAdViewHolder(JieUIListItemViewHolder adViewHolder) {
	}
}
