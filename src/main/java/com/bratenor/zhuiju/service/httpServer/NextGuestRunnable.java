package com.bratenor.zhuiju.service.httpServer;

/**
 * Runs two seconds after the user answers a guest, on the main thread: drops that guest, whose MAC
 * the access command has read by then, and shows the next guest waiting.
 */
class NextGuestRunnable implements Runnable {
	final GuestConfirmHandler owner;

	NextGuestRunnable(GuestConfirmHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pendingGuests.remove(0);
		if (owner.pendingGuests.size() > 0) {
			owner.showApprovalNotification();
		}
	}
}
