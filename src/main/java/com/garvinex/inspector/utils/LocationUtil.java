/*
 * Creates and starts an AMap location client. Fixes are not returned but posted on the default
 * EventBus as InspectorEvent.LocationEvent objects. The running client is returned so the caller
 * can stop it.
 */
package com.garvinex.inspector.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garvinex.inspector.model.InspectorEvent;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

public class LocationUtil {

    public static AMapLocationClient getAMapLocationClient(Context context) {
        final AMapLocationClient client = new AMapLocationClient(context);
        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null fix posts nothing. Error code 0 means success and posts status 1 with
                // latitude, longitude and address.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        KLog.e(amapLocation.getAddress());
                        EventBus.getDefault().post(new InspectorEvent.LocationEvent(1,
                                amapLocation, amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAddress()));
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        // Failures still post an event, with status 0, zero coordinates and an
                        // empty address; the fix object is passed along so subscribers can read
                        // its error.
                        EventBus.getDefault().post(new InspectorEvent.LocationEvent(0, amapLocation, 0, 0, ""));
                    }
                }
            }
        });
        // Options are applied after the listener is set but before startLocation, so the first
        // request already uses high-accuracy mode, address lookup and the 2000 ms interval.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        client.setLocationOption(option);
        client.startLocation();
        return client;
    }
}
