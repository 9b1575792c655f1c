/* Stand-in for the list of bullet comment items (obfuscated name b.a.a.k). */
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.d;
import master.flame.danmaku.b.a.j;

import java.util.ArrayList;

public class k extends ArrayList<d> implements j {
}
