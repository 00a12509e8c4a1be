/*
 * Stand-in for the game helper's server, which can't be had here. It listens on loopback and takes
 * proxy-form requests, so the JVM's http.proxyHost/http.proxyPort point the fixed URLs at it. Each
 * request path answers with the JSON file at that path under the folder it is given
 * (/game_helper/nav/nav_list gives <folder>/game_helper/nav/nav_list.json), 404 where there is none.
 * Every answer sets a new session cookie in a header named exactly Set-Cookie. Each request is
 * recorded and printed. Run: java -cp target/classes standin.GameServer <folder> <port>
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class GameServer extends Thread {
	private final File folder;
	private final ServerSocket serverSocket;
	/** One line a request: method, path, query or form body, Cookie and User-Agent. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public GameServer(File folder, int port) throws IOException {
		this.folder = folder;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("GameServer on 127.0.0.1:" + server.getPort());
		server.run();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				answer(new BufferedInputStream(socket.getInputStream()), socket.getOutputStream());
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

	private void answer(InputStream in, OutputStream out) throws IOException {
		String[] requestLine = readLine(in).split(" ");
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
