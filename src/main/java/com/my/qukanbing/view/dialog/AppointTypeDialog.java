package com.my.qukanbing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.my.qukanbing.R;

import java.util.Arrays;

/**
 * 选择挂号类型；类型序号即挂号记录的 regType：1、取号(直属预约)，2、预约挂号（外部预约），3、网络预约(三方)
 */
public class AppointTypeDialog extends Dialog implements AdapterView.OnItemClickListener {
    private static final String[] REG_TYPES = {"", "取号", "预约挂号", "网络预约"};
    AppointTypeCallback callback;
    private String appointType;
    private int index;

    public interface AppointTypeCallback {
        void changeAppointType(String appointType);
    }

    public AppointTypeDialog(Context context, AppointTypeCallback appointTypeCallback) {
        super(context, R.style.mydialog);
        this.callback = appointTypeCallback;
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_select_list, null);
        ListView listview = (ListView) viewgroup.findViewById(R.id.select_list);
        listview.setAdapter(new ArrayAdapter<>(context, R.layout.item_daozhen, R.id.daozhen,
                Arrays.asList(REG_TYPES).subList(1, REG_TYPES.length)));
        listview.setOnItemClickListener(this);
        setContentView(viewgroup);
    }

    /**
     * 挂号类型名称
     */
    public static String getRegType(int regType) {
        if (regType > 0 && regType < REG_TYPES.length) {
            return REG_TYPES[regType];
        }
        return "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position + 1;
        appointType = REG_TYPES[index];
        if (callback != null) {
            callback.changeAppointType(appointType);
        }
        dismiss();
    }

    /**
     * 选中的类型名称，未选时为null
     */
    public String getAppointType() {
        return appointType;
    }

    /**
     * 选中的 regType，未选时为0
     */
    public int getIndex() {
        return index;
    }
}
