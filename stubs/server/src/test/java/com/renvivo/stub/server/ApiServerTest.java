// Tests of the stand-in for the app's own API server: the rules the app's jobs rest on.
package com.renvivo.stub.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

public class ApiServerTest {
    private final ApiServer server = ApiServer.start(0);
    private final HttpClient client = HttpClient.newHttpClient();
    private int status;

    @After public void stop() { server.stop(); }

    private JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.getUrl() + path.substring(1)))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", token);
        HttpResponse<String> r = client.send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private String login(String mobile) throws Exception {
        return call("POST", "/v1/auth/tokens", null, "{\"reCode\":\"86\",\"mobile\":\"" + mobile + "\",\"password\":\"cipher\"}")
                .get("token").getAsString();
    }

    @Test public void unknownAccountOrNoPasswordIsRefused() throws Exception {
        assertEquals(400, call("POST", "/v1/auth/tokens", null, "{\"mobile\":\"13700000000\",\"password\":\"x\"}").get("code").getAsInt());
        call("POST", "/v1/auth/tokens", null, "{\"mobile\":\"13800000001\",\"password\":\"\"}");
        assertEquals(400, status);
        JsonObject ok = call("POST", "/v1/auth/tokens", null, "{\"reCode\":\"86\",\"mobile\":\"13800000001\",\"password\":\"c\"}");
        assertEquals(2, ok.getAsJsonArray("instList").size());
    }

    @Test public void tokenIsRequiredAndLogoutRevokesIt() throws Exception {
        assertEquals(401, call("GET", "/v1/auth/accounts", null, null).get("code").getAsInt());
        String token = login("13800000002");
        call("GET", "/v1/auth/institutions/1002/choice", token, null);
        assertEquals(403, status);
        JsonObject user = call("GET", "/v1/auth/institutions/1001/choice", token, null);
        assertEquals("2002", user.getAsJsonObject("staffInfo").get("staffId").getAsString());
        call("DELETE", "/v1/auth/tokens", token, null);
        call("GET", "/v1/auth/accounts", token, null);
        assertEquals(401, status);
    }

    @Test public void smsCodeIsCheckedBeforePasswordReset() throws Exception {
        String token = login("13800000002");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            call("POST", "/v1/auth/smsCode", null, "{\"reCode\":\"86\",\"mobile\":\"13800000002\",\"scene\":1}");
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("13800000002 \\(scene 1\\): (\\d{6})").matcher(log.toString());
        m.find();
        String sms = "{\"reCode\":\"86\",\"mobile\":\"13800000002\",\"scene\":1,\"verifyCode\":\"%s\"}";
        String reset = "{\"reCode\":\"86\",\"mobile\":\"13800000002\",\"password\":\"c2\"}";
        call("POST", "/v1/auth/newPassword", null, reset);
        assertEquals(403, status);
        call("PATCH", "/v1/auth/smsCode", null, String.format(sms, m.group(1).equals("000000") ? "000001" : "000000"));
        assertEquals(400, status);
        call("PATCH", "/v1/auth/smsCode", null, String.format(sms, m.group(1)));
        assertEquals(200, status);
        call("POST", "/v1/auth/newPassword", null, reset);
        assertEquals(200, status);
        call("POST", "/v1/auth/newPassword", null, reset);
        assertEquals(403, status);
        call("GET", "/v1/auth/accounts", token, null);
        assertEquals(401, status);
    }
}
