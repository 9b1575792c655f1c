/* Stand-in for a bullet comment item (obfuscated name b.a.d). */
package master.flame.danmaku.b.a;

public class d {
    /** text */
    public CharSequence b;
    /** tag */
    public Object e;
    /** text color */
    public int f;
    /** text size in pixels */
    public float k;
    /** padding in pixels */
    public int m;
    /** priority */
    public int n;
    /** measured width and height, set by the view */
    public float o;
    public float p;
    /** live */
    public boolean x;
    /** When it shows, in the view's time. */
    public long time;

    /** setTime(time) */
    public void a(long time) {
        this.time = time;
    }
}
