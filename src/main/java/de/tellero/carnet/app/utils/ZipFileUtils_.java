/*
 * Runs the inherited zipping logic off the calling thread through BackgroundExecutor. Instances
 * come only from the getInstance_ factories. Because the work is queued, getZippedFile may not yet
 * show the result right after zipFile returns.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;

public final class ZipFileUtils_
    extends ZipFileUtils
{

    private Context context_;
    private Object rootFragment_;

    private ZipFileUtils_(Context context) {
        context_ = context;
        init_();
    }

    private ZipFileUtils_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ZipFileUtils_ getInstance_(Context context) {
        return new ZipFileUtils_(context);
    }

    public static ZipFileUtils_ getInstance_(Context context, Object rootFragment) {
        return new ZipFileUtils_(context, rootFragment);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void zipFile(final File inFile, final String outFileName) {
        // Queues the task with an empty id, zero delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ZipFileUtils_.super.zipFile(inFile, outFileName);
                } catch (Throwable e) {
                    // Hands any Throwable to the default uncaught-exception handler, so errors are
                    // not silently lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
