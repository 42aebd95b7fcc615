/*
 * Artist row holding identity, ranking and display fields, plus two boolean flags, isBoder and
 * isModel, that start false. Most fields are public but also have getters and setters. starMarker
 * and isModel are private and reachable only through their accessors.
 */
package com.elrevex.live.bean.mine.fancs;

public class ArtistInfoList {
    public String index;
    public String star_uid;
    public String nickname;
    public String cover_img;
    public String hotrate;
    public String level;
    public String level_name;
    /**
     * Stored as int, so when unset it reads 0, a value outside the two listed in the note.
     */
    public int sex; //":"1",       <!--1-男 2-女-->
    public boolean isBoder = false;//是否开启 出现编辑边框
    private int starMarker;//加V标记//0是无V,  1是普通V  2行业V,依此类推·泛型还是进位制都可以,后台处理规则

    //是否为条目的标记
    private boolean isModel = false;

    /**
     * This boolean getter follows the isX pattern, so bean tools see a property named "model",
     * matching setModel; isBoder likewise pairs with setBoder.
     */
    public boolean isModel() {
        return isModel;
    }

    public void setModel(boolean model) {
        isModel = model;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStar_uid() {
        return star_uid;
    }

    public void setStar_uid(String star_uid) {
        this.star_uid = star_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getHotrate() {
        return hotrate;
    }

    public void setHotrate(String hotrate) {
        this.hotrate = hotrate;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isBoder() {
        return isBoder;
    }

    public void setBoder(boolean boder) {
        isBoder = boder;
    }

    /**
     * Sets only isBoder; every other field keeps its default (null, 0 or false) until set.
     */
    public ArtistInfoList(boolean isBoder) {

        this.isBoder = isBoder;

    }

    /**
     * No-arg constructor leaves isBoder false and every other field at its default.
     */
    public ArtistInfoList() {
    }

    public int getStarMarker() {
        return starMarker;
    }

    public void setStarMarker(int starMarker) {
        this.starMarker = starMarker;
    }
}
