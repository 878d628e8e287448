/*
 * Holder for a footer row: it wraps the stored footer View unchanged and keeps the adapter that
 * created it.
 */
package com.d.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder extends RecyclerView.ViewHolder{

    final HeaderFooterAdapter adapter;

    FooterViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
