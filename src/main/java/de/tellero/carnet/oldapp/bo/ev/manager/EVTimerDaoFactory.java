package de.tellero.carnet.oldapp.bo.ev.manager;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.bo.ev.model.DemoTimerDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.DemoVehicleTimerDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.TimerDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.VehicleTimerDAOImpl;

/**
 * Static factory with no instances. Each call checks demo mode and returns a new DAO, so callers
 * never share one.
 */
public class EVTimerDaoFactory {

	private EVTimerDaoFactory() {
	}

	/**
	 * Get TIMER DAO.
	 * 
	 * @return {@link ITimerDAO} As demo mode will return 
	 * {@link DemoTimerDAOImpl} in real data mode will return 
	 * {@link TimerDAOImpl}
	 */
	public static ITimerDAO getTimerDao() {
		if (ModApp.getInstance().getDemo()) {
			return new DemoTimerDAOImpl();
		} else {
			return new TimerDAOImpl();
		}
	}
	
	/**
	 * Get Specific Vehicle Timer Dao.
	 * 
	 * @return {@link IVehicleTimerDAO} As demo mode will return 
	 * {@link DemoVehicleTimerDAOImpl} in real data mode will return 
	 * {@link VehicleTimerDAOImpl}
	 */
	public static IVehicleTimerDAO getVehicleTimerDao() {
		if (ModApp.getInstance().getDemo()) {
			return new DemoVehicleTimerDAOImpl();
		} else {
			return new VehicleTimerDAOImpl();
		}
	}
}
