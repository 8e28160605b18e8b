/*
 * One round of the device query: sends two fixed commands, "006F" then "0002", over the service's
 * UDP socket, then increments the attempt count that UdpRetryTask checks.
 */
package com.galdetia.easylinklibrary.service;

import com.galdetia.easylinklibrary.model.Configuration;

class SendCommandTask implements Runnable {
    final UDPService service;

    SendCommandTask(UDPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.udpSocket.sendData(Configuration.getCommand("006F"));
        service.udpSocket.sendData(Configuration.getCommand("0002"));
        // Runs on its own thread, so the count can lag a retry check that runs before the send
        // finishes.
        service.attempts++;
    }
}
