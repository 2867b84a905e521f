/*
 * Finds the device's last known location and turns coordinates into a region name with the
 * platform Geocoder. Both methods return null instead of throwing when nothing is found.
 */
package com.zenravex.datasdk.frame.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

/**
 * 位置与地域查询
 */
public class LocationHelper {

	/**
	 * 最近一次已知位置，没有或无权限时返回 null
	 */
	public static Location getLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are asked, in the manager's order, and the first one with a
			// cached fix wins; no new fix is requested.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			// Without permission, the error is logged and the loop is abandoned, so null is
			// returned.
			Logger.error("no location permission");
		}
		return null;
	}

	/**
	 * 经纬度所在地域名，查不到时返回 null
	 */
	public static String getArea(double longitude, double latitude) {
		try {
			// Geocoder takes latitude first, so the arguments are swapped back from this method's
			// order; the context comes from ContextHolder, not from a parameter.
			List<Address> addresses = new Geocoder(ContextHolder.getContext()).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				// The administrative area of the first match only.
				return addresses.get(0).getAdminArea();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
