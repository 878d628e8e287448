/*
 * Shows an array of strings, one textview_layout row each, and highlights the entry equal to
 * MainActivity.cityName with the selected colour and background while the others get the normal
 * style.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.R;

public class TextListAdapter extends BaseAdapter {
    private String[] items;
    private LayoutInflater inflater;

    public TextListAdapter(Context context, String[] items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    public String getItemText(int position) {
        return items[position];
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, and both branches set colour and background, so no row
        // keeps the look of another.
        convertView = inflater.inflate(R.layout.textview_layout, parent, false);
        String strText = getItemText(position);
        // The layout must contain a TextView with the id android.R.id.text1, or text would be
        // null.
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);

        text.setText(strText);
        // equals is called on the array entry, so entries must be non-null; a null cityName simply
        // matches nothing.
        if (strText.equals(MainActivity.cityName)) {
            text.setTextColor(convertView.getContext().getResources().getColor(R.color.actionbar_color));
            text.setBackground(convertView.getContext().getResources().getDrawable(R.mipmap.verification_buttoned));
        } else {
            text.setTextColor(convertView.getContext().getResources().getColor(R.color.text_color));
            text.setBackground(convertView.getContext().getResources().getDrawable(R.mipmap.verification_button));
        }
        return convertView;
    }
}
