/*
 * Extends GlobalData so each test's application start first clears static state that libraries and
 * app classes keep across tests, and only then runs the app's own onCreate. Fresco is shut down
 * and initialized again after super.onCreate, so the configuration here is the one in force
 * whatever super set up. The order matters: the statics are cleared before super runs so the app's
 * start sees none of them.
 */
package com.talvilia.student.dadaapp.Utils;

import com.baidu.location.LocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.talvilia.student.dadaapp.Activity.MainActivity;

import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.util.ReflectionHelpers;
import org.xutils.db.DbManagerImpl;
import org.xutils.x;

import java.util.List;
import java.util.Map;

/**
 * What Robolectric as a host needs before the app's own start: Fresco's native loader in test mode,
 * and Fresco decoding without native code so screenshots show images; xUtils keeps the first
 * Application and its open databases in statics that outlive a test, so each test's install starts
 * with neither (its own fresh database); the app's
 * one loading dialog of the process belongs to a window of the test that made it: none at the start;
 * nor do the local broadcast receivers of earlier tests' screens, nor MainActivity's location and city,
 * nor the location stand-in's fix and started clients of earlier tests, nor the scanner's camera
 * (CameraManager, made once a process, with an earlier test's screen size and camera).
 */
public class TestGlobalData extends GlobalData {
    @Override
    public void onCreate() {
        // Put into test mode before anything in onCreate loads native libraries.
        SoLoader.setInTestMode();
        // Nulls the static "app" field of x.Ext; clearing DAO_MAP drops every database manager
        // held from earlier tests.
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(DbManagerImpl.class, "DAO_MAP")).clear();
        ReflectionHelpers.setStaticField(com.talvilia.student.dadaapp.View.LoadingDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // MainActivity's static location and cityName are reset, cityName to the empty string.
        MainActivity.location = null;
        MainActivity.cityName = "";
        // Clears the LocationClient statics: deviceLocation and the list of started clients.
        ReflectionHelpers.setStaticField(LocationClient.class, "deviceLocation", null);
        ((List<?>) ReflectionHelpers.getStaticField(LocationClient.class, "started")).clear();
        ReflectionHelpers.setStaticField(com.talvilia.student.dadaapp.zxing.CameraManager.class, "cameraManager", null);
        super.onCreate();
        Fresco.shutDown();
        // BUFFER_MEMORY chunks and disabled native code let images decode without native
        // libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
