package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** Starts the backend stand-in and goes through register, login, ticket and reading the user over HTTP. */
public class BackendServerTest {

    private final BackendServer server = new BackendServer();
    private String base;

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String form, String ticket) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
        if (ticket != null) b.header("pub_ticket", ticket);
        if (form != null) b.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void registerLoginAndReadUser() throws Exception {
        base = server.start();
        call("sms/getCode", "mobile=8613900000001", null);
        String code = server.store.smsCodes.get("8613900000001");
        assertEquals(200, call("user/signup", "phone=8613900000001&phoneAreaCode=86&smsCode=" + code + "&password=pw", null)
                .get("code").getAsInt());

        String login = "phone=8613900000001&phoneAreaCode=86&username=13900000001&grant_type=password&password=";
        assertEquals(BackendServer.WRONG_PASSWORD, call("oauth/token", login + "bad", null).get("code").getAsInt());
        JsonObject account = call("oauth/token", login + "pw", null).getAsJsonObject("data");
        String ticket = call("oauth/ticket?issue_type=multi&access_token=" + account.get("access_token").getAsString(), null, null)
                .getAsJsonObject("data").getAsJsonArray("tickets").get(0).getAsJsonObject().get("ticket").getAsString();

        call("user/update", "nick=neo", ticket);
        JsonObject user = call("user/get?uid=" + account.get("uid").getAsLong(), null, ticket).getAsJsonObject("data");
        assertEquals("neo", user.get("nick").getAsString());
        assertEquals(404, call("no/such/path", null, null).get("code").getAsInt());
    }
}
