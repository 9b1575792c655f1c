/*
 * Stand-in for the bullet comment settings (obfuscated name b.a.a.e). The plain view uses the
 * drawer set here and the item factory v; the other settings keep their defaults.
 */
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.d;

import java.util.HashMap;

public class e {
    /** Makes the items to add. */
    public final Items v = new Items();
    public p drawer = new p();

    public static final class Items {
        public d b() {
            return new d();
        }
    }

    public e a(float[] style) {
        return this;
    }

    public e e() {
        return this;
    }

    public e d() {
        return this;
    }

    public e b() {
        return this;
    }

    /** setCacheStuffer(drawer) */
    public e a(p drawer) {
        this.drawer = drawer;
        return this;
    }

    /** maximum lines per item type */
    public e a(HashMap<Integer, Integer> maximumLines) {
        return this;
    }

    /** overlapping prevention per item type */
    public e b(HashMap<Integer, Boolean> preventOverlapping) {
        return this;
    }

    public e c() {
        return this;
    }
}
