/*
 * Offers a fixed grid of eight avatar drawables and returns the chosen one to the caller. Tapping
 * a cell sets result code 3 with the drawable's resource id under "image" and its zero-based
 * position under "headNo", then finishes. The inner ImageAdapter draws cells straight from the
 * images array.
 */
package com.my.qukanbing.ui.familyMember;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;

public class FamilyMemberImageActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView titletext;
	private ImageView btn_back;
	private GridView gr_image;
	/**
	 * The order defines each avatar's position, which the caller stores as a head number, so
	 * reordering the array changes which number each picture maps to.
	 */
	private int[] images = {R.drawable.family_member_boy,R.drawable.family_member_girl,
			R.drawable.family_member_man1,R.drawable.family_member_man2,
			R.drawable.family_member_woman2,R.drawable.family_member_woman,
			R.drawable.family_member_grandpa,R.drawable.family_member_grandma};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_image);
		findViewById();
		initView();
	}
	
	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		gr_image = (GridView) findViewById(R.id.gr_image);
		// A fully transparent selector, so tapped cells show no highlight.
		gr_image.setSelector(new ColorDrawable(0));
		gr_image.setAdapter(new ImageAdapter());
		gr_image.setOnItemClickListener(this);
	}

	protected void initView() {
		titletext.setText("家庭成员");
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the position is used here, because getItem returns null and getItemId returns 0.
		int image = images[position];
		Intent intent = new Intent();
		intent.putExtra("image", image);
		intent.putExtra("headNo", position);
		FamilyMemberImageActivity.this.setResult(3,intent);
		finish();
	}
	
	class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(FamilyMemberImageActivity.this);
                // Each cell's height is one third of the display width; new cells use 40px padding
                // on every side and a white background.
                final int pic_h = getWindowManager().getDefaultDisplay()
                        .getWidth() / 3 ;
                imageView.setLayoutParams(new GridView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,  pic_h));
                imageView.setPadding(40, 40, 40, 40);
                imageView.setBackgroundColor(getResources().getColor(R.color.color_white));
            } else {
                imageView = (ImageView) convertView;
            }
            // Set on every call so a recycled cell shows the picture for its current position.
            imageView.setImageResource(images[position]);

            return imageView;
        }
    }
}
