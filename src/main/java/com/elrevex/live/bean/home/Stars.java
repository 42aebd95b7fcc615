/*
 * Groups a words string with Starinfo entries. The constructor starts list as an empty ArrayList.
 */
package com.elrevex.live.bean.home;

import com.elrevex.live.bean.common.Starinfo;

import java.util.ArrayList;
import java.util.List;

public class Stars {
    public String words;//动态语
    public List<Starinfo> list;

    public Stars() {
        list = new ArrayList<Starinfo>();
    }
}
