/*
 * Common base for the app's fragments: it carries a title and an index, injects views with xUtils
 * and listens for four app-wide local broadcasts through a BaseFragmentReceiver built with this
 * fragment. The receiver is registered in onActivityCreated and unregistered in onDestroy. The
 * loading and message helpers forward to the hosting activity only when it is a BaseActivity and
 * otherwise do nothing.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Activity.BaseActivity;

import org.xutils.x;

public class BaseFragment extends Fragment {

    private String title;
    private int index;
    /**
     * Records whether this class's onCreateView already injected the views, so that onViewCreated
     * does not inject them a second time.
     */
    private boolean inflated = false;
    private BroadcastReceiver receiver = new com.talvilia.student.dadaapp.Fragment.BaseFragmentReceiver(this);

    /**
     * Empty hook that subclasses may override.
     */
    protected void onBroadcastReceived(Intent intent) {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflated = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses that inflate their own layout still get their views injected here
        if (!this.inflated) {
            x.view().inject(this, this.getView());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.registerActions(new String[]{"com.talvilia.student.dadaapp.loginSucces", "com.talvilia.student.dadaapp.UP_USER_INFO", "com.talvilia.student.dadaapp.exit", "com.talvilia.student.dadaapp.Location"});
    }

    /**
     * A null array registers nothing. The same receiver instance is registered on every call.
     */
    protected final void registerActions(String[] actions) {
        if (actions != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.getActivity());
            IntentFilter intentFilter = new IntentFilter();

            for (String action : actions) {
                intentFilter.addAction(action);
            }

            manager.registerReceiver(this.receiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onActivityCreated registered.
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.receiver);
    }

    public void showLoading() {
        if (this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).dismissLoading();
        }
    }

    /**
     * Shows the text through the activity's loading title, not through a Toast.
     */
    public void showToast(String title) {
        if (this.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.getActivity()).showLoadingTitle(title);
        }

    }
}
