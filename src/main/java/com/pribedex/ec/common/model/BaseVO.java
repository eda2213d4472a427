/*
 * Empty base class whose only role is implementing Serializable for subclasses.
 */
package com.pribedex.ec.common.model;

import java.io.Serializable;

public class BaseVO implements Serializable{

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -3709111760208163220L;

}
