/*
 * Keeps a current City together with the involved and released City lists. currentCityIsReleased
 * looks the current city up by name in the released list and fills in details from the match.
 */
package com.my.qukanbing.bean;

import com.my.qukanbing.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityList implements Serializable{
	/**
	 * All three fields start non-null, so a fresh CityList has an empty City and two empty lists.
	 * The setters can later replace any of them.
	 */
	private City city = new City();
	private List<City> involved = new ArrayList<City>();
	private List<City> released = new ArrayList<City>();
	public City getCity() {
		return city;
	}
	public void setCity(City city) {
		this.city = city;
	}
	public List<City> getInvolved() {
		return involved;
	}
	public void setInvolved(List<City> involved) {
		this.involved = involved;
	}
	public List<City> getReleased() {
		return released;
	}
	public void setReleased(List<City> released) {
		this.released = released;
	}
	
	/**
	 * This is a lookup with a side effect: on the first released entry whose name equals the
	 * current name, it overwrites the current city's cityId, accessUrl and released and returns
	 * true. For released names B, A, A and a current name A, the second entry is copied and the
	 * third is never reached. The involved list is not consulted.
	 */
	public boolean currentCityIsReleased(){
		boolean currentcityIsReleased = false;
		String cityName = this.city.getCity();
		// Whenever Utils.isNull flags the current name, the loop is skipped and the method returns
		// false without changing anything.
		if(!Utils.isNull(cityName)){
			for(City city : this.released){
				String c = city.getCity();
				// The entry's name is checked with Utils.isNull before equals. The match is exact
				// and case-sensitive, so "a" does not match "A".
				if(!Utils.isNull(c) && cityName.equals(c)){
					this.city.setCityId(city.getCityId());
					this.city.setAccessUrl(city.getAccessUrl());
					this.city.setReleased(city.getReleased());
					currentcityIsReleased = true;
					break;
				}
			}
		}
		return currentcityIsReleased;
	}
	
}
