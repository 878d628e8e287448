/*
 * Receives location fixes through one shared listener instance and rebroadcasts each non-null fix.
 * The fix goes in an Intent with action com.talvilia.student.dadaapp.Location, with the BDLocation
 * under the "location" extra. getInstance lazily creates the single instance. onReceiveLocation
 * sends the same Intent twice: first through LocalBroadcastManager, then as a system broadcast
 * limited to this app's package.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener{
    private static  LocationReceiver  instancce=null;

    public static LocationReceiver getInstance()
    {
        if(instancce==null)
        {
            instancce=new LocationReceiver();
        }
        return instancce;
    }

    private LocationReceiver()
    {

    }
    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if(location == null)
            return ;
        StringBuffer sb = new StringBuffer(256);
        if (location.getLocType() == BDLocation.TypeGpsLocation){
            sb.append("gps定位成功\n");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
            sb.append("网络定位成功\n");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("离线定位成功，离线定位结果也是有效的\n");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("服务端网络定位失败\n");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("网络不同导致定位失败\n");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("无法获取有效定位依据导致定位失败\n");
        }
        Intent intent = new Intent();
        intent.setAction("com.talvilia.student.dadaapp.Location");
        intent.putExtra("location", location);
        LocalBroadcastManager.getInstance(GlobalData.newInstance()).sendBroadcast(intent);//发送本地广播
        // setPackage is applied only after the local send, so only the second, system-wide
        // broadcast is restricted to receivers in this app's package.
        intent.setPackage(GlobalData.newInstance().getPackageName());
        GlobalData.newInstance().sendBroadcast(intent);
    }
}
