/*
 * Wraps a native library that reads a drive or DID identifier and validates authorization keys and
 * DIDs. The lazily created singleton loads the library from the JNI path on Windows only; on other
 * platforms the location stays null and nothing is loaded here. validKey first checks the dates
 * and code in Java against NTP-adjusted time. It then picks the drive ID or the DID ID by whether
 * a user is given, and passes it with yyyyMMdd dates to the native check. Failures surface as
 * JSenhaPWrapperException with an error code.
 */
package com.welmeren.jsenhap;

import br.com.welmeren.tds.externaltools.ExternalToolsActivator;
import br.com.welmeren.tds.startup.StartupUtil;

import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class JSenhaPWrapper {
	private native String jniGetID(String driveName);
	private native boolean jniValidateKey(String diskid, String createAt, String expireAt, String canOverride, String authcode, String machine, String opUser, String operator);
	
	//natives DID
	private native String jniGetDidID();
	/**
	 * validadeDid reads the build type from status only when this returns true.
	 */
	private native boolean jniValidateDid(DidInfo info, DidStatus status);
	
	private static JSenhaPWrapper instance;
	
	/**
	 * Stays null off Windows or when the URL cannot be built.
	 */
	private URL location = null;
	
	private JSenhaPWrapper() {
		if (StartupUtil.isWindows()) {
			try {
				// With a JNI path such as C:/tools/x.dll, getPath later yields /C:/tools/x.dll,
				// which getID trims to the drive letter.
				this.location = new URL(String.format("file:/%s", ExternalToolsActivator.getDefault().getJNIDll()));
				this.loadDll();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (JSenhaPWrapperException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Recupera a instancia 
	 * @return JSenhaPWrapper
	 */
	public static JSenhaPWrapper getInstance() {
		// The constructor also attempts the library load, so the first call pays that cost.
		if (instance == null) {
			instance = new JSenhaPWrapper();
		}
		return instance;
	}


	public String getID() throws JSenhaPWrapperException {
		String driveId = null;
		try {
			// With no location the native call receives an empty drive name.
			String driveLocation = this.location != null ? this.location.getPath() : "";
			
			// Keeps the text before the first colon, then drops up to the first slash:
			// /C:/tools/x.dll gives /C, then C.
			String[] auxPath = driveLocation.split(":");
		    if (auxPath.length > 0) {
		    	driveLocation = auxPath[0];
		    }
			
			if (driveLocation.indexOf('/') > -1) {
				driveLocation = driveLocation.substring(driveLocation.indexOf('/') + 1);
			}
			
			String idAux = this.jniGetID(driveLocation);
			// Formats the first eight characters as XXXX-XXXX, e.g. 1A2B3C4D becomes 1A2B-3C4D; a
			// shorter result throws and is wrapped as UNEXPECTED_ERROR.
			driveId = new StringBuilder(idAux.substring(0, 4)).append("-").append(idAux.substring(4,8)).toString(); 

		} catch (Exception e) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.UNEXPECTED_ERROR,e);
		}
		
		return driveId;
	}
	
	public void validKey(Date createAt, Date expireAt, boolean canOverride, String authCode) throws JSenhaPWrapperException {
		// Null user means validation uses the drive ID.
		validKey(createAt, expireAt, canOverride,  authCode, null,null,null);
	}


	
	public void validKey(Date createAt, Date expireAt, boolean canOverride, String authCode, String machine, String user,
			String email) throws JSenhaPWrapperException {

		boolean ret;
		
		// Check order fixes the error code: null or future creation date, then null expiry, then
		// null or expired code.
		if(createAt == null || !isCreationDateValid(createAt)) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.PARAM_INVALID_CREATE_AT_DATE, Messages.getString("JSenhaPWrapper.2"));
		}
		
		if(expireAt == null) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.PARAM_INVALID_EXPIRE_AT_DATE, Messages.getString("JSenhaPWrapper.3"));
		}
		
		if(authCode == null || expiredAuthCode(expireAt)) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.INVALID_AUTH_CODE, Messages.getString("JSenhaPWrapper.4"));
		}
		try {
			
			// Returns false, so the native check below always runs.
			boolean isValidRcptt = isValidRcptt(createAt,authCode);

			if(isValidRcptt) {
					ret = true;
			} else {
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				String id = "";
				// A null or empty user selects the drive ID; any other user selects the DID ID.
				if(user == null || user.isEmpty()) {
					id = this.getID();
				}else {
					id = this.getDidID();
				}
				ret = this.jniValidateKey(id,
										  df.format(createAt),
										  df.format(expireAt),
										  canOverride ? "1" : "0", 
										  authCode, machine, user, email);
			}
		} catch (Exception e) {
			// Also rewraps a JSenhaPWrapperException from getID as UNEXPECTED_ERROR, keeping the
			// cause.
			throw new JSenhaPWrapperException(JSenhaPWrapperException.UNEXPECTED_ERROR,e);
		}
		
		// A native false becomes INVALID_AUTH_CODE, distinct from unexpected errors.
		if(!ret) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.INVALID_AUTH_CODE, Messages.getString("JSenhaPWrapper.5"));
		}
	}
	
	/**
	 *  Recupera o serial do disco para o SO corrente
	 */
	public String getDidID() throws JSenhaPWrapperException {
	
		String driveId = null;
		// Same XXXX-XXXX formatting as getID, but a short result is not wrapped and escapes as a
		// runtime exception.
		String idAux = this.jniGetDidID();
		driveId = new StringBuilder(idAux.substring(0, 4)).append("-").append(idAux.substring(4,8)).toString(); 
		return driveId;
	}
	
	public int validadeDid(String did,String environment) {
		
		// Returned as is when the native check returns false.
		int buildType = 1;
		
		final DidInfo info = new DidInfo();
		info.setDid(did);
		info.setEnvironment(environment);
		
		DidStatus status = new DidStatus();

		boolean jniValidateDid = this.jniValidateDid(info, status);
		
		if(jniValidateDid) {
			buildType = status.getBuildType();
		}
		
		return buildType;
	}

	
	/*
	 * Valida a data de inclusão do arquivo
	 *
	 * fCreateAt - Data de inclusão do arquivo
	*/
	private boolean isCreationDateValid(Date fCreateAt) {
		
		//obtem a hora de NTP
		Calendar today = NtpUtil.getInstance().getTime();
		if (today == null) {
			today = Calendar.getInstance();
		}
		Date todayTime = today.getTime();
		
		int compare = fCreateAt.compareTo(todayTime);
		// A creation date equal to now is valid; only a future one fails.
		if(compare <= 0) {
			return true;
		}
		
		return false;
	}
	
	/*
	 * Validação de token do RCPTT desativada: sempre retorna false
	 * 
	 * fCreateAt - Data de inclusão do arquivo
	 * fAuthCode - codigo de autorização gerado pelo JSenha
	 */
	private boolean isValidRcptt(Date fCreateAt, String fAuthCode) {	
		boolean isValidRcptt = false;
		
		return isValidRcptt;
	}
	

	/*
	 * Indica se o codigo de autorização já expirou
	 */
	private boolean expiredAuthCode(Date expireAt) {
		
		//para conservar a data de expireAt para a função retorna-la corretamente
		Calendar expireAtCal = Calendar.getInstance();
		expireAtCal.setTime(expireAt);
		// Makes the expiry day inclusive: expireAt of 10 March 00:00 is still accepted until 11
		// March 00:00.
		expireAtCal.add(Calendar.DATE, 1);
		
		//Obtem data atual
		Calendar now = NtpUtil.getInstance().getTime();
		
		//retorna a data atual é posterior a data de expiração
		return now.after(expireAtCal);
	}
	
	
	/*
	 * Carrega biblioteca nativa
	 */
	private void loadDll() throws JSenhaPWrapperException{
		
		if (this.location == null || this.location.getPath() == null) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.LOCATION_NOT_FOUND,Messages.getString("JSenhaPWrapper.8"));
		}

		InputStream fis = null;
		
		try {
			// Opening the stream makes a missing file fail before System.load.
			fis = this.location.openStream();
	        String dll = this.location.getPath();
	        System.load(dll);
		} catch (Exception e) {
			throw new JSenhaPWrapperException(JSenhaPWrapperException.UNEXPECTED_ERROR,e);
		}finally {
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					//do nothing
				}
			}
		}
	}

}
