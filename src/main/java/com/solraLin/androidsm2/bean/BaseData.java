/*
 * Generic server reply envelope that ResponseHandler reads through isSuccess, status, data and
 * msg, with content carrying the typed payload. It can also be passed in a Parcel, where the write
 * and read steps must stay in the same field order.
 */
package com.solraLin.androidsm2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraLin.androidsm2.subscriber.ResponseHandler;

/**
 * BaseData所有返回值都会有data，所以此类实现了 IBaseData
 *
 * @param <T>
 */
public class BaseData<T>  implements ResponseHandler.IBaseData, Parcelable {
    /**
     *      * "resultCode": "Success",
     *      * "resultMessage": "成功",
     *      * "errCode": "0",
     *      * "errMessage": "成功",
     *      * "content":{
     *      * "signature":"123456"
     *      *  }
     */

    public String resultCode;
    public String resultMessage;
    public String errCode;
    public T content;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeString(this.resultMessage);
        dest.writeString(this.errCode);
        // content must implement Parcelable or be null, because it is cast before writing.
        dest.writeParcelable((Parcelable) this.content, flags);
    }

    public BaseData() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: resultCode, resultMessage, errCode,
     * then content.
     */
    protected BaseData(Parcel in) {
        this.resultCode = in.readString();
        this.resultMessage = in.readString();
        this.errCode = in.readString();
        this.content = in.readParcelable(Object.class.getClassLoader());
    }

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public BaseData createFromParcel(Parcel source) {
            return new BaseData(source);
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };

    /**
     * 仅用来判断有无错误，不用来判断 data 是否为空
     */
    @Override
    public boolean isSuccess() {
        // Case-sensitive match, so a null resultCode or "success" counts as a failure.
        return "Success".equals(resultCode);
    }

    @Override
    public int status() {
        // 111 is the fallback when errCode does not parse: "0" gives 0, while null or "abc"
        // throws, the exception is ignored, and 111 is returned.
        int status = 111;
        try {
            status = Integer.valueOf(errCode);
        } catch (Exception e) {
        }
        return status;
    }

    @Override
    public Object data() {
        return content;
    }

    @Override
    public String msg() {
        return resultMessage;
    }


}
