/*
 * Holds one news or policy article, with its title, content, media links, counters and timestamps,
 * plus a nested Newstype that describes the article's category. The outer object creates an empty
 * Newstype up front, so getNewstype returns a usable object unless setNewstype is called with
 * null. Newstype is a non-static inner class, so each instance carries a hidden reference to a
 * YibaoPolicy and must be created through one, as in policy.new Newstype(). Both classes implement
 * Serializable, and writing a Newstype also writes its enclosing YibaoPolicy.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class YibaoPolicy implements Serializable {
    private long doctorId;
    private String newsDetailAbstract;
    private String newsDetailAuthor;
    /**
     * The Integer wrappers can be null, while the long fields default to 0; unboxing a null
     * Integer into an int throws NullPointerException.
     */
    private Integer newsDetailClassify;
    private String newsDetailClicked;
    private String newsDetailContent;
    /**
     * An unset timestamp reads 0, the epoch start, rather than null.
     */
    private long newsDetailCreatetime;
    private Integer newsDetailHot;
    private Integer newsDetailId;
    private String newsDetailSfrom;
    private String newsDetailSpicture;
    private String newsDetailTitle;
    private long newsDetailUpdatetime;
    private String newsDetailVideourl;
    /**
     * This copy is a long, while Newstype keeps its own newsTypeId as a String. Neither setter
     * updates the other, so the two can disagree after either one changes.
     */
    private long newsTypeId;
    /**
     * Created along with the object so callers can fill in category fields without a null check.
     * Java deserialization does not run this initializer for a Serializable class, so after
     * reading, the field holds whatever was written, which can be null.
     */
    private Newstype newstype = new Newstype();


    public long getDoctorId() {
        return this.doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getNewsDetailAbstract() {
        return this.newsDetailAbstract;
    }

    public void setNewsDetailAbstract(String newsDetailAbstract) {
        this.newsDetailAbstract = newsDetailAbstract;
    }

    public String getNewsDetailAuthor() {
        return this.newsDetailAuthor;
    }

    public void setNewsDetailAuthor(String newsDetailAuthor) {
        this.newsDetailAuthor = newsDetailAuthor;
    }

    public Integer getNewsDetailClassify() {
        return this.newsDetailClassify;
    }

    public void setNewsDetailClassify(Integer newsDetailClassify) {
        this.newsDetailClassify = newsDetailClassify;
    }

    public String getNewsDetailClicked() {
        return this.newsDetailClicked;
    }

    public void setNewsDetailClicked(String newsDetailClicked) {
        this.newsDetailClicked = newsDetailClicked;
    }

    public String getNewsDetailContent() {
        return this.newsDetailContent;
    }

    public void setNewsDetailContent(String newsDetailContent) {
        this.newsDetailContent = newsDetailContent;
    }

    public long getNewsDetailCreatetime() {
        return this.newsDetailCreatetime;
    }

    public void setNewsDetailCreatetime(long newsDetailCreatetime) {
        this.newsDetailCreatetime = newsDetailCreatetime;
    }

    public Integer getNewsDetailHot() {
        return this.newsDetailHot;
    }

    public void setNewsDetailHot(Integer newsDetailHot) {
        this.newsDetailHot = newsDetailHot;
    }

    public Integer getNewsDetailId() {
        return this.newsDetailId;
    }

    public void setNewsDetailId(Integer newsDetailId) {
        this.newsDetailId = newsDetailId;
    }

    public String getNewsDetailSfrom() {
        return this.newsDetailSfrom;
    }

    public void setNewsDetailSfrom(String newsDetailSfrom) {
        this.newsDetailSfrom = newsDetailSfrom;
    }

    public String getNewsDetailSpicture() {
        return this.newsDetailSpicture;
    }

    public void setNewsDetailSpicture(String newsDetailSpicture) {
        this.newsDetailSpicture = newsDetailSpicture;
    }

    public String getNewsDetailTitle() {
        return this.newsDetailTitle;
    }

    public void setNewsDetailTitle(String newsDetailTitle) {
        this.newsDetailTitle = newsDetailTitle;
    }

    public long getNewsDetailUpdatetime() {
        return this.newsDetailUpdatetime;
    }

    public void setNewsDetailUpdatetime(long newsDetailUpdatetime) {
        this.newsDetailUpdatetime = newsDetailUpdatetime;
    }

    public String getNewsDetailVideourl() {
        return this.newsDetailVideourl;
    }

    public void setNewsDetailVideourl(String newsDetailVideourl) {
        this.newsDetailVideourl = newsDetailVideourl;
    }

    public long getNewsTypeId() {
        return this.newsTypeId;
    }

    public void setNewsTypeId(long newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public Newstype getNewstype() {
        return this.newstype;
    }

    /**
     * This stores the given reference, so the caller and this object share one Newstype, and later
     * changes through either are seen by both.
     */
    public void setNewstype(Newstype newstype) {
        this.newstype = newstype;
    }

    /**
     * Every field is a String, including newsTypeSort and newsTypeEnable, so sorting by
     * newsTypeSort compares text, which puts "10" before "2".
     */
    public class Newstype implements Serializable {
        private String newsTypeEnable;
        private String newsTypeIconBig;
        private String newsTypeIconSmall;
        private String newsTypeId;
        private String newsTypeName;
        private String newsTypeOrderName;
        private String newsTypeSort;
        private String newsTypeTag;
        private String newsTypeType;
        private String newsTypeUrl;

        public String getNewsTypeEnable() {
            return this.newsTypeEnable;
        }

        public void setNewsTypeEnable(String newsTypeEnable) {
            this.newsTypeEnable = newsTypeEnable;
        }

        public String getNewsTypeIconBig() {
            return this.newsTypeIconBig;
        }

        public void setNewsTypeIconBig(String newsTypeIconBig) {
            this.newsTypeIconBig = newsTypeIconBig;
        }

        public String getNewsTypeIconSmall() {
            return this.newsTypeIconSmall;
        }

        public void setNewsTypeIconSmall(String newsTypeIconSmall) {
            this.newsTypeIconSmall = newsTypeIconSmall;
        }

        public String getNewsTypeId() {
            return this.newsTypeId;
        }

        public void setNewsTypeId(String newsTypeId) {
            this.newsTypeId = newsTypeId;
        }

        public String getNewsTypeName() {
            return this.newsTypeName;
        }

        public void setNewsTypeName(String newsTypeName) {
            this.newsTypeName = newsTypeName;
        }

        public String getNewsTypeOrderName() {
            return this.newsTypeOrderName;
        }

        public void setNewsTypeOrderName(String newsTypeOrderName) {
            this.newsTypeOrderName = newsTypeOrderName;
        }

        public String getNewsTypeSort() {
            return this.newsTypeSort;
        }

        public void setNewsTypeSort(String newsTypeSort) {
            this.newsTypeSort = newsTypeSort;
        }

        public String getNewsTypeTag() {
            return this.newsTypeTag;
        }

        public void setNewsTypeTag(String newsTypeTag) {
            this.newsTypeTag = newsTypeTag;
        }

        public String getNewsTypeType() {
            return this.newsTypeType;
        }

        public void setNewsTypeType(String newsTypeType) {
            this.newsTypeType = newsTypeType;
        }

        public String getNewsTypeUrl() {
            return this.newsTypeUrl;
        }

        public void setNewsTypeUrl(String newsTypeUrl) {
            this.newsTypeUrl = newsTypeUrl;
        }
    }
}
