/*
 * Holds a login result (a token, a user id, and a QQ nickname and avatar URL) and lets it be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor work
 * as a pair: the four strings are written and read back in one fixed order. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel.
 */
package com.garterex.antwriter.login.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResponseBean implements Parcelable{

    private String token;
    private String userId;

    private String qqName;
    private String qqHeadUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getQqHeadUrl() {
        return qqHeadUrl;
    }

    public void setQqHeadUrl(String qqHeadUrl) {
        this.qqHeadUrl = qqHeadUrl;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors; the contents are four plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Swapping two writes would
        // load the wrong value into a field, for example the user id into token.
        dest.writeString(this.token);
        dest.writeString(this.userId);
        dest.writeString(this.qqName);
        dest.writeString(this.qqHeadUrl);
    }

    public LoginResponseBean() {
    }

    protected LoginResponseBean(Parcel in) {
        this.token = in.readString();
        this.userId = in.readString();
        this.qqName = in.readString();
        this.qqHeadUrl = in.readString();
    }

    public static final Creator<LoginResponseBean> CREATOR = new Creator<LoginResponseBean>() {
        @Override
        public LoginResponseBean createFromParcel(Parcel source) {
            return new LoginResponseBean(source);
        }

        @Override
        public LoginResponseBean[] newArray(int size) {
            return new LoginResponseBean[size];
        }
    };
}
