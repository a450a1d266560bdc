// Stands in for the build server's web server: serves the example host page, the compiled plug-in and CommanderServlet.
package com.electriccloud.commander.server;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Starts Jetty on 127.0.0.1. Arguments: port (default 8888) and the GWT war directory (default target/example).
 * It also stands in for the build server's images under /lib/images and /commander/lib/images: one placeholder,
 * example/placeholder.gif, answers every name.
 * System properties: commander.data (default example/example-data.json), example.page (default
 * example/example.html), example.plugin (default EC-Example-1.0, the plug-in's key-version as in the page).
 */
public class ExampleServer
{
    public static void main(String[] args)
        throws Exception
    {
        int    port   = Integer.parseInt(args.length > 0 ? args[0] : "8888");
        String war    = args.length > 1 ? args[1] : "target/example";
        String plugin = System.getProperty("example.plugin", "EC-Example-1.0");

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/commander");

        ServletHolder commander = new ServletHolder("commander", CommanderServlet.class);
        commander.setInitParameter("commander.data",
            System.getProperty("commander.data", "example/example-data.json"));
        context.addServlet(commander, "/commanderRequest");
        context.addServlet(commander, "/ajaxRequests");

        context.addServlet(new ServletHolder(new PageServlet(
            System.getProperty("example.page", "example/example.html"))), "/example.html");

        ServletHolder modules = new ServletHolder("plugins", DefaultServlet.class);
        modules.setInitParameter("resourceBase", new File(war).getAbsolutePath());
        modules.setInitParameter("pathInfoOnly", "true");
        modules.setInitParameter("dirAllowed", "false");
        context.addServlet(modules, "/plugins/" + plugin + "/*");
        context.addServlet(ImageServlet.class, "/lib/images/*");

        ServletContextHandler root = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        root.setContextPath("/");
        root.addServlet(ImageServlet.class, "/lib/images/*");

        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setHandler(new ContextHandlerCollection(context, root));
        server.start();
        System.out.println("Example: http://127.0.0.1:" + port
            + "/commander/example.html?action=runProcedure&projectName=Default&procedureName=build");
        server.join();
    }

    /** The host page; with a partialUpdate parameter the request goes to CommanderServlet. */
    static class PageServlet
        extends HttpServlet
    {
        private final String m_page;

        PageServlet(String page)
        {
            m_page = page;
        }

        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException
        {
            if (req.getParameter("partialUpdate") != null) {
                getServletContext().getNamedDispatcher("commander").forward(req, resp);
                return;
            }
            resp.setContentType("text/html; charset=UTF-8");
            resp.getOutputStream().write(Files.readAllBytes(Paths.get(m_page)));
        }
    }

    /** Any of the build server's images: the placeholder. */
    public static class ImageServlet
        extends HttpServlet
    {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws IOException
        {
            resp.setContentType("image/gif");
            resp.getOutputStream().write(Files.readAllBytes(Paths.get("example/placeholder.gif")));
        }
    }
}
