package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.List;

public class DocNumSourceType implements Serializable {

    private List<NumSource> numSourcelist;

    public List<NumSource> getNumSourcelist() {
        return numSourcelist;
    }

    public void setNumSourcelist(List<NumSource> numSourcelist) {
        this.numSourcelist = numSourcelist;
    }
}
