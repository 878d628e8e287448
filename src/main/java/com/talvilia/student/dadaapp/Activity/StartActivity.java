/*
 * Shows a full-screen start page. On first launch it shows a four-page image guide; otherwise it
 * posts a delayed StartToMainRunnable. The seen flag is a PrefsHelper boolean whose store name and
 * key are the same string. It is written as true only when the entry button on the last guide page
 * is clicked, which also opens MainActivity and finishes this screen. GuidePagerAdapter reads
 * guideImages, which is filled just before the adapter is attached.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_start)
public class StartActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.index)
    private SimpleDraweeView indexImage;

    @ViewInject(R.id.viewpager)
    private ViewPager guidePager;

    private int[] guideImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        PrefsHelper prefs = new PrefsHelper(this, "frist");
        boolean guideSeen = prefs.getBoolean("frist");

        // A false flag means the guide has not been dismissed yet, so the pager is shown instead
        // of the timed jump.
        if (!guideSeen) {
            showGuidePages();
        } else {
            // The Handler is tied to the main thread, so the runnable runs there after 800 ms.
            new Handler().postDelayed(new StartToMainRunnable(this), 800);
        }


    }


    private void showGuidePages() {
        guideImages = new int[]{R.mipmap.yindaoye1, R.mipmap.yindaoyeer, R.mipmap.yindaoyesan, R.mipmap.yindaoyesi};
        guidePager.setVisibility(View.VISIBLE);
        guidePager.setAdapter(new GuidePagerAdapter());
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        // Disabled at once so a second tap cannot start MainActivity twice.
        v.setEnabled(false);
        PrefsHelper prefs = new PrefsHelper(this, "frist");
        // Stored before leaving, so the next launch skips the guide.
        prefs.put("frist", true);//第一次进入app，引导页只显示一次
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();

    }

    class GuidePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with the container for layout params but not attached. It is then added by
            // hand, as PagerAdapter expects from instantiateItem.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.index_layout, container, false);
            container.addView(view);
            assert view != null;
            SimpleDraweeView guide = (SimpleDraweeView) view.findViewById(R.id.image);
            TextView tiaoguo = (TextView) view.findViewById(R.id.tx_ljty);


            //动态设置SimpleDraweeView的控制器
            Uri uri = Uri.parse("res:///" + guideImages[position]);

            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri).build();

            guide.setController(mDraweeController);

            // Only the last page shows the entry button; with four images that is position 3.
            if (position == guideImages.length - 1) {
                tiaoguo.setVisibility(View.VISIBLE);
                tiaoguo.setOnClickListener(StartActivity.this);
            } else {
                tiaoguo.setVisibility(View.GONE);
            }
            return view;

        }
    }
}
