package org.zenbetec.bic.servlet;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.zenbetec.bic.util.BICConstants;
import org.zenbetec.bic.util.PropertyManager;

/**
 * Puts the settings from web.xml's context-params into the PropertyManager when the web app
 * starts, before DBUtil or a mail task reads them.
 */
public class SettingsListener implements ServletContextListener {

    private static final String[] KEYS = {BICConstants.DB_HOST, BICConstants.DB, BICConstants.DB_USER,
            BICConstants.DB_PW, BICConstants.MAIL_HOST, BICConstants.WEBMASTER};

    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        PropertyManager manager = PropertyManager.getInstance();
        for (String key : KEYS) {
            manager.setProperty(key, context.getInitParameter(key));
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
