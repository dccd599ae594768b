/*
 * Supplies the rows of the vehicle list from an internal list of VehicleMetadata. initWith fills
 * that list either from the user's vehicles on the demo path or from AppUserManager's account
 * list. On the account path it converts each account and drops repeated VINs. initWith appends
 * without clearing, while updateUserVehicles replaces the contents and notifies the list. getView
 * builds or reuses a VehicleGarageItemView and binds it with the stored connected VIN.
 */
package de.tellero.carnet.oldapp.vehiclegarage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.ArrayList;
import java.util.List;

public class VehicleGarageAdapter extends BaseAdapter {

	/**
	 * Assigned by VehicleGarageAdapter_ in its init_.
	 */
	Demonstrator demonstrator;
	
	/**
	 * Row order; getItemId returns the index into this list.
	 */
	private List<VehicleMetadata> list = new ArrayList<VehicleMetadata>();

	String currentConnectedVehicleVin;
	/**
	 * Set only by the three-argument initWith; getView uses it to pick the bind overload, so after
	 * the two-argument initWith rows bind through the two-argument form.
	 */
	boolean is_demoData = false;

	/**
	 * Demo mode comes from the global ModApp flag here. A null user in demo mode, or a null
	 * account list otherwise, returns without adding rows.
	 */
	public void initWith(User user, String currentConnectedVehicleVin) {
		this.currentConnectedVehicleVin = currentConnectedVehicleVin;
		if (ModApp.getInstance().getDemo()) {
	        if (user == null) return;
			
			for (VehicleMetadata vehicle : user.getUserVehicles().getVehicles()) {
				list.add(vehicle);
			}
		}else {
			List<NIAccount> niAccounts = AppUserManager.getInstance().getAccountList();
			if (niAccounts == null) {
				return;
			}
			
			List<VehicleMetadata> userVehicles = new ArrayList<VehicleMetadata>();
			// Each account becomes a new VehicleMetadata holding only its VIN and its model,
			// stored as the model code on both the vehicle model and the carport data.
			for (int i = 0; i < niAccounts.size(); i++) {
				String carName = niAccounts.get(i).getVehicleDetails().getModel();
				String carVin = niAccounts.get(i).getAccountInfo().getVin();
				VehicleMetadata vehicleMetadata = new VehicleMetadata();
				vehicleMetadata.setVin(carVin);
				vehicleMetadata.getVehicleModel().setModelCode(carName);
				vehicleMetadata.getCarportData().setModelCode(carName);
				userVehicles.add(vehicleMetadata);
			}
			
			// drop vehicles whose VIN is already in the list
			List<VehicleMetadata> realuserVehicles = new ArrayList<VehicleMetadata>();
			// Keeps the first entry for each VIN, in order: accounts with VINs A, B, A, C give
			// rows A, B, C.
			for (int i = 0; i < userVehicles.size(); i++) {
				VehicleMetadata tempVehicleMetadata = userVehicles.get(i);
				if (i == 0) {
					realuserVehicles.add(tempVehicleMetadata);
				}else {
					Boolean is_exist = false;
					for (int j = 0; j < realuserVehicles.size(); j++) {
						if (tempVehicleMetadata.getVin().equals(realuserVehicles.get(j).getVin())) {
							is_exist = true;
							break;
						}
					}
					if (!is_exist) {
						realuserVehicles.add(tempVehicleMetadata);
					}
				}
			}
			
			for (VehicleMetadata vehicle : realuserVehicles) {
				list.add(vehicle);
			}
		}
	}	
	/**
	 * Same as the two-argument form, but the caller picks the demo path and the choice is kept in
	 * is_demoData for getView.
	 */
	public void initWith(User user, String currentConnectedVehicleVin,boolean demoData) {
		this.currentConnectedVehicleVin = currentConnectedVehicleVin;
		this.is_demoData = demoData;
		if (demoData) {
	        if (user == null) return;
			
			for (VehicleMetadata vehicle : user.getUserVehicles().getVehicles()) {
				list.add(vehicle);
			}
		}else {
			List<NIAccount> niAccounts = AppUserManager.getInstance().getAccountList();
			if (niAccounts == null) {
				return;
			}
			
			List<VehicleMetadata> userVehicles = new ArrayList<VehicleMetadata>();
			for (int i = 0; i < niAccounts.size(); i++) {
				String carName = niAccounts.get(i).getVehicleDetails().getModel();
				String carVin = niAccounts.get(i).getAccountInfo().getVin();
				VehicleMetadata vehicleMetadata = new VehicleMetadata();
				vehicleMetadata.setVin(carVin);
				vehicleMetadata.getVehicleModel().setModelCode(carName);
				vehicleMetadata.getCarportData().setModelCode(carName);
				userVehicles.add(vehicleMetadata);
			}
			
			// drop vehicles whose VIN is already in the list
			List<VehicleMetadata> realuserVehicles = new ArrayList<VehicleMetadata>();
			for (int i = 0; i < userVehicles.size(); i++) {
				VehicleMetadata tempVehicleMetadata = userVehicles.get(i);
				if (i == 0) {
					realuserVehicles.add(tempVehicleMetadata);
				}else {
					Boolean is_exist = false;
					for (int j = 0; j < realuserVehicles.size(); j++) {
						if (tempVehicleMetadata.getVin().equals(realuserVehicles.get(j).getVin())) {
							is_exist = true;
							break;
						}
					}
					if (!is_exist) {
						realuserVehicles.add(tempVehicleMetadata);
					}
				}
			}
			
			for (VehicleMetadata vehicle : realuserVehicles) {
				list.add(vehicle);
			}
		}
	}	

	/**
	 * Replaces the rows as given, with no VIN filtering, and keeps the connected VIN and demo flag
	 * from initWith.
	 */
	public void updateUserVehicles(List<VehicleMetadata> userVehicles){
		list.clear();
		list.addAll(userVehicles);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VehicleGarageItemView vehicleGarageItemView;
		// A recycled convertView is cast directly, which holds because every view returned here is
		// a VehicleGarageItemView; bind then rewrites its content.
		if (convertView == null) {
			vehicleGarageItemView = VehicleGarageItemView_.build(parent.getContext());
		} else {
			vehicleGarageItemView = (VehicleGarageItemView) convertView;
		}
		if (is_demoData) {
			vehicleGarageItemView.bind(list.get(position),currentConnectedVehicleVin, is_demoData);
		}else {
			vehicleGarageItemView.bind(list.get(position),currentConnectedVehicleVin);
		}
		return vehicleGarageItemView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public VehicleMetadata getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is replaced.
		return position;
	}

	
	
	
}
