/*
 * Default controller whose service always returns the view key "view".
 */
package com.pribedex.ec.common.web.mvcsupport.springmvc;

import com.pribedex.ec.common.web.mvcsupport.MvcPlugin;

public class SimpleController extends BaseController {
	
	@Override
	public String service(MvcPlugin plugin) {
		
		return "view";
	}
}
