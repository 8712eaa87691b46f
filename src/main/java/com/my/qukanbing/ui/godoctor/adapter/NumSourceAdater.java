/*
 * Adapter for an appointment-source list in which each row is one date split into morning,
 * afternoon and evening slots. Each slot shows the date as month-day and the weekday. It also
 * shows an available state in an accent colour or a fully-booked state in gray, chosen by that
 * slot's remaining count. The flag field decides whether fully-booked slots are hidden or shown.
 * Tapping a slot with places left passes the item and a slot code (1 morning, 2 afternoon, 3
 * evening) to the TimeItemtCallback given to the constructor. Data is appended with addData,
 * replaced with setData or emptied with clear, each followed by notifyDataSetChanged.
 */
package com.my.qukanbing.ui.godoctor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NumSourceAdater extends BaseAdapter {

    /**
     * Receives the chosen NumSource and a slot code: 1 for morning, 2 for afternoon, 3 for
     * evening.
     */
    public interface TimeItemtCallback {
        void timeItemCallback(NumSource item, int tag);
    }

    List<NumSource> mList = new ArrayList<NumSource>();
    /**
     * When false, slots with no places left are hidden; when true they stay visible and are marked
     * as fully booked.
     */
    boolean flag = false;
    Activity context;
    TimeItemtCallback callback;
    public NumSourceAdater(Activity context, TimeItemtCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Changing the flag rebinds all rows so slot visibility is recomputed at once.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items rather than replacing them, so calling it twice with the same
     * list shows each entry twice.
     */
    public void addData(List<NumSource> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<NumSource> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NumSource getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Each slot's leave count is read with intValue(), so a null count throws a
        // NullPointerException while binding or on a tap.
        ViewHolder holder;
        if (convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_haoyuaninfo, null);

            holder.morning = (RelativeLayout) convertView.findViewById(R.id.morning);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.state = (TextView) convertView.findViewById(R.id.state);

            holder.afternoon = (RelativeLayout) convertView.findViewById(R.id.afternoon);
            holder.date1 = (TextView) convertView.findViewById(R.id.date1);
            holder.day1 = (TextView) convertView.findViewById(R.id.day1);
            holder.state1 = (TextView) convertView.findViewById(R.id.state1);

            holder.evening = (RelativeLayout) convertView.findViewById(R.id.evening);
            holder.date2 = (TextView) convertView.findViewById(R.id.date2);
            holder.day2 = (TextView) convertView.findViewById(R.id.day2);
            holder.state2 = (TextView) convertView.findViewById(R.id.state2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NumSource numSource = getItem(position);
        // 上午
        holder.morning.setVisibility(View.VISIBLE);
        // The morning slot was made visible just before this because a recycled row may still be
        // GONE from an earlier item. The date is formatted with the pattern MM-dd, giving a
        // two-digit month and day joined by a hyphen.
        String MMdd = DateUtil.parseToString(numSource.getSourceDate(), "MM-dd");
        String week = Utils.getDayWeek(numSource.getSourceDate());

        holder.date.setText(MMdd);
        holder.day.setText(week);



        // Example: with 3 places left the slot reads 有号 in the accent colour; with 0 it reads 约满
        // in gray and, while flag is false, disappears.
        if (numSource.getMorningLeaveNum().intValue() > 0) {
            holder.state.setText("有号");
            holder.state.setTextColor(Color.parseColor("#3574D5"));
        } else {
            if (!flag) {
                holder.morning.setVisibility(View.GONE);
            } else {
                holder.morning.setVisibility(View.VISIBLE);
            }

            holder.state.setText("约满");
            holder.state.setTextColor(Color.GRAY);
        }

        // The count is checked again at tap time on the same NumSource object, so a slot with no
        // places left only shows a tip; with no callback set, taps do nothing.
        holder.morning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callback!=null) {
                    if (numSource.getMorningLeaveNum().intValue() > 0) {
                        callback.timeItemCallback(numSource, 1);
                    } else {
                        Utils.showTipInfo("约满，不允许预约");
                    }
                }
            }
        });
        // 下午
        holder.afternoon.setVisibility(View.VISIBLE);
        // Same date and weekday as the morning slot, recomputed for the afternoon slot's own
        // labels.
        MMdd = DateUtil.parseToString(numSource.getSourceDate(), "MM-dd");
        week = Utils.getDayWeek(numSource.getSourceDate());

        holder.date1.setText(MMdd);
        holder.day1.setText(week);

        // Same rule as the morning slot, using the afternoon's remaining count and state1.
        if (numSource.getAfternoonLeaveNum().intValue() > 0) {
            holder.state1.setText("有号");
            holder.state1.setTextColor(Color.parseColor("#3574D5"));
        } else {
            if (!flag) {
                holder.afternoon.setVisibility(View.GONE);
            } else {
                holder.afternoon.setVisibility(View.VISIBLE);
            }
            holder.state1.setText("约满");
            holder.state1.setTextColor(Color.GRAY);
        }


        holder.afternoon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(callback!=null){
                    if (numSource.getAfternoonLeaveNum().intValue() > 0) {
                        callback.timeItemCallback(numSource, 2);
                    } else {
                        Utils.showTipInfo("约满，不允许预约");
                    }
                }
            }
        });
        // 晚上
        holder.evening.setVisibility(View.VISIBLE);
        MMdd = DateUtil.parseToString(numSource.getSourceDate(), "MM-dd");
        week = Utils.getDayWeek(numSource.getSourceDate());

        holder.date2.setText(MMdd);
        holder.day2.setText(week);

        // Evening follows the same rule. With all three counts at zero and flag false, none of the
        // row's three slots is shown.
        if (numSource.getEveningLeaveNum().intValue() > 0) {
            holder.state2.setText("有号");
            holder.state2.setTextColor(Color.parseColor("#3574D5"));
        } else {

            if (!flag) {
                holder.evening.setVisibility(View.GONE);
            } else {
                holder.evening.setVisibility(View.VISIBLE);
            }

            holder.state2.setText("约满");
            holder.state2.setTextColor(Color.GRAY);
        }

        holder.evening.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callback!=null) {
                    if (numSource.getEveningLeaveNum().intValue() > 0) {
                        callback.timeItemCallback(numSource, 3);
                    } else {
                        Utils.showTipInfo("约满，不允许预约");
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Static, so holders carry no reference to the adapter; the three groups of fields match the
     * morning, afternoon and evening slots in item_haoyuaninfo.
     */
    static class ViewHolder {
        RelativeLayout morning;
        TextView date;
        TextView day;
        TextView state;

        RelativeLayout afternoon;
        TextView date1;
        TextView day1;
        TextView state1;


        RelativeLayout evening;
        TextView date2;
        TextView day2;
        TextView state2;


    }

}
