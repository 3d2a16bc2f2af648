/*
 * A Parcelable pair of an enabled flag and an optional string value, kept per name and user by the
 * config store and written inside its backup maps.
 */
package com.nq.space.sdk.server.vs;

import android.os.Parcel;
import android.os.Parcelable;

public class NQSConfig implements Parcelable {

    public boolean enabled;

    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor: the flag as one byte, then the string.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
    }

    public NQSConfig() {
    }

    protected NQSConfig(Parcel in) {
        // Any nonzero byte reads back as true.
        this.enabled = in.readByte() != 0;
        this.value = in.readString();
    }

    public static final Creator<NQSConfig> CREATOR = new Creator<NQSConfig>() {
        @Override
        public NQSConfig createFromParcel(Parcel parcel) {
            return new NQSConfig(parcel);
        }

        @Override
        public NQSConfig[] newArray(int size) {
            return new NQSConfig[size];
        }
    };
}
