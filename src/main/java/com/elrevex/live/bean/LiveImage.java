/*
 * Image entry whose path, name, time and id are set by the constructor and stay public.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

public class LiveImage implements Serializable{
    public String path;
    public String name;
    public long time;
    public int  imageId;

    public LiveImage(String path, String name, long time,int imageId){
        this.path = path;
        this.name = name;
        this.time = time;
        this.imageId = imageId;
    }

    /**
     * Matches by path, ignoring case, so "A.jpg" equals "a.jpg". A non-LiveImage argument prints
     * the cast failure and falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            LiveImage other = (LiveImage) o;
            return this.path.equalsIgnoreCase(other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
