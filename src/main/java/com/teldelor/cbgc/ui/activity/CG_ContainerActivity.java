/*
 * Hosts the two-page home screen: a ViewPager with the drawer fragment on page 0 and the main
 * fragment on page 1, switched by drawer events and the back key. On creation it marks the
 * application initialized, clears the launcher badge and asks the server whether AR should be
 * shown, broadcasting the answer as an ArDisplayEvent. Location and camera requests arrive as
 * events and pass a runtime permission check, continuing in onRequestPermissionsResult when
 * permission must be asked. A located city is checked with the server and may lead to a dialog
 * offering to upload the new position.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ArEntity;
import com.teldelor.cbgc.data.entity.CityEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ArDisplayEvent;
import com.teldelor.cbgc.event.ArPermissionRequestEvent;
import com.teldelor.cbgc.event.CloseDrawerEvent;
import com.teldelor.cbgc.event.GoArEvent;
import com.teldelor.cbgc.event.PerformLocationChangeEvent;
import com.teldelor.cbgc.event.ShowDrawerEvent;
import com.teldelor.cbgc.ui.fragment.CG_DrawerFragment;
import com.teldelor.cbgc.ui.fragment.CG_MainFragment;
import com.teldelor.cbgc.ui.transformer.RotatePageTransformer;
import com.teldelor.cbgc.util.AppUpgrader;
import com.teldelor.cbgc.util.LocationPrefs;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CG_ContainerActivity extends BaseActivity {

    /**
     * Page 1 holds the main fragment, so closing the drawer scrolls back to it with animation.
     */
    public void onEvent(CloseDrawerEvent closeDrawerEvent){

        if (null != viewPager)
        viewPager.setCurrentItem(1, true);
    }

    /**
     * Page 0 holds the drawer fragment.
     */
    public void onEvent(ShowDrawerEvent showDrawerEvent){
        if (null != viewPager)
        viewPager.setCurrentItem(0, true);
    }

    /**
     * The camera permission is checked before the AR page is opened.
     */
    public void onEvent(ArPermissionRequestEvent event) {
        checkCameraPermission();
    }

    @BindView(R.id.home_viewPager)
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cg_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPager();
        AppUpgrader.checkUpgrade(this, null, true);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first such press.
     */
    private long lastBackPressTime;


    @Override
    public void onBackPressed() {
        // Back on the drawer page returns to the main page instead of leaving.
        if (viewPager.getCurrentItem() == 0){
            viewPager.setCurrentItem(1);
            return;
        }
        // When the main fragment reports isNewsAtTop, the press is consumed with no toast and no
        // exit.
        if (null != mainFragment && mainFragment.isNewsAtTop()) {
            return;
        }
        // a second press within two seconds exits
        if (System.currentTimeMillis() - lastBackPressTime > 2000 || lastBackPressTime == 0) {
            // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second one exits; a
            // second press at 13000 ms would be 3000 apart and would only show the toast again and
            // restart the window.
            Toast.makeText(this, getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the application-wide initialized flag, then clears the launcher icon badge count
        // through ShortcutBadger.
        CGApplication.initialized = true;
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(CGApplication.getInstance());
        // Asks the server once for each creation whether the AR entry should be displayed.
        checkArDisplay();
    }

    /**
     * A location change request first goes through the permission check, which either locates now
     * or asks for permission with code 7003.
     */
    public void onEvent(PerformLocationChangeEvent event) {
        checkLocationPermission();
    }

    /**
     * Both fields are reassigned in instantiateItem when the pager supplies restored fragments, so
     * they follow the instances the pager actually uses.
     */
    private CG_MainFragment mainFragment;
    private CG_DrawerFragment drawerFragment;

    /**
     * Delegates to the main fragment's current tab.
     */
    public int getCurrentTab() {
        return mainFragment.getCurrentTab();
    }


    private void initPager(){
        drawerFragment = new CG_DrawerFragment();
        mainFragment = new CG_MainFragment();
        mainFragment.setContext(this);
        // FragmentPagerAdapter calls getItem only for pages it has no fragment for, and the count
        // of 2 keeps positions at 0 and 1, so the null return is not reached.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position){
                    case 0:
                        return drawerFragment;
                    case 1:
                        return mainFragment;
                }
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A restored page is handed back in place of the new one, so the fields follow it.
                Object fragment = super.instantiateItem(container, position);
                switch (position){
                    case 0:
                        drawerFragment = (CG_DrawerFragment) fragment;
                        break;
                    case 1:
                        mainFragment = (CG_MainFragment) fragment;
                        // setContext is applied again because a restored main fragment is a
                        // different instance from the one configured in initPager.
                        mainFragment.setContext(CG_ContainerActivity.this);
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setPageTransformer(true, new RotatePageTransformer());
        viewPager.setAdapter(pagerAdapter);
        // Opens on the main page, with the drawer on the page before it.
        viewPager.setCurrentItem(1);
    }
    /**
     * Starts a single high-accuracy fix with address lookup and mock locations disabled; the
     * result goes to the listener, not to the caller.
     */
    private void locateCity() {

        AMapLocationListener onLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success; a missing city or district becomes an empty
                    // string before the server check.
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity() != null ? aMapLocation.getCity() : "";
                        String district = aMapLocation.getDistrict() != null ? aMapLocation.getDistrict() : "";
                        checkCanChangeCity(CG_ContainerActivity.this, city, district, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                    // Stopped after any non-null result, successful or not; a null location leaves
                    // the client running.
                    locationClient.stopLocation();
                }
            }
        };
        // A new client is built on each call and replaces the previous field value.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(onLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
    }

    private AMapLocationClient locationClient;

    /**
     * Before Android M, permissions are granted at install, so locating starts directly; from M
     * on, either the coarse or the fine location permission is enough.
     */
    private void checkLocationPermission() {
        boolean can = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            can = true;
        } else {
            can = true;
            int coarsePermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int finePermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarsePermission != PackageManager.PERMISSION_GRANTED && finePermission != PackageManager.PERMISSION_GRANTED) {
                can = false;
            }
        }

        if (can) {
            locateCity();
        } else {
            // Request code 7003 routes the reply to the locate branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(CG_ContainerActivity.this,
                    new String[]{
                    },
                    7003);
        }
    }

    /**
     * Same pattern as the location check but for CAMERA, leading to openArPage or to a request
     * with code 7004.
     */
    private void checkCameraPermission() {
        boolean can = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            can = true;
        } else {
            can = true;
            int coarsePermission = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
            if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
                can = false;
            }
        }

        if (can) {
            openArPage();
        } else {
            ActivityCompat.requestPermissions(CG_ContainerActivity.this,
                    new String[]{
                    },
                    7004);
        }
    }

    /**
     * Opening the AR page is left to whichever subscriber handles GoArEvent.
     */
    private void openArPage() {
        GoArEvent event = new GoArEvent();
        EventBus.getDefault().post(event);
    }

    private void checkArDisplay() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("type", 0);
        request(this, "checkDisplay", params, new JsonResponseHandler2<ArEntity>(this){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<ArEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A null body or object posts no event.
                if(response != null && response.getObject() != null){

                    ArDisplayEvent event = new ArDisplayEvent();
                    event.setShow(response.getObject().isDisplay());
                    EventBus.getDefault().post(event);

                }

            }
        });
    }


    /**
     * Only the first grant result is read for each request code; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 7003:
                if(null != grantResults && grantResults.length > 0){
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        locateCity();
                    }
                }

                break;
            case 7004:
                if(null != grantResults && grantResults.length > 0){
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        openArPage();
                    }
                }
                break;
        }
    }

    /**
     * The dialog appears only when the city is non-empty and neither the city nor the district
     * contains the stored city name; for example, a stored Hangzhou against a located Hangzhou
     * City shows nothing.
     */
    private void showLocationChangeDialog(Context context, String city, String area, double latitude, double longitude) {
        String oldLoacation = LocationPrefs.getLocationCity(context);
        if (!(city.contains(oldLoacation) || area.contains(oldLoacation)) && !TextUtils.isEmpty(city)) {
            ToastUtil.showDialog(context, "",
                    "系统定位到您在" + city + area + "" + city + area + "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirming button uploads the new position through
                            // LocationPrefs; the second button's listener does nothing.
                            LocationPrefs.uploadPosition(context, city, area, latitude, longitude);
                        }
                    }, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, false);
        }

    }

    /**
     * Sends the located city, district and coordinates; the dialog step follows only when the
     * server answers canChange equal to 1, and a null body does nothing here.
     */
    private void checkCanChangeCity(final Context context, final String city, final String area, final double latitude, final double longitude) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("district", area);
        params.put("city", city);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        request(context, "checkCanChangeCity", params, new JsonResponseHandler2<CityEntity>(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<CityEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                if (response != null && response.getObject() != null) {
                    CityEntity entity = response.getObject();
                    if (entity.getCanChange() == 1) {
                        showLocationChangeDialog(context, city, area, latitude, longitude);
                    }
                }
            }
        });
    }


}
