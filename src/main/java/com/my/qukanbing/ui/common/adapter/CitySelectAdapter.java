/*
 * Backs a list whose row 0 shows the current city in a grid, row 1 shows the released cities in a
 * grid, and each later row shows one involved city with an optional section header and a status
 * suffix. getCount, getItem and getItemViewType all share the same offset of two fixed rows, so
 * index i in the involved list is list position i+2. getView picks one of three layouts by view
 * type and keeps its child views in a matching holder in the view tag for reuse. The nested
 * CityGridAdapter draws a list of cities as name cells inside the two grid rows.
 */
package com.my.qukanbing.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.CityList;
import com.my.qukanbing.view.gridview.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class CitySelectAdapter  extends ArrayAdapter{
    /**
     * View type ids: 0 for the current-city row, 1 for the released row, 2 for every involved-city
     * row. ListView expects each id to lie in 0..getViewTypeCount()-1, so VIEW_COUNT has to stay
     * equal to the number of distinct ids.
     */
    int VIEW_TYPE1 = 0;
    int VIEW_TYPE2 = 1;
    int VIEW_TYPE3 = 2;
    int VIEW_COUNT = 3;
     Context context;
    CityList cl;
    private LayoutInflater mLayoutInflater;
    /**
     * Click listener for the current-city grid; releasedItemClickListener goes to the released
     * grid. Both are passed in by the caller and handed to the grids unchanged.
     */
    AdapterView.OnItemClickListener currentItemClickListener;
    AdapterView.OnItemClickListener releasedItemClickListener;
    public CitySelectAdapter( Context context, CityList cl, AdapterView.OnItemClickListener currentItemClickListener,AdapterView.OnItemClickListener releasedItemClickListener) {
        // The layout resource is 0 because getView inflates its own layouts. getCount and getItem
        // are overridden, so the involved list given to the superclass does not set the rows on
        // its own.
        super(context, 0,cl.getInvolved());
        this.context = context;
        this.cl = cl;
        this.currentItemClickListener = currentItemClickListener;
        this.releasedItemClickListener = releasedItemClickListener;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getItemViewType(int position) {
        // Only positions 0 and 1 get their own types; position 5, for example, gives VIEW_TYPE3.
        return position == 0 ? VIEW_TYPE1 :
               position == 1 ? VIEW_TYPE2 : VIEW_TYPE3;
    }

    public Object getItem(int position) {
        // Returns a different kind of object per row: a City at 0, the released List<City> at 1,
        // and otherwise the involved city at position-2 (position 2 gives involved index 0).
        // Callers must check the type before casting.
        return position == 0 ? cl.getCity() :
               position == 1 ? cl.getReleased() : cl.getInvolved().get(position-2);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    public int getCount() {
        // Two fixed rows plus one per involved city; an empty involved list still gives 2 rows.
        return cl.getInvolved().size()+2;
    }
    
    public City getCityByName(String name){
    	// Searches the released list first and then the involved list, returning the first city
    	// whose name equals the given one, or null if neither list has it. A name in both lists
    	// therefore resolves to the released entry.
    	List<City> rc = cl.getReleased();
    	for(int i=0;i<rc.size();i++){
    		City city = rc.get(i);
    		if(city.getCity().equals(name)){
    			return city;
    		}
    	}
    	List<City> ri = cl.getInvolved();
    	for(int i=0;i<ri.size();i++){
    	    City city = ri.get(i);
    		if(city.getCity().equals(name)){
    			return city;
    		}
    	}
    	return null;
    }

    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolderCurrent viewHolderCurent = null;
    	ViewHolderReleased viewHolderReleased = null;
    	ViewHolder viewHolder = null;
        int type = getItemViewType(position);
    	// A fresh row gets the layout and holder for its type. A recycled row's tag is cast to the
    	// holder of the same type, which relies on ListView only handing back views of the type
    	// reported by getItemViewType.
    	if(convertView == null){
    		if(type == VIEW_TYPE1){
    			viewHolderCurent = new ViewHolderCurrent();
    			convertView = mLayoutInflater.inflate(R.layout.city_item_current,null);
    			viewHolderCurent.gridview = (SodukuGridView) convertView.findViewById(R.id.gridview_d);
    			convertView.setTag(viewHolderCurent);
    		}else if(type == VIEW_TYPE2){
    			viewHolderReleased = new ViewHolderReleased();
    			convertView = mLayoutInflater.inflate(R.layout.city_item_released,null);
    			viewHolderReleased.gridview = (SodukuGridView) convertView.findViewById(R.id.gridview_d);
    			viewHolderReleased.ll_city_item_released = (LinearLayout) convertView.findViewById(R.id.ll_city_item_released);
    			convertView.setTag(viewHolderReleased);
    		}else if(type == VIEW_TYPE3){
    			viewHolder = new ViewHolder();
    			convertView = mLayoutInflater.inflate(R.layout.item_find2,null);
    			viewHolder.item_name = (TextView) convertView.findViewById(R.id.name);
    			viewHolder.section = (TextView) convertView.findViewById(R.id.section);
    			convertView.setTag(viewHolder);
    		} 
    	}else{
    		if(type == VIEW_TYPE1){
    			viewHolderCurent = (ViewHolderCurrent) convertView.getTag();
    		}else if(type == VIEW_TYPE2){
    			viewHolderReleased = (ViewHolderReleased) convertView.getTag();
    		}else if(type == VIEW_TYPE3){
    			viewHolder = (ViewHolder) convertView.getTag();
    		} 
    	}
    	if(type == VIEW_TYPE1){
    		// A new one-element grid adapter is built on every bind, so clicks on this grid report
    		// position 0 of a list that holds only the current city.
    		List<City> currentcity = new ArrayList<City>();
    		currentcity.add(cl.getCity());
    		CityGridAdapter cgadapter = new CityGridAdapter(context,currentcity);
    		viewHolderCurent.gridview.setAdapter(cgadapter);
        	viewHolderCurent.gridview.setOnItemClickListener(currentItemClickListener);
            ViewGroup.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolderCurent.gridview.setLayoutParams(linearParams);
    	}else if(type == VIEW_TYPE2){
    		List<City> releasedcity = cl.getReleased();
    		CityGridAdapter cgadapter = new CityGridAdapter(context,releasedcity);
    		// With no released cities the whole released block is set to GONE; otherwise it is
    		// shown again, since a reused row may have been hidden before.
    		if(releasedcity.size() > 0){
    			viewHolderReleased.gridview.setAdapter(cgadapter);
        		viewHolderReleased.gridview.setOnItemClickListener(releasedItemClickListener);
                ViewGroup.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolderReleased.gridview.setLayoutParams(linearParams);
                viewHolderReleased.ll_city_item_released.setVisibility(View.VISIBLE);
        	}else {
        		viewHolderReleased.ll_city_item_released.setVisibility(View.GONE);
        	}
    	}else if(type == VIEW_TYPE3){
    		Object obj = getItem(position);
            if(obj!=null && obj instanceof City){
        		City ddbean = (City) obj;
        		String section = ddbean.getSortindex();
        		// The first involved row always shows its header. Each later row shows it only
        		// when its sort index differs from the row above it. Example: indexes A, A, B at
        		// positions 2, 3, 4 show headers at 2 and 4. Position 2 is handled apart because
        		// position 1 returns a list, not a City.
        		if(position == 2){
        			viewHolder.section.setText(section);
        			viewHolder.section.setVisibility(View.VISIBLE);
        		}else{
        			City lastcity = (City) getItem(position-1);	
            		String lastSection = lastcity.getSortindex();
            		if(section.equals(lastSection)){
            			viewHolder.section.setVisibility(View.GONE);
            		}else{
            			viewHolder.section.setText(section);
            			viewHolder.section.setVisibility(View.VISIBLE);
            		}	
        		}
        		String text = ddbean.getCity();
        		// The suffix comes from the city found by name, not from the row's own object. Not
        		// found gives "(暂未开通)". Released equal to 1 gives "(已覆盖)". Otherwise involved
        		// equal to 1 gives "(已涉及)". Anything else gives "(暂未开通)".
        		City c1 = getCityByName(text);
        		if(c1 == null){
        			text += "(暂未开通)";
        		}else{
        			// The flags are objects that may be null, so the null checks come first to
        			// keep unboxing in == 1 from throwing.
        			if(c1.getReleased()!=null && c1.getReleased() == 1){
            			text += "(已覆盖)";
            		}else if(c1.getInvolved()!=null && c1.getInvolved() == 1){
            			text += "(已涉及)";
            		}else{
            			text += "(暂未开通)";
            		}
        		}
        		viewHolder.item_name.setText(text);
        	}
    	}
        return convertView;
    }
    class ViewHolderReleased{
        SodukuGridView gridview;
        LinearLayout ll_city_item_released;
    }
    class ViewHolder{
        TextView section;
        TextView item_name;
    }
    class ViewHolderCurrent{
        SodukuGridView gridview;
    }
    
    /**
     * Shows each City of the given list as one cell holding its name. It keeps the list reference
     * it is given and returns 0 as every item id.
     */
    class CityGridAdapter extends BaseAdapter {
		
		List<City> list;
		
		public CityGridAdapter(Context context,List<City> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public City getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder;
			if (convertView == null) {
				// Inflates with the outer adapter's context field.
				convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
				holder = new GridViewHolder();
				holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			City city = getItem(position);
			// A null City shows as an empty cell.
			holder.city_name.setText("" + (city == null ? "" : city.getCity()));
			return convertView;
		}
		
		private class GridViewHolder {
			TextView city_name;
		}
		
	}

}
