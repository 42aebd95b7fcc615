/*
 * Image folder with a name, path, cover and image list. equals compares folders by path, ignoring
 * case, and falls back to identity when the other object is not a LiveFolder.
 */
package com.elrevex.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveFolder implements Serializable {
    public String name;
    public String path;
    public LiveImage cover;
    public List<LiveImage> images;

    @Override
    public boolean equals(Object o) {
        try {
            LiveFolder other = (LiveFolder) o;
            return this.path.equalsIgnoreCase(other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
