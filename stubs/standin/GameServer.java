/*
 * Stand-in for the game helper's server, which can't be had here. It listens on loopback as a proxy,
 * so the JVM's https.proxyHost/https.proxyPort point the fixed https URLs at it: it opens each
 * CONNECT tunnel itself and speaks TLS in it with a self-signed key for the URLs' hosts, made with
 * the JDK's keytool into the key store file it is given (clients trust that file; see tls). Plain
 * proxy-form http requests are answered too. Each request path answers with the JSON file at that
 * path under the folder it is given (/game_helper/nav/nav_list gives
 * <folder>/game_helper/nav/nav_list.json), 404 where there is none. Every answer sets a new session
 * cookie in a header named exactly Set-Cookie. Each request is recorded and printed.
 * Run: java -cp target/classes standin.GameServer <folder> <port> <key store>
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class GameServer extends Thread {
	private final File folder;
	private final ServerSocket serverSocket;
	/** Its TLS: the key, and its certificate as trust, so a client can use it too. */
	public final SSLContext tls;
	/** One line a request: method, path, query or form body, Cookie and User-Agent. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public GameServer(File folder, int port, File keyStore) throws Exception {
		this.folder = folder;
		tls = tls(keyStore);
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * TLS (SunJSSE) with the key and as trust the certificate in keyStore, password "gameserver";
	 * keytool first makes keyStore where there is none.
	 */
	public static SSLContext tls(File keyStore) throws Exception {
		char[] password = "gameserver".toCharArray();
		if (!keyStore.exists() && new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", keyStore.getPath(), "-storepass", "gameserver", "-keyalg", "RSA", "-validity", "3650",
				"-dname", "CN=mobile.gamehelper.example",
				"-ext", "SAN=dns:mobile.gamehelper.example,dns:update.gamezone.example").inheritIO().start().waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
		keys.init(store, password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance("SunX509");
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(new File(args[0]), Integer.parseInt(args[1]), new File(args[2]));
		System.out.println("GameServer on 127.0.0.1:" + server.getPort());
		server.run();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				OutputStream out = socket.getOutputStream();
				String requestLine = readLine(in);
				if (requestLine.startsWith("CONNECT ")) {
					while (readLine(in).length() > 0) {
					}
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
					SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
					ssl.setUseClientMode(false);
					in = new BufferedInputStream(ssl.getInputStream());
					out = ssl.getOutputStream();
					requestLine = readLine(in);
				}
				answer(requestLine.split(" "), in, out);
			} catch (Exception e) {
				if (!serverSocket.isClosed()) {
					System.out.println("GameServer: " + e);
				}
			}
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	private void answer(String[] requestLine, InputStream in, OutputStream out) throws IOException {
		String cookie = null, userAgent = null;
		int length = 0;
		for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
			String name = line.substring(0, line.indexOf(':')).trim().toLowerCase();
			String value = line.substring(line.indexOf(':') + 1).trim();
			if (name.equals("cookie")) {
				cookie = value;
			} else if (name.equals("user-agent")) {
				userAgent = value;
			} else if (name.equals("content-length")) {
				length = Integer.parseInt(value);
			}
		}
		String body = new String(in.readNBytes(length), "UTF-8");
		URI uri = URI.create(requestLine[1]);
		String record = requestLine[0] + " " + uri.getRawPath() + " " + (length > 0 ? body : uri.getRawQuery())
				+ " Cookie=" + cookie + " User-Agent=" + userAgent;
		requests.add(record);
		System.out.println("GameServer: " + record);
		File file = new File(folder, uri.getPath() + ".json");
		byte[] json = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		String head = (file.isFile() ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
				+ "\r\nContent-Type: application/json; charset=utf-8\r\nSet-Cookie: sid=" + UUID.randomUUID()
				+ "; path=/\r\nContent-Length: " + json.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes("UTF-8"));
		out.write(json);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("UTF-8");
	}
}
