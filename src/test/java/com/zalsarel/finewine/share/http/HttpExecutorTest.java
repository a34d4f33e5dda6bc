package com.zalsarel.finewine.share.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsarel.finewine.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HttpExecutorTest {

    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    private HttpRequest run(String url, HttpMethod method, RequestParams params) {
        HttpExecutor executor = new HttpExecutor();
        executor.getRequest().url = url;
        executor.getRequest().method = method;
        executor.getRequest().params = params;
        executor.getRequest().callback = new RequestCallback() {
            public void onSuccess(HttpRequest request) {
                calls.add("success");
            }

            public void onFailure(HttpRequest request) {
                calls.add("failure");
            }
        };
        executor.execute();
        executor.deliverResult();
        return executor.getRequest();
    }

    @Test
    public void paramsGiveAnEncodedQueryStringOrNone() {
        RequestParams params = new RequestParams();
        assertEquals("", params.toQueryString());
        params.add("page", 2);
        params.add("keyword", "Côte & Rôtie");
        assertEquals("?page=2&keyword=C%C3%B4te+%26+R%C3%B4tie", params.toQueryString());
        assertEquals(2, params.toList().size());
    }

    @Test
    public void aPostSendsTheParamsAsAFormBody() {
        RequestParams params = new RequestParams();
        params.add("wid", "w012");
        HttpRequest request = run("localhost:8642/detail", HttpMethod.POST, params);
        assertEquals("http://localhost:8642/detail", request.url);
        assertEquals(ResponseStatus.Successful, request.status);
        assertTrue(new String(request.response, StandardCharsets.UTF_8).contains("Chablis Les Clos"));
        assertEquals(List.of("success"), calls);
    }

    @Test
    public void aNon200ReplyFailsWithNoBody() {
        RequestParams params = new RequestParams();
        params.add("message", "");
        HttpRequest request = run(TestSupport.SERVER + "/feedback", HttpMethod.GET, params);
        assertEquals(ResponseStatus.False, request.status);
        assertNull(request.response);
        assertNull(request.error);
        assertEquals(List.of("failure"), calls);
    }

    @Test
    public void anUnreachableServerFailsWithTheException() {
        HttpRequest request = run("http://localhost:1/search", HttpMethod.POST, new RequestParams());
        assertEquals(ResponseStatus.False, request.status);
        assertNotNull(request.error);
        assertEquals(List.of("failure"), calls);
    }
}
