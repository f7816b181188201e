/*
 * Shows the city the server reports as the user's own in a one-cell grid and the other selectable
 * cities in a second grid, both four columns wide. initViews builds the loading view, then the two
 * recycler views, then sends the getChangeCitys request, and applyCityData refills the lists when
 * it answers. The result of a city change arrives as a LocationUploadCompleteEvent, which shows a
 * toast and closes the screen on success.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.CityEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.LocationUploadCompleteEvent;
import com.teldelor.cbgc.ui.adapter.CityItemRecyclerAdapter;
import com.teldelor.cbgc.ui.a.GridSpacingDecoration;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CitySetActivity extends BaseActivity {

    @BindView(R.id.current_recycler)
    RecyclerView mCurrentRecyclerView;

    @BindView(R.id.other_recycler)
    RecyclerView mOtherRecyclerView;

    /**
     * Handed to the adapters in initRecyclerViews and refilled in place by applyCityData.
     */
    private List<CityEntity> currentCities = new ArrayList<>();
    private List<CityEntity> otherCities = new ArrayList<>();

    private CityItemRecyclerAdapter currentAdapter;
    private CityItemRecyclerAdapter otherAdapter;

    private AbstractProgressView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_set;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingView = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
                requestCities();
            }
        };

        // Must come before requestCities, because applyCityData notifies both adapters created
        // here.
        initRecyclerViews();

        requestCities();
    }

    /**
     * 请求数据
     */
    private void requestCities() {

        // No parameters are sent. Loading is shown on start and hidden in onFinish, which runs
        // after success and failure alike.
        HttpUtils.getInstance().postRequest(CitySetActivity.this, "getChangeCitys", null, new JsonResponseHandler2<CityEntity>(CitySetActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
                if (null != loadingView) {
                    loadingView.showDefaultLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != loadingView) {
                    loadingView.hideLoading();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<CityEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                LogUtil.logErrorWithTag("cityset", "loadOtherCity onSuccess rawJsonResponse:" + rawJsonResponse);
                // A null response or object leaves both lists as they were.
                if (response != null && response.getObject() != null) {
                    final CityEntity city = response.getObject();
                    applyCityData(city);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<CityEntity> errorResponse) {
                // Beyond the base handling, failure only hides the loading view through onFinish;
                // the lists keep their old content.
                super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }
        });


    }

    private void applyCityData(CityEntity c) {
        // The current grid always holds exactly one entry, built from your_city and flagged as the
        // user's city; the other grid gets every entry of c.getCity().
        CityEntity city = new CityEntity();
        city.setCity_name(c.getYour_city());
        city.setIs_your_city(true);
        currentCities.clear();
        currentCities.add(city);
        otherCities.clear();
        otherCities.addAll(c.getCity());

        currentAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    private void initRecyclerViews() {
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        currentAdapter = new CityItemRecyclerAdapter(getApplicationContext(), currentCities);
        mCurrentRecyclerView.setLayoutManager(layoutManager1);
        mCurrentRecyclerView.setAdapter(currentAdapter);
        mCurrentRecyclerView.addItemDecoration(new GridSpacingDecoration(this));

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        otherAdapter = new CityItemRecyclerAdapter(getApplicationContext(), otherCities);
        mOtherRecyclerView.setLayoutManager(layoutManager2);
        mOtherRecyclerView.setAdapter(otherAdapter);
        mOtherRecyclerView.addItemDecoration(new GridSpacingDecoration(this));
    }

    /**
     * Delivered through EventBus. A status_code of 1 keeps the screen open with a failure toast;
     * any other value counts as success, shows the success toast and finishes.
     */
    public void onEvent(LocationUploadCompleteEvent event) {
        LogUtil.logErrorWithTag("cityset", "onEvent LocationUploadCompleteEvent");
        if (event.status_code == 1) {
            ToastUtil.showText(this, getResources().getString(R.string.change_city_fail));
        } else {
            ToastUtil.showText(this, getResources().getString(R.string.change_city_success));
            finish();
        }
    }
}
