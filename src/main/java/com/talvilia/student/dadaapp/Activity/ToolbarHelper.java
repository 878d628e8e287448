/*
 * Builds a full-screen FrameLayout that stacks the toolbar layout above a caller-supplied content
 * layout; callers take both through the two getters. The constructor order matters. The container
 * must exist before anything is inflated into it. The content is added before the toolbar, so the
 * toolbar is the later child and draws on top. The content's top margin comes from the theme, so
 * it sits below the toolbar unless the theme asks for an overlaying action bar.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvilia.student.dadaapp.R;

public class ToolbarHelper {
    /**
     * The indices read in addContent follow this order: 0 is the overlay flag and 1 is the bar
     * height.
     */
    private static int[] THEME_ATTRS = new int[]{
            R.attr.windowActionBarOverlay, R.attr.actionBarSize
    };

    private Context context;
    private FrameLayout container;
    private View content;

    private Toolbar toolbar;

    private LayoutInflater inflater;

    public ToolbarHelper(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        createContainer();

        addContent(layoutId);

        initToolbar();
    }

    private void createContainer() {
        container = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the container take padding for the system bars, so the toolbar is not drawn under
        // the status bar.
        container.setFitsSystemWindows(true);
        container.setLayoutParams(params);
    }

    private void initToolbar() {
        // With a non-null root, inflate attaches the toolbar layout to the container and returns
        // the container, so findViewById searches the whole stack.
        View inflate = inflater.inflate(R.layout.toolbar, container);
        toolbar = (Toolbar) inflate.findViewById(R.id.id_tool_bar);
    }

    private void addContent(int layoutId) {
        // With a null root, the layout params of the XML root are dropped, which is why explicit
        // MATCH_PARENT params are built below.
        content = inflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(THEME_ATTRS);
        boolean overlay = typedArray.getBoolean(0, false);
        // This appcompat default height is used only when the theme gives no actionBarSize. For
        // example, a theme size of 56dp on a density-3 screen makes toolbarSize 168 px, and so a
        // topMargin of 168.
        int defaultValue = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        int toolbarSize = (int) typedArray.getDimension(1, defaultValue);
        // The TypedArray is recycled only after both values are read, since it cannot be used
        // after recycle.
        typedArray.recycle();
        // Keep the content below the toolbar unless the action bar overlays it
        params.topMargin = overlay ? 0 : toolbarSize;
        container.addView(content, params);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
