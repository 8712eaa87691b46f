/*
 * Holds one group of search results as a type tag, which SearchActivityc sets to SEARCHDOCTOR or
 * SEARCHHISPITAL, and an untyped list; getDoctorList casts the element at the given index to a
 * doctor list.
 */
package com.my.qukanbing.ui.godoctor;

import com.my.qukanbing.bean.SearchResultBean;

import java.util.List;

public class SearchData {

    public int type;

    public List<?> list;

    public SearchData(int type, List<?> list) {
        this.type = type;
        this.list = list;
    }
    public List<?> getHospitalList()
    {
        return null;
    }
    public List<SearchResultBean.DoctorsBean> getDoctorList(int index)
    {
        List<SearchResultBean.DoctorsBean> doctors=(List<SearchResultBean.DoctorsBean>)list.get(index);
        return doctors;
    }
}
