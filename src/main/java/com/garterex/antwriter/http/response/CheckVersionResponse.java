/*
 * Holds the result of a version check (whether an update is available or forced, the target
 * version name and code, a change description and a download link) and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, with each boolean carried as one byte. The platform rebuilds instances through
 * the public CREATOR field.
 */
package com.garterex.antwriter.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckVersionResponse implements Parcelable {

    private boolean forceUpdate;
    private boolean canUpdate;
    private String versionName;
    private int versionCode;
    private String updateContentDesc;
    private String downloadUrl;
    // 是否是自动检测、非主动检测
    private boolean autoCheck = true;

    /**
     * Leaves every field at its default except autoCheck, which starts true, so a caller handling
     * a check the user asked for must set it to false.
     */
    public CheckVersionResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering, adding or
     * removing a field on only one side shifts later values into the wrong fields.
     */
    protected CheckVersionResponse(Parcel in) {
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        forceUpdate = in.readByte() != 0;
        canUpdate = in.readByte() != 0;
        versionName = in.readString();
        versionCode = in.readInt();
        updateContentDesc = in.readString();
        downloadUrl = in.readString();
        autoCheck = in.readByte() != 0;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContentDesc() {
        return updateContentDesc;
    }

    public void setUpdateContentDesc(String updateContentDesc) {
        this.updateContentDesc = updateContentDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isAutoCheck() {
        return autoCheck;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    @Override
    public String toString() {
        return "CheckVersionResponse{" +
                "forceUpdate=" + forceUpdate +
                ", canUpdate=" + canUpdate +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", updateContentDesc='" + updateContentDesc + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", autoCheck=" + autoCheck +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, to match the != 0 test in
        // the Parcel constructor.
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeByte((byte) (canUpdate ? 1 : 0));
        // writeString accepts null, so a null versionName, description or URL comes back as null
        // on the reading side.
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(updateContentDesc);
        dest.writeString(downloadUrl);
        dest.writeByte((byte) (autoCheck ? 1 : 0));
    }

    /**
     * Parcelable requires this public static field to be named CREATOR; the platform uses it to
     * turn parcels back into objects.
     */
    public static final Creator<CheckVersionResponse> CREATOR = new Creator<CheckVersionResponse>() {
        @Override
        public CheckVersionResponse createFromParcel(Parcel in) {
            return new CheckVersionResponse(in);
        }

        @Override
        public CheckVersionResponse[] newArray(int size) {
            // The returned array is sized as requested and holds only nulls.
            return new CheckVersionResponse[size];
        }
    };
}
