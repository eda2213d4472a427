package com.pribedex.ec.common.exception;

/**
 * 当执行SQL语句出现错误时抛出此异常。 
 * <p>
 */
public class QueryException extends BaseException {
		
}
