/* Stand-in for the keyboard panel library's keyboard-showing listener (obfuscated name b.e). */
package cn.dreamtobe.kpswitch.b;

public interface e {
    void a(boolean isShowing);
}
