/*
 * Lets the user pick a city and returns it to the caller as the "data" extra of an OK result, then
 * closes. The result can come from three places: the GPS city label that the LocationHelper
 * callback fills in, the hot-city panel, and keyword search results shown in a ListView. The
 * listener objects hold this activity and call back through the package-level static methods,
 * which act on that instance's fields. The search request unit is built on the first search, and
 * onDestroy cancels it along with any pending handler messages.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.CityBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.account.LocationNetUnit;
import com.alrato.chat.util.LocationCallback;
import com.alrato.chat.util.LocationHelper;

import java.util.ArrayList;

/**
 * 城市选择界面
 */
public class CityChooseActivity extends EFragmentActivity implements View.OnClickListener {

    private final int requestCode = 1;

    EditText searchEdit;
    ProgressBar searchProgress;
    ListView searchList;
    ArrayList<CityBean> searchResults;
    CityAdapter searchAdapter;
    TextView gpsCityView;

    LinearLayout hotCityLayout;
    private HotCityView hotCityPresenter;
    private CityPickListener hotCityListener = new CitySelectListener(CityChooseActivity.this);

    ErrorCallback searchCallback = new CitySearchListener(CityChooseActivity.this);
    LocationNetUnit searchRequest;

    private LocationCallback locationListener = new CityNameSetter(CityChooseActivity.this);

    /**
     * Starts with request code 1, so the caller should match 1 in onActivityResult and read the
     * chosen city from the "data" string extra.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CityChooseActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    static void selectCity(CityChooseActivity chooser, String city) {
        chooser.returnCity(city);
    }

    /**
     * Every selection path ends here, and finish() comes after setResult so the result is
     * delivered when the screen closes.
     */
    private void returnCity(String city) {
        Intent intent = new Intent();
        intent.putExtra("data", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    static void showSearching(CityChooseActivity chooser) {
        chooser.searchProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The LocationNetUnit is created on the first call with searchCallback and reused afterwards,
     * so onDestroy has one instance to cancel. Only the keyword varies; the other three string
     * arguments are always empty.
     */
    static void searchCity(CityChooseActivity chooser, String keyword) {
        if (chooser.searchRequest == null) {
            chooser.searchRequest = new LocationNetUnit(chooser.appContext, chooser.searchCallback);
        }
        chooser.searchRequest.loadLocation(LocationNetUnit.TYPE_SEARCH, keyword, "", "", "");
    }

    /**
     * The first results create the adapter and attach it to the list. Later results put the new
     * list into the same adapter and notify it, so the ListView keeps one adapter instance.
     */
    static void showSearchResults(CityChooseActivity chooser, ArrayList list) {
        if (chooser.searchAdapter == null) {
            chooser.searchAdapter = new CityAdapter(chooser.activity, R.layout.adapter_city_search, list);
            chooser.searchList.setAdapter(chooser.searchAdapter);
        } else {
            chooser.searchAdapter.setCities(list);
            chooser.searchAdapter.notifyDataSetChanged();
        }
    }

    static void hideSearching(CityChooseActivity chooser) {
        chooser.searchProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_gpsCity:
                // A tap on the GPS label does nothing while the label is empty, which is the case
                // until the location callback has filled in a name.
                if (!TextUtils.isEmpty(gpsCityView.getText())) {
                    returnCity(gpsCityView.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        adjustSystemWindows((ViewGroup) findViewById(R.id.root));
        findViewById(R.id.btn_back).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(searchWatcher);
        searchProgress = (ProgressBar) findViewById(R.id.pb_searching);
        gpsCityView = (TextView) findViewById(R.id.tv_gpsCity);
        gpsCityView.setOnClickListener(this);

        // 搜索列表相关
        searchList = (ListView) findViewById(R.id.list_search);
        searchList.setOnItemClickListener(new CityItemClickListener(CityChooseActivity.this));
        // 热门城市相关
        hotCityLayout = (LinearLayout) findViewById(R.id.layout_hotCity);
        hotCityPresenter = new HotCityView(activity, hotCityLayout);
        hotCityPresenter.setListener(hotCityListener);

        // A location lookup starts on every creation, and its result arrives through
        // locationListener.
        LocationHelper helper = new LocationHelper(appContext);
        helper.setCallback(locationListener);
        helper.start();
    }

    @Override
    protected void onDestroy() {
        // searchRequest stays null when no search has run, so there may be nothing to cancel.
        if (null != searchRequest) {
            searchRequest.cancelRequests(appContext);
        }

        // Passing null removes every pending message and callback from the delay handler, so no
        // delayed search runs after the activity is gone.
        handler6.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Both fields are set at construction, before onCreate runs, so searchWatcher already exists
     * when it is added to searchEdit.
     */
    Handler handler6 = new SearchDelayHandler(CityChooseActivity.this);
    private TextWatcher searchWatcher = new SearchTextWatcher(CityChooseActivity.this);
}
