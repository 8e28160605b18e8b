/*
 * Polling loop for DevicesStateService. While the service's running flag is true, it reads the
 * current user's stored devices, collects their MAC addresses and asks the CoreService to upload
 * them. It then sleeps 5 * 60 * 1000 = 300,000 ms, five minutes, before the next round.
 */
package com.galdetia.easylinklibrary.service;

import com.galdetia.easylinklibrary.model.DevicesEntity;

import java.util.ArrayList;
import java.util.List;

class OnlineCheckThread extends Thread {
	final DevicesStateService service;

	OnlineCheckThread(DevicesStateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		super.run();
		while (service.running) {
			service.log.infoIfDebug("设备在线离线状态线程起跑");
			List<DevicesEntity> devices = service.devicesDao.getDevicesByUser(service.userInfo.getUsername());

			List<String> list = new ArrayList<>();
			for (DevicesEntity devicesEntity : devices) {
				list.add(devicesEntity.getMac_address());
			}
			// An empty device list sends nothing, but the loop still sleeps and checks again.
			if (list.size() > 0) {
				service.coreService.uploadDevices(list);
			}
			try {
				Thread.sleep(5 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
