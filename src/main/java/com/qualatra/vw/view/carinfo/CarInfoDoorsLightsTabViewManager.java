/*
 * Builds the doors-and-lights tab of the car info screen: a frame with a lock icon, a
 * charging-cable icon and, on top, either a car overlay or a no-data panel. The constructor picks
 * a vehicle folder name from the current car model, inflates the frame, schedules a refresh and
 * starts fetching the car images. Images come from a bundled zip in demo mode or from the
 * vehicle-image service otherwise. Either way they are unzipped under the app's files directory,
 * and the tab is then refreshed. The carLayout and noDataLayout fields track which overlay is
 * currently attached, so each refresh can detach it before adding a new one.
 */
package com.qualatra.vw.view.carinfo;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.business.common.NINaviCommonService;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.common.CarInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.core.util.NIZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CarInfoDoorsLightsTabViewManager {

    /**
     * Root view returned to the caller; every overlay is added to and removed from this frame.
     */
    private FrameLayout doorAndLightsMainLayout;
    private LayoutInflater mInflater;
    /**
     * Car overlay added by the last refresh, or null; it is removed at the start of each refresh.
     */
    private RelativeLayout carLayout;
    /**
     * No-data panel added by the last refresh, or null; it is removed at the start of each
     * refresh, like carLayout.
     */
    private RelativeLayout noDataLayout;
    private ImageView lockBt;
    private ImageView cableBt;
    /**
     * Folder name for the car images and key for the image request; it stays null when the car
     * type id is not one of the ids listed in the constructor, e.g. 1 or 7.
     */
    private String vType = null; // 车辆类型名称
    /**
     * Supplies the vehicle status read on each refresh.
     */
    private CarInfoStaticDataManager dataManager;
    private Context mContext;

    private static final boolean isTest = false;

    private static NIGetRecentVehicleStatusDataResponseData data;

    /**
     * The order matters: findViews must run before updateLayout, which posts to the inflated
     * frame. The download goes last so that a finished unzip can trigger another refresh. Example:
     * carTypeId 3 gives "PassatV", while ids 0, 10 and 11 all give "GolfP".
     */
    public CarInfoDoorsLightsTabViewManager(Context inContext, LayoutInflater inflater) {
        mInflater = inflater;
        mContext = inContext;
        dataManager = CarInfoStaticDataManager.getInstance(mContext);
        
        String carModel = AppUserManager.getInstance().getCurrCarModel();
        int carTypeId = CarInfo.getCarTypeId(carModel);
        if (carTypeId == 0) {
            vType = "GolfP";
        } else if (2 == carTypeId) {
            vType = "Scirocco";
        } else if (3 == carTypeId) {
            vType = "PassatV";
        } else if (4 == carTypeId) {
            vType = "Tiguan";
        } else if (5 == carTypeId) {
            vType = "GolfC";
        } else if (6 == carTypeId) {
            vType = "GolfGTI";
        }else if (8 == carTypeId) {
            vType = "Sharan";
        } else if (9 ==carTypeId) {
            vType = "Beetle";
        }  else if (10 ==carTypeId) {
            vType = "GolfP";
        }  else if (11 ==carTypeId) {
            vType = "GolfP";
        }
        // Demo mode overrides the model-based choice, so the demo assets for PassatV are used
        // whatever car is selected.
        if(MainMenuActivity.isDemoMode()){
            vType = "PassatV";
        }
        Log.d("CarInfoDoorsLightsTabViewManager", "vType = "+vType);
        
        findViews();
        updateLayout();
        
        downloadImage(inContext, NISsoService.getInstance().getVwToken());
    }


    /**
     * Schedules a refresh but returns at once; because the refresh is delayed, the returned frame
     * shows its previous content until the posted task runs.
     */
    public ViewGroup getmDoorsNLightsTabView(){
        
        updateLayout();
        
        return doorAndLightsMainLayout;
    }
 
   

    private void findViews(){
        
        // Inflated without a parent, so the caller is responsible for attaching the returned
        // frame.
        doorAndLightsMainLayout = (FrameLayout)mInflater.inflate(R.layout.carinfo_doorslights_main_rel, null);
        lockBt =  (ImageView) doorAndLightsMainLayout.findViewById(R.id.carinfo_doorlights_lock_bt_imageview);
        cableBt =  (ImageView) doorAndLightsMainLayout.findViewById(R.id.carinfo_doorlights_cable_bt);
    }
    
    
    /**
     * Posting to the frame runs the body from the view's message queue on the UI thread after 50
     * ms, whichever thread calls this. The download listener relies on this when it asks for a
     * refresh.
     */
    public void updateLayout(){
		// 延迟50毫秒后刷新界面
		doorAndLightsMainLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				//清除上一次的数据
				if ( carLayout != null) {
					doorAndLightsMainLayout.removeView( carLayout);
				}
				if(noDataLayout != null){
					doorAndLightsMainLayout.removeView(noDataLayout);
				}

				if (dataManager.getVehicleData() != null) {

					if (dataManager.getVehicleData().getDoorStateList() != null) {
						// Uses only the first CentralLock entry: ClosedLocked shows the lock icon
						// and any other status shows the unlock icon. If no such entry exists, the
						// icon keeps its current image.
						for (NIDoorState doorState : dataManager.getVehicleData()
								.getDoorStateList()) {
							if (NIDoorStateDoorIdEnum.CentralLock == doorState
									.getDoorId()) {
								if (NIDoorStateDoorStatusEnum.ClosedLocked == doorState
										.getDoorStatus()) {
									lockBt.setImageResource(R.drawable.carinfo_dnl_lock_ic);
								} else {
									lockBt.setImageResource(R.drawable.carinfo_dnl_unlock_ic);
								}
								break;
							}
						}
					}

					// The cable icon is shown whenever any plug connection state is present.
					// INVISIBLE keeps the icon's space in the layout. When vehicle data is null,
					// neither icon is touched.
					if (dataManager.getVehicleData()
							.getPlugConnectionState() != null) {
						cableBt.setVisibility(View.VISIBLE);
					} else {
						cableBt.setVisibility(View.INVISIBLE);
					}
				}

				// The car overlay needs both a door list and the unzipped image folder. If either
				// is missing, for example before the download finishes, the no-data panel is shown
				// instead.
				if ((dataManager.getVehicleData() != null && dataManager
						.getVehicleData().getDoorStateList() != null)
						&& (imageExists(mContext))) {
					// 从静态数据型创建车辆实体展示层
					CarViewGroup cvg = CarViewGroupFactory.createCarViewGroup(
							mContext, vType);
					// The factory returns null for unlisted car type ids; in that case neither the
					// car overlay nor the no-data panel is added.
					if (cvg != null) {
						if(noDataLayout != null)
						doorAndLightsMainLayout.removeView(noDataLayout);
						carLayout = cvg.getLayout();
						doorAndLightsMainLayout.addView(carLayout,
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
					}
				} else {
				 Log.d("CarInfoDoorsLightsTabViewManager",
				 "CarInfoDoorsLightsTabViewManager >> there are no data to be display for user");
					// A new panel is inflated on every refresh that has no data, and it is centred
					// at its wrapped size.
					noDataLayout = (RelativeLayout) mInflater.inflate(
							R.layout.carinfo_doorslights_nostatus_layout, null);
					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER;
					doorAndLightsMainLayout.removeView(noDataLayout);
					doorAndLightsMainLayout.addView(noDataLayout, params);
				}
				// Runs after the overlays are added so that newly inflated text views also receive
				// the typeface.
				TypefaceManager.getInstance().setTypeface(
						doorAndLightsMainLayout);
			}
		}, 50);
    }
    
    /**
     * Only checks that the folder exists, not what is inside it. Example: density "xhdpi" and
     * vType "GolfP" checks <filesDir>/xhdpi/GolfP.
     */
    private boolean imageExists(Context context) {
        String dtype = CommonUtils.getDensityType(context);
        String dirPath = dtype + java.io.File.separator + vType;
        File df = new File(context.getFilesDir().getAbsolutePath() + File.separator + dirPath);
        boolean exists = df.exists();
        Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> car image is " + (exists ? "exists" : "not exists"));
        return exists;
    }
    
    /**
     * 向后台请求车辆图片
     * @return 是否需要下载
     */
    protected boolean downloadImage(final Context context, String token) {
        // Returns false when there is no vehicle type or the folder already exists. Returns true
        // whenever a fetch was started, which does not mean it succeeded: the service branch
        // finishes later, and errors in either branch are only logged.
        if(vType==null){ 
            return false;
        }
        System.out.println("@@@ downloadImage 1");
        String dtype = CommonUtils.getDensityType(context);
        final String dirPath = dtype + java.io.File.separator + vType;
        final File df = new File(context.getFilesDir().getAbsolutePath() + File.separator + dirPath);
        Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> dirPath:" + dirPath);
        if(!df.exists()){
            System.out.println("@@@ downloadImage 2");
            Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> need download");
            String res;
            // Maps the density name to the resolution code sent to the service; any other density,
            // including lower ones, uses "2".
            if("xxhdpi".equals(dtype)){
                res = "0";
            }else if("xhdpi".equals(dtype)){
                res = "3";
            }else if("hdpi".equals(dtype)){
                res = "1";
            }else{
                res = "2";
            }
            
            // The demo asset name is derived from dirPath with separators replaced by dashes, so
            // xhdpi/PassatV is read from caricon/android-xhdpi-PassatV.zip.
            if(MainMenuActivity.isDemoMode()){
                InputStream is = null;
                FileOutputStream fos = null;
                try{
                    is = context.getAssets().open("caricon/android-" + dirPath.replaceAll(File.separator, "-") + ".zip");
                    
                    // The zip is copied to a private temp file because the unzip helper reads from
                    // an openFileInput stream. The temp file is deleted once the unzip is done,
                    // and the service branch reuses the same name.
                    String tempFileName = "temp.zip";
                    fos = context.openFileOutput(tempFileName, Context.MODE_PRIVATE);
                    byte[] buf = new byte[1024];
                    int len = 0 ;
                    // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                    while(( len = is.read(buf, 0, buf.length) ) != -1){
                        fos.write(buf, 0,len);
                        fos.flush();
                    }
                    Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> copy zipfile completed,go to unzip file");
                    // Unzipping into dirPath creates the folder that imageExists looks for; the
                    // refresh that follows can then show the car overlay.
                    NIZipUtils.unZip(context, context.openFileInput(tempFileName), dirPath);
                    context.deleteFile(tempFileName);
                    Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> zip file completed");
                    
                    //解压完成后手动更新一下车界面
                    updateLayout();
                    
                }catch(IOException e1){
                    // An asset or copy failure is logged only; the method still returns true.
                    Log.d("CarInfoDoorsLightsTabViewManager", e1.getMessage());
                }finally{
                    // Each stream is closed in its own try, so a failure closing the output does
                    // not skip closing the input.
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                            ;
                        }
                    }
                    if(is != null){// 关闭文件流
                        try {
                            is.close();
                        } catch (IOException ignored) {
                            ;
                        }
                    }
                }
            }else{
                System.out.println("@@@ downloadImage 3");
                // The request runs asynchronously with the token, the vehicle type, a fixed "1"
                // and the density code; the listener below does the saving.
                NINaviCommonService.getInstance().downloadVehicleImages(token, vType, "1",res, new NIOnDownloadListener(){
                
    				@Override
    				public void onSuccessComplete(byte[] content) {
    				    System.out.println("@@@ downloadImage 4");
    				    // A null or empty body is logged and ignored, so nothing is written and
    				    // the folder stays missing.
    				    if(content == null || content.length == 0){
    				        Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >>　response length is 0");
    				        return;
    				    }
    				    
    				    String tempFileName = "temp.zip";
    				    FileOutputStream fos = null;
    				    try {
    				        // MODE_PRIVATE replaces any earlier temp.zip rather than appending to
    				        // it.
    				        fos = context.openFileOutput(tempFileName, Context.MODE_PRIVATE);
    				        fos.write(content);
    				        fos.flush();
    				        Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> download zipfile completed,go to unzip file");
    				        NIZipUtils.unZip(context, context.openFileInput(tempFileName), dirPath);
    				        context.deleteFile(tempFileName);
    				        Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> zip file completed");
    				        
    				        //解压完成后手动更新一下车界面
    				        updateLayout();
    				    } catch (FileNotFoundException e) {
    				        // All failures while writing or unzipping are logged, and the tab is
    				        // left as it is.
    				        Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >>　" + e.getMessage());
    				    } catch (IOException e) {
                            Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >>　" + e.getMessage());
                        } catch (Exception e) {
                            Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >>　" + e.getMessage());
                        } finally{
                            if(fos != null){
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    ;
                                }
                            }
                        }
    				}
    
    				@Override
    				public void onException(NIBusinessException e) {
    				    // Download errors are only logged; the tab keeps showing the no-data
    				    // panel.
    				    System.out.println("@@@ downloadImage 5" + e.getDetailMessage());
    				    Log.d("CarInfoDoorsLightsTabViewManager", "CarInfoDoorsLightsTabViewManager >> error occured while download file," + e.getDetailMessage());
    				}
                });
            }
            // The fetch has started; see the note above on what true means.
            return true;
        }else{
            return false;
        }
        
       
    }

    /**
     * 用于选择创建哪一种车辆展示层时 的工厂类
     */
    private static class CarViewGroupFactory {

        /**
         * Picks the layout class from the car type id re-read from the current model, not from the
         * vType argument. Ids 0, 10 and 11 share GolfPLayout, and any other unlisted id returns
         * null.
         */
        public static CarViewGroup createCarViewGroup(Context context, String vType){
            CarViewGroup cvg = null;
            String carModel = AppUserManager.getInstance().getCurrCarModel();
            int carTypeId = CarInfo.getCarTypeId(carModel);
            System.out.println("####  carid:"+  carTypeId);
            if (carTypeId == 0) {
                cvg = new GolfPLayout(context);
            } else if (2 == carTypeId) { 
                cvg = new SciroccoLayout(context);
            } else if (3 == carTypeId) {
                cvg = new PassatLayout(context);
            } else if (4 == carTypeId) {
                cvg = new TiguanLayout(context);
            } else if (5 == carTypeId) {
                cvg = new GolfCLayout(context);
            } else if (6 == carTypeId) {
                cvg = new GolfGTILayout(context);
            }else if (8 == carTypeId) {
                cvg = new SharanLayout(context);
            } else if (9 == carTypeId) {
                cvg = new BeetleLayout(context);
            } else if (10 == carTypeId) {
                cvg = new GolfPLayout(context);
            } else if (11 == carTypeId) {
                cvg = new GolfPLayout(context);
            }
            // The type name is passed into the layout only when a layout was created.
            if (cvg != null) {
                cvg.setVType(vType);
            }
            return cvg;
        }
    }
    
}
