package com.qualatra.common.log;

import android.util.Log;

/**
 * Static wrapper over android.util.Log with the tag "LogManager". A debug line looks like
 * "com.qualatra.common.log.Logger.debug(): [12: MainActivity.java:48] - text".
 */
public class Logger implements IBaseLog
{

    /**
     * The tag to use for Logger entries...
     */
    protected static final String TAG = "LogManager";
    
    /**
     * 日志等级
     */
    public static int logLevel = Log.VERBOSE;
    
    /**
     * The short names (v, d, i, e, w) log only when this is true; the long names (debug, warning
     * and the rest) skip it and check only logLevel.
     */
    public static boolean isDebug = true;

    /**
     * 构建日志记录..
     * 
     * @param wrapString
     * @return
     */
    protected static String buildMessage(String wrapString)
    {
        // Frame 0 is buildMessage and frame 1 is logMsg, so frame 2 is whoever called logMsg,
        // which for the public methods is a Logger method; adding a call level shifts it.
        final StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): "
                + wrapString;
    }
    
    /**
     * 获取到打印的方法，以及行数
     */
    private static String getFunctionName()
    {  
        // Returns the first frame that is not native, Thread or Logger, i.e. the code calling the
        // logger, as "[threadId: File.java:line]".
        StackTraceElement[] sts = Thread.currentThread().getStackTrace(); // 获得调用者的堆栈信息  
        if (sts == null){
            return null;  
        }
        for (StackTraceElement st : sts) {  
            if (st.isNativeMethod()){
                continue;  
            }  
            if (st.getClassName().equals(Thread.class.getName())){
                continue;  
            }  
            if (st.getClassName().equals(Logger.class.getName())){
                continue;  
            }  
            return "["+Thread.currentThread().getId()+": "+st.getFileName()+":"+st.getLineNumber()+"]";
        }  
        // Null only if every frame was skipped; callers then log msg without the prefix.
        return null;  
    }
    
    
    /**
     * 
     * 写日志
     * @param msg
     * @param level
     */
    protected static void logMsg(final String msg, final int level){
        String name = getFunctionName();
        String ss = null;
        if (name == null) {
            // A null msg throws here, while the other branch prints it as "null".
            ss = msg.toString();
        }else{
            ss = name + " - " + msg;
        }
        
        // Any level other than these five, such as Log.ASSERT, writes nothing.
        if (level == Log.VERBOSE) // 2
        {
            Log.v(Logger.TAG, buildMessage(ss));
        }
        else if (level == Log.DEBUG)// 3
        {
            Log.d(Logger.TAG, buildMessage(ss));
        }
        else if (level == Log.INFO)// 4
        {
            Log.i(Logger.TAG, buildMessage(ss));
        }
        else if (level == Log.WARN)// 5
        {
            Log.w(Logger.TAG, buildMessage(ss));
        }
        else if (level == Log.ERROR)// 6
        {
            Log.e(Logger.TAG, buildMessage(ss));
        }
    }
    
    /**
     * 写带异常的日志
     * 获取到打印的方法，以及行数
     * @param msg
     * @param thr
     * @param level
     */
    protected static void logMsg(final String msg, final Throwable thr,
            final int level)   
    {
        final StringBuffer sb = new StringBuffer();
        String name = getFunctionName();
        // thr must not be null.
        StackTraceElement[] sts = thr.getStackTrace(); // 获得调用者的堆栈信息  
        if (name != null) {
            // Appending the array gives its type and identity hash, not the frames; the readable
            // trace comes from passing thr to Log.
            sb.append(name).append(" - ").append(msg).append("--").append(sts.toString()+"\r\n"); 
        }else{
            sb.append(sts.toString() + "\r\n");
        }
        
        if (level == Log.VERBOSE)
        {
            Log.v(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.DEBUG)
        {
            Log.d(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.INFO)
        {
            Log.i(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.WARN)
        {
            Log.w(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.ERROR)
        {
            Log.e(Logger.TAG, buildMessage(sb.toString()), thr);
        }
    }
    
    /**
     * 获取到打印的方法，以及行数
     * @param thr
     * @param level
     */
    protected static void logMsg(final Throwable thr,
            final int level)   
    {
        // Same layout as the three-argument logMsg, but without a message.
        final StringBuffer sb = new StringBuffer();
        String name = getFunctionName();
        StackTraceElement[] sts = thr.getStackTrace(); // 获得调用者的堆栈信息 
        if (name != null) {
            sb.append(name).append(" - ").append(sts.toString()+"\r\n"); 
        }else{
            sb.append(sts.toString() + "\r\n");
        }
        
        if (level == Log.VERBOSE)
        {
            Log.v(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.DEBUG)
        {
            Log.d(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.INFO)
        {
            Log.i(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.WARN)
        {
            Log.w(Logger.TAG, buildMessage(sb.toString()), thr);
        }
        else if (level == Log.ERROR)
        {
            Log.e(Logger.TAG, buildMessage(sb.toString()), thr);
        }
    }
    
    /**
     * 测试用的日志记录
     * @param msg Message to post to the log
     */
    public static void verbose(final String msg){
        // Like verbose(msg, thr), this checks against VERBOSE and writes at VERBOSE level.
        if (logLevel<=Log.VERBOSE) {
            logMsg(msg, Log.VERBOSE);
        }
    }
    
    /**
     * 测试用的日志记录
     * @param msg Message to post to the log
     */
    public static void v(final String msg){
        if (Logger.isDebug){
            Logger.verbose(msg);
        }
    }
    
    /**
     * Posts a verbose message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void verbose(final String msg, final Throwable thr){
        // Written only when logLevel is VERBOSE; any higher setting drops it.
        if (logLevel <= Log.VERBOSE)
        {
            logMsg(msg, thr, Log.VERBOSE);
        }
    }
    
    /**
     * Posts a verbose message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void v(final String msg, final Throwable thr){
        if (Logger.isDebug){
            Logger.verbose(msg, thr);
        }
    }

    /**
     * Posts a debug message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void debug(final String msg)
    {
        // With the default logLevel VERBOSE (2) everything passes; set to WARN (5), debug, info
        // and verbose calls are dropped.
        if (logLevel <= Log.DEBUG)
        {
            logMsg(msg, Log.DEBUG);
        }
    }
    
    /**
     * Posts a debug message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void d(final String msg)
    {
        if (Logger.isDebug){
            Logger.debug(msg);
        }
        
    }

    /**
     * Posts a debug message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void debug(final String msg, final Throwable thr)
    {
        if (logLevel <= Log.DEBUG)
        {
            logMsg(msg, thr, Log.DEBUG);
        }
    }
    
    /**
     * Posts a debug message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void d(final String msg, final Throwable thr)
    {
        if (Logger.isDebug){
            Logger.debug(msg, thr);
        }
    }

    /**
     * Posts an information message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void infor(final String msg)
    {
        if (logLevel <= Log.INFO)
        {
            logMsg(msg, Log.INFO);
        }

    }
    
    /**
     * Posts an information message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void i(final String msg)
    {
        if (Logger.isDebug){
            Logger.infor(msg);
        }

    }

    /**
     * Posts an information message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void infor(final String msg, final Throwable thr)
    {
        if (logLevel <= Log.INFO)
        {
            logMsg(msg, thr, Log.INFO);
        }
    }    
    
    /**
     * Posts an information message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void i(final String msg, final Throwable thr)
    {
        if (Logger.isDebug){
            Logger.infor(msg, thr);
        }
    }      

    /**
     * Posts an error message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void error(final String msg)
    {
        // Errors pass unless logLevel is above ERROR (6), for example ASSERT (7).
        if (logLevel <= Log.ERROR)
        {
            logMsg(msg, Log.ERROR);
        }
    }
    
    /**
     * Posts an error message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void e(final String msg){
        if (Logger.isDebug){
            Logger.error(msg);
        }
    }

    /**
     * Posts an error message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void error(final String msg, final Throwable thr)
    {
        if (logLevel <= Log.ERROR)
        {
            logMsg(msg, thr, Log.ERROR);
        }
    }

    /**
     * Posts an error message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void e(final String msg, final Throwable thr)
    {
        if (Logger.isDebug){
            Logger.error(msg, thr);
        }
    }   

    /**
     * Posts a warning message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void warning(final String msg)
    {
        if (logLevel <= Log.WARN)
        {
            logMsg(msg, Log.WARN);
        }
    }
    
    /**
     * Posts a warning message to the log.
     * 
     * @param msg Message to post to the log
     */
    public static void w(final String msg)
    {
        if (Logger.isDebug){
            Logger.warning(msg);
        }
    }    

    /**
     * Posts a warning message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void warning(final String msg, final Throwable thr)
    {
        if (logLevel <= Log.WARN)
        {
            logMsg(msg, thr, Log.WARN);
        }
    }
    
    /**
     * Posts a warning message to the log.
     * 
     * @param msg Message to post to the log
     * @param thr The throwable to log
     */
    public static void w(final String msg, final Throwable thr)
    {
        if (Logger.isDebug){
            Logger.warning(msg, thr);
        }
    }    

    /**
     * Posts a warning message to the log.
     * 
     * @param thr The throwable to post to the log
     */
    public static void warning(final Throwable thr)
    {
        // Logs no message text, only the frame prefix, the array text and the trace.
        if (logLevel <= Log.WARN)
        {
            logMsg(thr, Log.WARN);
        }
    }
    
    /**
     * Posts a warning message to the log.
     * 
     * @param thr The throwable to post to the log
     */
    public static void w(final Throwable thr)
    {
        if (Logger.isDebug){
            Logger.warning(thr);
        }
    }
}
