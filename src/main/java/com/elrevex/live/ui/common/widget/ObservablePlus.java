/*
 * Wraps java.util.Observable so outside code can fire notifications, since the changed flag it
 * requires is protected; state codes travel in a Bundle under "state".
 */
package com.elrevex.live.ui.common.widget;

import android.os.Bundle;

import java.util.Observable;

/**
 * 处理 Observable
 */

public class ObservablePlus extends Observable {
	public void setChangeFlag() {
		setChanged();
	}

	public void notifyObserverPlus(Object obj) {

		setChangeFlag();
		notifyObservers(obj);
	}

	public void notifyObserverState(int state) {
		Bundle data = new Bundle();
		data.putInt("state", state);
		notifyObserverPlus(data);
	}

	public void notifyObserverPlus() {
		notifyObserverPlus(null);
	}

}
