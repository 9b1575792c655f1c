package com.alrato.chat.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.util.LoginUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Starts the API stand-in once for the test JVM, points the app at it, and waits on the main looper;
 * logs a user in and reads texts off a view tree. */
public final class TestApi {
    private static ApiServer server;

    private TestApi() {
    }

    /** Starts the stand-in once, sets api.base, and gives the device a named mobile network
     * (Robolectric's default network has no type name, which a device always has). */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0, new File("stubs/server/data"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.base", server.base());
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s; requests: " + server().requests());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last request whose path ends with the given suffix, or null. */
    public static ApiServer.Request last(String pathSuffix) {
        List<ApiServer.Request> all = server().requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathSuffix)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Logs the user in as a login answer does, through the app's own save path, with the token "token-" + uid. */
    public static void login(String uid) {
        LoginResponseBean.LoginBean login = new LoginResponseBean.LoginBean();
        login.user.uid = uid;
        login.auth_token = "token-" + uid;
        LoginUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), login);
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root that shows exactly the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under root, in tree order; a view that is not visible is passed over with its children. */
    public static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
