package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Stands in for the support library's AccessibilityRecordCompat (obfuscated ai), wrapping a
 * platform record: static a() obtain, a(boolean) setScrollable, a(int) setItemCount,
 * b(int) setFromIndex, c(int) setToIndex.
 */
public class ai {
    private final AccessibilityRecord record;

    private ai(AccessibilityRecord record) {
        this.record = record;
    }

    public static ai a() {
        return new ai(AccessibilityRecord.obtain());
    }

    public void a(boolean scrollable) {
        record.setScrollable(scrollable);
    }

    public void a(int itemCount) {
        record.setItemCount(itemCount);
    }

    public void b(int fromIndex) {
        record.setFromIndex(fromIndex);
    }

    public void c(int toIndex) {
        record.setToIndex(toIndex);
    }
}
