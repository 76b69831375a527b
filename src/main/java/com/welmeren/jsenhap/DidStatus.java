/*
 * Holder whose build type the DID check reads back.
 */
package com.welmeren.jsenhap;

public class DidStatus {

	private int buildType;
	
	public int getBuildType() {
		return buildType;
	}

	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}
	
}
