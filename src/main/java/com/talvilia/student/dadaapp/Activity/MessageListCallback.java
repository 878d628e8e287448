/*
 * Receives one page of messages for MessageList, which MessageRefreshListener requests by setting
 * pageIndex and calling loadPage. A reply with code 1 replaces or extends list.messages. A network
 * error rolls pageIndex back and sets state -2.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.MessageEntity;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class MessageListCallback extends HttpCallback {

    final MessageList list;

    MessageListCallback(MessageList list) {

        this.list = list;
    }

    @Override
    public void onBodyReceived(String response) {

        try {
            MessageEntity messageEntity = new Gson().fromJson(response, MessageEntity.class);
            if (messageEntity.getResCode() == 1) {
                // Exactly 20 items counts as a full page, so more may follow. With 19 or fewer,
                // pull-to-load-more is switched off until onRefresh in MessageRefreshListener
                // turns it back on.
                if (messageEntity.getResData().size() == 20)
                    list.recyclerView.stopLoadingMore();
                else list.recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);

                // Page 0 replaces the list; a further page is appended to it.
                if (list.pageIndex == 0) list.messages.clear();
                list.messages.addAll(messageEntity.getResData());
                list.recyclerView.getBookends().notifyDataSetChanged();

            } else {
                ToastUtils.showToast(messageEntity.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Runs after a code-1 reply, another code or a parse failure alike, so the spinner is
        // stopped and state 0 is set in each of those cases.
        list.recyclerView.stopRefreshing();
        list.recyclerView.setState(0);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        super.onError(ex, isOnCallback);
        // a failed further page is asked for again next time
        if (list.pageIndex > 0) list.pageIndex--;
        list.recyclerView.setState(-2);
    }
}
