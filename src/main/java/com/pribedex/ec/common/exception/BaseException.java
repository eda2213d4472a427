/*
 * Checked exception base that carries an error code, a list of error parameters and a logged flag.
 * The constructors that take a cause copy the flag from that cause when it is also an
 * IBaseExceptcion, so a wrapped chain keeps the fact that it was already logged.
 * getInitialTAPException follows getCause through consecutive IBaseExceptcion instances and
 * returns the deepest one. That is this instance when the cause is absent or of another type.
 */
package com.pribedex.ec.common.exception;

import java.util.ArrayList;
import java.util.List;

public class BaseException extends Exception implements IBaseExceptcion {
    /**
     * Starts false and is set by setLogged, or during construction when the cause reports
     * isLogged.
     */
    private boolean logged = false;
    private String errorCode;
	private List errorParams;
	   
    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message,cause);
        checkCauseLogged(cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
        checkCauseLogged(cause);
    }
    /**
     * Only the two constructors that take a cause call this. A cause attached later through
     * initCause does not pass on its flag.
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
        // The walk stops at the first cause that is null or is not an IBaseExceptcion. For
        // example, A wrapping B wrapping an IOException returns B.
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
    	// When no code was set, a new empty string is returned, never null.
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
		// When unset, each call returns a new empty list. Adding to that list stores nothing; only
		// setErrorParams does.
		return errorParams == null ? new ArrayList() : errorParams;
	}
	/* (non-Javadoc)
	 * @see com.pribedex.ec.common.exception.IBaseExceptcion#setErrorParams(java.util.List)
	 */
	public void setErrorParams(List errorParams) {
		this.errorParams = errorParams;
	}
}
