/*
 * Spring MVC controller base that wraps each request in an MvcPlugin, attaches an uploaded file
 * when one is present, and lets a subclass's service method pick the view. handleRequest works in
 * a fixed order: build the plugin, copy the upload into it, call service, then look the returned
 * key up in the view map injected through setView.
 */
package com.pribedex.ec.common.web.mvcsupport.springmvc;

import com.pribedex.ec.common.util.file.FileUtil;
import com.pribedex.ec.common.web.mvcsupport.MvcFile;
import com.pribedex.ec.common.web.mvcsupport.MvcPlugin;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * Controller基类，处理文件上传
 * 
 * Controller通过实现HandleRequest处理HTTP请求和响应，这对于Servlet开发者来说是在熟悉不过了
 * 但程序员希望专注于HTTP请求和响应的业务逻辑，而不是每个业务请求他们都要去处理这些细节
 * 本控制器可以封装HTTP请求和响应方法，当要处理请求时，只要集成本控制器，并实现service方法即可，
 * 这所有请求参数，请求对象，响应对象，Cookie,上传文件，以及返回的视图都由MvcPlugin插件帮程序员处理了
 * 
 * 假设控制器继承本类，程序实现service方法。我们可用通过plugin读取请求参数、操作请求或会话对象、读写Cookie、读取上传文件，
 * 输出字符串或文件到浏览器，forward和redirect跳转等等，当然也可以直接操作请求或响应对象。
 * 
 * 编写MVC应用不在需要定义Form或表单对象或DTO对象，程序从HTTP请求头、请求体中提取数据非常麻烦
 * 这些工作plugin已经全部帮你做了，当请求体是文件时，你也可以不定义文件对象，plugin已经帮你创建好了，并将文件数据存值到plugin中的文件对象
 * 
 * 程序需要返回的视图根据MvcPlugin的方法来设置，可选的方法包括字符串、文件以及Servlet跳转，当这些都不是你想要的
 * 那你还可以直接操作请求或响应对象。
 * 
 * spring配置文件如下：
 * 
 * <bean name="/XXX.do" class="XXXController">
 * 
 *     <property name="view">
 *     
 *         <map>
 *             <entry key="XXXValue" value="/XXX.jsp"/><br>
 *         </map>
 *     </property>
 * </bean><br>
 * 
 * 
 * 
 */
public abstract class BaseController implements Controller {
	
	protected static Log log = LogFactory.getLog(BaseController.class);
	
	/**
	 * Maps keys returned by service to view names; while it stays null, no view is ever returned.
	 */
	private Map<String, String> view = null;
	
	public void setView(Map<String, String> view) {
		
		this.view = view;
	}
	
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		//生成请求通用插件
		MvcPlugin plugin = new MvcPlugin(request, response);
		
		//处理文件上传
		if (request instanceof MultipartHttpServletRequest) {

			// Only the multipart part named "upload" is read; other file fields are ignored.
			MultipartFile upload = ((MultipartHttpServletRequest) request).getFile("upload");
			if (upload != null) {
				
				MvcFile file = new MvcFile();
				file.setName(upload.getOriginalFilename());
				// The type is the extension of the client's original file name, as worked out by
				// FileUtil.getFileExt.
				file.setType(FileUtil.getFileExt(upload.getOriginalFilename()));
				file.setSize(upload.getSize());
				file.setStream(upload.getInputStream());
				plugin.setFile(file);
			}
		}	

		//调用service业务逻辑实现方法，并获得返回的视图索引
		String result = service(plugin);
		// With key "view" and a map entry view -> /XXX.jsp, the result is
		// ModelAndView("/XXX.jsp"); a null key or a missing map returns null, which tells Spring
		// the response was already handled.
		if (result != null && view != null) {
		
			//ModelAndView(view视图)，Spring将它转换成实际的视图路径
			return new ModelAndView(view.get(result));
		} else {
			
			return null;
		}
	}
	
	/**
	 * 控制器中业务逻辑实现方法
	 * 
	 * 返回值是view映射中的键，用于查找对应的视图
	 */
	public abstract String service(MvcPlugin plugin);
}
