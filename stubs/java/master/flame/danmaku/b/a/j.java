/* Stand-in for a list of bullet comment items (obfuscated name b.a.j). */
package master.flame.danmaku.b.a;

import java.util.List;

public interface j extends List<d> {
}
