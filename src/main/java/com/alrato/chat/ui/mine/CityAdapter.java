/*
 * Backs a list widget with city names: it keeps its own copy of the CityBean list, inflates the
 * row layout given at construction, and reuses rows through a holder stored in each view's tag.
 * Callers replace the data with setCities and then notify the adapter themselves.
 */
package com.alrato.chat.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CityBean;

import java.util.ArrayList;

public final class CityAdapter extends BaseAdapter
{

    private Context context;
    private int layoutRes;
    private ArrayList<CityBean> cities = new ArrayList<CityBean>();
    private MineItemHolder holder;

    public CityAdapter(Context context, int textViewResourceId, ArrayList<CityBean> _itemList)
    {
        this.context = context;
        this.layoutRes = textViewResourceId;
        // Copies the given list's elements, so later changes to the caller's list are not seen
        // here.
        this.setCities(_itemList);
    }

    /**
     * Clears and refills the internal list without calling notifyDataSetChanged; a null argument
     * fails in addAll.
     */
    public void setCities(ArrayList<CityBean> cities)
    {
        this.cities.clear();
        this.cities.addAll(cities);
    };

    @Override
    public int getCount()
    {
        return cities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new MineItemHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (MineItemHolder) convertView.getTag();
        }
        holder.textView.setText(cities.get(position).name);
        return convertView;
    }

}
