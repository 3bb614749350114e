/*
 * Keeps favourite radio IDs in a list. addFav does not check for duplicates, so isFav scans the
 * list linearly and removeFav deletes every occurrence.
 */
package com.milanix.objet;

import java.util.ArrayList;
import java.util.List;

public class Favoris {
    private List<Integer> Favoris = new ArrayList<>();

    public boolean isFav(int radioId) {
        for (int id : Favoris) {
            if (id == radioId) {
                return true;
            }
        }
        return false;
    }

    public void removeFav(int radioId) {
        int size = Favoris.size();
        for (int i = 0; i < size; i++) {
            if (Favoris.get(i) == radioId) {
                Favoris.remove(i);
                // After removing at i, the later elements shift left. Shrinking size and stepping
                // i back re-examines the element that moved into slot i.
                size--;
                i--;
            }
        }
    }

    public void addFav(int radioId) {
        Favoris.add(radioId);
    }
}
