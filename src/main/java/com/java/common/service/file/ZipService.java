/*
 * Extracts every entry of a zip archive into a destination directory, creating parent directories
 * as needed. Entries are read in archive order from one ZipInputStream. Each entry's errors are
 * caught separately, so one bad entry does not stop the rest, but any failure makes the method
 * return false. A failure to open or read the archive itself also returns false rather than
 * throwing.
 */
package com.java.common.service.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipService {
	
	/**
	 * 解压到指定目录. Returns false when the archive or any of its entries could not be read or
	 * written.
	 */
    public boolean Unzip(String zipPath, String descDir) {
        boolean complete = true;
        File pathFile = null;
        
        
        FileInputStream fis = null;
        BufferedInputStream bis =null;
        
        ZipInputStream zis = null;

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File fileItem = null;

        try {
        	//创建FileInputStream对象  
            fis = new FileInputStream(zipPath);//原zip路径
            //读入流和读出流  
            bis = new BufferedInputStream(fis);   
            zis = new ZipInputStream(bis);
            // 目标目录的规范路径，用于拦截跳出目标目录的条目
            String destPath = new File(descDir).getCanonicalPath();
            if (!destPath.endsWith(File.separator)) {
                destPath += File.separator;
            }
            ZipEntry zipEntry = null;
            while ((zipEntry = zis.getNextEntry()) != null) {
                try {
                    byte[] buf = new byte[4096];
                    String fileName = zipEntry.getName();
                    
                    File target = new File(descDir + File.separator + fileName);
                    // Entries that resolve outside the destination, e.g. "../x", are skipped
                    // without changing the return value; getNextEntry moves past their data.
                    if (!target.getCanonicalPath().startsWith(destPath)) {
                        continue;
                    }
                    
                    // zipEntry.isDirectory()方法可以判断这个是不是一个文件夹
                    if (fileName.contains("/")) {
                        // mkdirs also creates the parents that have no entry of their own.
                        fileItem = new File(descDir + File.separator + fileName.substring(0, fileName.lastIndexOf("/")));
                        if( !fileItem.exists())
                        	fileItem.mkdirs(); //目录没有创建
                    }
                    
                    fileItem = new File(descDir + File.separator + fileName);
                    // For a name without '/', this parent is descDir itself, so the destination
                    // gets created if it is missing.
                    pathFile = new File(fileItem.getParent());
                    if (!pathFile.exists()) {
                        pathFile.mkdirs();
                    }
                    
                    
                    // An entry is written as a file unless the archive marks it as a directory.
                    if( !zipEntry.isDirectory() ){
                    	fos = new FileOutputStream(fileItem);
                        bos = new BufferedOutputStream(fos, 4096);
                        
                        int readLen = 0;
                        // Reads only the current entry's bytes; read returns -1 at the end of that
                        // entry, not at the end of the archive.
                        while ((readLen = zis.read(buf, 0, 4096)) != -1) {
                            bos.write(buf, 0, readLen);
                        }
                        bos.flush(); //out里的数据写入file
                        bos.close();
                        fos.close();
                        
                    }else{
                    	if( !fileItem.exists())//第一个文件夹还没建
                    		fileItem.mkdirs(); //目录没有创建
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    complete = false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close(); // already closed unless the copy failed
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fos = null;
                    }
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            complete = false;
        } finally {
            // Closing zis also closes the buffered and file streams it wraps; closing fis again
            // afterwards has no further effect.
            try {
                if (zis != null) {
                    zis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return complete;
    }
}
