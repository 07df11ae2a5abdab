/*
 * Shows a list of strings in a list view, inflating the layout passed as the resource id and
 * writing each string into its mac_tv text view.
 */
package com.dorrovio.dmptest.bot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;

import java.util.List;

public class LvCrowdAdapter extends ArrayAdapter {
    private final int resourceId;
    private Context context;
    public LvCrowdAdapter(Context context, int textViewResourceId, List<String> objects){
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context = context;
    }
    public View getView(int position, View convertView, ViewGroup parent){
        String mac= (String) getItem(position);
        // A new view is inflated for every position and convertView is not reused, so the
        // constructor's layout must contain mac_tv.
        View view = LayoutInflater.from(context).inflate(resourceId, null);
        TextView macTv = (TextView) view.findViewById(R.id.mac_tv);
        macTv.setText(mac);
        return view;
    }
}
