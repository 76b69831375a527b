package com.welmeren.jsenhap;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Um servidor daytime na porta 13 de 127.0.0.1, duas horas adiante do relogio local; o surefire
 * aponta o NtpUtil para localhost. A daytime server two hours ahead of the local clock.
 */
public class NtpUtilTest {

	/**
	 * 2 * 60 * 60 * 1000 = 7,200,000 ms.
	 */
	private static final long OFFSET = 2L * 60 * 60 * 1000;

	@Test
	public void getTimeFollowsTheServersClock() throws Exception {
		// The quoted parts are fixed text; only the two-digit year, date and time vary, written in
		// UTC.
		final SimpleDateFormat format = new SimpleDateFormat("'61021' yy-MM-dd HH:mm:ss '00 0 0 0.0 UTC(NIST) *'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Binds only to the loopback address on port 13; closing the server at the end of this
		// block ends the thread.
		try (ServerSocket server = new ServerSocket(13, 5, InetAddress.getByName("127.0.0.1"))) {
			Thread daytime = new Thread(() -> {
				while (true) {
					try (Socket client = server.accept(); OutputStream out = client.getOutputStream()) {
						String line = format.format(new Date(System.currentTimeMillis() + OFFSET)) + "\n";
						out.write(line.getBytes(StandardCharsets.US_ASCII));
					} catch (Exception e) {
						// Once the server is closed, accept throws, and returning stops the loop.
						return;
					}
				}
			});
			// A daemon thread left blocked in accept does not keep the JVM from exiting.
			daytime.setDaemon(true);
			daytime.start();

			long time = NtpUtil.getInstance().getTime().getTimeInMillis();
			assertEquals(System.currentTimeMillis() + OFFSET, time, 3000);
		}
	}
}
