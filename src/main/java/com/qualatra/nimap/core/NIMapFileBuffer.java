/*
 * Keeps a disk cache of map tiles under one directory, with a single background thread that drains
 * a bounded queue of read and save tasks. load and save only enqueue work. The thread polls each
 * queued task, runs its main, then sleeps one second before checking again. A read task turns the
 * file bytes into a block through the config and hands it to the block buffer. A save task encodes
 * the bitmap as PNG and writes it only when no file exists yet. Static helpers delete or measure
 * files under NIMapBase.FILE_BUFFER_PATH.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 功能描述：<br>
 *     专门用于子线程加载保存与本地的文件操作<br>
 *     读取本地文件只读取字节数组,由读取任务生成NIMapBlock<br>
 *     save 生成保存任务放入异步任务队列<br>
 */
public class NIMapFileBuffer
{
	/**
	 * Worker thread started by the constructor; ioExecute loops forever, so it never returns.
	 */
	private Thread mainIOThread;
	/**
	 * File names are built as mPath + id with no separator added, so the path is expected to end
	 * with one (NIMapLayer passes a path ending in "/").
	 */
	String mPath;
    /**
     * Holds at most 100 tasks; offer returns false when it is full, so a load or save made then is
     * not queued.
     */
    private BlockingQueue<NIFileOperation> fileArray;  //阻塞队列
	public NIMapFileBuffer(String path)
	{
		mPath = path;
		// Creates the directory before the worker can write into it; the boolean result is not
		// used.
		isFolderExists(mPath);
		fileArray = new ArrayBlockingQueue<NIFileOperation>(100);
		
		mainIOThread = new Thread(new Runnable() {		
			@Override
			public void run() {
				ioExecute();
			}
		});
		mainIOThread.start();
	}
	/**
	 * Runs only on mainIOThread, so tasks execute one at a time in the order they were queued.
	 */
	private void ioExecute() 
	{
		while(true){   //线程一直在执行
			while(!fileArray.isEmpty())
			{
				NIFileOperation task = fileArray.poll();  
				task.main();
			}
			// After the queue is drained the worker waits a second, so a newly queued task can
			// wait up to about one second before it runs.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	public void load(String id,NIMapBlockBuffer mapBlockBuffer,NIMapConfig config)
	{
		if(id==null||"".equals(id)||mapBlockBuffer==null||config==null)
    	{
			return;
    	}
    	//判断当前对列中是否有未处理完成的则不再添加对象
    	boolean isHas=false;
		// The scan matches read and save tasks alike, so a pending save for the same id also keeps
		// a load from being queued.
		if(fileArray.size()>0)
		{
			Object[] fileOpts=fileArray.toArray();  //队列转换成数组
			for(int i=0;i<fileOpts.length;i++)
			{
				NIFileOperation o=(NIFileOperation) fileOpts[i];
				if(o.mId.equals(id))
				{
					isHas=true;
					break;
				}
			}
			if(isHas)
			{
				//当前ID对应数据已在队列中
				return;
			}
		}
		NIFileReadOperation task = new NIFileReadOperation();
		task.mId = id;
		task.mPath = mPath;
		task.mConfig = config;
		task.mBlockBuffer = mapBlockBuffer;
		fileArray.offer(task);
	}
	
	
	public void save(String id,NIMapBlock block)
	{
		// Requires the whole chain down to the bitmap; the bitmap is captured now but encoded only
		// later when the worker runs writeFile, which skips it if it has been recycled by then.
		if(id==null||"".equals(id)||block==null||block.image==null||block.image.texture==null
				||block.image.texture.getBitmap()==null)
    	{
			return;
    	}
		NIFileSaveOperation task = new NIFileSaveOperation();
		task.mId = id;
		task.mPath = mPath;
		task.mData = block.image.texture.getBitmap();
		fileArray.offer(task);
	}
	
	
	//读取本地分片，因为子线程操作，只读取字节数组
	public byte[] readFile(String id)  
	{         
		// Reads the file in one read call into a buffer sized by file.length; returns null when
		// the file does not exist or cannot be opened.
		String fileName = mPath+id;  
		File file = new File(fileName);
		byte[] bArray=null;
		if (file.exists()) 
		{ 
			InputStream is=null;
			try
			{
				is = new FileInputStream(file);
				int count=(int)file.length();
				bArray=new byte[count];
				is.read(bArray);
			} 
			catch (IOException e) 
			{
				e.printStackTrace(); 
			}
			finally
			{
				if(is!=null)
				{
					try 
					{
						is.close();
					} catch (IOException e) 
					{	
						e.printStackTrace();
					}
				}
			}
		}
		return bArray;
	}
	
	
	public void writeFile(String id,Bitmap bm) 
	{  
		System.currentTimeMillis();
		if(bm==null||bm.isRecycled())
		{
			return;
		}
		// Encodes to PNG in memory first, then copies the bytes one at a time through a buffered
		// file stream.
		InputStream bIs=Bitmap2IS(bm);
		String fileName=mPath+id;
		File file = new File(fileName); 
		// An existing file is never overwritten, so the first image saved for an id stays cached
		// until it is deleted.
		if(!file.exists())
		{
	        OutputStream os=null;  
	        try  
	        {  
	            os = new BufferedOutputStream(new FileOutputStream(file));  
	            int temp;  
	            if(bIs!=null&&os!=null)
	            {
		            while ((temp = bIs.read()) != -1)  {
		                os.write(temp);  
		            }
	            }
	        }  
	        catch (FileNotFoundException exception)  {  
	            exception.printStackTrace();  
	        }  
	        catch (IOException ioException)  
	        {  
	            ioException.printStackTrace();  
	        } finally{
	            if(bIs!=null){
	            	try{
		            	bIs.close();
	            	}catch(IOException ioException){
	            		ioException.printStackTrace();
	            	}
	            }
	            if(os!=null){
	            	try{
	            		os.close();
		            }catch(IOException ioException){
		            	ioException.printStackTrace();
		            }
	            }
	        }
		}
	}  
	
	/**
	 * Uses the static base path rather than an instance's mPath; File.delete removes a
	 * subdirectory only when it is empty.
	 */
	public static void clear()
	{
		String mPath = NIMapBase.FILE_BUFFER_PATH;
		File dir = new File(mPath);
		String[] files=dir.list();
		if(files==null)
		{
			return;
		}
		for (int i = 0; i < files.length; i++) {		
			deleteFile(NIMapBase.FILE_BUFFER_PATH+"/"+ files[i]);
		}
	}
	
	/**
	 * Keeps entries whose names are in list and deletes the rest; a null or empty list deletes
	 * everything through clear. Example: files {a, b} with list [a] deletes only b.
	 */
	public static void clearWithoutList(List list)
	{
		if(list!=null&&list.size()>0)
		{
			String mPath = NIMapBase.FILE_BUFFER_PATH;
			File dir = new File(mPath);
			String[] files=dir.list();
			if(files==null)
			{
				return;
			}
			for (int i = 0; i < files.length; i++) {
				if(!list.contains(files[i]))
				{
					String fileName = NIMapBase.FILE_BUFFER_PATH+"/"+ files[i] ; 
					deleteFile(fileName);
				}
			}
		}
		else
		{
			clear();
		}
	}
	
	private static void deleteFile(String fileName) {

		File file = new File(fileName);

		// 如果文件路径所对应的文件存在，则直接删除
		if (file.exists()) {
			file.delete();
		} else {
			System.out.println("文件不存在");
		}
	}
	
	
	//获取当前缓存的大小
	public long getFileBufferSize() throws Exception{
		long millis=System.currentTimeMillis();
		File file=new File(mPath);
		long size=getFolderSize(file);
		millis=System.currentTimeMillis()-millis;
		return size;
	}
	//以B为单位大小
	public static long getFolderSize(String url) throws Exception
	{
		return getFolderSize(new File(url));
	}
	/**
	 * Sums file lengths in bytes, recursing into subdirectories; a null file, a plain file or an
	 * unreadable directory adds 0 because listFiles returns null.
	 */
	public  static long getFolderSize(File file) throws Exception
	{
		long size = 0;
		if(file!=null)
		{
			File[] fileList =file.listFiles();
			if(fileList!=null)
			{
				for (int i = 0; i < fileList.length; i++) 
				{
					if (fileList[i].isDirectory()) 
					{
						size = size + getFolderSize(fileList[i]);
					}
					else
					{
						size = size + fileList[i].length();
					}
				}
			}
		}
		return size;
	}
	
	
	
	private InputStream Bitmap2IS(Bitmap bm)
	{
		InputStream sbs=null;
		if(bm!=null&&!bm.isRecycled())
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			sbs = new ByteArrayInputStream(baos.toByteArray());
		}
		return sbs;
	}
	
	//判断文件夹是否存在
	//如果不存在则创建文件夹
	public boolean isFolderExists(String strFolder)
	{
		File file = new File(strFolder);
		boolean ok=false;
		// True when the folder already existed or mkdirs created it along with any missing
		// parents.
		ok=file.exists()||file.mkdirs()?true:false;
		return ok;
}
	
	 /**
	  * Checks only whether mPath + id exists on disk, not whether a read or save for it is still
	  * queued.
	  */
	 public boolean isExistFile(String id)
	 {
		String fileName=mPath+id;
		return isFileExists(fileName);   
	 }
	  public boolean isFileExists(String path){//path is a file
	        File file = new File(path);
	        return file.exists();
	    }
	  
	  
	  /**
	   * 异步任务队列中的对象
	   * 包含从文件读取,或写文件等操作.
	   */
	  abstract class NIFileOperation
      {
		String mId;
		String mPath;
		
		public void main()
		{
			
		}
      }
	  /**
	   * 读取本地文件操作的实体类
	   */
	  class NIFileReadOperation extends NIFileOperation
      {
		NIMapConfig mConfig;
		NIMapBlockBuffer mBlockBuffer;
		@Override
		public void main()
		{
			// The bytes, which are null when the file is missing, go straight to createMapBlock,
			// and its result is added to the block buffer under mId.
			byte[] buffer = NIMapFileBuffer.this.readFile(mId);			
			NIMapBlock block = mConfig.createMapBlock(buffer);
			mBlockBuffer.addMapBlock(mId, block);
		}
      }
	  /**
	   * 保存本地文件操作的实体类
	   */
	  class NIFileSaveOperation extends NIFileOperation
      {
		/**
		 * Bitmap taken from the block when the save was queued.
		 */
		Bitmap mData;
		
		@Override
		public void main()
		{
			NIMapFileBuffer.this.writeFile(mId, mData);
		}
      }

}
