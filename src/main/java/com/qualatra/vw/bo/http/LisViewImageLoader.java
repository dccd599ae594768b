/*
 * Fetches bitmaps for list items by image id through NINaviCommonService and caches them in a
 * process-wide map keyed by that id. loadImage returns a cached bitmap at once; otherwise it
 * starts a request, returns null, and later reports the bitmap through ImageCallback on the thread
 * that called it. The singleton from getInstance creates the map, so it must be obtained before
 * any lookup.
 */
package com.qualatra.vw.bo.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.business.common.NINaviCommonService;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgRequest;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgRequestData;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgResponse;
import com.qualatra.vw.business.common.getimg.bean.NINavImgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LisViewImageLoader 
{  
   /**
    * Static and shared by all callers; nothing in this class removes entries, so it grows with
    * every distinct id loaded.
    */
   private static Map<String,Bitmap> imageMap;  
   
   private static LisViewImageLoader itself;  
  
   private LisViewImageLoader()
   {  
       imageMap = new HashMap<String,Bitmap>();  
   }  
   
   /**
    * Lookup only, with no request; index is not used. Returns null both for a missing key and for
    * a key stored with a null bitmap.
    */
   public Bitmap loadImageFromCache(int index,final String drawableURL)
   {
	   Bitmap bitmap = null;
	   if(imageMap.containsKey(drawableURL))
	   {  
	       bitmap = imageMap.get(drawableURL);  
	   }
	   return bitmap;
   }
   
   public static synchronized LisViewImageLoader getInstance()
   {  
       
      if(itself == null)
      {  
          itself = new LisViewImageLoader();  
      }
      
      return itself;  
   }
   
   public Bitmap loadImage(final int index,final String drawableURL,final ImageCallback imageCallback)
   {
	   if(imageMap.containsKey(drawableURL))
	   {  
	       Bitmap bitmap = imageMap.get(drawableURL);
	       if(bitmap != null)
	       {
	          return bitmap;  
	       }
	   }
	   
	   // Created on the calling thread, so loadImage must run on a thread with a Looper, such as
	   // the UI thread; the callback then runs on that thread even if the network reply arrives on
	   // another.
	   final Handler handler = new Handler(){  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
	    	   imageCallback.imageLoaded((Bitmap)msg.obj,index);  
	       }  
	   };
	   
	   // The URL string itself is sent as the image id.
	   getNIImage(drawableURL, new NetBaseListener()
		{
			@Override
			public void onCallback(NetBaseResponse response)
			{
				if (response != null) 
				{
					if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) 
					{
						if (response.getResponse() != null)
						{
							if (response.getResponse() instanceof NIGetImgResponse) 
							{
								NIGetImgResponse rt = (NIGetImgResponse)response.getResponse();
								
								if( rt.getData() != null && rt.getData().getImgList() != null && rt.getData().getImgList().size()>0 )
								{
									
									// Only the first image of the returned list is used and
									// cached.
									NINavImgInfo resImgInfo = rt.getData().getImgList().get(0);
									Bitmap bm = resImgInfo.getImgData();
									// A null bitmap is cached too, but loadImage treats a null
									// entry as a miss and requests it again.
									imageMap.put(drawableURL, bm) ;
									Message message = handler.obtainMessage(0, bm);  
									handler.sendMessage(message);
								}
								
							}
						}
					}
				}
			}
		});
	   
	   // A failed or empty response never reaches the callback, so the caller only learns of
	   // success.
	   return null;
   }
   
   private static void getNIImage(String imageId,NetBaseListener listener)
	{
		NIGetImgRequest request = new NIGetImgRequest();
		NIGetImgRequestData data = new NIGetImgRequestData();
		ArrayList<String> idList = new ArrayList<String>();

		idList.add(imageId);
		data.setIdList(idList);
		request.setData(data);

		NINaviCommonService.getInstance().getImage(request, listener);
	}
    
    public interface ImageCallback
    {
       void imageLoaded(Bitmap bitmap,int index);  
    }
}
