/*
 * Holds the DID, environment and caller date that the native DID check receives; the date comes
 * from the NTP-adjusted clock when each instance is built.
 */
package com.welmeren.jsenhap;

import java.util.Date;

public class DidInfo {
	
	private String did = "";
	
	private String environment = "";
	
	private Date callerDate = NtpUtil.getInstance().getTime().getTime();
	
	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public Date getCallerDate() {
		return callerDate;
	}

}
