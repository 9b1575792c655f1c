/* Stand-in for a bullet comment parser (obfuscated name b.b.a_2): gives the items the view starts with. */
package master.flame.danmaku.b.b;

import master.flame.danmaku.b.a.j;

public abstract class a_2 {
    protected abstract j a();

    public final j items() {
        return a();
    }
}
