package com.welmeren.jsenhap;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ActivatorTest {

	@Test
	public void startSetsDefaultAndStopClearsIt() throws Exception {
		Activator activator = new Activator();
		activator.start(null);
		assertSame(activator, Activator.getDefault());
		activator.stop(null);
		assertNull(Activator.getDefault());
	}
}
