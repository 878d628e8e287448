/*
 * Shows a banner that auto-scrolls through a fixed list of three image URLs and wraps around.
 * ImagePagerAdapter reports Integer.MAX_VALUE pages and maps each position back to a URL by
 * modulo. The pager starts near the middle of that range, so the user can swipe far in either
 * direction. imageUrls must be non-empty before the adapter is used, because both the start index
 * and the modulo divide by its size.
 */
package com.talvilia.student.dadaapp.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.AutoScrollViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_text)
public class TextActivity extends ToolbarActivity {
    private AutoScrollViewPager banner;


    private List<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        banner = (AutoScrollViewPager) findViewById(R.id.view_pager);

        imageUrls = new ArrayList<>();
        imageUrls.add("http://images.example/Public/uploads/headpic/2016-01-25/m_56a5f696c0c4c.png");
        imageUrls.add("http://images.example/Public/uploads/headpic/2016-01-25/m_56a5f629adf69.png");
        imageUrls.add("http://images.example/Public/uploads/headpic/2016-01-25/m_56a5f665da7f8.png");


        banner.setAdapter(new ImagePagerAdapter());


        banner.setInterval(2000);
        banner.startAutoScroll();
        // Integer.MAX_VALUE / 2 is 1073741823, and 1073741823 % 3 is 0, so the pager starts at
        // 1073741823, which maps to the first image.
        banner.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageUrls.size());


        banner.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);


        banner.setAutoScrollDurationFactor(5);


    }


    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A near-endless count keeps the pager from reaching an end; toRealPosition folds each
            // position back onto an image.
            return Integer.MAX_VALUE;
        }


        private int toRealPosition(int position) {
            // With three URLs, position 1073741824 gives 1, the second image.
            return position % imageUrls.size();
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
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.index_layout, container, false);
            container.addView(view);
            assert view != null;
            SimpleDraweeView guide = (SimpleDraweeView) view.findViewById(R.id.image);
            TextView tiaoguo = (TextView) view.findViewById(R.id.tx_ljty);

            // The page layout is shared with the start guide; its button is always hidden here.
            tiaoguo.setVisibility(View.GONE);
            //动态设置SimpleDraweeView的控制器
            Uri uri = Uri.parse(imageUrls.get(toRealPosition(position)));

            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri).build();

            guide.setController(mDraweeController);



            return view;

        }
    }


}
