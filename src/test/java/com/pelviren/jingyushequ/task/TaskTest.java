/*
 * Drives Retrofit services made by Task through Callback against the local BackendServer. It also
 * feeds Callback and GsonConverterFactory hand-made responses. Outcome captures whichever of
 * onSuccess or onFailure fires, and run enqueues a call and then waits for Outcome. setUp points
 * Constants.baseHostUrl back at the server before each test, because one test rewrites it.
 */
package com.pelviren.jingyushequ.task;

import com.google.gson.reflect.TypeToken;
import com.pelviren.jingyushequ.Constants;
import com.pelviren.jingyushequ.TestBackend;
import com.pelviren.jingyushequ.bean.Loginbean;
import com.pelviren.jingyushequ.ui.Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** Records what Callback hands on. */
    static class Outcome<T> extends Callback<T> {
        /**
         * These fields are volatile so the polling in waitFor sees writes made on whichever thread
         * Callback reports from.
         */
        volatile boolean done;
        volatile T body;
        volatile String failure;

        @Override
        public void onSuccess(T response) {
            body = response;
            // done is written after body, so a reader that sees done as true also sees body.
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }
    }

    /**
     * This returns only once Callback has reported. waitFor idles the main looper between checks,
     * so results posted there get delivered, and it fails the test after ten seconds.
     */
    private static <T> Outcome<T> run(Call<T> call) throws Exception {
        final Outcome<T> outcome = new Outcome<>();
        call.enqueue(outcome);
        TestBackend.waitFor(() -> outcome.done);
        return outcome;
    }

    @Before
    public void setUp() throws Exception {
        // start reuses the running server but resets baseHostUrl every time. This undoes the path
        // and port changes made by the connection test.
        TestBackend.start();
    }

    @Test
    public void serviceCallsReachTheBackendThroughCallback() throws Exception {
        Service service = Task.create(Service.class);
        assertEquals("13512345678", run(service.getNumYZM("13512345678")).body.get("mobilePhone"));
        String code = TestBackend.code("13512345678");

        // The wrong code is chosen so it can never equal the sent one: if the real code is 000000,
        // the test tries 111111.
        Outcome<Loginbean.UsrBean> wrong = run(service.loginByCode("13512345678", code.equals("000000") ? "111111" : "000000"));
        // The server's msg reaches onFailure as the message text.
        assertEquals("验证码错误", wrong.failure);
        Loginbean.UsrBean user = run(service.loginByCode("13512345678", code)).body;
        assertEquals("13512345678", user.getMobilePhone());

        String userId = String.valueOf(user.getId());
        Service slow = Task.create(Service.class, 5);
        assertEquals("8000", run(slow.submitStep(userId, 8000)).body.get("step"));
        assertEquals("true", run(slow.followWechat(userId, "wx-code")).body.get("followWechat"));
        assertEquals("1", run(slow.communityTask(userId, "clean-up")).body.get("tasks"));
        // A second communityTask with the same code is refused, and the server's msg comes back as
        // the failure.
        assertEquals("任务已完成", run(slow.communityTask(userId, "clean-up")).failure);
    }

    @Test
    public void missingPageAndUnreachableServerGiveTheConnectionText() throws Exception {
        // The server is still running, but the path is unknown, so the backend answers 404 with no
        // body.
        Constants.baseHostUrl = Constants.baseHostUrl.replace("/ics/user/", "/ics/none/");
        assertEquals("似乎已断开互联网的连接", run(Task.create(Service.class).getNumYZM("13512345678")).failure);
        // Nothing listens on loopback port 1, so the connection is refused.
        Constants.baseHostUrl = "http://127.0.0.1:1/ics/user/";
        assertEquals("似乎已断开互联网的连接", run(Task.create(Service.class, 1).getNumYZM("13512345678")).failure);
    }

    @Test
    public void callbackTakesOnlyStatus200AsSuccess() {
        Outcome<String> ok = new Outcome<>();
        // Status 200 counts as success even when the body is null.
        ok.onResponse(null, Response.success((String) null));
        assertTrue(ok.done);
        assertNull(ok.failure);
        Outcome<String> created = new Outcome<>();
        // 201 is a successful HTTP status, yet Callback reports it with the connection text.
        created.onResponse(null, Response.success(201, "made"));
        assertEquals("似乎已断开互联网的连接", created.failure);
        Outcome<String> refused = new Outcome<>();
        refused.onFailure(null, new ResultException("余额不足"));
        assertEquals("余额不足", refused.failure);
    }

    @Test
    public void converterReadsAlternateNamesAndRefusesFalse() throws IOException {
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create()
                .responseBodyConverter(new TypeToken<Map<String, String>>() {}.getType(), new Annotation[0], null);
        MediaType json = MediaType.parse("application/json");
        // The payload sits under userInfo rather than data, and success stands in for ret.
        Map<?, ?> data = (Map<?, ?>) converter.convert(ResponseBody.create(json, "{\"success\":true,\"userInfo\":{\"name\":\"王\"}}"));
        assertEquals("王", data.get("name"));
        try {
            // When ret is false, convert throws ResultException carrying msg instead of returning
            // data.
            converter.convert(ResponseBody.create(json, "{\"ret\":false,\"msg\":\"未登录\"}"));
            fail();
        } catch (ResultException e) {
            assertEquals("未登录", e.getMessage());
        }
    }
}
