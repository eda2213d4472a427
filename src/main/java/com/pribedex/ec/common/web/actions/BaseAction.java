package com.pribedex.ec.common.web.actions;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.actions.DispatchAction;

/**
 * <p>
 * BaseAction
 * </p>
 * 扩展分发action（DispatchAction），用于为子类提供便捷的对象获取方法。
 * BaseAction唯一的功能，就是提供对象的get和set方法，以及在操作中进行写操作的方法。
 * 子类可以继承BaseAction，即继承其get和set方法。
 * 因此，在子类中，将直接获得诸如jssessionId这样的属性。
 * @see DispatchAction
 */
public class BaseAction extends DispatchAction
{

    /** jssessionId */
    private String jssessionId;

    /**
     * 后台日志对象
     */
    private Logger logger = Logger.getLogger(BaseAction.class);

    /**
     * Plain accessor for opLog; nothing in this class reads or writes it besides these two
     * methods.
     */
    public String getOpLog()
    {
        
        return opLog;
    }

    public void setOpLog(String opLog)
    {
        this.opLog=opLog;
    }

    private String opLog;
    
    /**
     * @description: To get the attribute 'jssessionId'
     * @return String
     */
    public String getJssessionId()
    {
        return jssessionId;
    }

    /**
     * @param jssessionId
     *            the jssessionId to set
     */
    public void setJssessionId(String jssessionId)
    {
        this.jssessionId = jssessionId;
    }

    /**
     * getter for logger
     * 
     * @return Logger return logger.
     */
    public Logger getLogger()
    {
        return logger;
    }

    /**
     * setter for logger
     * 
     * @param logger
     *            set logger.
     */
    public void setLogger(Logger logger)
    {
        this.logger = logger;
    }
    
    /**
     * writeJsonToResponse <br/>
     * @description <br/>
     *   用于直接输出json到客户端，而无需使用JSP <br/> 
     * @param response
     * @param jsonStr
     * @throws IOException <br/> 
     */
    public void writeJsonToResponse(HttpServletResponse response,String jsonStr) throws IOException 
    {
        // The content type and charset must be set before getWriter() is first called, or the
        // writer will not use UTF-8 for the JSON text.
        response.setContentType("text/json;charset=UTF-8");
        response.getWriter().print(jsonStr);
        // Closing the writer commits and ends the response, so nothing can be written or forwarded
        // after this call.
        response.getWriter().close();
    }
}
