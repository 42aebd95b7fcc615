/*
 * Serializable holder for a push message's type code, push_id, a data string and an icon, exposed
 * as public fields with no accessors.
 */
package com.elrevex.live.bean.push;

import java.io.Serializable;

public class Custom implements Serializable {
    /**
     * Keeping this value while the fields change lets previously serialized instances still be
     * read, and changing it makes reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8583273413457956553L;
    public String type;//1,站内信   2,开播  3,私信  4,关注  5,分享
    public String push_id;
    public String data;
    public String icon;

}
