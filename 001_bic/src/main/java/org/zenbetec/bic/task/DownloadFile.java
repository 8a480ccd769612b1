package org.zenbetec.bic.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * Downloads a file to the specified response stream
 */
public class DownloadFile {

    /**
     * Downloads a file to the specified response stream
     *
     * @param fileName
     * @param response
     * @throws ServletException
     * @throws IOException
     * @throws FileNotFoundException
     * @throws SecurityException
     */
    public void download(String fileName, HttpServletResponse response)
            throws ServletException, IOException, FileNotFoundException, SecurityException {

        download(fileName, response, null);
    }

    /**
     * Downloads a file to the specified response stream
     *
     * @param fileName
     * @param response
     * @param saveAs
     * @throws ServletException
     * @throws IOException
     * @throws FileNotFoundException
     * @throws SecurityException
     */
    public void download(String fileName, HttpServletResponse response, String saveAs)
            throws ServletException, IOException, FileNotFoundException, SecurityException {

        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];
        ServletOutputStream out = response.getOutputStream();
        File file = new File(fileName);
        if (saveAs == null) {
            saveAs = file.getName();
        }
        FileInputStream in = new FileInputStream(file);
        response.setContentType("application/octet-stream");
        response.setContentLength((int) file.length());
        response.setHeader("Content-disposition",
                "attachment; filename=" + saveAs);
        int count;
        try {
            while ((count = in.read(buffer, 0, bufferSize)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        out.flush();
        out.close();
    }
}
