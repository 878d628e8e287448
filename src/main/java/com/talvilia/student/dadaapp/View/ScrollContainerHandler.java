/*
 * Steps a ScrollViewContainer's animated scroll by 10 per message, then requests a new layout.
 * With pullState 0 the offset moves toward minus headerHeight, then clamps, sets state 2 and
 * direction 1, and reports onOpenSecondPage. With pullState 1 it moves back toward 0, clamps, sets
 * state 2 and direction 0, resets scrollRunnable and reports state 2. An offset of 0 skips every
 * change but still requests a layout.
 */
package com.talvilia.student.dadaapp.View;

import android.os.Handler;
import android.os.Message;

/**
 * 滑动容器的滑动处理
 */

class ScrollContainerHandler extends Handler {
    final ScrollViewContainer container;

    ScrollContainerHandler(final ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (container.scrollOffset != 0) {
            if (container.pullState == 0) {
                //滑动偏移量减少10
                container.scrollOffset = container.scrollOffset - 10f;
                // Example: with headerHeight 25, an offset of -20 becomes -30 after the step,
                // which clamps to -25.
                if (container.scrollOffset <= -container.headerHeight) {
                    //滑动偏移量为布局尺寸的负数
                    container.scrollOffset = -container.headerHeight;
                    container.pullState = 2;
                    container.direction = 1;
                    if (null != container.overScrollListener) {
                        //通知滑动到位
                        container.overScrollListener.onOpenSecondPage();
                    }

                }
            } else if (container.pullState == 1) {
                //滑动偏移量+10
                container.scrollOffset = container.scrollOffset + 10f;
                if (container.scrollOffset >= 0) {
                    container.scrollOffset = 0;
                    container.pullState = 2;
                    container.direction = 0;
                    // At offset 0 no later message reaches the reset below, so stop here.
                    container.scrollRunnable.reset();
                    if (null != container.stateListener) {
                        //通知滚动状态改为2
                        container.stateListener.onOverScroll(2);
                    }
                }
            } else {
                //重置滚动
                container.scrollRunnable.reset();
            }
        }
        //请求重新布局
        container.requestLayout();
    }
}
