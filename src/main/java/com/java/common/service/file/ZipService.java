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
	 * 解压到指定目录
	 */
    public void Unzip(String zipPath, String descDir) {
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
            zis = new java.util.zip.ZipInputStream(bis);
            // 目标目录的规范路径，用于拦截跳出目标目录的条目
            String destPath = new File(descDir).getCanonicalPath();
            // The trailing separator stops a sibling such as "/out2" from passing the prefix check
            // meant for "/out".
            if (!destPath.endsWith(File.separator)) {
                destPath += File.separator;
            }
            ZipEntry zipEntry = null;
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Each entry has its own try, so one failing entry does not stop extraction of the
                // rest.
                try {
                    byte[] buf = new byte[4096];
                    String fileName = zipEntry.getName();
                    
                    File target = new File(descDir + File.separator + fileName);
                    // Entries whose canonical path falls outside descDir are skipped without
                    // notice.
                    if (!target.getCanonicalPath().startsWith(destPath)) {
                        continue;
                    }
                    
                    // zipEntry.isDirectory()方法可以判断这个是不是一个文件夹
                    if (fileName.contains("/")) {
                        // mkdir creates one level only, so a nested directory relies on its parent
                        // having been created by an earlier entry.
                        fileItem = new File(descDir + File.separator + fileName.substring(0, fileName.lastIndexOf("/")));
                        if( !fileItem.exists())
                        	fileItem.mkdir(); //目录没有创建
                    }
                    
                    fileItem = new File(descDir + File.separator + fileName);
                    pathFile = new File(fileItem.getParent());
                    if (!pathFile.exists()) {
                        pathFile.mkdir();
                    }
                    
                    
                    // A '.' anywhere in the full path, descDir included, makes the entry be
                    // written as a file. Without a dot, the entry becomes a directory.
                    // zipEntry.isDirectory() is not consulted.
                    if( fileItem != null && fileItem.getPath().contains(".") ){
                    	fos = new FileOutputStream(fileItem);
                        bos = new BufferedOutputStream(fos, 4096);
                        
                        int readLen = 0;
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((readLen = zis.read(buf, 0, 4096)) != -1) {
                            bos.write(buf, 0, readLen);
                        }
                        bos.flush(); //out里的数据写入file
                        bos.close();
                        fos.close();
                        
                    }else{
                    	if( !fileItem.exists())//第一个文件夹还没建
                    		fileItem.mkdir(); //目录没有创建
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            // These closes run only when the loop finishes without an outer exception.
            zis.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
