/*
 * Supplies the rows of the bank card list. setData replaces the cards and the index to mark, and
 * getView turns each BankcardBean into an icon, a name, the last digits of the account and a
 * checkbox. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.my.qukanbing.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.BankcardBean;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectBankAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the cards; setData copies entries in, so later changes to the
     * caller's list are not seen until setData is called again.
     */
    private List<BankcardBean> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Position whose checkbox is ticked; a value outside 0 to count-1 ticks none.
     */
    private int defaultBankcard = 0;

    public SelectBankAdapter(Context pContext) {
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<BankcardBean> pList, int defaultBankcard) {
        this.defaultBankcard = defaultBankcard;
        // Clearing then adding replaces the whole list; pList must not be null, or addAll throws
        // after the list has already been emptied.
        mList.clear();
        mList.addAll(pList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BankcardBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a card across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_bankcard, null);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
            viewHolder.tv_bankcard_num = (TextView) convertView.findViewById(R.id.tv_bankcard_num);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankcardBean bc = getItem(position);
        String bankcard_num = bc.getAccNo();
        // When Utils.checkLength passes for 4, only the last four characters are kept, e.g.
        // 6222020012345678 becomes 5678; otherwise the whole value is shown.
        if (Utils.checkLength(bankcard_num, 4)) {
            bankcard_num = bankcard_num.substring(bankcard_num.length() - 4, bankcard_num.length());
        }

        // accType picks the label: 01 adds 储蓄卡, 02 adds 信用卡, 00 shows the bare bank name, and -00
        // shows 未绑定 instead of digits. For any other value none of these views is set, so a reused
        // row keeps the text of the row it last showed.
        if ("01".equals(bc.getAccType())) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.yb_icon_yinlian);
            viewHolder.tv_bankname.setText(bc.getBankName() + "储蓄卡");
            viewHolder.tv_bankcard_num.setText("(*" + bankcard_num + ")");
        } else if ("02".equals(bc.getAccType())) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.yb_icon_yinlian);
            viewHolder.tv_bankname.setText(bc.getBankName() + "信用卡");
            viewHolder.tv_bankcard_num.setText("(*" + bankcard_num + ")");
        } else if ("00".equals(bc.getAccType())) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.yb_icon_yinlian);
            viewHolder.tv_bankname.setText(bc.getBankName());
            viewHolder.tv_bankcard_num.setText("(*" + bankcard_num + ")");
        } else if ("-00".equals(bc.getAccType())) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.yb_icon_yinlian);
            viewHolder.tv_bankname.setText(bc.getBankName());
            viewHolder.tv_bankcard_num.setText("(未绑定)");
        }

        // Set on every bind, since a reused row may still carry the previous row's check state.
        viewHolder.checkbox.setChecked(position == defaultBankcard);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_bankname;
        TextView tv_bankcard_num;
        CheckBox checkbox;
    }


}
