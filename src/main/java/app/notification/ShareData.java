/*
 * Parcelable holder of an item's title, subtitle, integers, Intent and bitmaps, built through the
 * nested Builder or restored from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor handle the same nine fields in the same order; the two must stay in step for
 * unparceling to work.
 */
package app.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable {
    /**
     * kind starts at 0 and the Builder constructor does not assign it, so only a Parcel can carry
     * another value.
     */
    public int kind = 0;
    public int colorIndex;
    public int size;
    public int level;
    public String title;
    public String subtitle;
    public Intent intent;
    public Bitmap thumbnail;
    public Bitmap icon;

    /**
     * Copies the Builder's public fields; thumbnail starts null here because the Builder has no
     * thumbnail field.
     */
    public ShareData(ShareData.Builder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        colorIndex = builder.kind;
        size = builder.colorIndex;
        level = builder.size;
        intent = builder.intent;
        thumbnail = null;
        icon = builder.icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(colorIndex);
        dest.writeInt(size);
        dest.writeInt(level);
        // writeValue writes a type tag before each object, so a null Intent or Bitmap comes back
        // as null.
        dest.writeValue(intent);
        dest.writeValue(thumbnail);
        dest.writeValue(icon);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: one int, two strings, three ints, then three
     * values.
     */
    public ShareData(Parcel inParcel) {
        kind = inParcel.readInt();
        title = inParcel.readString();
        subtitle = inParcel.readString();
        colorIndex = inParcel.readInt();
        size = inParcel.readInt();
        level = inParcel.readInt();
        // The framework classes' loaders let readValue rebuild the Intent and Bitmap objects.
        intent = (Intent) inParcel.readValue(Intent.class.getClassLoader());
        thumbnail = (Bitmap) inParcel.readValue(Bitmap.class.getClassLoader());
        icon = (Bitmap) inParcel.readValue(Bitmap.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    /**
     * Mutable builder whose public fields are set directly before build() is called.
     */
    public static class Builder {
        public String title;
        public String subtitle;
        public Intent intent;
        public Bitmap icon;
        public int kind;
        public int colorIndex;
        public int size;

        public Builder(int kind) {

        }

        public ShareData build() {
            return new ShareData(this);
        }
    }

}
