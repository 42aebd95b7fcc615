/*
 * Serializable album folder whose equality depends only on its path, compared ignoring case.
 */
package com.elrevex.live.ui.photo;

import java.io.Serializable;
import java.util.List;

public class Folder implements Serializable {
    public String name;
    public Image cover;
    public List<Image> images;
    public String path;

    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return (this.path.equalsIgnoreCase(other.path));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails, so arguments that are not Folders are compared by
        // identity.
        return super.equals(o);
    }
}
