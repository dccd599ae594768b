/*
 * Subclass that creates ZipFileUtils instances bound to a Context and runs zipFile on the
 * BackgroundExecutor so the caller is not blocked. Each getInstance_ call returns a new object, so
 * zippedFile is per instance.
 */
package de.tellero.carnet.oldapp.utils;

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

    /**
     * rootFragment_ is stored here but not read in this class.
     */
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

    /**
     * Replaces the stored context; init_ does nothing.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void zipFile(final File inFile, final String outFileName) {
        // zipFile returns at once, before the archive exists.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Runs the parent's real zipping body on the executor thread.
                    ZipFileUtils_.super.zipFile(inFile, outFileName);
                } catch (Throwable e) {
                    // Hands any failure to the process-wide uncaught exception handler instead of
                    // losing it inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
