/*
 * Stand-in for cling's org.fourthline.cling.registry.Registry (the list of UPnP devices found on
 * the network, whose upkeep can be paused), as handed out by service.NetworkStateService
 * getUpnpRegistry(). No UPnP stack runs, so it keeps only whether it is paused.
 */
package org.fourthline.cling.registry;

public class Registry {

	private boolean paused;

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Only sets the flag; nothing stops.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
