/*
 * Pages through image URIs, inflating an index_layout page for each position, hiding its tx_ljty
 * text and loading the URI into a Fresco SimpleDraweeView. In infinite mode the count is
 * Integer.MAX_VALUE and each position wraps onto the list by modulo, so the pager can keep
 * scrolling; otherwise positions equal list indices. setItems swaps the list and refreshes the
 * pager.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> items = new ArrayList<>();
    private Context context;
    /**
     * False from the constructor on; only setInfinite changes it, and it does not trigger a
     * refresh.
     */
    private boolean infinite;

    public ImagePagerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.infinite = false;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // In infinite mode the count ignores the list length and lets the pager scroll almost
        // without end.
        return infinite ? Integer.MAX_VALUE : items.size();
    }

    private int toRealPosition(int position) {
        // For example, with 3 items, position 7 maps to 7 % 3 = 1, the second image.
        return infinite ? position % items.size() : position;
    }

    /**
     * Removes the page view that instantiateItem returned, after casting the container to
     * ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.index_layout, container, false);
        // PagerAdapter expects instantiateItem to attach its own page, so the view is added here
        // before it is returned.
        container.addView(view);
        assert view != null;
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
        TextView tv_ljty = (TextView)view.findViewById(R.id.tx_ljty);
        tv_ljty.setVisibility(View.GONE);
        // toRealPosition keeps infinite-mode positions inside the list.
        Uri uri = Uri.parse(items.get(toRealPosition(position)));
        image.setController(
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .build());
        return view;
    }


    public boolean isInfinite() {
        return infinite;
    }

    public ImagePagerAdapter setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    private static class ImageHolder {
        SimpleDraweeView image;
    }
}
