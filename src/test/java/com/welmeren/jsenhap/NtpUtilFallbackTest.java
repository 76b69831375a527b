package com.welmeren.jsenhap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Sem servidor daytime em localhost, getTime cai no relogio local.
 * With no daytime server on localhost, getTime falls back to the local clock.
 */
public class NtpUtilFallbackTest {

	@Test
	public void getTimeFallsBackToLocalClock() {
		long time = NtpUtil.getInstance().getTime().getTimeInMillis();
		// Allows 3000 ms either way; a server listening on localhost port 13 would break this
		// test.
		assertEquals(System.currentTimeMillis(), time, 3000);
	}
}
