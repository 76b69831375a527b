package com.welmeren.jsenhap.exception;

/**
 * Carries a numeric code alongside the message so callers can tell failure kinds apart without
 * parsing text.
 */
public final class JSenhaPWrapperException extends Exception {

	/** Erro inesperado. */
	public static final int UNEXPECTED_ERROR = 1;
	
	/** Carga de dll falhou. */
	public static final int DLL_NOT_LOADED = 5;
	
	/** Localizacao da DLL nao informada. */
	public static final int LOCATION_NOT_FOUND = 6;
	
	/** Erro de data de criacao. */
	public static final int PARAM_INVALID_CREATE_AT_DATE = 10;
	
	/** Erro de data de expiracao.. */
	public static final int PARAM_INVALID_EXPIRE_AT_DATE = 11;
	
	/** Código autorizacao invalida. */
	public static final int INVALID_AUTH_CODE = 99;

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays -1 only if a subclass or reflection skips the constructors; every constructor shown
	 * sets it.
	 */
	private int errorCode = -1;

	/**
	 * Cria uma nova instância de JSenhaPWrapperException
	 * 
	 * @param errorCode
	 */
	public JSenhaPWrapperException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

	/**
	 * Cria uma nova instância de JSenhaPWrapperException
	 * 
	 * @param errorCode
	 * 
	 * @param message
	 */
	public JSenhaPWrapperException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Cria uma nova instância de JSenhaPWrapperException
	 * 
	 * @param errorCode
	 * 
	 * @param cause
	 */
	public JSenhaPWrapperException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	/**
	 * Cria uma nova instância de JSenhaPWrapperException
	 * 
	 * @param errorCode
	 * 
	 * @param message
	 * @param cause
	 */
	public JSenhaPWrapperException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/**
	 * Recupera o código de erro.
	 * 
	 * @return int.
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
