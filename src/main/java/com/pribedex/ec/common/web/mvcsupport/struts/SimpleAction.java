/*
 * Demo action that always returns the forward name "view".
 */
package com.pribedex.ec.common.web.mvcsupport.struts;

import com.pribedex.ec.common.web.mvcsupport.MvcPlugin;

public class SimpleAction extends BaseAction {

	@Override
	public String service(MvcPlugin plugin) {
		
		//为了演示，直接返回了
		return "view";
	}
}
