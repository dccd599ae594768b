/*
 * User holds one account's email, encrypted password, login time, security-PIN flag, backend stage
 * and vehicle list. The mark methods walk that vehicle list and set each vehicle's active or
 * last-connected flag from a VIN or from its pairing state. Equality and hashing use only the
 * email. clone gives the copy its own vehicle list and stage objects instead of sharing them.
 */
package de.tellero.carnet.app.state.model;

import android.text.TextUtils;

import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringUtils;

import java.util.List;

public class User implements Cloneable
{
	private String email;
	private String encryptedPassword;
	private long loginTime;
	private boolean securityPinDefined;
	private Stage stage;

	/**
	 * Starts non-null, but setUserVehicles may store null, so every vehicle loop below checks for
	 * null first.
	 */
	protected UserVehicles userVehicles = new UserVehicles();

	public long getLoginTime()
	{
		return loginTime;
	}

	public void setLoginTime(long loginTime)
	{
		this.loginTime = loginTime;
	}

	public String getEmail()
	{
		return StringUtils.getString(email);
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEncryptedPassword()
	{
		return StringUtils.getString(encryptedPassword);
	}

	public void setEncryptedPassword(String encryptedPassword)
	{
		this.encryptedPassword = encryptedPassword;
	}

	public void setUserVehicles(UserVehicles userVehicles)
	{
		this.userVehicles = userVehicles;
	}

	public UserVehicles getUserVehicles()
	{
		return userVehicles;
	}

	public void setStage(Stage stage)
	{
		this.stage = stage;
	}

	public Stage getStage()
	{
		return stage;
	}

	public boolean isSecurityPinDefined()
	{
		return securityPinDefined;
	}

	public void setSecurityPinDefined(boolean securityPinDefined)
	{
		this.securityPinDefined = securityPinDefined;
	}

	/**
	 * Returns the first vehicle whose hasVin accepts the VIN, or null when nothing matches or
	 * there is no vehicle list.
	 */
	public VehicleMetadata getVehicleMetadataForVin(String vin)
	{
		VehicleMetadata result = null;
		if (userVehicles != null)
		{
			final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
			for (VehicleMetadata vehicle : vehicles)
			{
				if (vehicle.hasVin(vin))
				{
					result = vehicle;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Sets the active flag on every vehicle: true where hasVin matches, false everywhere else. For
	 * example, with vehicles A, B and C and B's VIN, only B ends up active.
	 */
	public void markVehicleActive(String vin)
	{
		if (userVehicles != null)
		{
			final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
			for (VehicleMetadata vehicle : vehicles)
			{
				if (vehicle.hasVin(vin))
				{
					vehicle.setActiveVehicle(true);
				}
				else
				{
					vehicle.setActiveVehicle(false);
				}
			}
		}
	}

	/*
	 * Set the last connected flag of all vehicles to LAST_NOT_CONNECTED, except for  
	 * the connected vehicle (specified by its VIN).
	 */
	public void markVehicleIsLastConnected(final String vin) {
		// A null or empty VIN skips the loop, so all last-connected flags stay as they were. Here
		// the match is an exact equals against getVin, not hasVin.
		if (userVehicles != null && !TextUtils.isEmpty(vin))
		{
			final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
			for (VehicleMetadata vehicle : vehicles)
			{
				if (vin.equals(vehicle.getVin()))
				{
					vehicle.setIsLastConnected(VehicleMetadata.LAST_CONNECTED);
				}
				else
				{
					vehicle.setIsLastConnected(VehicleMetadata.LAST_NOT_CONNECTED);
				}
			}
		}
	}

	/**
	 * Without a VIN, a vehicle counts as active when its pairing is complete or when the user's
	 * role on it is secondary user. Secondary users are active whatever their pairing state is.
	 */
	public void markVehicleActive()
	{
		if (userVehicles != null)
		{
			final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
			for (VehicleMetadata vehicle : vehicles)
			{
				final PairingInfo pairingInfo = vehicle.getPairingInfo();
				if ( (pairingInfo != null && PairingInfo.PairingStatus.PAIRINGCOMPLETE == pairingInfo.getPairingStatus())
						|| UserRole.SECONDARY_USER == vehicle.getOperationList().getRole())
				{
					vehicle.setActiveVehicle(true);
				}
				else
				{
					vehicle.setActiveVehicle(false);
				}
			}
		}
	}

	/**
	 * Clears the flag only on matching vehicles and leaves every other vehicle's flag unchanged.
	 */
	public void markVehicleInactive(String vin)
	{
		if (userVehicles != null)
		{
			final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
			for (VehicleMetadata vehicle : vehicles)
			{
				if (vehicle.hasVin(vin))
				{
					vehicle.setActiveVehicle(false);
				}
			}
		}
	}

	/**
	 * Two users with the same email but different stages or vehicles are equal, and this agrees
	 * with hashCode.
	 */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof User && ((User) o).getEmail().equals(getEmail());
	}

	@Override
	public int hashCode()
	{
		return getEmail().hashCode();
	}

	/**
	 * Object.clone first copies every field as shared references. If that throws, a new User gets
	 * only the email, password and PIN flag, and the login time is left unset.
	 */
	@Override
	public User clone()
	{
		User clone;
		try
		{
			clone = (User) super.clone();
		}
		catch (Exception e)
		{
			clone = new User();
			clone.email = this.email;
			clone.encryptedPassword = this.encryptedPassword;
			clone.securityPinDefined = this.securityPinDefined;
			L.e(e);
		}

		// After a shallow clone, both users point to the same UserVehicles, so it is replaced with
		// its clone. When the original list is null, the fallback clone keeps its own freshly
		// built one.
		if (this.userVehicles != null)
		{
			clone.userVehicles = this.userVehicles.clone();
		}

		if (this.stage != null)
		{
			// The stage is rebuilt from its backend base URL alone.
			clone.stage = new Stage(this.stage.getBackendBaseUrl());
		}

		return clone;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("User{");
		sb.append("userVehicles=").append(userVehicles);
		sb.append(", email='").append(email).append('\'');
		// the password is masked so it never ends up in logs
		sb.append(", encryptedPassword='").append("***").append('\'');
		sb.append(", stage=").append(stage);
		sb.append(", securityPinDefined=").append(securityPinDefined);
		sb.append(", loginTime=").append(loginTime);
		sb.append('}');
		return sb.toString();
	}
}
