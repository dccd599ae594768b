/*
 * Extracts a zip archive, given as bytes or as a stream, into a directory below the app's private
 * files directory, creating folders as needed. Entries are read in order from one ZipInputStream;
 * entries whose resolved path leaves the output directory are skipped, existing files are deleted
 * and rewritten, and each file is copied in 1 KB chunks. If the directory is empty afterwards, it
 * is removed and a RuntimeException is thrown. Once the extraction loop ends, the ZipInputStream,
 * and with it the caller's stream, is closed whether extraction succeeded or threw.
 */
package com.qualatra.vw.net.core.util;

import android.content.Context;

import com.qualatra.vw.net.core.common.NILog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NIZipUtils
{
    private static final String TAG = "NIZipUtils";

    private NIZipUtils()
    {
    }

    /**
     * 解压方法
     * 
     * @param context   用于获取应用文件目录
     * @param data      压缩文件内容
     * @param outputDir 应用文件目录下的输出目录
     * @throws IOException
     */
    public static void unZip(Context context, byte[] data, String outputDir) throws IOException
    {
        // Wraps the bytes in a stream and extracts exactly as the stream version does.
        unZip(context, new ByteArrayInputStream(data), outputDir);
    }

    /**
     * 解压方法
     * 
     * @param context   用于获取应用文件目录
     * @param zipFileIs 压缩文件输入流
     * @param outputDir 应用文件目录下的输出目录
     * @throws IOException
     */
    public static void unZip(Context context, InputStream zipFileIs, String outputDir) throws IOException
    {
        // 创建输出目录
        File dirFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + outputDir);
        // An existing directory is reused, so files left by earlier extractions stay beside the
        // new ones and also count in the emptiness check at the end.
        if (!dirFile.exists())
        {
            dirFile.mkdirs();
        }

        // Closing this ZipInputStream in the finally block also closes zipFileIs, so the caller's
        // stream cannot be reused afterwards.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(zipFileIs));
        BufferedOutputStream bos = null;

        try
        {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null)
            {
                NILog.d(TAG, "====" + dirFile.getAbsolutePath() + "," + ze.getName());
                File entryFile = new File(dirFile, ze.getName());
                // 跳过位于输出目录之外的条目
                if (!entryFile.getCanonicalPath().startsWith(dirFile.getCanonicalPath() + File.separator))
                {
                    continue;
                }
                if (ze.isDirectory()) // 如果是文件夹且不存在，则创建
                {
                    if (!entryFile.exists())
                    {
                        // mkdirs also creates any parent directories not listed in the archive.
                        entryFile.mkdirs();
                    }
                }
                else
                {
                    if (entryFile.exists()) // 如果文件存在，则删除原有文件，并重新创建新文件
                    {
                        // A stale file is removed so createNewFile below starts from an empty
                        // file.
                        entryFile.delete();
                    }

                    // Create the parent folder, which the archive may not list as its own entry.
                    File parentFile = entryFile.getParentFile();
                    if (parentFile != null && !parentFile.exists())
                    {
                        parentFile.mkdirs();
                    }
                    entryFile.createNewFile();
                    bos = new BufferedOutputStream(new FileOutputStream(entryFile));
                    byte[] buffer = new byte[1024];
                    int count;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each file receives only its own bytes.
                    while ((count = zis.read(buffer)) != -1)
                    {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                    // Cleared so the finally block does not close an already closed stream.
                    bos = null;
                }
            }
            // 校验解压下来的文件是否真实合法
            if (dirFile.list().length <= 0)
            {
                dirFile.delete();
                throw new RuntimeException("not zip file!");
            }
        }
        catch (IOException e)
        {
            // IOExceptions propagate unchanged; the RuntimeException above also passes through
            // after the finally block runs.
            throw e;
        }
        finally
        {
            // bos is non-null only when writing an entry failed before its close, so the
            // half-written file's stream still needs closing.
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (IOException e)
                {
                    NILog.w(TAG, e);
                }
            }
            try
            {
                zis.close();
            }
            catch (IOException e)
            {
                NILog.w(TAG, e);
            }
        }
    }

}
