/*
 * Extends java.util.Observable so that one call marks it changed and then notifies. Plain
 * Observable skips notification unless setChanged was called first. State updates travel to
 * observers as a Bundle with an int under "state".
 */
package com.elrevex.live.widget;

import android.os.Bundle;

import java.util.Observable;

public class ObservablePlus extends Observable {

    public void setChangeFlag(){
        setChanged();
    }

    public void notifyObserverPlus(Object data){
        setChangeFlag();
        super.notifyObservers(data);
    }

    public void notifyObserverState(int state) {
        Bundle buddle = new Bundle();
        buddle.putInt("state", state);
        notifyObserverPlus(buddle);
    }

    public void notifyObserverPlus() {
        notifyObserverPlus(null);
    }
}
