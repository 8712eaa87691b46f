/*
 * Binds a list of FamilyMember records to rows of item_family_member, showing an avatar, name,
 * relation, card id and mobile number for each. The caller supplies the list at construction, then
 * may call setChecked to put a tick on one row and setFlag to hide the main-account icon. Both
 * values are read in getView, so they show on rows bound after the call. Rows are recycled through
 * a ViewHolder kept in each view's tag.
 */
package com.my.qukanbing.ui.familyMember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {

	public Context mContext;
	/**
	 * Position of the ticked row; -1 matches no position, so no tick shows until setChecked is
	 * called.
	 */
	private int checked = -1;
	/**
	 * Gates the main-account icon: while false it stays hidden on every row, whatever isMain says.
	 */
	private boolean Flag=true;
	public List<FamilyMember> mFmList = new ArrayList<FamilyMember>();
	/**
	 * Avatars picked by headNo minus one, so headNo 1 maps to index 0.
	 */
	private int[] images={
			R.drawable.family_member_boy,
			R.drawable.family_member_girl,
			R.drawable.family_member_man1,
			R.drawable.family_member_man2,
			R.drawable.family_member_woman2,
			R.drawable.family_member_woman,
			R.drawable.family_member_grandpa,
			R.drawable.family_member_grandma,
	};
	
	public FamilyMemberAdapter(Context pContext,List<FamilyMember> pFmList){
		this.mContext=pContext;
		this.mFmList=pFmList;
	}
	public void setChecked(int checked){
		this.checked = checked;
	}
    public void setFlag(boolean Flag){
        this.Flag = Flag;
    }
	@Override
	public int getCount() {
		return mFmList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mFmList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null convertView means no recycled row exists yet, so the layout is inflated and its
		// views are looked up once into a holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_family_member, null);
			holder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.shenfen = (TextView) convertView.findViewById(R.id.shenfen);
			holder.cardId = (TextView) convertView.findViewById(R.id.cardId);
			holder.mobileNo = (TextView) convertView.findViewById(R.id.mobileNo);
			holder.iv_account = (ImageView) convertView.findViewById(R.id.iv_account);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FamilyMember fm = (FamilyMember) getItem(position);
		
		int headNo = fm.getHeadNo();
		// headNo 0 shows the default avatar and 1 to 7 index the array, e.g. headNo 3 gives
		// images[2]; any other value sets no image here.
		if(headNo == 0){
			holder.iv_image.setImageResource(R.drawable.family_member_moren);
		}else if(headNo >0 && headNo <8){
			holder.iv_image
			.setImageResource(images[(headNo-1)]);
		}
		
		holder.username.setText(fm.getPatientName());
		holder.shenfen.setText(fm.getRelation());
		holder.cardId.setText(fm.getCardId());
		holder.mobileNo.setText(fm.getMobile());

		if (1 == fm.getIsMain()&&Flag) {
			holder.iv_account.setVisibility(View.VISIBLE);
		} else {
			holder.iv_account.setVisibility(View.GONE);
		}

		if (checked == position) {
			holder.iv_check.setVisibility(View.VISIBLE);
		} else {
			holder.iv_check.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		ImageView iv_image;
		TextView username;
		TextView shenfen;
		TextView cardId;
		TextView mobileNo;
		ImageView iv_account;
		ImageView iv_check;
    }
}
