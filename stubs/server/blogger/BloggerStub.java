// Stand-in for the Blogger API v3, which can't be reached here: a MockWebServer on this machine that
// answers the app's post search and post requests from the posts in posts.json beside this file.
package blogger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BloggerStub extends Dispatcher {
    private final JsonArray posts;

    private BloggerStub() throws IOException {
        byte[] data = Files.readAllBytes(Paths.get("stubs/server/blogger/posts.json"));
        posts = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Starts the stand-in on a free loopback port. */
    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new BloggerStub());
        server.start(InetAddress.getLoopbackAddress(), 0);
        return server;
    }

    /** Answers /blogger/v3/blogs/{blogId}/posts/search?q=… and /blogger/v3/blogs/{blogId}/posts/{postId}. */
    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        // The blog id and key are never checked, and fetchBody and fetchImages are ignored, unlike
        // the Blogger API, which requires a valid key and blog and leaves the body out when
        // fetchBody is false.
        if (path.size() == 6 && path.get(4).equals("posts")) {
            if (path.get(5).equals("search")) {
                return search(url.queryParameter("q"));
            }
            for (JsonElement post : posts) {
                if (post.getAsJsonObject().get("id").getAsString().equals(path.get(5))) {
                    return answer(200, post);
                }
            }
        }
        return error(404, "Not Found");
    }

    /** Posts whose title or content holds q, in any case; Blogger leaves "items" out when none does. */
    private MockResponse search(String q) {
        if (q == null || q.isEmpty()) {
            return error(400, "Required parameter: q");
        }
        JsonArray items = new JsonArray();
        for (JsonElement post : posts) {
            JsonObject p = post.getAsJsonObject();
            String text = p.get("title").getAsString() + " " + p.get("content").getAsString();
            if (text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                items.add(p);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("kind", "blogger#postList");
        if (items.size() > 0) {
            list.add("items", items);
        }
        return answer(200, list);
    }

    private static MockResponse error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return answer(code, body);
    }

    private static MockResponse answer(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(body.toString());
    }
}
