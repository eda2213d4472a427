package com.pribedex.ec.common.service;

/**
 * 实现该接口的Service拥有定时执行的功能
 * 
 *
 */
public interface IExcuteablService {	
}
