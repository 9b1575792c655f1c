/* Stand-in for the bullet comment view's callback (obfuscated name a.ad): told when the view is prepared. */
package master.flame.danmaku.a;

public interface ad {
    void a();
}
