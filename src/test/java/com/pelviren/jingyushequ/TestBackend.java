package com.pelviren.jingyushequ;

import android.os.Looper;

import com.google.gson.Gson;
import com.pelviren.jingyushequ.Utils.StreamUtils;
import com.pelviren.jingyushequ.bean.Loginbean;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once, points the app at it, reads the codes it prints, and waits for
 * the app's worker threads by running the main looper.
 */
public final class TestBackend {
    private static BackendServer server;
    private static final StringBuffer printed = new StringBuffer();

    public static synchronized int start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    printed.append((char) b);
                    console.write(b);
                }
            }, true));
        }
        Constants.baseHostUrl = "http://127.0.0.1:" + server.getPort() + "/ics/user/";
        return server.getPort();
    }

    /** The last code the backend "sent" to this phone. */
    public static String code(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d{6})").matcher(printed);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Signs a phone up with the backend as LoginActivity does; returns its uid. */
    public static String register(String phone) throws IOException {
        get("getNumYZM/" + phone);
        Loginbean bean = new Gson().fromJson(get("login/" + phone + "/" + code(phone)), Loginbean.class);
        return String.valueOf(bean.getUsr().getId());
    }

    private static String get(String path) throws IOException {
        return StreamUtils.parseSteam(new URL(Constants.baseHostUrl + path).openStream());
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
