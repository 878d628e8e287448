/*
 * Hosts the app's four bottom tabs in a ViewPager and does all start-up work in onCreate. It
 * starts MyService, location updates and a version check against the server, builds the pager and
 * its icon indicator, requests runtime permissions, and starts a database-check service and push
 * messaging. The fragments list built by createFragments is kept in a field so that onPageSelected
 * can reach the tab at a given index. Back presses use lastBackPressTime, so only two presses
 * within one second stop MyService and end the process.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.baidu.location.BDLocation;
import com.talvilia.student.dadaapp.Adapter.MainViewPagerAdapter;
import com.talvilia.student.dadaapp.DataBase.CheckDataBase;
import com.talvilia.student.dadaapp.Fragment.Fragment_User;
import com.talvilia.student.dadaapp.Fragment.Fragment_faxian;
import com.talvilia.student.dadaapp.Fragment.HomeFragment;
import com.talvilia.student.dadaapp.Fragment.OrderFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.Utils.UpdateManager;
import com.talvilia.student.dadaapp.service.MyService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.viewpagerindicator.IconTabPageIndicator;
import com.logging.util.AppLog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能:主窗口
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewPager_Main) private ViewPager viewPager;
    @ViewInject(R.id.indicator) private IconTabPageIndicator indicator;
    /**
     * Public static and never assigned in this class, so any class can read or replace the shared
     * location and city name.
     */
    public static BDLocation location = null;
    public static String cityName = "";
    private List<Fragment> fragments;
    @ViewInject(R.id.index) private SimpleDraweeView indexImage;
    @ViewInject(R.id.main_layout) private DrawerLayout drawerLayout;

    /**
     * 上次按退出的时间
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before anything else; this class stops it only on the double back press.
        startService(new Intent(getBaseContext(), MyService.class));
        /*
        处理定位
         */
        GlobalData.newInstance().startLocation();

        /*
        检查更新
         */
        UpdateManager manager = new UpdateManager(this); // 构造更新类
        // The version request is issued before initViews, while the pager is still empty.
        manager.checkVersion(AppConstants.BASE_URL + "/Api/Version/Android");
        /*
        初始化界面
         */
        initViews();
        /*
        开启友盟消息推送
         */
        PushAgent mPushAgent = PushAgent.getInstance(getBaseContext());
        // Push messaging is enabled on the base context; the device UUID logged below is the same
        // value other requests send as phone_code.
        mPushAgent.enable();

        /*
        打印设备标识
         */
        AppLog.e("友盟 : " + GlobalData.getUUID());
    }

    /***
     * 从 Fragment 启动界面时设置切换动画
     */
    @Override
    public void startActivityFromFragment (Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        // Applied right after the launch, so a screen started from a fragment slides in from the
        // right while this one slides out to the left.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /*
          初始化页面、申请权限并检查数据库
         */
    private void initViews () {
        showLoading();
        MainViewPagerAdapter viewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(viewPagerAdapter);
        // With four tabs, an offscreen limit of 4 keeps every fragment alive, so switching tabs
        // never recreates them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(viewPagerAdapter);
        // This activity listens both to the pager and to the indicator, which is bound to the same
        // pager on the next line.
        viewPager.setOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        // The five permission requests are issued back to back, and their answers arrive in
        // onRequestPermissionsResult.
        AndroidUtils.requestLocationPermission(this);
        AndroidUtils.requestPhoneStatePermission(this);
        AndroidUtils.requestSettingsPermission(this);
        AndroidUtils.requestStoragePermission(this);
        AndroidUtils.requestApnPermission(this);
        startDatabaseCheck();
    }

    /**
     * 检查数据库
     */
    private void startDatabaseCheck () {
        // Runs as a started service, so the check continues independently of this activity's
        // screen.
        startService(new Intent(this, CheckDataBase.class));
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.e(requestCode);
        // Only request code 2 leads to GalleryHelper.init; every other result is only logged.
        if (requestCode == 2) {
            GalleryHelper.init(this);
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent() calls return the newest intent instead
        // of the launch one.
        setIntent(intent);
    }

    @Override
    protected void onResume () {
        super.onResume();
    }

    /**
     * 创建fragment
     *
     * @return Fragment集合
     */
    private List<Fragment> createFragments () {
        // The list is rebuilt and stored in the field on each call. Its order fixes tab positions
        // 0 to 3, and onPageSelected relies on that order.
        fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();// 首页
        homeFragment.setTitle("首页");                 //标题
        homeFragment.setIndex(R.drawable.main_buttom_selecter1);
        fragments.add(homeFragment);

        OrderFragment orderFragment = new OrderFragment();//预约
        orderFragment.setTitle("预约");
        orderFragment.setIndex(R.drawable.main_buttom_selecter2);
        fragments.add(orderFragment);

        Fragment_faxian faxianFragment = new Fragment_faxian();//发现
        faxianFragment.setTitle("发现");
        faxianFragment.setIndex(R.drawable.main_buttom_selecter3);
        fragments.add(faxianFragment);

        Fragment_User userFragment = new Fragment_User();//我的
        userFragment.setTitle("我的");
        userFragment.setIndex(R.drawable.main_buttom_selecter4);
        fragments.add(userFragment);
        return fragments;
    }

    @Override
    public void onBackPressed () {
        // With a press at 10,000 ms the time is stored and a toast is shown. A second press at
        // 10,600 ms gives a gap of 600 < 1000 and exits; a second press at 11,200 ms gives 1,200,
        // so the toast shows again and the stored time moves.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            stopService(new Intent(this, MyService.class));//如果在一秒钟内再次按返回键则停止 MyService 并退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        else {
            long currentTimeMillis = System.currentTimeMillis();
            lastBackPressTime = currentTimeMillis;
            ToastUtils.showToast("再按一次退出程序");
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected (int position) {
        // Position 1 holds the OrderFragment because it is added second in createFragments, so the
        // cast holds only while that order stays. Its onResume is called directly to refresh the
        // tab each time it is shown.
        if (position == 1) {
            ((OrderFragment)fragments.get(position)).onResume();
        }
    }

    @Override
    public void onPageScrollStateChanged (int state) {

    }
}
