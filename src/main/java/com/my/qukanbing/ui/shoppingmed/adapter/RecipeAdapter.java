/*
 * Backs an expandable list in which each group is a HospitalFee and its children are that fee's
 * HospitalFeeItem entries. Records come in through setData, which keeps the caller's list, or
 * through the sample builders, which append to the current list. Group rows show the creation
 * time, the doctor and a numbered summary of item names, plus a checkbox that is ticked only for
 * the index held in setlectPosition. Ticking a checkbox reports to the OnFeeInterface callback,
 * and getFirstSelectItem reads the stored index back as a record.
 */
package com.my.qukanbing.ui.shoppingmed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.HospitalFeeItem;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter extends BaseExpandableListAdapter {
	/**
	 * Public and shared by reference, so whatever list setData stored is the one that clearData
	 * and the data builders mutate, and outside code can change it too. A null list would make
	 * getGroupCount throw.
	 */
	public List<HospitalFee> group = new ArrayList<HospitalFee>();
	/**
	 * -1 means nothing is selected. Any index outside 0..size-1 also leaves every checkbox
	 * unticked and makes getFirstSelectItem return null.
	 */
	private int setlectPosition = -1;
	private OnFeeInterface onFeeInterface;
	private Context context;
	public RecipeAdapter(Context context,
			OnFeeInterface onFeeInterface) {
		this.context = context;
		this.onFeeInterface = onFeeInterface;
	}

	public int getSetlectPosition() {
		return setlectPosition;
	}

	/**
	 * Notifying forces a rebind, which recomputes every visible checkbox. Without it, rows on
	 * screen would keep their old tick marks.
	 */
	public void setSetlectPosition(int setlectPosition) {
		this.setlectPosition = setlectPosition;
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the current list in place, so a list handed in through setData is emptied for its
	 * owner as well.
	 */
	public void clearData() {
		group.clear();
		this.notifyDataSetChanged();
	}
	/**
	 * Stores the reference without copying it, so later changes by the caller show up on the next
	 * notify.
	 */
	public void setData(List<HospitalFee> list){
		this.group = list;
		this.notifyDataSetChanged();
	}
	/**
	 * Appends to the existing groups rather than replacing them, so calling it twice yields six
	 * groups.
	 */
	public void testDataGouyao1() {
		data1();
		data2();
		data3();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Builds one fee with three items and appends it. data2 and data3 follow the same shape with
	 * other amounts.
	 */
	public void data1() {
	    HospitalFee hf= new HospitalFee();
	    hf.setCreateTime("2017-04-21 14:42:53");
	    hf.setDoctorName("周明");
	    hf.setHiFeeNo("A000001");
	    hf.setOrganName("便民门诊");
	    hf.setPatientAmount(0);
	    hf.setPatientName("");
	    hf.setReservation("1658412");
	    hf.setSerialNumber("1658412");
	    hf.setSettleAmount(66);
	    hf.setSettleType("普通");
	    hf.setVisitDate("2017-04-21 11:34:39");
	    HospitalFeeItem hf1=new HospitalFeeItem();
	    hf1.setFeeItemAllAmount(23);
	    hf1.setFeeItemAmount(23);
	    hf1.setFeeItemName("云南白药");
	    hf1.setFeeItemNum(1);
	    hf1.setFeeItemStandard("0.2g*10s");
	    hf1.setFeeItemUnit("片");
	    
	    HospitalFeeItem hf2=new HospitalFeeItem();
	    hf2.setFeeItemAllAmount(33);
	    hf2.setFeeItemAmount(33);
	    hf2.setFeeItemName("炎见宁片");
	    hf2.setFeeItemNum(1);
	    hf2.setFeeItemStandard("0.2g*10s");
	    hf2.setFeeItemUnit("片");
	    
	    HospitalFeeItem hf3=new HospitalFeeItem();
	    hf3.setFeeItemAllAmount(10);
	    hf3.setFeeItemAmount(10);
	    hf3.setFeeItemName("三黄片");
	    hf3.setFeeItemNum(2);
	    hf3.setFeeItemStandard("0.2g*10s");
	    hf3.setFeeItemUnit("片");
	    
	   
	    hf.getHospitalFeeItem().add(hf1);
	    hf.getHospitalFeeItem().add(hf2);
	    hf.getHospitalFeeItem().add(hf3);
	  
	    group.add(hf);
	}


	public void data2() {
		HospitalFee hf= new HospitalFee();
	    hf.setCreateTime("2017-04-24 14:42:53");
	    hf.setDoctorName("李白");
	    hf.setHiFeeNo("A000001");
	    hf.setOrganName("便民门诊");
	    hf.setPatientAmount(0);
	    hf.setPatientName("");
	    hf.setReservation("1658412");
	    hf.setSerialNumber("1658412");
	    hf.setSettleAmount(61);
	    hf.setSettleType("慢病");
	    hf.setVisitDate("2017-04-21 11:34:39");
	    
	    HospitalFeeItem hf1=new HospitalFeeItem();
	    hf1.setFeeItemAllAmount(23);
	    hf1.setFeeItemAmount(33);
	    hf1.setFeeItemName("云南白药");
	    hf1.setFeeItemNum(1);
	    hf1.setFeeItemStandard("0.2g*10s");
	    hf1.setFeeItemUnit("片");
	    
	    HospitalFeeItem hf2=new HospitalFeeItem();
	    hf2.setFeeItemAllAmount(5);
	    hf2.setFeeItemAmount(5);
	    hf2.setFeeItemName("炎见宁片");
	    hf2.setFeeItemNum(1);
	    hf2.setFeeItemStandard("0.2g*10s");
	    hf2.setFeeItemUnit("片");
	    
	    HospitalFeeItem hf3=new HospitalFeeItem();
	    hf3.setFeeItemAllAmount(3);
	    hf3.setFeeItemAmount(3);
	    hf3.setFeeItemName("三黄片");
	    hf3.setFeeItemNum(2);
	    hf3.setFeeItemStandard("0.2g*10s");
	    hf3.setFeeItemUnit("片");
	    
	   
	    hf.getHospitalFeeItem().add(hf1);
	    hf.getHospitalFeeItem().add(hf2);
	    hf.getHospitalFeeItem().add(hf3);
	  
	    group.add(hf);
	}

	public void data3() {
		HospitalFee hf= new HospitalFee();
	    hf.setCreateTime("2017-05-24 14:42:53");
	    hf.setDoctorName("吴亮");
	    hf.setHiFeeNo("A000001");
	    hf.setOrganName("便民门诊");
	    hf.setPatientAmount(0);
	    hf.setPatientName("");
	    hf.setReservation("1658412");
	    hf.setSerialNumber("1658412");
	    hf.setSettleAmount(84);
	    hf.setSettleType("慢病");
	    hf.setVisitDate("2017-04-21 11:34:39");
	    
	    HospitalFeeItem hf1=new HospitalFeeItem();
	    hf1.setFeeItemAllAmount(46);
	    hf1.setFeeItemAmount(46);
	    hf1.setFeeItemName("云南白药");
	    hf1.setFeeItemNum(2);
	    hf1.setFeeItemStandard("0.2g*10s");
	    hf1.setFeeItemUnit("片");
	    
	    HospitalFeeItem hf2=new HospitalFeeItem();
	    hf2.setFeeItemAllAmount(33);
	    hf2.setFeeItemAmount(33);
	    hf2.setFeeItemName("炎见宁片");
	    hf2.setFeeItemNum(1);
	    hf2.setFeeItemStandard("0.2g*10s");
	    hf2.setFeeItemUnit("片");
	    
	    HospitalFeeItem hf3=new HospitalFeeItem();
	    hf3.setFeeItemAllAmount(5);
	    hf3.setFeeItemAmount(5);
	    hf3.setFeeItemName("三黄片");
	    hf3.setFeeItemNum(1);
	    hf3.setFeeItemStandard("0.2g*10s");
	    hf3.setFeeItemUnit("片");
	    
	   
	    hf.getHospitalFeeItem().add(hf1);
	    hf.getHospitalFeeItem().add(hf2);
	    hf.getHospitalFeeItem().add(hf3);
	  
	    group.add(hf);
	}

	/**
	 * The range check makes both a cleared selection and a stale index return null. For example,
	 * with two groups and a selection of 2, the result is null.
	 */
	public HospitalFee getFirstSelectItem() {
		if (setlectPosition > -1 && setlectPosition < group.size()) {
			return group.get(setlectPosition);
		} else {
			return null;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getHospitalFeeItem().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only the child's index within its group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return group.get(groupPosition).getHospitalFeeItem().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is its position in the list, so it identifies a record only while the list
		// order is unchanged.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// With no groups, a hidden empty TextView is returned so the row layout is never inflated.
		if (getGroupCount() < 1) {
			TextView textView = new TextView(context);
			textView.setVisibility(View.GONE);
			return textView;
		}

		GroupHolder viewHolder;
		// The child views are looked up once when the row layout is first inflated and are cached
		// in the tag, so recycled rows reuse them.
		if (convertView == null) {
			viewHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recipe, null);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.doctor = (TextView) convertView
					.findViewById(R.id.doctor);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.money);
			viewHolder.recipe_desp = (TextView) convertView
					.findViewById(R.id.recipe_desp);

			viewHolder.down = (ImageView) convertView
					.findViewById(R.id.down_expand);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupHolder) convertView.getTag();
		}
		viewHolder.time.setText(group.get(groupPosition).getCreateTime());
		viewHolder.doctor.setText(group.get(groupPosition).getDoctorName());
		viewHolder.money
				.setText("￥ " + group.get(groupPosition).getSettleAmount());
        // Item names are appended after the prefix with only the numbering symbol between them.
        // For three items the text ends with three numbered names.
        StringBuilder recipe_desp=new StringBuilder("处方摘要:");
		for (int i = 0; i < group.get(groupPosition).getHospitalFeeItem()
				.size(); i++) {
			// 9312 is the circled digit one, so items are numbered ①②③...
			char desp=(char)(9312+i);
			recipe_desp.append(desp+(group.get(groupPosition)
					.getHospitalFeeItem().get(i).getFeeItemName()));
		}
		viewHolder.recipe_desp.setText(recipe_desp.toString());
		// The checkbox is not held in GroupHolder, so it is looked up on every bind. Its state
		// comes only from comparing this group's index with setlectPosition.
		CheckBox checkbox = (CheckBox) convertView
				.findViewById(R.id.checkbox);
		checkbox.setChecked(groupPosition == setlectPosition);
		// The listener is set again on every bind so that a recycled row reports its current
		// groupPosition, not the one it was first built for.
		checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter does not change setlectPosition here. The stored selection moves
				// only if setSetlectPosition is called, and the next rebind then resets every
				// checkbox to match it.
				if (onFeeInterface != null) {
					onFeeInterface.onFeeChange(groupPosition,
							group.get(groupPosition));
				}
			}
		});

		// The arrow is hidden while the group is expanded and shown while it is collapsed.
		if (isExpanded && !group.isEmpty()) {
			viewHolder.down.setVisibility(View.GONE);
		} else {
			viewHolder.down.setVisibility(View.VISIBLE);
		}
		// The amount text is filled in above, but group rows keep it hidden.
		viewHolder.money.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Uses the same holder caching as the group rows.
		ChildHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recipe_child, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
			viewHolder.standard = (TextView) convertView
					.findViewById(R.id.standard);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.sum = (TextView) convertView.findViewById(R.id.sum);
			viewHolder.toptip = (LinearLayout) convertView
					.findViewById(R.id.toptip);
			viewHolder.up_expand = (LinearLayout) convertView
					.findViewById(R.id.up_expand);
			viewHolder.ll_smallmoney = (LinearLayout) convertView
					.findViewById(R.id.ll_smallmoney);
			viewHolder.text_price = (TextView) convertView
					.findViewById(R.id.text_price);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildHolder) convertView.getTag();
		}

		viewHolder.name.setText((group.get(groupPosition)
				.getHospitalFeeItem().get(childPosition).getFeeItemName()));
		viewHolder.unit.setText((group.get(groupPosition)
				.getHospitalFeeItem().get(childPosition).getFeeItemUnit()));
		viewHolder.standard.setText((group.get(groupPosition)
				.getHospitalFeeItem().get(childPosition).getFeeItemStandard()));
		viewHolder.price.setText((group.get(groupPosition)
				.getHospitalFeeItem().get(childPosition).getFeeItemAmount())
				+ "元");
		viewHolder.num.setText(""
				+ (group.get(groupPosition).getHospitalFeeItem()
						.get(childPosition).getFeeItemNum()));

		String all_sum = group.get(groupPosition).getHospitalFeeItem()
				.get(childPosition).getFeeItemAllAmount()
				+ "元";
		viewHolder.sum.setText(all_sum);

		// Only the last child of a group shows the expand footer and the fee's settle amount. With
		// three items, child 2 shows it and children 0 and 1 hide the footer.
		if (childPosition == (group.get(groupPosition).getHospitalFeeItem()
				.size() - 1)) {
			viewHolder.toptip.setVisibility(View.VISIBLE);
			viewHolder.up_expand.setVisibility(View.VISIBLE);
			// all_sum is not cached in ChildHolder, so it is looked up on each bind of the last
			// child.
			TextView all_sumTV = (TextView) convertView
					.findViewById(R.id.all_sum);
			all_sumTV.setText(group.get(groupPosition).getSettleAmount() + "元");
		} else {
			viewHolder.toptip.setVisibility(View.GONE);
			viewHolder.up_expand.setVisibility(View.GONE);
		}
		// This runs after the branch, so toptip ends up hidden for every child and only up_expand
		// depends on the position. The unit price views are hidden in every child row.
		viewHolder.toptip.setVisibility(View.GONE);
		viewHolder.ll_smallmoney.setVisibility(View.GONE);
		viewHolder.text_price.setVisibility(View.GONE);
		viewHolder.price.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Receives the index of the tapped group together with its record.
	 */
	public interface OnFeeInterface {
		public void onFeeChange(int position, HospitalFee hospitalFee);
	}

	/**
	 * Caches the group row's views in the row's tag between binds.
	 */
	class GroupHolder {
		TextView doctor, money, time,recipe_desp;
		ImageView down;
	}

	/**
	 * Caches the child row's views, including the footer containers whose visibility getChildView
	 * sets on each bind.
	 */
	class ChildHolder {
		TextView name, unit, standard, price, num, sum,text_price;
		LinearLayout toptip;
		LinearLayout up_expand;
		LinearLayout ll_smallmoney;
	}

}
