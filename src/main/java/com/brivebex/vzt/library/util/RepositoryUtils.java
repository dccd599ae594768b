/*
 * Starts the departure time, driving data, speed alert and geofence repository singletons in that
 * order by calling start on each getInstance result; a new repository is only started here if
 * added to this list.
 */
package com.brivebex.vzt.library.util;

import com.brivebex.vzt.library.departureTime.DepartureTimeRepository;
import com.brivebex.vzt.library.drivingData.DrivingDataRepository;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.speedAlert.SpeedAlertRepository;

/**
 * 本类用于仓库的初始化, 添加新仓库请在start()方法中将仓库对象声明获得
 */

public class RepositoryUtils {

	/**
	 * 仓库对象初始化的方法
	 */
	public static void start() {

		DepartureTimeRepository.getInstance().start();
		DrivingDataRepository.getInstance().start();
        SpeedAlertRepository.getInstance().start();
        GeofenceRepository.getInstance().start();
	}
}
