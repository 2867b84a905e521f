/*
 * Looks up the device location off the calling thread and writes it back into the DeviceProperties
 * that started it.
 */
package com.zenravex.datasdk.frame.eneity;

import android.content.Context;
import android.location.Location;

import com.zenravex.datasdk.frame.util.LocationHelper;

class LocationThread extends Thread {
	final DeviceProperties owner;
	final Context context;

	LocationThread( DeviceProperties owner,Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		Location location = LocationHelper.getLocation(this.context);
		if (location == null) {
			return;
		}
		// Coordinates are stored before the area lookup, so a null area still leaves longitude and
		// latitude set.
		this.owner.longitude = location.getLongitude();
		this.owner.latitude = location.getLatitude();
		String geoLoc = LocationHelper.getArea(this.owner.longitude, this.owner.latitude);
		if (geoLoc == null) {
			return;
		}
		this.owner.area = geoLoc;
	}
}
