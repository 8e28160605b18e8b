/*
 * Runs one pass of the device search over the MAC replies gathered in activity.macAddresses, and
 * does nothing while waiting is false. It counts passes and drops replies that have no MAC or that
 * match an already bound device. It then acts on how many replies remain.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.widget.Toast;

import com.galdetia.easylinklibrary.model.MacAddress;

class ConnectWifiStep2SearchRunnable implements Runnable
{

	final ConnectWifiStep2Activity activity;

	ConnectWifiStep2SearchRunnable(ConnectWifiStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.waiting) {
			activity.progress += 1;
			// The 25th pass ends the wait instead of filtering.
			if (activity.progress == 25) {
				activity.cancelWaiting();
			} else {
				// 去掉已绑定过的设备和没有 mac 地址的结果
				if (activity.macAddresses.size() > 0) {
					// Walks backwards so that remove(i) never shifts an entry that has not been
					// visited yet.
					for (int i = activity.macAddresses.size() - 1; i >= 0; i--) {
						if (activity.macAddresses.get(i).getMacAddress() != null) {
							for (int j = 0; j < activity.devices.size(); j++) {
								if (activity.macAddresses.get(i).getMacAddress()
										.equals(activity.devices.get(j).getMac_address())) {
									// On a match, every entry of macAddresses not already in
									// foundMacs is copied there, not only the matched one, before
									// that entry is removed.
									for (MacAddress address : activity.macAddresses) {
										if (!activity.foundMacs.contains(address)) {
											activity.foundMacs.add(address);
										}
									}
									activity.macAddresses.remove(i);
									break;
								}
							}
						} else {
							activity.macAddresses.remove(i);
						}
					}
				}

				// If exactly one unbound device is left, it is taken as the found device and its
				// MAC is sent with changeDeviceInfo. Several left bring up a warning toast. If
				// none is left, the worker restarts and timeoutTask is posted 2000 ms later.
				if (activity.macAddresses.size() == 1) {
				    activity.cancelWaiting();
				    activity.logger.debugIfDebug("找到设备了");
				    activity.sdkManager.changeDeviceInfo("", activity.macAddresses.get(0).getMacAddress(), "", "", "", "", "", "");
				} else {
                        if (activity.macAddresses.size() > 1) {

                            Toast.makeText(activity,
                                    "您的网络下可能存在多个设备！",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            activity.startWorker();
                            activity.uiHandler.postDelayed(
                                activity.timeoutTask, 2000L);
                        }
				    }
			}

		}
	}
		
	}
