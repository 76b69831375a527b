/*
 * Calls validKey on the wrapper's single instance with arguments it must refuse, then checks the
 * thrown exception's error code and message against the plug-in's message bundle.
 */
package com.welmeren.jsenhap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

import java.util.Date;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * As regras de validKey que recusam antes da DLL nativa; o surefire aponta o NtpUtil para localhost.
 * The checks of validKey that refuse before the native DLL; surefire points NtpUtil at localhost.
 */
public class JSenhaPWrapperTest {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, computed in long because the
	 * first factor is long.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Date now = new Date();

	@Test
	public void validKeyRefusesInvalidParameters() {
		// A creation date one day ahead of now and a null creation date are both expected to fail
		// the creation-date check.
		assertRefused(new Date(now.getTime() + DAY), now, "code", JSenhaPWrapperException.PARAM_INVALID_CREATE_AT_DATE, "JSenhaPWrapper.2");
		assertRefused(null, now, "code", JSenhaPWrapperException.PARAM_INVALID_CREATE_AT_DATE, "JSenhaPWrapper.2");
		assertRefused(now, null, "code", JSenhaPWrapperException.PARAM_INVALID_EXPIRE_AT_DATE, "JSenhaPWrapper.3");
		assertRefused(now, now, null, JSenhaPWrapperException.INVALID_AUTH_CODE, "JSenhaPWrapper.4");
	}

	@Test
	public void validKeyRefusesExpiredCode() {
		Date created = new Date(now.getTime() - 10 * DAY);
		// Created ten days ago and expired two days ago, so the expiry is already past and the
		// code is expected to be refused.
		assertRefused(created, new Date(now.getTime() - 2 * DAY), "code", JSenhaPWrapperException.INVALID_AUTH_CODE, "JSenhaPWrapper.4");
	}

	private void assertRefused(Date createAt, Date expireAt, String authCode, int errorCode, String key) {
		try {
			JSenhaPWrapper.getInstance().validKey(createAt, expireAt, false, authCode);
			fail("validKey accepted the key");
		} catch (JSenhaPWrapperException e) {
			assertEquals(errorCode, e.getErrorCode());
			assertEquals(ResourceBundle.getBundle("com.welmeren.jsenhap.messages").getString(key), e.getMessage());
		}
	}
}
