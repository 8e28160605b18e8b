/*
 * Binder returned by DevicesStateService.onBind, holding the service instance for bound callers.
 */
package com.galdetia.easylinklibrary.service;

import android.os.Binder;

class DevicesStateBinder extends Binder {
	final DevicesStateService service;

	DevicesStateBinder(DevicesStateService service) {
		this.service = service;
	}
}
