/*
 * Tests TANetUtil, VolleyNetUtil and XutilNetUtil against a local GameServer that answers HTTPS
 * requests with JSON files written under a temporary folder. Each helper is expected to post a
 * Message to handler with the request code as what, the page as arg1, and the parsed object or
 * null as obj. The server records each request as one line of method, path, parameters, cookie and
 * user agent, which the tests compare. The static helpers startServer, serve and waitFor are also
 * used by MainActivityTest.
 */
package com.brivafen.android.libs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Request;
import com.brivafen.android.gamehelper.entity.Menu;
import com.brivafen.android.gamehelper.entity.RequestModel;
import com.brivafen.android.gamehelper.entity.Strategy;
import com.brivafen.android.gamehelper.entity.TARequestParams;
import com.brivafen.android.gamehelper.entity.XutilsRequestParams;
import com.brivafen.android.gamehelper.webdata.ConstantUtil;
import com.brivafen.android.libs.App;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
	/**
	 * The User-Agent header the tests expect from all three helpers, as it appears at the end of
	 * the server's request lines.
	 */
	static final String UA = "User-Agent=Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)";
	/**
	 * Token answer served for user/random_token before each test.
	 */
	static final String TOKEN = "{\"status\":\"success\",\"token\":\"t1\"}";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GameServer server;
	/**
	 * Robolectric creates the manifest's application, which is App here; the helpers keep the
	 * session id in it.
	 */
	private final App app = (App) RuntimeEnvironment.getApplication();
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// Copied because the looper recycles each Message after dispatch; messages collects
			// the answers in arrival order.
			messages.add(Message.obtain(msg));
		}
	};

	/** Starts the server stand-in on folder, points the JVM's https proxy at it and trusts its key. */
	public static GameServer startServer(File folder) throws Exception {
		// Port 0 lets the server take a free port; the key store file is expected under target.
		GameServer server = new GameServer(folder, 0, new File("target/gameserver.p12"));
		server.start();
		// The proxy properties route HTTPS requests for any host to the server, and the default
		// socket factory makes HttpsURLConnection accept its key.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + server.getPort());
		HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
		return server;
	}

	public static void serve(File folder, String path, String json) throws IOException {
		// The file for a path such as nav/nav_list answers the request path
		// /game_helper/nav/nav_list; writing it again replaces the answer for later requests.
		File file = new File(folder, "game_helper/" + path + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 1000 times, idling the main looper so posted messages are delivered and
		// sleeping 10 ms between tries, about ten seconds in all; the final assert fails the test
		// on timeout.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Waits until count messages have arrived, then returns the count-th one, which is the newest.
	 */
	private Message await(int count) throws InterruptedException {
		waitFor(() -> messages.size() >= count);
		return messages.get(count - 1);
	}

	@Before
	public void setUp() throws Exception {
		server = startServer(folder.getRoot());
		// Serving the token path from the start lets any test fetch a token.
		serve(folder.getRoot(), "user/random_token", TOKEN);
	}

	@After
	public void tearDown() throws IOException {
		server.close();
	}

	@Test
	public void taGetsAndPostsAndKeepsTheFirstSessionId() throws Exception {
		serve(folder.getRoot(), "nav/nav_list", "{\"status\":\"success\",\"nav\":[{\"n_name\":\"攻略\"}]}");
		com.ta.util.http.RequestParams params = new com.ta.util.http.RequestParams();
		params.put("g_id", ConstantUtil.GAME_ID);
		// The TA helper takes the page, 2 here, as an argument and sends it as a page parameter on
		// the GET.
		TANetUtil.getInstance().getData(app, handler, 2, new TARequestParams(ConstantUtil.MENU, params, "get"));
		Message msg = await(1);
		assertEquals(ConstantUtil.MENU, msg.what);
		assertEquals(2, msg.arg1);
		// Index 1 because the menu parser puts its own home entry first.
		assertEquals("攻略", ((List<Menu>) msg.obj).get(1).getN_name());
		// No session exists yet, so the cookie is sent as null.
		assertEquals("GET /game_helper/nav/nav_list g_id=77&page=2 Cookie=null " + UA, server.requests.get(0));

		// The token POST stores the server's session cookie in App; a second POST must keep that
		// value and send it back.
		TANetUtil.getInstance().getData(app, handler, 0, new TARequestParams(ConstantUtil.TOKEN, new com.ta.util.http.RequestParams(), "post"));
		assertEquals("t1", await(2).obj);
		String sid = app.getSessionID();
		assertTrue(sid.matches("sid=[^;]+"));
		TANetUtil.getInstance().getData(app, handler, 0, new TARequestParams(ConstantUtil.TOKEN, new com.ta.util.http.RequestParams(), "post"));
		await(3);
		assertEquals(sid, app.getSessionID());
		// The third request line shows null for the empty parameters and carries the stored sid as
		// its cookie.
		assertTrue(server.requests.get(2).startsWith("POST /game_helper/user/random_token null Cookie=" + sid + " "));
	}

	@Test
	public void volleyPostsAndParses() throws Exception {
		serve(folder.getRoot(), "article/article_search_list", "{\"status\":\"success\",\"article\":[{\"a_id\":7,\"a_title\":\"新手\"}]}");
		// Volley form-encodes the map with a trailing &, which is visible in the request line.
		VolleyNetUtil.getInstance().getData(app, handler, 1,
				new RequestModel(ConstantUtil.HOT, Request.Method.POST, Collections.singletonMap("key", "boss")));
		Message msg = await(1);
		assertEquals(ConstantUtil.HOT, msg.what);
		assertEquals(1, msg.arg1);
		Strategy strategy = ((List<Strategy>) msg.obj).get(0);
		assertEquals(7, strategy.getA_id());
		assertEquals("新手", strategy.getA_title());
		assertEquals("POST /game_helper/article/article_search_list key=boss& Cookie=null " + UA, server.requests.get(0));
		// A second request, with a null parameter map, is accepted as well.
		VolleyNetUtil.getInstance().getData(app, handler, 2, new RequestModel(ConstantUtil.HOT, Request.Method.GET, null));
		await(2);
		// Counts Volley's NetworkDispatcher threads; a single request queue starts 4 by default,
		// so exactly 4 shows both calls shared one queue.
		int dispatchers = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			dispatchers += thread.getClass().getSimpleName().equals("NetworkDispatcher") ? 1 : 0;
		}
		assertEquals(4, dispatchers);
	}

	@Test
	public void xutilSendsPageAndKeepsTheFirstSessionId() throws Exception {
		// Here the page is the last argument: 3 goes out as page=3 on the GET and comes back as
		// arg1.
		XutilNetUtil.getInstance().getData(app, handler, new XutilsRequestParams(ConstantUtil.TOKEN,
				new com.lidroid.xutils.http.RequestParams(), HttpMethod.GET), 3);
		Message msg = await(1);
		assertEquals("t1", msg.obj);
		assertEquals(3, msg.arg1);
		assertEquals("GET /game_helper/user/random_token page=3 Cookie=null " + UA, server.requests.get(0));
		String sid = app.getSessionID();
		assertTrue(sid.matches("sid=[^;]+"));
		XutilNetUtil.getInstance().getData(app, handler, new XutilsRequestParams(ConstantUtil.TOKEN,
				new com.lidroid.xutils.http.RequestParams(), HttpMethod.GET), 0);
		await(2);
		assertEquals(sid, app.getSessionID());
		// The second request sends the sid from the first answer as its cookie.
		assertTrue(server.requests.get(1).contains("Cookie=" + sid + " "));
	}

	@Test
	public void offlineAnswersAtOnceWithPage() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, each helper must answer at once with a null obj and the page as
		// arg1, and nothing reaches the server.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		TANetUtil.getInstance().getData(app, handler, 5, new TARequestParams(ConstantUtil.MENU, new com.ta.util.http.RequestParams(), "get"));
		VolleyNetUtil.getInstance().getData(app, handler, 5, new RequestModel(ConstantUtil.HOT, Request.Method.GET, null));
		XutilNetUtil.getInstance().getData(app, handler, new XutilsRequestParams(ConstantUtil.HOME,
				new com.lidroid.xutils.http.RequestParams(), HttpMethod.GET), 5);
		// One idle is enough here, because no network thread is involved before the answers are
		// posted.
		ShadowLooper.idleMainLooper();
		int[] codes = { ConstantUtil.MENU, ConstantUtil.HOT, ConstantUtil.HOME };
		for (int i = 0; i < 3; i++) {
			assertEquals(codes[i], messages.get(i).what);
			assertEquals(5, messages.get(i).arg1);
			assertNull(messages.get(i).obj);
		}
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void failedRequestsAnswerNull() throws Exception {
		// No answer file is written for the home path, so each request reaches the server but its
		// helper posts null.
		TANetUtil.getInstance().getData(app, handler, 1, new TARequestParams(ConstantUtil.HOME, new com.ta.util.http.RequestParams(), "get"));
		assertNull(await(1).obj);
		VolleyNetUtil.getInstance().getData(app, handler, 1, new RequestModel(ConstantUtil.HOME, Request.Method.GET, null));
		assertNull(await(2).obj);
		XutilNetUtil.getInstance().getData(app, handler, new XutilsRequestParams(ConstantUtil.HOME,
				new com.lidroid.xutils.http.RequestParams(), HttpMethod.GET), 1);
		assertNull(await(3).obj);
		// All three failed requests did reach the server, unlike in the offline case.
		assertEquals(3, server.requests.size());
		// The xUtils call's page of 1 still comes back as arg1 when the request fails.
		assertEquals(1, messages.get(2).arg1);
	}
}
