/*
 * Shared contract of the checked and unchecked base exceptions. getCause is declared here so code
 * walking the chain through this interface reaches Throwable's cause.
 */
package com.pribedex.ec.common.exception;

import java.util.List;

public interface IBaseExceptcion {

	public abstract void setLogged();

	public abstract boolean isLogged();

	public abstract IBaseExceptcion getInitialTAPException();

	public abstract String getErrorCode();

	public abstract void setErrorCode(String errorCode);

	public abstract List getErrorParams();

	public abstract void setErrorParams(List errorParams);

	public abstract Throwable getCause();

}
