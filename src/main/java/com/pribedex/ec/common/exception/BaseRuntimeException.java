/*
 * Unchecked counterpart of BaseException: it can be thrown without a throws clause. It carries the
 * same error code, error parameter list and logged flag. The constructors that take a cause
 * inherit the logged flag when that cause is an IBaseExceptcion that says it was logged.
 * getInitialTAPException walks down the cause chain while each cause is an IBaseExceptcion and
 * returns the last one reached.
 */
package com.pribedex.ec.common.exception;

import java.util.ArrayList;
import java.util.List;

public class BaseRuntimeException extends RuntimeException implements IBaseExceptcion {
    /**
     * False until setLogged is called, or copied as true from a logged cause during construction.
     */
    private boolean logged = false;
    private String errorCode;
	private List errorParams;

	
    public BaseRuntimeException() {
        super();
    }

    public BaseRuntimeException(String message) {
        super(message);
    }

    public BaseRuntimeException(String message, Throwable cause) {
        super(message,cause);
        checkCauseLogged(cause);
    }

    public BaseRuntimeException(Throwable cause) {
        super(cause);
        checkCauseLogged(cause);
    }
    /**
     * Called only from the constructors that receive a cause. Passing a null cause or a plain
     * Throwable leaves the flag false.
     */
    private void checkCauseLogged(Throwable cause){
        if (cause!=null && 
        		cause instanceof IBaseExceptcion && 
        		((IBaseExceptcion)cause).isLogged()){
            setLogged();
        }
    }
    /* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#setLogged()
	 */
    public void setLogged() {
        logged = true;
    }
    /* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#isLogged()
	 */
    public boolean isLogged() {
        return logged;
    }
    /* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#getInitialTAPException()
	 */
    public IBaseExceptcion getInitialTAPException() {
        IBaseExceptcion parent = this;
        Throwable child = getCause();
        // A cause chain of two base exceptions above a SQLException returns the second base
        // exception.
        while ((child != null) && (child instanceof IBaseExceptcion)) {
            parent = (IBaseExceptcion)child;
            child = parent.getCause();
        }
        return parent;
    }
    /* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#getErrorCode()
	 */
    public String getErrorCode() {
    	// A fresh empty string replaces null, so callers never receive null.
    	return  errorCode == null ? new String() : errorCode;
    }
    /* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#setErrorCode(java.lang.String)
	 */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
	/* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#getErrorParams()
	 */
	public List getErrorParams() {
		// The list created here is not kept, so changes to it are lost unless it is passed to
		// setErrorParams.
		return errorParams == null ? new ArrayList() : errorParams;
	}
	/* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#setErrorParams(java.util.List)
	 */
	public void setErrorParams(List errorParams) {
		this.errorParams = errorParams;
	}
}
