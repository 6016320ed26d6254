/*
 * Gets a single high-accuracy position fix from the AMap location client and hands the result to
 * the listener given to init. Each init call builds a new client on the application context,
 * configures it and starts it. stopLocation stops that client and drops it.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private Context mContext;
    public LocationManager(Context context){
        mContext=context;
    }
    public void init(AMapLocationListener mapLocationListener){
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置API Key
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(mapLocationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setOnceLocation(true);//设置为单次定位
        // The options are attached only after they are fully set, so the client starts with
        // one-shot, high-accuracy settings.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    //销毁定位
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // Clearing the field makes a second stopLocation call, or one made before init, do
            // nothing.
            mLocationClient = null;
        }
    }
}
