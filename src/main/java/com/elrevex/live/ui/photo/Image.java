/*
 * Serializable photo entry holding a path, a display name, a time value and a numeric id. Like
 * Folder, its equality uses only the path, ignoring case.
 */
package com.elrevex.live.ui.photo;

import java.io.Serializable;

public class Image implements Serializable {
    public String path;
    public String name;
    public long time;
    public int imageId;

    public Image(String path, String name, long time,int imageId){
        this.path = path;
        this.name = name;
        this.time = time;
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object o) {
        try {
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Arguments that are not Images reach this after the cast fails and are compared by
        // identity.
        return super.equals(o);
    }
}
