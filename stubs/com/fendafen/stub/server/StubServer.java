/*
 * Stand-in for the app's backend server (not part of the app). A small HTTP/1.1 server on
 * 127.0.0.1: the services under /ServiceServer (StubBackend) and the files under /res/ (the
 * resourceUrlPre that the config names). Requests are read leniently from a plain socket, and raw
 * UTF-8 in a path or query is taken as it comes.
 */
package com.fendafen.stub.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
	public static final String SERVICE_PATH = "/ServiceServer";
	public static final String RESOURCE_PATH = "/res/";

	private final ServerSocket serverSocket;
	private final StubBackend backend;
	private final File resourceDir;
	private final Thread acceptThread;
	private volatile boolean emptyReplies;

	private StubServer(ServerSocket serverSocket, File dataDir) throws IOException {
		this.serverSocket = serverSocket;
		this.backend = new StubBackend(dataDir);
		this.resourceDir = new File(dataDir, "res");
		this.acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "stub-server");
		acceptThread.setDaemon(true);
	}

	/**
	 * Binds 127.0.0.1:port (0 picks a free port) and serves until stop(). The data files are read
	 * from the folder named by the system property stubServerData, else stubs/server-data.
	 */
	public static StubServer start(int port) throws IOException {
		File dataDir = new File(System.getProperty("stubServerData", "stubs/server-data"));
		ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		StubServer server;
		try {
			server = new StubServer(serverSocket, dataDir);
		} catch (IOException e) {
			serverSocket.close();
			throw e;
		}
		server.acceptThread.start();
		return server;
	}

	/**
	 * java com.fendafen.stub.server.StubServer [port]: serves on 127.0.0.1 (port 8080 by default)
	 * and prints its base URL, the value for the app's serviceServer property.
	 */
	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.getBaseUrl());
		server.acceptThread.join();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + SERVICE_PATH;
	}

	/**
	 * The verification code last sent to this number: what the user reads in the SMS.
	 */
	public String getIssuedCode(String cellPhoneNumber) {
		return backend.getIssuedCode(cellPhoneNumber);
	}

	/**
	 * Serves this upgrade info (and ClientLastestVersionInServer) from now on.
	 */
	public void setUpgrade(int version, String contentUrl) {
		backend.setUpgrade(version, contentUrl);
	}

	/**
	 * Whether an expert is online to answer loadProfessionalForAsk (true at start).
	 */
	public void setExpertsOnline(boolean online) {
		backend.expertsOnline = online;
	}

	/**
	 * While set, every service call is answered 200 with an empty body (a server with nothing to
	 * say), for the app's empty-reply path.
	 */
	public void setEmptyReplies(boolean emptyReplies) {
		this.emptyReplies = emptyReplies;
	}

	/**
	 * What the user of this phone sent: his feedback and his recorded actions.
	 */
	public String getRecord(String cellPhoneNumber) {
		return backend.getRecord(cellPhoneNumber);
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(socket);
					}
				}, "stub-server-connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/**
	 * One request per connection. The request target is everything between the method and the
	 * HTTP version, so raw spaces in the query do no harm.
	 */
	private void serve(Socket socket) {
		try {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			String requestLine = readLine(in, StandardCharsets.UTF_8);
			if (requestLine == null) {
				return;
			}
			Map<String, String> headers = new HashMap<String, String>();
			String line;
			while ((line = readLine(in, StandardCharsets.ISO_8859_1)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
				}
			}
			int first = requestLine.indexOf(' ');
			int last = requestLine.lastIndexOf(" HTTP/");
			String target = requestLine.substring(first + 1, last > first ? last : requestLine.length());
			int question = target.indexOf('?');
			String path = decode(question == -1 ? target : target.substring(0, question));
			String host = headers.containsKey("host") ? headers.get("host") : "127.0.0.1:" + getPort();
			try {
				if (path.startsWith(SERVICE_PATH + "/")) {
					Map<String, String> query = parseQuery(question == -1 ? "" : target.substring(question + 1));
					String reply = emptyReplies ? "" : backend.handle(path.substring(SERVICE_PATH.length()), query,
							"http://" + host + RESOURCE_PATH);
					if (reply == null) {
						respond(out, "404 Not Found", "text/plain", null, "not found".getBytes(), 0, 9);
					} else {
						byte[] body = reply.getBytes(StandardCharsets.UTF_8);
						respond(out, "200 OK", "application/json; charset=UTF-8", null, body, 0, body.length);
					}
				} else if (path.startsWith(RESOURCE_PATH)) {
					serveResource(path.substring(RESOURCE_PATH.length()), headers.get("range"), out);
				} else {
					respond(out, "404 Not Found", "text/plain", null, "not found".getBytes(), 0, 9);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				respond(out, "500 Internal Server Error", "text/plain", null, new byte[0], 0, 0);
			}
			out.flush();
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * page/<id>.html is the resource's page; a .png that is not on disk is a placeholder image in
	 * a colour of its own; anything else is a file under the data folder's res/. A "bytes=a-b"
	 * Range is answered with 206 and Content-Range.
	 */
	private void serveResource(String name, String range, OutputStream out) throws IOException {
		byte[] content = null;
		String type = "application/octet-stream";
		File file = new File(resourceDir, name);
		if (name.startsWith("page/") && name.endsWith(".html")) {
			String page = backend.resourcePage(name.substring(5, name.length() - 5));
			content = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		} else if (file.isFile()) {
			content = Files.readAllBytes(file.toPath());
		} else if (name.endsWith(".png")) {
			content = placeholderPng(name);
		}
		if (name.endsWith(".png")) {
			type = "image/png";
		} else if (name.endsWith(".apk")) {
			type = "application/vnd.android.package-archive";
		}
		if (content == null) {
			respond(out, "404 Not Found", "text/plain", null, "not found".getBytes(), 0, 9);
			return;
		}
		if (range == null || !range.startsWith("bytes=")) {
			respond(out, "200 OK", type, "Accept-Ranges: bytes\r\n", content, 0, content.length);
			return;
		}
		String[] bounds = range.substring(6).split("-", -1);
		int from = Integer.parseInt(bounds[0].trim());
		int to = content.length - 1;
		if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
			to = Math.min(to, Integer.parseInt(bounds[1].trim()));
		}
		if (from > to) {
			respond(out, "416 Range Not Satisfiable", type, "Content-Range: bytes */" + content.length + "\r\n",
					new byte[0], 0, 0);
			return;
		}
		respond(out, "206 Partial Content", type, "Content-Range: bytes " + from + "-" + to + "/" + content.length
				+ "\r\n", content, from, to - from + 1);
	}

	private static void respond(OutputStream out, String status, String type, String extraHeaders, byte[] body,
			int offset, int length) throws IOException {
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
				+ "\r\n" + (extraHeaders == null ? "" : extraHeaders) + "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body, offset, length);
	}

	private static String readLine(InputStream in, Charset charset) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			line.write(b);
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		String text = new String(line.toByteArray(), charset);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}

	/**
	 * name=value pairs split at '&'. The json parameter comes last (HttpParametersService appends
	 * it) and runs to the end, since its raw text may hold '&'.
	 */
	static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		int start = 0;
		while (start < query.length()) {
			int end = query.indexOf('&', start);
			if (end == -1 || query.startsWith("json=", start)) {
				end = query.length();
			}
			String pair = query.substring(start, end);
			int equals = pair.indexOf('=');
			if (equals == -1) {
				params.put(decode(pair), "");
			} else {
				params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
			}
			start = end + 1;
		}
		return params;
	}

	/**
	 * Decodes %xx escapes as UTF-8 bytes and keeps everything else (raw UTF-8 text, '+') as it is.
	 */
	static String decode(String text) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int index = 0;
		while (index < text.length()) {
			int percent = text.indexOf('%', index);
			if (percent == -1) {
				percent = text.length();
			}
			byte[] run = text.substring(index, percent).getBytes(StandardCharsets.UTF_8);
			bytes.write(run, 0, run.length);
			index = percent;
			if (percent < text.length()) {
				if (percent + 2 < text.length() && Character.digit(text.charAt(percent + 1), 16) != -1
						&& Character.digit(text.charAt(percent + 2), 16) != -1) {
					bytes.write(Integer.parseInt(text.substring(percent + 1, percent + 3), 16));
					index = percent + 3;
				} else {
					bytes.write('%');
					index = percent + 1;
				}
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * A 64x64 PNG of one colour taken from the name, so each image the config names looks apart.
	 */
	static byte[] placeholderPng(String name) throws IOException {
		int size = 64;
		int rgb = (name.hashCode() * 0x9E3779B1) | 0x303030;
		byte[] rows = new byte[size * (1 + size * 3)];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int at = y * (1 + size * 3) + 1 + x * 3;
				rows[at] = (byte) (rgb >> 16);
				rows[at + 1] = (byte) (rgb >> 8);
				rows[at + 2] = (byte) rgb;
			}
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
		deflater.write(rows);
		deflater.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		// width, height, 8 bits per sample, colour type 2 (RGB), deflate, no filter, no interlace
		writeChunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] { 8, 2, 0, 0, 0 })
				.array());
		writeChunk(png, "IDAT", pixels.toByteArray());
		writeChunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void writeChunk(ByteArrayOutputStream png, String type, byte[] data) {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		byte[] chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(typeBytes).put(data)
				.putInt((int) crc.getValue()).array();
		png.write(chunk, 0, chunk.length);
	}
}
