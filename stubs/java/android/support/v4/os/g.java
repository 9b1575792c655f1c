package android.support.v4.os;

import android.os.Parcel;

/**
 * Stands in for the support library's ParcelableCompatCreatorCallbacks (obfuscated g):
 * a(Parcel, ClassLoader) is createFromParcel, a(int) is newArray.
 */
public interface g<T> {

    T a(Parcel in, ClassLoader loader);

    T[] a(int size);
}
