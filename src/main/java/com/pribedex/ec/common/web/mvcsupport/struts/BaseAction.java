/*
 * Struts counterpart of the Spring controller base: execute wraps the request and response in an
 * MvcPlugin, copies a file uploaded through an UploadForm into it, then calls service and uses its
 * result as the forward name. The file is attached before service runs, so service can read it
 * through plugin.getFile().
 */
package com.pribedex.ec.common.web.mvcsupport.struts;

import com.pribedex.ec.common.util.file.FileUtil;
import com.pribedex.ec.common.web.mvcsupport.MvcFile;
import com.pribedex.ec.common.web.mvcsupport.MvcPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 公共父类，处理文件上传和PlugInAction
 * 
 * Struts的Action通过实现Execute处理HTTP请求和响应，这对于Servlet开发者来说是在熟悉不过了哦！
 * 但程序员希望专注于HTTP请求和响应的业务逻辑，而不是想着如果读请求参数呀，怎么去操作请求以及会话对象呀，等等
 * 公共父类可以封装HTTP请求和响应方法，当要处理请求时，只要继承公共父类，并实现service方法即可，我所谓对HTTP请求和
 * 响应处理你不用管了，这所有请求参数，请求对象，响应对象，Cookie,上传文件，以及返回的视图都由MvcPlugin插件帮你处理了
 * 
 * 假设你的Action继承本类，程序你可以实现service方法。你可用通过plugin读取请求参数、操作请求或会话对象、读写Cookie、读取上传文件，
 * 输出字符串或文件到浏览器，forward和redirect跳转等等，当然你也可以直接操作请求或响应对象。
 * 
 * 你编写MVC应用不在需要定义Form或表单对象或DTO对象，你从HTTP请求头、请求体中提取数据一定很痛苦吧，这些工作是plugin帮你做的
 * 当请求体是文件时，你也可以不定义文件对象，plugin已经帮你创建好了，并将文件数据存值到plugin中的文件对象
 * 
 * 你需要返回的视图根据MvcPlugin的方法来设置，可定的方法包括字符串、文件以及Servlet跳转，当这些都不是你想要的
 * 那你还可以直接操作请求或响应对象。
 * 
 */
public abstract class BaseAction extends Action {
	
	protected static Log log = LogFactory.getLog(BaseAction.class);

	/**
	 * The string from service is looked up among the mapping's forwards, so it has to match a
	 * forward configured for this action, such as "view" for SimpleAction.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		//生成请求通用插件
		MvcPlugin plugin = new MvcPlugin(request, response);
		
		//处理文件上传
		if (form instanceof UploadForm) {

			FormFile upload = ((UploadForm) form).getUpload();
			if (upload != null) {
				
				MvcFile file = new MvcFile();
				file.setName(upload.getFileName());
				file.setType(FileUtil.getFileExt(upload.getFileName()));
				file.setSize(upload.getFileSize());
				file.setStream(upload.getInputStream());
				plugin.setFile(file);
			}
		}		
		
		//调用service业务逻辑实现方法，并获得返回的视图
        return mapping.findForward(service(plugin));
	}
	
	/**
	 * 控制器中业务逻辑实现方法
	 * 
	 * 返回值是mapping中forward的名字
	 */
	public abstract String service(MvcPlugin plugin);
}
