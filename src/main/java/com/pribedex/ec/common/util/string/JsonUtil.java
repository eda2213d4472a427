package com.pribedex.ec.common.util.string;

import com.google.gson.Gson;

public class JsonUtil {

	private JsonUtil(){
		//Utility class, must not be instantiated
	}

	public static String toJson(Object obj){
		// Gson turns a null obj into the text "null".
		return new Gson().toJson(obj);
	}
}
