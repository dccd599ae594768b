/*
 * Callback that delivers the list of contacts once reading has finished.
 */
package de.tellero.carnet.oldapp.mmf.manager;

import de.tellero.carnet.oldapp.common.contact.AppContactInfo;

import java.util.List;

public interface ContactListener {
	public void onReadContactFinish(List<AppContactInfo> list);
}
